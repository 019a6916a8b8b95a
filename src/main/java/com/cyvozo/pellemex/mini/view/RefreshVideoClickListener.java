/*
 * Handles a tap on the refresh button of the refreshable video prompt in MiniInClassStatusView.
 * onClick puts this listener, the view and a new AspectJ join point into a closure passed to
 * SingleClickAspect.aroundJoinPoint. onClickBody holds the effect: it hides the prompt through
 * hideVideoPrompt and posts VIDEO_REFRESH_API on the event bus. If a later event sends
 * VIDEO_ERROR_REFRESHABLE_DISPLAY, the prompt is shown again.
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

// 刷新视频
class RefreshVideoClickListener implements View.OnClickListener {

    /**
     * Owning status view, set once by the constructor.
     */
    final MiniInClassStatusView statusView;

    RefreshVideoClickListener(MiniInClassStatusView statusView) {
        this.statusView = statusView;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // The shared static part is combined with this click's view into a new join point.
            JoinPoint jp = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            Object[] array = new Object[]{this, v, jp};
            // The closure receives listener, view and join point in onClickBody's parameter order.
            singleClickAspect.aroundJoinPoint(new StatusViewNClosure(array).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiniInClassStatusView.java", RefreshVideoClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvozo.pellemex.mini.view.MiniInClassStatusView$5", "android.view.View", "v", "", "void"), 186);
    }

    static final void onClickBody(RefreshVideoClickListener listener, View v, JoinPoint jp) {
        // The prompt is hidden before the refresh request goes out, so the user sees it disappear
        // at once.
        listener.statusView.hideVideoPrompt();
        EventBusHelper.postEvent(new EventMessage(EventMiniEnum.VIDEO_REFRESH_API));
    }

    /**
     * Rethrows as is; callers write "throw rethrow(t)" only so that Java sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }
    /**
     * Set by initJoinPoints during class initialisation; no field initializer follows to reset it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
}
