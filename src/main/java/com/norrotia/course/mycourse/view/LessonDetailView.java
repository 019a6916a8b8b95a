package com.norrotia.course.mycourse.view;

import com.norrotia.course.mycourse.bean.response.ResponseLessonHomeworkBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonMaterialBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonNewStatusBean;

/**
 * showData takes a plain Object, so implementations must cast it to the expected type.
 */
public interface LessonDetailView {

    void showData(Object data);
    void showHomework(ResponseLessonHomeworkBean homeworkBean);
    void showMaterial(ResponseLessonMaterialBean materialBean);
    void showNewStatus(ResponseLessonNewStatusBean statusBean);
    void onRequestError(String message);
    void onLoadError(String message);
}
