package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RainBowRecordFragmentBInvoker extends AroundClosure {
    public RainBowRecordFragmentBInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Fragment in slot 0, JoinPoint in slot 1; the load-more result is never returned.
        RainBowDetailRecordFragment.doLoadMore((RainBowDetailRecordFragment)target, (JoinPoint) state[1]);
        return null;
    }
}
