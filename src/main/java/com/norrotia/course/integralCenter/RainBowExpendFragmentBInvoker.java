/*
 * AspectJ around-advice closure whose run proceeds into loadMore on the
 * RainBowDetailExpendFragment held in its state.
 */
package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RainBowExpendFragmentBInvoker extends AroundClosure {
    public RainBowExpendFragmentBInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state array comes from the constructor, so every run targets the same fragment
        // instance.
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Slot 0 must be the fragment; null is returned.
        ((RainBowDetailExpendFragment) target).loadMore();
        return null;
    }
}
