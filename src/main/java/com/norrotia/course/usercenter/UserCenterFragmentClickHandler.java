package com.norrotia.course.usercenter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the woven click body of {@link UserCenterFragment}.
 */
public class UserCenterFragmentClickHandler extends AroundClosure {
    public UserCenterFragmentClickHandler(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state order is fixed: target fragment, clicked view, then join point. Any other
        // order fails the casts. It returns null because the click body is void.
        UserCenterFragment.handleClick((UserCenterFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
