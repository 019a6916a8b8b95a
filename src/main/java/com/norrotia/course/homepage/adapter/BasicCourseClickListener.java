/*
 * Forwards a click on a course card row to the adapter's OnItemClickListener, passing the position
 * the row was bound at. onClick does no forwarding itself. It builds an AspectJ join point from
 * the static part prepared once when the class loads, packs it with the listener and view into a
 * closure, and passes that closure to SingleClickAspect. performClick is the step that reaches the
 * adapter, and it does nothing when the adapter has no item listener.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;

import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BasicCourseClickListener implements View.OnClickListener {

    /**
     * Static initializers run in textual order, so this null initializer runs before the static
     * block at the end of the class. Moving that block above this field would leave joinPoint null
     * for every click.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final CourseListAdapter adapter;
    /**
     * Adapter position captured when the row was bound; it is passed unchanged to onItemClick.
     */
    final int position;

    BasicCourseClickListener(CourseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Holds the listener, the view and the join point, in the same order as performClick's
            // parameters.
            Object[] args = {this, view, point};
            aspect.aroundJoinPoint(new CourseListClickClosureE(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void performClick(BasicCourseClickListener basicCourseClickListener, View view, JoinPoint point) {
        if (basicCourseClickListener.adapter.itemClickListener != null) {
            basicCourseClickListener.adapter.itemClickListener.onItemClick(basicCourseClickListener.position);
        }
    }

    private static void initJoinPoint() {
        final Factory factory = new Factory("CourseListAdapter.java", BasicCourseClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norrotia.course.homepage.adapter.CourseListAdapter$5", "android.view.View", "v", "", "void"), 295);
    }

    /** Rethrows a checked throwable from the aspect without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged. The
        // RuntimeException return type never yields a value; it only lets onClick end its catch
        // block with throw rethrow(...).
        throw (T) thrown;
    }

    static {
        initJoinPoint();
    }

}
