/*
 * AspectJ around-advice closure that proceeds into initData on the WithdrawDepositHistoryActivity
 * captured in its state array.
 */
package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WithdrawHistoryAInvoker extends AroundClosure {
    public WithdrawHistoryAInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The target comes from the constructor state, and the args passed to run are not read.
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Slot 0 must be the activity, or the cast throws.
        ((WithdrawDepositHistoryActivity) target).initData();
        return null;
    }
}
