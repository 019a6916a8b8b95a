package com.cyvozo.pellemex.mini.view;

import android.view.View;

import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 关闭视频帮助提示
class MiniInClassStatusView$CloseVideoHelpClickListener implements View.OnClickListener {

    /**
     * Owning status view, set once in the constructor.
     */
    final MiniInClassStatusView statusView;

    MiniInClassStatusView$CloseVideoHelpClickListener(MiniInClassStatusView this$) {
        this.statusView = this$;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // this, v and the join point are passed through StatusViewOClosure to
        // SingleClickAspect.aroundJoinPoint. Any Throwable from that call propagates unchanged.
        try {
            JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            Object[] array = new Object[]{this, v, jp};
            singleClickAspect.aroundJoinPoint(new StatusViewOClosure(array).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MiniInClassStatusView.java", MiniInClassStatusView$CloseVideoHelpClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvozo.pellemex.mini.view.MiniInClassStatusView$6", "android.view.View", "v", "", "void"), 200);
    }

    static final void ajc$privMethod$0$com_cyvozo_pellemex_mini_view_MiniInClassStatusView$6$onClick(MiniInClassStatusView$CloseVideoHelpClickListener this$, View v, JoinPoint jp) {
        // hideVideoHelp also hides the refreshable prompt; no event is posted.
        this$.statusView.hideVideoHelp();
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
