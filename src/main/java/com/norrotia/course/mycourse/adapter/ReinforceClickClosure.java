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
        // args is ignored; everything comes from the state array built in
        // ReinforceClickListener.onClick.
        Object[] state = this.state;
        ReinforceClickListener.handleClick((ReinforceClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
