package com.norrotia.course.calendar.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * 课程信息
 *
 */

public class ResponseCalendarLessonBean extends PelleMexBaseResponseBean<Object> {

}
