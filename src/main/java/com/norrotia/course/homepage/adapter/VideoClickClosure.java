/*
 * Closure for the video start click: run ignores its args and calls VideoClickListener.handleClick
 * with the listener, view and join point held in state.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoClickClosure extends AroundClosure {
    public VideoClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args)
    {
        VideoClickListener.handleClick((VideoClickListener)this.state[0], (View)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
