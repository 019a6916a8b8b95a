/*
 * Holds one page of free-course attendee records: page number, page size and total count, plus a
 * list of entries that each carry a description, a raw receive time, a preformatted time string
 * and a user name. The outer class has getters only, while each entry also has setters.
 */
package com.norrotia.course.homepage.bean;

import java.util.List;

/**
 *  免费课预约列表用户信息
 */

public class FreeCourseAttendUser {

    /**
     * list : [{"description":"报名的五年级课程","receiveTime":"1969-12-31 16:00:24.972","receiveTimeStr":"13秒前","userName":"aaaa"}]
     * pageNo : 1
     * pageSize : 2
     * total : 1
     */

    private Integer pageNo;
    /**
     * The paging counters are boxed Integers, so each may be null and needs a check before
     * arithmetic or unboxing.
     */
    private Integer pageSize;
    private Integer total;
    /**
     * May be null as well as empty, so callers should check it before iterating.
     */
    private List<DataBean> list;

    public List<DataBean> getList() {
        return list;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotal() {
        return total;
    }

    public static class DataBean {
        /**
         * description : 报名的五年级课程
         * receiveTime : 1969-12-31 16:00:24.972
         * receiveTimeStr : 13秒前
         * userName : aaaa
         */

        private String description;
        /**
         * Kept as a raw string; nothing in this class parses it into a date.
         */
        private String receiveTime;
        /**
         * Stored separately from receiveTime and never derived from it here, so the two can
         * disagree if only one is set.
         */
        private String receiveTimeStr;
        private String userName;

        public String getDescription() {
            return description;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getReceiveTimeStr() {
            return receiveTimeStr;
        }

        public String getUserName() {
            return userName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public void setReceiveTimeStr(String receiveTimeStr) {
            this.receiveTimeStr = receiveTimeStr;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
