package com.norrotia.course.studyrecord.view;

import com.norrotia.course.studyrecord.bean.ShareBeanResp;

/**
 * Screen side of sharing: shows loaded share data or an error message.
 */
public interface ShareView {
    void showShare(ShareBeanResp shareData);

    void showError(String msg);
}
