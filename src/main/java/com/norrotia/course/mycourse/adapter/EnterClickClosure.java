/*
 * Unpacks the listener, view and join point from state for SingleClickAspect's around advice and
 * calls EnterClickListener.handleClick, returning null.
 */
package com.norrotia.course.mycourse.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EnterClickClosure extends AroundClosure {

    public EnterClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        EnterClickListener.handleClick((EnterClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
