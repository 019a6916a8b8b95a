/*
 * Forwards a click on the continuous-enrollment image row to the adapter's OnItemClickListener
 * with that row's bound position. The adapter attaches this listener only when the row has an
 * image URL. onClick wraps the call in an AspectJ join point, built from the static part set up at
 * class load, and passes a closure over the listener, view and join point to SingleClickAspect.
 * performClick is where the adapter's listener is reached.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;

import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ContinuousEnrollClickListener implements View.OnClickListener {

    /**
     * Filled by initJoinPoint from the static block. That block must stay after this field, or
     * this null initializer would overwrite the value.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final CourseListAdapter adapter;
    final int position;

    ContinuousEnrollClickListener(CourseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new CourseListClickClosureB(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void performClick(ContinuousEnrollClickListener continuousEnrollClickListener, View v, JoinPoint point) {
        // Calls itemClickListener directly, so the adapter must have been given a non-null
        // listener before this row is clicked.
        continuousEnrollClickListener.adapter.itemClickListener.onItemClick(continuousEnrollClickListener.position);
    }

    private static void initJoinPoint() {
        final Factory factory = new Factory("CourseListAdapter.java", ContinuousEnrollClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norrotia.course.homepage.adapter.CourseListAdapter$2", "android.view.View", "v", "", "void"), 147);
    }

    /** Rethrows a checked throwable from the aspect without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The throwable propagates unchanged; this method never returns normally.
        throw (T) thrown;
    }

    static {
        initJoinPoint();
    }

}
