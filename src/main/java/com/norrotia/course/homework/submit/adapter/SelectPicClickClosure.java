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
        Object[] state2 = this.state;
        SelectPicClickListener.performClick((SelectPicClickListener) state2[0], (View) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
