package com.norrotia.course.mycourse;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds the listener, the clicked view and the join point, in that order. run ignores args
 * and returns null.
 */
public class LessonListFragmentIClickHandler extends AroundClosure {
   public LessonListFragmentIClickHandler(Object[] args){
       super(args);
   }

   @Override
   public Object run(Object[] args){
       Object[] state = this.state;
       OfflineWorkClickListener.handleOfflineWorkClick((OfflineWorkClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
       return null;
   }
}
