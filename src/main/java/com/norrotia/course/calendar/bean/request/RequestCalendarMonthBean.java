/*
 * Request bean adding a private month string to the inherited fields.
 */
package com.norrotia.course.calendar.bean.request;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

public class RequestCalendarMonthBean extends PellemexBaseRequestBean {
    private String month;
}
