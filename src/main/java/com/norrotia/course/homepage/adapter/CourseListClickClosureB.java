/*
 * Around-advice closure for the continuous-enroll click: run ignores its args and hands the
 * listener, view and join point kept in state to ContinuousEnrollClickListener.performClick.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CourseListClickClosureB extends AroundClosure {
    public CourseListClickClosureB(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args)
    {
        // The return value is null because the wrapped click handler returns nothing.
        ContinuousEnrollClickListener.performClick((ContinuousEnrollClickListener)this.state[0], (View)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
