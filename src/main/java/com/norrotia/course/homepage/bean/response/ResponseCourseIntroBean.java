/*
 * Binds the generic base response bean to a single CourseIntroBean payload and adds nothing else.
 */
package com.norrotia.course.homepage.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.homepage.bean.CourseIntroBean;

public class ResponseCourseIntroBean extends PelleMexBaseResponseBean<CourseIntroBean> {
}
