/*
 * AspectJ around-advice closure that proceeds into initData on the RainBowDetailItemFragment held
 * in its constructor state.
 */
package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RainBowItemFragmentAInvoker extends AroundClosure {
    public RainBowItemFragmentAInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The fragment comes from the captured state array, and the args given to run are not
        // read.
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Slot 0 must hold the fragment, otherwise the cast throws.
        ((RainBowDetailItemFragment) target).initData();
        return null;
    }
}
