/*
 * AspectJ around closure that hands its captured activity, view and join point to
 * CourseIntroActivity.checkLoginClick.
 */
package com.norrotia.course.homepage;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CourseIntroTapAdvice extends AroundClosure {
    public CourseIntroTapAdvice(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        // state must start with [CourseIntroActivity, View, JoinPoint]; run's args are ignored and
        // it returns null.
        CourseIntroActivity.checkLoginClick((CourseIntroActivity)this.state[0], (View)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
