/*
 * AspectJ around-closure whose run ignores its argument, unpacks the stored state as a
 * ClassFragment, a View and a JoinPoint, passes them to ClassFragment.handleClick and returns
 * null.
 */
package com.norrotia.course.mycourse;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClassFragmentClickHandler extends AroundClosure {
   public ClassFragmentClickHandler(Object[] args){
       super(args);
   }

   @Override
   public Object run(Object[] args){
       Object[] state = this.state;
       ClassFragment.handleClick((ClassFragment)state[0],(View)state[1],(JoinPoint)state[2]);
       return null;
   }
}
