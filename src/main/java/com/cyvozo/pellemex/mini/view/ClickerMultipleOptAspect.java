/*
 * AroundClosure for a click join point: state holds the ClickerMultipleOptView target and the
 * clicked View, and run proceeds by calling its onClick, ignoring args and returning null.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 点击事件环绕通知的闭包
 */
public class ClickerMultipleOptAspect extends AroundClosure {

    public ClickerMultipleOptAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ((ClickerMultipleOptView) state[0]).onClick((View) state[1]);
        return null;
    }
}
