package com.norrotia.course.payment;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

/**
 * Runs PayActivity.callPayBody with the stored state and always returns null; the run arguments
 * are ignored.
 */
public class PayActivityInvoker extends AroundClosure {
    public PayActivityInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state must hold the PayActivity at index 0 and the JoinPoint at index 1, or these casts
        // throw ClassCastException.
        PayActivity.callPayBody((PayActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
