/*
 * Handles a tap on the draggable micro list in MiniInClassStatusView. The same view also carries a
 * touch listener, which consumes the release after a drag of 20 px or more, so this click only
 * fires for near-stationary taps. onClick sends the click through SingleClickAspect with a join
 * point and a closure holding the listener and view. onClickBody records a lesson event and posts
 * a MICRO_CON_LIST message on the event bus, so the click itself does not change the view.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;

import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.managers.EventMessage;
import com.norrotia.base.managers.EventMiniEnum;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;
import com.norrotia.libprotocol.common.AgentConstant;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 点击麦序列表
class MicroListClickListener implements View.OnClickListener {

    /**
     * Stored for symmetry with the other listeners; onClickBody does not read it.
     */
    final MiniInClassStatusView statusView;

    MicroListClickListener(MiniInClassStatusView statusView) {
        this.statusView = statusView;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // this, v and the join point are passed through MiniInClassStatusSecondaryAspect to
        // SingleClickAspect.aroundJoinPoint. Any Throwable from that call propagates unchanged.
        try {
            JoinPoint jp = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            Object[] array = new Object[]{this, v, jp};
            // The closure receives the array in the same order as onClickBody's parameters:
            // listener, view, join point.
            singleClickAspect.aroundJoinPoint(new MiniInClassStatusSecondaryAspect(array).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiniInClassStatusView.java", MicroListClickListener.class);
        // Runs once from the static block, so every click reuses the same static part.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvozo.pellemex.mini.view.MiniInClassStatusView$8", "android.view.View", "v", "", "void"), 220);
    }

    /**
     * Reports the tap with a fixed event code through AgentConstant first, then posts the bus
     * message. Subscribers elsewhere react to MICRO_CON_LIST.
     */
    static final void onClickBody(MicroListClickListener listener, View v, JoinPoint jp) {
        AgentConstant.onEventForLesson("smktsqlm-0002");
        EventBusHelper.postEvent(new EventMessage(EventMiniEnum.MICRO_CON_LIST));
    }

    /**
     * The erased generic cast lets a checked Throwable leave onClick, which declares none.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }
    /**
     * Assigned by the static block; no initializer, so that value is not overwritten.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
}
