/*
 * Handles clicks on option zero of a ClassroomView, passing each through SingleClickAspect's
 * around advice. onClick makes a JoinPoint from the static part built when the class loads, stores
 * listener, view and join point in an OptionZeroClickClosure and gives it to the aspect. Once that
 * closure runs, onClickBody sends option "0" to the business config or hides the vote view.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;

import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class OptionZeroClickListener implements View.OnClickListener {

    final ClassroomView classroomView;
    OptionZeroClickListener(ClassroomView classroomView) {
        this.classroomView = classroomView;
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ClassroomView.java", OptionZeroClickListener.class);
        // Created a single time in the static block and reused for each click; it stands for
        // executing a public void onClick(View v).
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvozo.pellemex.mini.view.ClassroomView$7", "android.view.View", "v", "", "void"), 993);
    }
    static final void onClickBody(final OptionZeroClickListener optionZeroClickListener, View v, JoinPoint joinPoint){
        // A report needs both a config and a non-null tag, and that tag must be a Long or the cast
        // fails; in every other case the vote view, when present, is hidden.
        if (optionZeroClickListener.classroomView.businessConfig != null && v.getTag() != null) {
            optionZeroClickListener.classroomView.businessConfig.onOptionClick("0", (Long) v.getTag());
        } else {
            if (optionZeroClickListener.classroomView.voteView != null) {
                optionZeroClickListener.classroomView.voteView.setVisibility(View.GONE);
            }
        }
    }
    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, OptionZeroClickListener.this, OptionZeroClickListener.this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = new Object[3];
            state[0] = OptionZeroClickListener.this;
            state[1] = v;
            state[2] = joinPoint;
            aspect.aroundJoinPoint(new OptionZeroClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the aspect or the click body, checked ones included, propagate out
            // of onClick as they are, not wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // 不经包装地重新抛出异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Because the cast to T is unchecked and erased, any Throwable escapes without a
        // checked-exception declaration.
        throw (T) throwable;
    }
}
