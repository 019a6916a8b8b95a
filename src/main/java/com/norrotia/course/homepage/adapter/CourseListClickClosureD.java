package com.norrotia.course.homepage.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CourseListClickClosureD extends AroundClosure {
    public CourseListClickClosureD(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args)
    {
        // State order is listener, clicked view, join point, matching how the click handler fills
        // it.
        Object[] state = (Object[])this.state;
        SpecialCourseTitleClickListener.performClick((SpecialCourseTitleClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
