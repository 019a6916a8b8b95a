/*
 * AspectJ around-advice closure that proceeds into refresh on the RainBowDetailItemFragment
 * captured in its state array.
 */
package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RainBowItemFragmentCInvoker extends AroundClosure {
    public RainBowItemFragmentCInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The target comes from the constructor state, and run does not look at its args.
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Slot 0 must hold the fragment; the closure always returns null.
        ((RainBowDetailItemFragment) target).refresh();
        return null;
    }
}
