package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WithdrawHistoryCInvoker extends AroundClosure {
    public WithdrawHistoryCInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Activity in slot 0; the closure always returns null to its caller.
        ((WithdrawDepositHistoryActivity) target).refresh();
        return null;
    }
}
