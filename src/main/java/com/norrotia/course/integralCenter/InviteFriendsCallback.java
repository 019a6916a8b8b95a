/*
 * Callback kept for an invite-friends action. It stores its activity, and its onCallBack does
 * nothing with the data string.
 */
package com.norrotia.course.integralCenter;

import com.zenvevio.lib.zml.CallBackFunction;

// 邀请好友回调
class InviteFriendsCallback implements CallBackFunction {
    final InviteFriendsActivity activity;

    InviteFriendsCallback(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String data) {}
}
