/*
 * AspectJ around-advice closure whose run proceeds into loadMore on the ActivitiesRecordActivity
 * held in its constructor state.
 */
package com.norrotia.course.integralCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivitiesRecordBInvoker extends AroundClosure {
    public ActivitiesRecordBInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The target is taken from the stored state array, so the args passed to run play no part.
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        // Slot 0 must hold the activity, otherwise the cast throws.
        ((ActivitiesRecordActivity) target).loadMore();
        return null;
    }
}
