/*
 * AroundClosure used by around advice to proceed with a click: state holds the
 * MicroListClickListener, the View and the JoinPoint, and run passes all three to the static
 * onClickBody, ignoring args.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 点击事件环绕通知的闭包
 */
public class MiniInClassStatusSecondaryAspect extends AroundClosure {

    public MiniInClassStatusSecondaryAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        MicroListClickListener.onClickBody((MicroListClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
