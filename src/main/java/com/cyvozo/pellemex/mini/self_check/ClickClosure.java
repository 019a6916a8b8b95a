/*
 * Around-closure that carries a click's listener, view and join point in its state array and
 * passes them to QuitClickListener.handleClick when the aspect proceeds.
 */
package com.cyvozo.pellemex.mini.self_check;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * @Description 适配类
 */

public class ClickClosure extends AroundClosure {

    public ClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the stored state, not the argument, in the order QuitClickListener packs it.
        QuitClickListener.handleClick((QuitClickListener) this.state[0],
                (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
