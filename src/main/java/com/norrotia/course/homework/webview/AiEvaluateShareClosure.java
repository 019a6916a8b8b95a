/*
 * An AspectJ around-closure whose run ignores its arguments and calls
 * AiEvaluateWebActivity.showShareDialog with the activity, ShareBean and JoinPoint held in state
 * slots 0 to 2, then returns null.
 */
package com.norrotia.course.homework.webview;

import com.norrotia.base.share.bean.ShareBean;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class AiEvaluateShareClosure extends AroundClosure {

    public AiEvaluateShareClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] paramArray) {
        Object[] state = this.state;
        AiEvaluateWebActivity.showShareDialog((AiEvaluateWebActivity) state[0], (ShareBean) state[1], (JoinPoint) state[2]);
        return null;
    }
}
