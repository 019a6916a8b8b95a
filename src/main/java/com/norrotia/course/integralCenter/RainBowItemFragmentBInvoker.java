package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RainBowItemFragmentBInvoker extends AroundClosure {
    public RainBowItemFragmentBInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Slot 0 must hold the fragment and slot 1 the JoinPoint, or the casts throw.
        RainBowDetailItemFragment.doLoadMore((RainBowDetailItemFragment)target, (JoinPoint) state[1]);
        return null;
    }
}
