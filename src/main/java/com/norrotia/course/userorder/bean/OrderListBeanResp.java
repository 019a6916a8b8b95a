/*
 * Holds one page of a user's order list as carried in a response: the base response bean is typed
 * with DataBeanX, which holds the paging fields and a list of DataBean orders. Each order nests
 * its course items (CourseInfo), its delivery contact (CustomerInfo) and its shipping detail
 * (LogsticsDetail with LogsticsDetailLogsticsInfo entries). Most fields have only getters, so they
 * are filled by writing fields directly rather than through calls here. Several getters replace a
 * null wrapper with a default, so callers can test the result without a null check.
 */
package com.norrotia.course.userorder.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The generic argument fixes the base response's payload type to DataBeanX; this class declares no
 * members of its own, so the page is reached through the base class.
 */
public class OrderListBeanResp extends PelleMexBaseResponseBean<OrderListBeanResp.DataBeanX> implements Serializable {


    /**
     * Page envelope: curPageNum and pageSize are strings while totalCount is an Integer, so any
     * paging arithmetic must parse the first two. list stays null until set, so an empty page and
     * a missing one look different.
     */
    public static class DataBeanX {
        private String curPageNum;
        private String pageSize;
        private Integer totalCount;
        private List<DataBean> list;

        public String getCurPageNum() {
            return curPageNum;
        }

        public void setCurPageNum(String curPageNum) {
            this.curPageNum = curPageNum;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
        }

        public List<DataBean> getList() {
            return list;
        }

        public void setList(List<DataBean> list) {
            this.list = list;
        }

        /**
         * One order. Only logsticsDetail, status and skuInfoType have setters, so these are the
         * only fields ordinary calls can change after the order is built; everything else is
         * read-only from outside.
         */
        public static class DataBean implements Serializable {
            private String userId;
            private String productId;
            private String paymentId;
            private String subPaymentId;
            /**
             * Kept as a wrapper so an absent value stays null here; getHasLogistics turns that
             * null into false.
             */
            private Boolean hasLogistics;
            // 是否是老版本订单
            private Boolean oldOrderFlag;
            // 二级状态
            private Integer secondStatus;
            // 缴费扣款流水 交易码
            private String withholdSeq;

            private String payType;
            /**
             * Its type is a non-static inner class, so a LogsticsDetail created with new needs an
             * enclosing DataBean instance.
             */
            private LogsticsDetail logsticsDetail;
            private Double couponPrice;
            private String grade;
            private String paymentType;
            private Integer status;
            /**
             * Primitive long, so it reads 0 when never set rather than null; createdAt, dealTime
             * and currTime behave the same way.
             */
            private long expiredAt;

            private String secondSubPaymentId;

            /**
             * lastPay and afterCouponPrice are Double wrappers and stay null when absent, so
             * unboxing them into double throws; check for null first.
             */
            private Double lastPay;

            public Double getAfterCouponPrice() {
                return afterCouponPrice;
            }

            private Double afterCouponPrice;

            /**
             * A value of 0 means unset, since this primitive cannot hold null.
             */
            private long createdAt;
            private String skuInfoType;
            private Integer version;

            public String getUnPayLesson() {
                return unPayLesson;
            }

            private String unPayLesson;
            // 缴费截止时间（毫秒值）
            private long dealTime;
            // 服务器当前时间（毫秒值）
            private long currTime;
            private Double allMoney;

            public String getStuGrade() {
                return stuGrade;
            }

            private String stuGrade;

            public Double getAllMoney() {
                return allMoney;
            }
            public long getDealTime() {
                return dealTime;
            }

            public long getCurrTime() {
                return currTime;
            }

            public Double getCouponPrice() {
                return couponPrice;
            }


            public void setLogsticsDetail(LogsticsDetail logsticsDetail) {
                this.logsticsDetail = logsticsDetail;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public String getSkuInfoType() {
                return skuInfoType;
            }

            public void setSkuInfoType(String skuInfoType) {
                this.skuInfoType = skuInfoType;
            }

            /**
             * Read-only, like most order fields: there is a getter but no setter.
             */
            private String displayRole;

            public String getDisplayRole() {
                return displayRole;
            }

            /**
             * Course items of this order; null rather than empty when absent.
             */
            private List<CourseInfo> skuInfoList;
            private CustomerInfo customerInfo;
            private String subject;
            /**
             * firstClassNum and money are wrappers with no null default in their getters, unlike
             * the CourseInfo counters.
             */
            private Integer firstClassNum;
            private Double money;
            private String gradeId;

            public Integer getSecondStatus() {
                return secondStatus;
            }

            public String getSecondSubPaymentId() {
                return secondSubPaymentId;
            }

            public Integer getVersion() {
                return version;
            }

            public Double getLastPay() {
                return lastPay;
            }

            public long getCreatedAt() {
                return createdAt;
            }

            public long getExpiredAt() {
                return expiredAt;
            }

            public String getUserId() {
                return userId;
            }

            public String getProductId() {
                return productId;
            }


            public String getPaymentId() {
                return paymentId;
            }

            public String getSubPaymentId() {
                return subPaymentId;
            }

            public String getWithholdSeq() {
                return withholdSeq;
            }

            public Boolean getOldOrderFlag() {
                return oldOrderFlag;
            }

            public String getGrade() {
                return grade;
            }

            public String getPaymentType() {
                return paymentType;
            }

            public Integer getStatus() {
                return status;
            }

            /**
             * Returns false when hasLogistics is null, so an order without the field reads as
             * having no logistics; for example null gives false and TRUE gives true. The ternary's
             * result is a primitive boolean, so the null branch is handled before any unboxing.
             */
            public Boolean getHasLogistics() {
                return hasLogistics == null ? false : hasLogistics;
            }

            public Double getMoney() {
                return money;
            }

            public String getGradeId() {
                return gradeId;
            }

            public List<CourseInfo> getSkuInfoList() {
                return skuInfoList;
            }

            public CustomerInfo getCustomerInfo() {
                return customerInfo;
            }

            public String getSubject() {
                return subject;
            }

            public Integer getFirstClassNum() {
                return firstClassNum;
            }

            public String getPayType() {
                return payType;
            }

            public LogsticsDetail getLogsticsDetail() {
                return logsticsDetail;
            }


            /**
             * Delivery contact for an order: address parts, recipient name and phone, parent id
             * and two status codes. Only expressStatus, flowType and mobileNo have setters, so
             * those are the only fields ordinary calls can change.
             */
            public static class CustomerInfo implements Serializable {
                private String address;
                private String city;
                private String district;
                private Integer expressStatus;
                private Integer flowType;

                public void setExpressStatus(Integer expressStatus) {
                    this.expressStatus = expressStatus;
                }

                public void setFlowType(Integer flowType) {
                    this.flowType = flowType;
                }

                public void setMobileNo(String mobileNo) {
                    this.mobileNo = mobileNo;
                }

                private String mobileNo;

                public Integer getFlowType() {
                    return flowType;
                }

                public String getMobileNo() {
                    return mobileNo;
                }

                /**
                 * A Long wrapper, so getParentId returns null when absent.
                 */
                private Long parentId;
                private String province;
                private String recieverName;
                private String recieverTel;

                public String getAddress() {
                    return address;
                }

                public String getCity() {
                    return city;
                }

                public String getDistrict() {
                    return district;
                }

                public Integer getExpressStatus() {
                    return expressStatus;
                }

                public Long getParentId() {
                    return parentId;
                }

                public String getProvince() {
                    return province;
                }

                public String getRecieverName() {
                    return recieverName;
                }

                public String getRecieverTel() {
                    return recieverTel;
                }
            }

            /**
             * One course item inside an order. Setters exist only for courseMark, edition,
             * editionId, grindingScenario and subject; the rest is read-only from outside. Several
             * getters swap null for a default so callers can unbox the results.
             */
            public static class CourseInfo implements Serializable{
                public String getProductId() {
                    return productId;
                }

                private String productId;

                public String getTutorName() {
                    return tutorName;
                }

                private String tutorName;   // 主讲老师
                private String teacherName; // 副讲老师
                private String tutorAvatar;   // 主讲老师头像
                public String getTutorAvatar() {
                    return tutorAvatar;
                }

                public String getTeacherName() {
                    return teacherName;
                }

                public String getTeacherAvatar() {
                    return teacherAvatar;
                }

                private String teacherAvatar; // 副讲老师头像
                private Integer classType;// 课程类型 直播或录播
                //课程标签描述
                private String courseMark;

                public String getCourseMark() {
                    return courseMark;
                }

                private String subject;

                public String getSubject() {
                    return subject;
                }

                /**
                 * editionId is a primitive int and reads 0 when never set, while edition is a
                 * separate string that stays null.
                 */
                public int getEditionId() {
                    return editionId;
                }

                // 课程版本
                private int editionId;

                /**
                 * grindingScenario, courseLevel and the fields after it stay null until set unless
                 * their getter supplies a default.
                 */
                private String grindingScenario;
                private String courseLevel;
                private List<String> activityNameList;
                private Integer version;
                private Integer courseCount;
                private String courseIntro;
                private Integer courseLevelId;
                private String courseTitle;
                private Boolean matchSummerContinuousCourse;
                private Double originalPrice;

                public String getEdition() {
                    return edition;
                }

                private String edition;
                private Double price;

                public void setCourseMark(String courseMark) {
                    this.courseMark = courseMark;
                }

                public void setEdition(String edition) {
                    this.edition = edition;
                }

                public void setEditionId(int editionId) {
                    this.editionId = editionId;
                }

                public String getGrindingScenario() {
                    return grindingScenario;
                }

                public void setGrindingScenario(String grindingScenario) {
                    this.grindingScenario = grindingScenario;
                }

                public void setSubject(String subject) {
                    this.subject = subject;
                }

                public Integer getVersion() {
                    return version;
                }

                public List<String> getActivityNameList() {
                    return activityNameList;
                }

                /**
                 * A null classType comes back as -1, so the result can be compared with an int
                 * code using == without a NullPointerException from unboxing; for example a course
                 * with no classType yields -1.
                 */
                public Integer getClassType() {
                    return classType == null ? -1 : classType;
                }

                /**
                 * Null becomes 0, so a course with no count reads as zero lessons.
                 */
                public Integer getCourseCount() {
                    return courseCount == null ? 0 : courseCount;
                }

                public String getCourseIntro() {
                    return courseIntro;
                }

                public String getCourseLevel() {
                    return courseLevel;
                }


                /**
                 * Null becomes 0, matching the default used by getCourseLevelId in
                 * UnBuyLessonListCourseBean.DataBean.
                 */
                public Integer getCourseLevelId() {
                    return courseLevelId == null ? 0 : courseLevelId;
                }

                public String getCourseTitle() {
                    return courseTitle;
                }

                /**
                 * Null becomes false, so the result can be used directly in an if without a null
                 * check.
                 */
                public Boolean getMatchSummerContinuousCourse() {
                    return matchSummerContinuousCourse == null ? false : matchSummerContinuousCourse;
                }

                /**
                 * originalPrice and price have no null default, so both may return null.
                 */
                public Double getOriginalPrice() {
                    return originalPrice;
                }

                public Double getPrice() {
                    return price;
                }


            }

            /**
             * One shipping entry: text content, course title and an int status. As a non-static
             * inner class, each instance holds a reference to an enclosing DataBean, and
             * logsticsStatus reads 0 when never set.
             */
            public class LogsticsDetailLogsticsInfo implements Serializable {
                private String content;
                private String courseTitle;

                public String getContent() {
                    return content;
                }

                public String getCourseTitle() {
                    return courseTitle;
                }

                public int getLogsticsStatus() {
                    return logsticsStatus;
                }

                private int logsticsStatus;

                public void setContent(String content) {
                    this.content = content;
                }

                public void setLogsticsStatus(int logsticsStatus) {
                    this.logsticsStatus = logsticsStatus;
                }

                public void setCourseTitle(String courseTitle) {
                    this.courseTitle = courseTitle;
                }
            }
            /**
             * Shipping summary for an order: the list of entries and a count of items without
             * logistics. noLogisticsNum is a primitive and reads 0 when unset, while logsticsInfo
             * stays null until set.
             */
            public class LogsticsDetail implements Serializable {
                private List<LogsticsDetailLogsticsInfo> logsticsInfo;

                public int getNoLogisticsNum() {
                    return noLogisticsNum;
                }

                public void setNoLogisticsNum(int noLogisticsNum) {
                    this.noLogisticsNum = noLogisticsNum;
                }

                public void setLogsticsInfo(List<LogsticsDetailLogsticsInfo> logsticsInfo) {
                    this.logsticsInfo = logsticsInfo;
                }

                private int noLogisticsNum;
                public List<LogsticsDetailLogsticsInfo> getLogsticsInfo() {
                    return logsticsInfo;
                }
            }
        }
    }
}
