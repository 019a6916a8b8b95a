/*
 * Request for taking free courses, carrying a list of course id and version pairs that is passed
 * to the constructor or set later; the empty constructor leaves the list null.
 */
package com.norrotia.course.payment.bean;

import com.norrotia.course.apiservice.PellemexBaseRequestBean;

import java.io.Serializable;
import java.util.List;

public class BuyFreeCourseReq extends PellemexBaseRequestBean {
    public BuyFreeCourseReq() {

    }

    public List<CourseInfo> getProdDtoList() {
        return prodDtoList;
    }

    public void setProdDtoList(List<CourseInfo> prodDtoList) {
        this.prodDtoList = prodDtoList;
    }

    private List<CourseInfo> prodDtoList;

    public BuyFreeCourseReq(List<CourseInfo> prodDtoList) {
        this.prodDtoList = prodDtoList;
    }

    /**
     * Like AddShopCartOrderReq.CourseInfo, this nested class has setters but no getters, so prodId
     * and version can be written but not read back by other code.
     */
    public static class CourseInfo implements Serializable {
        /**
         * 课程id
         */
        private String prodId;

        public CourseInfo(String prodId, int version) {
            this.prodId = prodId;
            this.version = version;
        }

        /**
         * 课程版本号
         */
        private int version;

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
