/*
 * AspectJ around-closure whose run ignores its argument, passes the stored LessonListFragment,
 * LessonBean and JoinPoint to LessonListFragment.trackLessonClick, and returns null.
 */
package com.norrotia.course.mycourse;

import com.norrotia.course.mycourse.bean.LessonBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LessonListFragmentLoadHandler extends AroundClosure {
   public LessonListFragmentLoadHandler(Object[] args){
       super(args);
   }

   @Override
   public Object run(Object[] args){
       LessonListFragment.trackLessonClick((LessonListFragment)this.state[0],(LessonBean)this.state[1],(JoinPoint)this.state[2]);
       return null;
   }
}
