/*
 * Closes the video help panel of the owning MiniInClassStatusView, which sets this listener on the
 * panel's close icon. onClick builds an AspectJ join point for itself and hands it, together with
 * this listener and the clicked view, to SingleClickAspect.aroundJoinPoint. onClickBody holds the
 * click's effect: calling hideVideoHelp on the stored view. The static block prepares the join
 * point's static part once, before any click.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;

import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 关闭视频帮助提示
class CloseVideoHelpClickListener implements View.OnClickListener {

    /**
     * Owning status view; set once in the constructor and used only by onClickBody.
     */
    final MiniInClassStatusView statusView;

    CloseVideoHelpClickListener(MiniInClassStatusView statusView) {
        this.statusView = statusView;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // The join point pairs the static part prepared at class load with this listener as
            // both this and target and v as the argument.
            JoinPoint jp = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            // The closure gets the listener, the view and the join point in this order, the same
            // order as onClickBody's parameters.
            Object[] array = new Object[]{this, v, jp};
            singleClickAspect.aroundJoinPoint(new StatusViewOClosure(array).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiniInClassStatusView.java", CloseVideoHelpClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvozo.pellemex.mini.view.MiniInClassStatusView$6", "android.view.View", "v", "", "void"), 200);
    }

    static final void onClickBody(CloseVideoHelpClickListener listener, View v, JoinPoint jp) {
        listener.statusView.hideVideoHelp();
    }

    /**
     * Throws any Throwable, checked or not, without wrapping it. The unchecked cast to T is
     * erased, so Java's checked-exception rule is bypassed. Declaring a RuntimeException return
     * lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }
    /**
     * This field has no initializer, so the value assigned by the static block above is kept. An
     * initializer here would run after that block and replace the value.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
}
