/*
 * Handles clicks on option one of a ClassroomView by routing them through SingleClickAspect's
 * around advice. onClick builds a JoinPoint from a static part prepared at class load, packs
 * listener, view and join point into an OptionOneClickClosure and hands it to the aspect. When the
 * closure runs, onClickBody reports option "1" or hides the vote view.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;

import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class OptionOneClickListener implements View.OnClickListener {
    final ClassroomView classroomView;

    OptionOneClickListener(ClassroomView classroomView) {
        this.classroomView = classroomView;
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Built once in the static initializer and shared by every click; it describes execution
        // of a public void onClick(View v).
        Factory factory = new Factory("ClassroomView.java", OptionOneClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvozo.pellemex.mini.view.ClassroomView$8", "android.view.View", "v", "", "void"), 1005);
    }

    static final void onClickBody(final OptionOneClickListener optionOneClickListener, View v, JoinPoint joinPoint) {
        // Reports only with a config and a non-null tag, which must then be a Long or the cast
        // throws; otherwise the vote view, if present, is hidden.
        if (optionOneClickListener.classroomView.businessConfig != null && v.getTag() != null) {
            optionOneClickListener.classroomView.businessConfig.onOptionClick("1", (Long) v.getTag());
        } else {
            if (optionOneClickListener.classroomView.voteView != null) {
                optionOneClickListener.classroomView.voteView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, OptionOneClickListener.this, OptionOneClickListener.this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = new Object[3];
            state[0] = OptionOneClickListener.this;
            state[1] = v;
            state[2] = joinPoint;
            aspect.aroundJoinPoint(new OptionOneClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the aspect or click body throws, checked or not, leaves onClick as is,
            // without a wrapping exception.
            throw sneakyThrow(throwable);
        }
    }

    // 不经包装地重新抛出异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so any Throwable passes out with no
        // checked-exception declaration.
        throw (T) throwable;
    }
}
