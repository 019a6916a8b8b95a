/*
 * AspectJ around-advice closure whose run proceeds into loadMore on the
 * RainBowDetailRecordFragment captured at construction.
 */
package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RainBowRecordFragmentBInvoker extends AroundClosure {
    public RainBowRecordFragmentBInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The target is taken from the stored state, so the same fragment is used on every run.
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Fragment in slot 0; the closure always returns null.
        ((RainBowDetailRecordFragment) target).loadMore();
        return null;
    }
}
