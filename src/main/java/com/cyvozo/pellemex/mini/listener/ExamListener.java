/*
 * Declares three info callbacks; onExamInfo and onStudyRoomInfo share signatures with
 * StudyRoomListener, so one method can satisfy both interfaces.
 */
package com.cyvozo.pellemex.mini.listener;

import com.cyvozo.pellemex.mini.bean.ExamBasicInfo;
import com.cyvozo.pellemex.mini.bean.MicroListBean;
import com.cyvozo.pellemex.mini.bean.StudyRoomBasicInfoBean;

public interface ExamListener {
    void onExamInfo(ExamBasicInfo examBeanInfo);

    void onMicroList(MicroListBean microListBean);

    void onStudyRoomInfo(StudyRoomBasicInfoBean education);
}
