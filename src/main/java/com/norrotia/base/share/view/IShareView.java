/*
 * View-side contract for share results; unlike ShareResultListener it has no cancel callback but
 * adds a not-installed case.
 */
package com.norrotia.base.share.view;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norrotia.base.share.bean.ShareBean;

public interface IShareView {
    void shareSuccess(SHARE_MEDIA platform);
    void shareError(SHARE_MEDIA platform,Throwable t);
    void platformUninstallError(SHARE_MEDIA platform);
    void setShareBean(ShareBean shareBean);
}
