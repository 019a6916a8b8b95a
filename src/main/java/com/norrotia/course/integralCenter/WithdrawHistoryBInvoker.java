/*
 * AspectJ around-advice closure whose run proceeds into loadMore on the
 * WithdrawDepositHistoryActivity held in its state.
 */
package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WithdrawHistoryBInvoker extends AroundClosure {
    public WithdrawHistoryBInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Because the state is fixed at construction, every run targets the same activity
        // instance.
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Slot 0 must hold the activity, otherwise this cast throws.
        ((WithdrawDepositHistoryActivity) target).loadMore();
        return null;
    }
}
