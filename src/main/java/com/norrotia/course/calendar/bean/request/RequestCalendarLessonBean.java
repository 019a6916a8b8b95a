/*
 * Request bean adding no fields beyond those it inherits.
 */
package com.norrotia.course.calendar.bean.request;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

public class RequestCalendarLessonBean extends PellemexBaseRequestBean {
}
