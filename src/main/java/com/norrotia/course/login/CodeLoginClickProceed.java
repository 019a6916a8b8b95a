/*
 * AspectJ around-advice closure: run() unpacks the saved state array (activity, clicked view, join
 * point) and passes it to CodeLoginActivity.handleClick, returning null.
 */
package com.norrotia.course.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CodeLoginClickProceed extends AroundClosure {
    public CodeLoginClickProceed(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CodeLoginActivity.handleClick((CodeLoginActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
