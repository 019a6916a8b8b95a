/*
 * AspectJ around closure whose run passes its captured fragment, view and join point to
 * CourseFragment.handleLoginCheck.
 */
package com.norrotia.course.homepage;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CourseFragmentTapAdvice extends AroundClosure {
    public CourseFragmentTapAdvice(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[0..2] must be these three types in this order; args is ignored and run returns
        // null.
        CourseFragment.handleLoginCheck((CourseFragment)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
