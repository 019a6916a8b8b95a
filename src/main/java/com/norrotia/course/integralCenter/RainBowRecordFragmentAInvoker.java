/*
 * AspectJ around-advice closure that proceeds into initData on the RainBowDetailRecordFragment
 * held in its state array.
 */
package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RainBowRecordFragmentAInvoker extends AroundClosure {
    public RainBowRecordFragmentAInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state array is cast back from the stored field, and the args given to run are not
        // read.
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Slot 0 is the fragment; the closure always returns null.
        ((RainBowDetailRecordFragment) target).initData();
        return null;
    }
}
