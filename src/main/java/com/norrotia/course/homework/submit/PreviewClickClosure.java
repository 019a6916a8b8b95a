package com.norrotia.course.homework.submit;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PreviewClickClosure extends AroundClosure {
    public PreviewClickClosure(Object[] state) {
        super(state);
    }

    /**
     * The argument is ignored; the values come from the array given to the constructor, in the
     * order listener, view, join point.
     */
    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        PreviewClickListener.previewImage((PreviewClickListener) state2[0], (View) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
