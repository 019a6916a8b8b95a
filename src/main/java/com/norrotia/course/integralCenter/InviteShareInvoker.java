/*
 * Around-advice closure that proceeds into the static InviteFriendsActivity.launchShareDialog,
 * taking all three arguments from its state array.
 */
package com.norrotia.course.integralCenter;

import com.norrotia.base.share.bean.ShareBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InviteShareInvoker extends AroundClosure {
    public InviteShareInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        Object target = state[0];
        Object shareBean = state[1];
        // State must be ordered activity, share bean, join point in slots 0 to 2; a wrong type in
        // any slot throws ClassCastException.
        InviteFriendsActivity.launchShareDialog((InviteFriendsActivity)target, (ShareBean)shareBean, (JoinPoint) state[2]);
        return null;
    }
}
