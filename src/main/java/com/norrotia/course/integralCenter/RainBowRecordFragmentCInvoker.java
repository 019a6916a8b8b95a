/*
 * AspectJ around-advice closure that proceeds into refresh on the RainBowDetailRecordFragment held
 * in its state array.
 */
package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RainBowRecordFragmentCInvoker extends AroundClosure {
    public RainBowRecordFragmentCInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The fragment is read from the state captured by the constructor, and the args passed to
        // run play no part.
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Slot 0 must hold the fragment, otherwise this cast throws.
        ((RainBowDetailRecordFragment) target).refresh();
        return null;
    }
}
