package com.norrotia.course.mycourse;

import com.norrotia.course.mycourse.bean.LessonBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds the fragment, the lesson and the join point, in that order. run ignores args and
 * returns null.
 */
public class LessonListFragmentLoadHandler extends AroundClosure {
   public LessonListFragmentLoadHandler(Object[] args){
       super(args);
   }

   @Override
   public Object run(Object[] args){
       Object[] state = this.state;
       LessonListFragment.trackLessonClick((LessonListFragment)state[0],(LessonBean)state[1],(JoinPoint)state[2]);
       return null;
   }
}
