/*
 * Defers HomeworkListActivity.doRefresh so AspectJ around advice can run it later; run reads the
 * constructor's state array as activity, then join point, and returns null.
 */
package com.norrotia.course.homework.center;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityRefreshClosure extends AroundClosure {

    public ActivityRefreshClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        HomeworkListActivity.doRefresh((HomeworkListActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
