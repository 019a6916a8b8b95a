package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RainBowItemFragmentAInvoker extends AroundClosure {
    public RainBowItemFragmentAInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Slot 0 must hold the fragment and slot 1 the JoinPoint, otherwise the casts throw.
        RainBowDetailItemFragment.triggerRefresh((RainBowDetailItemFragment)target, (JoinPoint) state[1]);
        return null;
    }
}
