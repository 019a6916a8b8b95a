/*
 * Quit-button listener that does not handle the click itself. It builds an AspectJ join point and
 * hands a ClickClosure to SingleClickAspect's around advice, and that advice decides whether
 * handleClick runs. The static part that describes the onClick execution is built once, in the
 * static initializer, and reused for every click.
 */
package com.cyvozo.pellemex.mini.self_check;

import android.view.View;

import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 退出课堂监听器
 */
class QuitClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart staticPart = null;
    final SelfCheckClassStatusView statusView;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("SelfCheckClassStatusView.java", QuitClickListener.class);
        // Describes onClick(View) as a method-execution join point; it must exist before any
        // click, which the static block guarantees.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvozo.pellemex.mini.self_check.SelfCheckClassStatusView$1", "android.view.View", "v", "", "void"), 65);
    }

    QuitClickListener(SelfCheckClassStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            // The array order {listener, view, join point} must match the indices that
            // ClickClosure.run casts.
            SingleClickAspect.aspectOf().aroundJoinPoint(new ClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Any Throwable from the advice, checked or not, is rethrown unchanged instead of
            // being wrapped; the return type only lets the call follow throw.
            throw sneakyThrow(th);
        }
    }

    static final void handleClick(QuitClickListener quitClickListener, View view, JoinPoint jp) {
    }

    /**
     * 不声明受检异常而直接抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast never fails and checked exceptions pass through
        // undeclared.
        throw (T) thrown;
    }
}
