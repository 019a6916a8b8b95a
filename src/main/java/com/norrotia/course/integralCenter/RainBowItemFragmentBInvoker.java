/*
 * AspectJ around-advice closure whose run proceeds into loadMore on the RainBowDetailItemFragment
 * stored in its state.
 */
package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RainBowItemFragmentBInvoker extends AroundClosure {
    public RainBowItemFragmentBInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Because the state is fixed at construction, repeated runs act on one fragment instance.
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Slot 0 must hold the fragment, or the cast throws.
        ((RainBowDetailItemFragment) target).loadMore();
        return null;
    }
}
