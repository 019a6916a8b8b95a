/*
 * AspectJ around closure that passes its captured fragment, view and join point to
 * HomeFragment.dispatchClick.
 */
package com.norrotia.course.homepage;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeFragmentClickAdvice extends AroundClosure {
    public HomeFragmentClickAdvice(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state must start with [HomeFragment, View, JoinPoint]; run's args are ignored and it
        // returns null.
        HomeFragment.dispatchClick((HomeFragment)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
