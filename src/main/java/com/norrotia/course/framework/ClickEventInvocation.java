/*
 * AspectJ around-closure whose state holds, in order, the activity, the clicked view and the join
 * point. run ignores its own arguments and forwards those three to MainActivity.onFloatingClick,
 * then returns null.
 */
package com.norrotia.course.framework;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ClickEventInvocation extends AroundClosure {
  public ClickEventInvocation(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    MainActivity.onFloatingClick((MainActivity) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
