/*
 * Defers HomeworkListActivity.doLoadMore so AspectJ around advice can run it later; run reads the
 * constructor's state array as activity, then join point, and returns null.
 */
package com.norrotia.course.homework.center;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityLoadClosure extends AroundClosure {

    public ActivityLoadClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        HomeworkListActivity.doLoadMore((HomeworkListActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
