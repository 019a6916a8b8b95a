package com.norrotia.course.payment;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

/**
 * Runs PayActivity.callPay on the stored activity and always returns null; the run arguments
 * are ignored.
 */
public class PayActivityInvoker extends AroundClosure {
    public PayActivityInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state must hold the PayActivity at index 0, or this cast throws ClassCastException.
        ((PayActivity) state[0]).callPay();
        return null;
    }
}
