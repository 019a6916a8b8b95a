package com.norrotia.course.mycourse.view;

import com.norrotia.course.apiservice.ApiResultCallback;
import com.norrotia.course.mycourse.bean.response.ResponseLessonHomeworkBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonMaterialBean;
import com.norrotia.course.mycourse.bean.response.ResponseLessonNewStatusBean;

/**
 * Also an ApiResultCallback. showData takes a plain Object, so implementations must cast it to the
 * expected type.
 */
public interface LessonDetailView extends ApiResultCallback{

    void showData(Object data);
    void showHomework(ResponseLessonHomeworkBean homeworkBean);
    void showMaterial(ResponseLessonMaterialBean materialBean);
    void showNewStatus(ResponseLessonNewStatusBean statusBean);
}
