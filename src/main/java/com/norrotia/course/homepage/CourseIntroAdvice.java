/*
 * AspectJ around closure that calls CourseIntroActivity.onShareClick with the objects captured in
 * its state.
 */
package com.norrotia.course.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CourseIntroAdvice extends AroundClosure {
    public CourseIntroAdvice(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        // Uses only two slots, [CourseIntroActivity, JoinPoint]; args is ignored.
        CourseIntroActivity.onShareClick((CourseIntroActivity)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }
}
