package com.norrotia.course.messagecenter.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageCenterFragmentFClickInvoker extends AroundClosure {
  public MessageCenterFragmentFClickInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // AspectJ around-closure. state must hold the CouponClickListener, the clicked View and the
    // JoinPoint, in that order.
    Object[] ajcArgs = (Object[])state;
    MessageCenterFragment.CouponClickListener._onItemClick0_aroundBody0((MessageCenterFragment.CouponClickListener) ajcArgs[0],(View) ajcArgs[1],(JoinPoint) ajcArgs[2]);
    return null;
  }
}
