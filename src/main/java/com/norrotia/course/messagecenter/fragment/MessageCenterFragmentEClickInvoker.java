/*
 * Proceeds with an intercepted click from AspectJ around-advice by casting the stored state
 * array's first two slots to listener and view and calling onClick.
 */
package com.norrotia.course.messagecenter.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageCenterFragmentEClickInvoker extends AroundClosure {
  public MessageCenterFragmentEClickInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] ajcArgs = (Object[])state;
    ((View.OnClickListener) ajcArgs[0]).onClick((View) ajcArgs[1]);
    return null;
  }
}
