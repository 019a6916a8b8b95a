/*
 * Reports a click on a free-course image row to the adapter's OnItemClickListener with the row's
 * bound position. The click passes through SingleClickAspect first: onClick creates a join point
 * from the static part built at class load and hands the aspect a closure over the listener, the
 * view and that join point. performClick does the forwarding and skips it when the adapter has no
 * item listener.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;

import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FreeCourseImgClickListener implements View.OnClickListener {

    /**
     * The static block at the end of the class assigns this; it must stay below this declaration,
     * or the null initializer would run last.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final CourseListAdapter adapter;
    /**
     * Position of the row when the listener was attached; it is never updated afterwards.
     */
    final int position;

    FreeCourseImgClickListener(CourseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Same order as the parameters of performClick: listener, view, join point.
            Object[] args = {this, view, point};
            aspect.aroundJoinPoint(new CourseListClickClosureA(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void performClick(FreeCourseImgClickListener freeCourseImgClickListener, View view, JoinPoint point) {
        if (freeCourseImgClickListener.adapter.itemClickListener != null) {
            freeCourseImgClickListener.adapter.itemClickListener.onItemClick(freeCourseImgClickListener.position);
        }
    }

    private static void initJoinPoint() {
        final Factory factory = new Factory("CourseListAdapter.java", FreeCourseImgClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norrotia.course.homepage.adapter.CourseListAdapter$1", "android.view.View", "v", "", "void"), 132);
    }

    /** Rethrows a checked throwable from the aspect without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked throwable pass out of onClick unwrapped.
        throw (T) thrown;
    }

    static {
        initJoinPoint();
    }

}
