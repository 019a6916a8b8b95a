/*
 * Contract for starting a share of one ShareBean to one platform, with the result reported through
 * a ShareResultListener.
 */
package com.norrotia.base.share.model;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norrotia.base.share.bean.ShareBean;
import com.norrotia.base.share.listener.ShareResultListener;

public interface IShareModel {
    void share(SHARE_MEDIA platform, ShareBean shareBean, ShareResultListener callback);
}
