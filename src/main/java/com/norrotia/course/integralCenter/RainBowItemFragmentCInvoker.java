package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RainBowItemFragmentCInvoker extends AroundClosure {
    public RainBowItemFragmentCInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Slot order matters here: fragment first, then JoinPoint; the closure always returns
        // null.
        RainBowDetailItemFragment.doRefresh((RainBowDetailItemFragment)target, (JoinPoint) state[1]);
        return null;
    }
}
