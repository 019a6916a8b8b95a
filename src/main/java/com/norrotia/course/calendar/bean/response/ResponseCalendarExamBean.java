/*
 * Binds the generic base response to DataBean, an empty class with no fields or methods.
 */
package com.norrotia.course.calendar.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * 结课考试信息
 * 
 */

public class ResponseCalendarExamBean extends PelleMexBaseResponseBean<ResponseCalendarExamBean.DataBean> {
    public static class DataBean {

    }

}
