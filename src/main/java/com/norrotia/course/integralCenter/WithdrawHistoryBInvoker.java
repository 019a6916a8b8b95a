package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WithdrawHistoryBInvoker extends AroundClosure {
    public WithdrawHistoryBInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Slot 0 must hold the activity and slot 1 the JoinPoint, otherwise these casts throw.
        WithdrawDepositHistoryActivity.doLoadMore((WithdrawDepositHistoryActivity)target, (JoinPoint) state[1]);
        return null;
    }
}
