/*
 * AroundClosure used by around advice to proceed with a click: state holds the StudentGroupView,
 * the View and the JoinPoint, and run passes them to the static onClickAroundBody, returning null.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 点击事件环绕通知的闭包
 */
public class StudentGroupAspect extends AroundClosure {

    public StudentGroupAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        StudentGroupView.onClickAroundBody((StudentGroupView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
