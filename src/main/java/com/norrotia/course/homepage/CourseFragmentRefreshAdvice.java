package com.norrotia.course.homepage;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure. run ignores args. state must be [RefreshLoadMoreListener, RefreshLayout, JoinPoint]; it
 * calls loadMoreBody.
 */
public class CourseFragmentRefreshAdvice extends AroundClosure {
    public CourseFragmentRefreshAdvice(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CourseFragment.RefreshLoadMoreListener.loadMoreBody((CourseFragment.RefreshLoadMoreListener)state[0], (RefreshLayout)state[1], (JoinPoint)state[2]);
        return null;
    }
}
