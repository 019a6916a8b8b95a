/*
 * Models the course purchase-state reply; its Data payload says whether the course is bought,
 * whether it is being refunded, and its buy type.
 */
package com.norrotia.course.homework.center.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class HomeworkCourseStateBean extends PelleMexBaseResponseBean<HomeworkCourseStateBean.Data> {

    public static class Data {
        /**
         * Boxed so an absent value stays null; each getter below turns null into 0 or false.
         */
        private Boolean bought;
        private Integer buyType;
        private Boolean refunding;

        public Integer getBuyType() {
            return buyType == null ? 0 : buyType;
        }

        public boolean isBought() {
            return bought == null ? false : bought;
        }

        public boolean isRefunding() {
            return refunding == null ? false : refunding;
        }

    }
}
