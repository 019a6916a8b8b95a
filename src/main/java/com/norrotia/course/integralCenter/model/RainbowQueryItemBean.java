/*
 * Read-only response model for the rainbow coin item list. The base response is typed with
 * DataBeanX, whose own data list holds the records of one page. Both nested classes are
 * Serializable.
 */
package com.norrotia.course.integralCenter.model;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the rainbow coin item list: data holds one page of records under data.data.
 */
public class RainbowQueryItemBean extends PelleMexBaseResponseBean<RainbowQueryItemBean.DataBeanX> {

    public static class DataBeanX implements Serializable {

        /**
         * Null when no list was set, so check before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One record. pointsType 1 is an income or consume item, 2 a withdrawal.
         */
        public static class DataBean implements Serializable {

            private int id;
            private int points;
            /**
             * The class comment names only 1 and 2; callers must decide how to show any other
             * value.
             */
            private int pointsType;
            /**
             * Kept as the raw string. Nothing here parses it into a date.
             */
            private String transTime;
            private String description;
            /**
             * A String, not a number, and compared as text by any caller.
             */
            private String auditStatus;

            public int getId() {
                return id;
            }

            public int getPoints() {
                return points;
            }

            public int getPointsType() {
                return pointsType;
            }

            public String getTransTime() {
                return transTime;
            }

            public String getDescription() {
                return description;
            }

            public String getAuditStatus() {
                return auditStatus;
            }
        }
    }
}
