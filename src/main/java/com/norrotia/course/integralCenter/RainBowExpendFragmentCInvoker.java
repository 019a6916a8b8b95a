/*
 * AspectJ around-advice closure that proceeds into refresh on the RainBowDetailExpendFragment
 * captured in its state array.
 */
package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RainBowExpendFragmentCInvoker extends AroundClosure {
    public RainBowExpendFragmentCInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The target is read from the stored state, and the args handed to run are not consulted.
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Slot 0 is the fragment; null is returned.
        ((RainBowDetailExpendFragment) target).refresh();
        return null;
    }
}
