/*
 * Around-closure whose run unpacks state in the order OptionOneClickListener packs it, listener,
 * View and JoinPoint, calls onClickBody and returns null.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class OptionOneClickClosure extends AroundClosure {

    public OptionOneClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        OptionOneClickListener.onClickBody((OptionOneClickListener)state[0], (View) state[1], (JoinPoint)state[2]);
        return null;
    }
}
