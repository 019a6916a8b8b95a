/*
 * Callback contract through which a share reports its end result for a platform: success, error
 * with its cause, or cancel.
 */
package com.norrotia.base.share.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareResultListener {
    void shareSuccess(SHARE_MEDIA platform);
    void shareError(SHARE_MEDIA platform, Throwable t);
    void shareCancel(SHARE_MEDIA platform);
}
