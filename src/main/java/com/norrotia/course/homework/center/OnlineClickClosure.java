/*
 * Defers an OnlineClickListener click so AspectJ around advice can run it; run reads the
 * constructor's state array as listener, view, join point, and returns null.
 */
package com.norrotia.course.homework.center;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnlineClickClosure extends AroundClosure {

    public OnlineClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        OnlineClickListener.handleOnlineClick((OnlineClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
