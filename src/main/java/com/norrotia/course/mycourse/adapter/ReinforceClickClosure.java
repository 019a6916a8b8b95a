/*
 * Unpacks the listener, view and join point from state for SingleClickAspect's around advice and
 * calls ReinforceClickListener.handleClick, returning null.
 */
package com.norrotia.course.mycourse.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReinforceClickClosure extends AroundClosure {

    public ReinforceClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ReinforceClickListener.handleClick((ReinforceClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
