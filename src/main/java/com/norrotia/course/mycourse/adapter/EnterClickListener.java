/*
 * Handles the enter button of one bound row. onClick wraps the tap in a JoinPoint and passes it to
 * SingleClickAspect's around advice through an EnterClickClosure. If the advice proceeds,
 * handleClick reports the bean to the binder's CourseItemListener with evaluation status 0.
 */
package com.norrotia.course.mycourse.adapter;

import android.view.View;

import com.norrotia.course.mycourse.bean.MyCourseBean;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EnterClickListener implements View.OnClickListener {

    final CourseDescItemViewBinder outer;
    final MyCourseBean bean;

    @SingleClick
    @Override
    public void onClick(View v) {
        /*
         * Aspect 代码处的方法实现
         */
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // The order here (listener, view, join point) must match the casts in
            // EnterClickClosure.run.
            Object[] state = new Object[] {this, v, joinPoint};

            aspectOf.aroundJoinPoint(new EnterClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice is rethrown unchanged, since onClick cannot declare
            // checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    EnterClickListener(CourseDescItemViewBinder outer,MyCourseBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    static final void handleClick(EnterClickListener clickListener, View v, JoinPoint joinPoint) {
        if(clickListener.outer.listener!=null) {
            clickListener.outer.listener.onEnterClick(clickListener.bean,0);
        }
    }

    // 下面是 AspectJ 自动生成的代码
    static {
        // Runs once at class load; the field below has no initializer, so the value set here is
        // the one onClick uses for every join point.
        Factory factory = new Factory("CourseDescItemViewBinder.java", EnterClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norrotia.course.mycourse.adapter.CourseDescItemViewBinder$3", "android.view.View", "v", "", "void"), 308);
    }
    private static JoinPoint.StaticPart onClickStaticPart;

    // Rethrows a checked Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable leaves as is; the return
        // type only lets callers write throw.
        throw (T) thrown;
    }

}
