/*
 * Request bean adding a private day string to the inherited fields.
 */
package com.norrotia.course.calendar.bean.request;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

public class RequestCalendarDayBean extends PellemexBaseRequestBean {
    private String day;
}
