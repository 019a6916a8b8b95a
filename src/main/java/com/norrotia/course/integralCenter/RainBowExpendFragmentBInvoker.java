package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RainBowExpendFragmentBInvoker extends AroundClosure {
    public RainBowExpendFragmentBInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Slot 0 must be the fragment and slot 1 the JoinPoint; the method's result is discarded.
        RainBowDetailExpendFragment.doLoadMore((RainBowDetailExpendFragment)target, (JoinPoint) state[1]);
        return null;
    }
}
