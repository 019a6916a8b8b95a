/*
 * Binds the generic base response bean to a single BasicCourseBean payload and adds nothing else.
 */
package com.norrotia.course.homepage.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.homepage.bean.BasicCourseBean;

public class ResponseActivityCourseBean extends PelleMexBaseResponseBean<BasicCourseBean> {
}
