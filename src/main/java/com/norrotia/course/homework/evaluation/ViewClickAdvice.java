/*
 * AroundClosure whose run ignores its argument and passes state's activity, clicked View and
 * JoinPoint (indexes 0 to 2) to AiEvaluateListActivity.handleFloatIconClick, then returns null.
 */
package com.norrotia.course.homework.evaluation;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ViewClickAdvice extends AroundClosure {
    public ViewClickAdvice(Object[] values) {
        super(values);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] args = state;
        AiEvaluateListActivity.handleFloatIconClick((AiEvaluateListActivity) args[0],(View) args[1],(JoinPoint) args[2]);
        return null;
    }
}
