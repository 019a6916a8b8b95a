/*
 * AspectJ around-advice closure that proceeds into initData on the RainBowDetailExpendFragment
 * captured in its state array.
 */
package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RainBowExpendFragmentAInvoker extends AroundClosure {
    public RainBowExpendFragmentAInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The target is taken from the state stored at construction, and the args passed to run
        // are not read.
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // State slot 0 must hold the fragment, or this cast throws.
        ((RainBowDetailExpendFragment) target).initData();
        return null;
    }
}
