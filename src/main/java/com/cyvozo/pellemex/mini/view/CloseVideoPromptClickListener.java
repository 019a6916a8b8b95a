/*
 * Handles a click on the close icon of the refreshable video prompt in MiniInClassStatusView.
 * onClick does not act itself: it wraps this listener, the clicked view and a freshly made AspectJ
 * join point in a closure and passes it to SingleClickAspect.aroundJoinPoint. onClickBody holds
 * the effect, hiding the prompt through hideVideoPrompt. The static part of the join point is
 * built once, when the class is initialised.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;

import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 关闭终端异常(可刷新)提示
class CloseVideoPromptClickListener implements View.OnClickListener {

    /**
     * Owning status view; final and set by the package-private constructor.
     */
    final MiniInClassStatusView statusView;

    CloseVideoPromptClickListener(MiniInClassStatusView statusView) {
        this.statusView = statusView;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // Creates a new join point on each click from the shared static part, with v as the
            // only argument.
            JoinPoint jp = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            Object[] array = new Object[]{this, v, jp};
            // Any Throwable thrown by the aspect call is caught below and rethrown unchanged.
            singleClickAspect.aroundJoinPoint(new StatusViewMClosure(array).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiniInClassStatusView.java", CloseVideoPromptClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvozo.pellemex.mini.view.MiniInClassStatusView$4", "android.view.View", "v", "", "void"), 176);
    }

    /**
     * Hides only the refreshable prompt. The status view then hides itself if no other tracked
     * child is visible.
     */
    static final void onClickBody(CloseVideoPromptClickListener listener, View v, JoinPoint jp) {
        listener.statusView.hideVideoPrompt();
    }

    /**
     * Rethrows the argument as it is, because the erased cast lets checked throwables pass without
     * being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }
    /**
     * Stays null until initJoinPoints runs in the static block. Because the field has no
     * initializer, that value survives class initialisation.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
}
