/*
 * AspectJ around-advice closure that proceeds into refresh on the ActivitiesRecordActivity stored
 * in its state array.
 */
package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivitiesRecordCInvoker extends AroundClosure {
    public ActivitiesRecordCInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state array is fixed when the closure is built, so each run acts on that same
        // activity.
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Activity in slot 0; null is returned.
        ((ActivitiesRecordActivity) target).refresh();
        return null;
    }
}
