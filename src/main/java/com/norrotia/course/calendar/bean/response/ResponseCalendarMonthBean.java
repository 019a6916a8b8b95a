/*
 * Holds the response payload for one month of the course calendar: a list of day strings, carried
 * as the data of the shared response base.
 */
package com.norrotia.course.calendar.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

/**
 * 某月有课的日期，格式 yyyy-MM-dd
 */
public class ResponseCalendarMonthBean extends PelleMexBaseResponseBean<ResponseCalendarMonthBean.DataBean> {

    public static class DataBean {
        private List<String> monthDays;

        public List<String> getMonthDays() {
            return monthDays;
        }

        public void setMonthDays(List<String> monthDays) {
            this.monthDays = monthDays;
        }
    }
}
