/*
 * Contract for fetching share data for a lesson in a class.
 */
package com.norrotia.course.studyrecord.model;

import android.content.Context;

public interface ShareDataModel {
    /**
     * 获取Share数据
     */
    void loadShareData(Context context, int classType, int lessonId, int classId);
}
