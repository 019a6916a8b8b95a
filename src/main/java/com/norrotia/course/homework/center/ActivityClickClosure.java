/*
 * Defers a HomeworkListActivity click so AspectJ around advice can run it later; run reads the
 * constructor's state array in the order activity, view, join point, and returns null.
 */
package com.norrotia.course.homework.center;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityClickClosure extends AroundClosure {

    public ActivityClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        HomeworkListActivity.doClickEvent((HomeworkListActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
