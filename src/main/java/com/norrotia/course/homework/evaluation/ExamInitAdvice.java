/*
 * AroundClosure whose run ignores its argument and calls AiEvaluateListActivity.loadNextPage with
 * the activity and JoinPoint held in state at indexes 0 and 1, then returns null.
 */
package com.norrotia.course.homework.evaluation;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ExamInitAdvice extends AroundClosure {
    public ExamInitAdvice(Object[] values) {
        super(values);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] args = state;
        AiEvaluateListActivity.loadNextPage((AiEvaluateListActivity) args[0],(JoinPoint) args[1]);
        return null;
    }
}
