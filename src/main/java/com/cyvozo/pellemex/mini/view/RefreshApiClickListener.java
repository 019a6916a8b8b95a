/*
 * Handles a tap on the error group's refresh button in MiniInClassStatusView. onClick passes this
 * listener, the view and a freshly built AspectJ join point in a closure to
 * SingleClickAspect.aroundJoinPoint. onClickBody holds the effect: onStateRefreshClick hides the
 * error group and possibly the overlay, then a CLASSROOM_REFRESH message is posted on the event
 * bus. The static part of the join point is built once, when the class is initialised.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;

import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.managers.EventMessage;
import com.norrotia.base.managers.EventMiniEnum;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 点击刷新课堂
class RefreshApiClickListener implements View.OnClickListener {

    /**
     * Owning status view, set once by the constructor.
     */
    final MiniInClassStatusView statusView;

    RefreshApiClickListener(MiniInClassStatusView statusView) {
        this.statusView = statusView;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // This listener is both the this and the target of the join point, and v is its single
            // argument.
            JoinPoint jp = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            Object[] array = new Object[]{this, v, jp};
            // Any Throwable from the aspect call, checked or not, is caught below and rethrown.
            singleClickAspect.aroundJoinPoint(new StatusViewKClosure(array).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiniInClassStatusView.java", RefreshApiClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvozo.pellemex.mini.view.MiniInClassStatusView$2", "android.view.View", "v", "", "void"), 147);
    }

    static final void onClickBody(RefreshApiClickListener listener, View v, JoinPoint jp) {
        // The view is updated first and the event posted second. While the not-started image is
        // visible, the overlay stays shown after the error group is hidden.
        listener.statusView.onStateRefreshClick();
        EventBusHelper.postEvent(new EventMessage(EventMiniEnum.CLASSROOM_REFRESH));
    }

    /**
     * The erased generic cast lets a checked Throwable escape onClick unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }
    /**
     * Assigned in the static block; the field has no initializer that could overwrite it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
}
