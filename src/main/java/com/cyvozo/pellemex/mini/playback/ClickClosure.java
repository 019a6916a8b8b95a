/*
 * Carries a deferred click for AspectJ around advice: run unpacks the listener, view and join
 * point stored in state and dispatches the click.
 */
package com.cyvozo.pellemex.mini.playback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure {

    public ClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        PlaybackClickListener.dispatchClick((PlaybackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
