/*
 * Carries the listener, the clicked view and the join point so that SingleClickAspect's around
 * advice can proceed into SelectPicClickListener.performClick, which runs the real image tap.
 */
package com.norrotia.course.homework.submit.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectPicClickClosure extends AroundClosure {
    public SelectPicClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        SelectPicClickListener.performClick((SelectPicClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
