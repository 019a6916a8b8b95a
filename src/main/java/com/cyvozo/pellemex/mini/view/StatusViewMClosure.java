/*
 * AspectJ around-closure for a click. run ignores its args parameter and calls
 * CloseVideoPromptClickListener.onClickBody with the listener, View and JoinPoint taken from state
 * slots 0, 1 and 2, then returns null.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;


import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StatusViewMClosure extends AroundClosure {

     public StatusViewMClosure(Object[] args) {

        super(args);

    }

    @Override
    public Object run(Object[] args) {

       CloseVideoPromptClickListener.onClickBody((CloseVideoPromptClickListener) state[0], (View) state[1], (JoinPoint) state[2]);

    

        return null;

    }

}
