/*
 * Packs a listener, a view and a join point so that around advice can resume a preview click by
 * passing them to PreviewClickListener.previewImage.
 */
package com.norrotia.course.homework.submit;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PreviewClickClosure extends AroundClosure {
    public PreviewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        PreviewClickListener.previewImage((PreviewClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
