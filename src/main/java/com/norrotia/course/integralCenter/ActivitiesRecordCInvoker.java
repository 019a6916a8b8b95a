package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivitiesRecordCInvoker extends AroundClosure {
    public ActivitiesRecordCInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Activity in slot 0, JoinPoint in slot 1; the refresh result is discarded and null
        // returned.
        ActivitiesRecordActivity.doRefresh((ActivitiesRecordActivity)target, (JoinPoint) state[1]);
        return null;
    }
}
