/*
 * AspectJ around-closure whose run ignores its argument, passes the stored
 * OfflineWorkClickListener, View and JoinPoint to OfflineWorkClickListener.handleOfflineWorkClick,
 * and returns null.
 */
package com.norrotia.course.mycourse;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LessonListFragmentIClickHandler extends AroundClosure {
   public LessonListFragmentIClickHandler(Object[] args){
       super(args);
   }

   @Override
   public Object run(Object[] args){
       OfflineWorkClickListener.handleOfflineWorkClick((OfflineWorkClickListener)this.state[0],(View)this.state[1],(JoinPoint)this.state[2]);
       return null;
   }
}
