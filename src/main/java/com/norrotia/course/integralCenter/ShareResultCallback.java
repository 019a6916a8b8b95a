/*
 * Receives share results from the invite screen's ShareDialog. It keeps the activity reference but
 * takes no action on success, error or cancel.
 */
package com.norrotia.course.integralCenter;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norrotia.base.share.listener.ShareResultListener;

class ShareResultCallback implements ShareResultListener {

    final InviteFriendsActivity activity;

    ShareResultCallback(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void shareSuccess(SHARE_MEDIA share_media) {

    }

    @Override
    public void shareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void shareCancel(SHARE_MEDIA share_media) {

    }
}
