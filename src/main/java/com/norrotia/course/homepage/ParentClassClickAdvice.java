/*
 * AspectJ around closure that passes its captured activity, view and join point to
 * ParentClassActivity.onStartClicked when run.
 */
package com.norrotia.course.homepage;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ParentClassClickAdvice extends AroundClosure {
    public ParentClassClickAdvice(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state must start with [ParentClassActivity, View, JoinPoint] in that order; args is
        // ignored and run returns null.
        ParentClassActivity.onStartClicked((ParentClassActivity)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
