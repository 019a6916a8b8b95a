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
class MiniInClassStatusView$MicroListClickListener implements View.OnClickListener {

    /**
     * Owning status view, set once in the constructor.
     */
    final MiniInClassStatusView statusView;

    MiniInClassStatusView$MicroListClickListener(MiniInClassStatusView this$) {
        this.statusView = this$;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // this, v and the join point are passed through MiniInClassStatusQAspect to
        // SingleClickAspect.aroundJoinPoint. Any Throwable from that call propagates unchanged.
        try {
            JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            Object[] array = new Object[]{this, v, jp};
            singleClickAspect.aroundJoinPoint(new MiniInClassStatusSecondaryAspect(array).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MiniInClassStatusView.java", MiniInClassStatusView$MicroListClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvozo.pellemex.mini.view.MiniInClassStatusView$8", "android.view.View", "v", "", "void"), 220);
    }

    static final void ajc$privMethod$0$com_cyvozo_pellemex_mini_view_MiniInClassStatusView$8$onClick(MiniInClassStatusView$MicroListClickListener this$, View v, JoinPoint jp) {
        // Records the lesson event first, then posts MICRO_CON_LIST. The view itself is left
        // unchanged.
        AgentConstant.onEventForLesson("smktsqlm-0002");
        EventBusHelper.postEvent(new EventMessage(EventMiniEnum.MICRO_CON_LIST));
    }

    /**
     * The unchecked cast lets a checked Throwable leave onClick without being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ajc$preClinit();
    }
    private static JoinPoint.StaticPart ajc$tjp_0;
}
