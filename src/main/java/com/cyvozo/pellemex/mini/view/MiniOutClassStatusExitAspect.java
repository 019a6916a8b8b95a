/*
 * AroundClosure whose run proceeds with a click by calling onClick on the ExitClickListener in
 * state[0] with the View in state[1]; args are ignored and null returned.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 点击事件环绕通知的闭包
 */
public class MiniOutClassStatusExitAspect extends AroundClosure {

    public MiniOutClassStatusExitAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ((ExitClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
