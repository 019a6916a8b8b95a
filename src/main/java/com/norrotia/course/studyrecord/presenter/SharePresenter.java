package com.norrotia.course.studyrecord.presenter;

import com.norrotia.course.studyrecord.bean.ShareBeanResp;

/**
 * Contract for requesting share data by class type, lesson and class ids, and receiving it back.
 */
public interface SharePresenter {
    void requestShare(int classType, int lessonId, int classId);

    void onDestroy();

    void onShareLoaded(ShareBeanResp shareData);
}
