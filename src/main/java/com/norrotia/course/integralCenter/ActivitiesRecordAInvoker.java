/*
 * AspectJ around-advice closure that proceeds into ActivitiesRecordActivity.initData. The target
 * comes from the state array given to its constructor.
 */
package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivitiesRecordAInvoker extends AroundClosure {
    public ActivitiesRecordAInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // run reads the target only from the state captured at construction, not from args.
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Slot 0 must be the activity, or the cast throws.
        ((ActivitiesRecordActivity) target).initData();
        return null;
    }
}
