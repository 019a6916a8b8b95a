/*
 * Holds a server response whose payload is a list of order records, and lets each record travel
 * between Android components as a Parcel. DataBean carries one order's payment amounts,
 * timestamps, status codes, delivery contact, discount activities and course lines, nesting
 * CustomerInfo, Activities and CourseInfo. Each Parcelable type has a Parcel constructor that
 * reads fields in exactly the order its writeToParcel writes them. Boxed numbers are sent as a
 * presence byte followed by the value, and Booleans as one byte (0 null, 1 true, 2 false). Several
 * getters turn null into a fixed default, so callers can compare or unbox the result without a
 * null check.
 */
package com.norrotia.course.userorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic argument sets the payload type of the base response to a list of DataBean, so each
 * entry of the payload is one order record.
 */
public class OrderDetailBean extends PelleMexBaseResponseBean<List<OrderDetailBean.DataBean>> {
    /**
     * One order record. Only some fields go into the parcel: grade, gradeId, productId,
     * displayRole, version, activityList, oldOrderFlag, skuInfoType, hasLogistics and
     * logsticsDetail are never written, so a copy rebuilt from a parcel holds null for them.
     */
    public static class DataBean implements Parcelable {


        private String paymentId;
        private String subPaymentId;
        /**
         * Boxed so that a missing value stays distinct from a real code. getStatus replaces null
         * with Integer.MIN_VALUE.
         */
        private Integer status;
        private double allMoney;
        private double money;
        private String paymentType;
        private String userId;
        private String subject;
        private long createdAt;
        private long dealTime;
        private long expiredAt;
        private Object grade;
        private Object gradeId;
        private String stuGrade;
        private String payType;
        private String productId;
        private long currTime;
        /**
         * Nullable. In the parcel it goes as a presence byte, then the double only when the value
         * is non-null.
         */
        private Double couponPrice;
        private Double afterCouponPrice;
        private int firstClassNum;
        private double lastPay;
        private String unPayLesson;
        private String withholdSeq;
        /**
         * Nullable like status. getSecondStatus maps null to Integer.MIN_VALUE in the same way.
         */
        private Integer secondStatus;
        private String secondSubPaymentId;
        private String displayRole;
        private Integer version;
        private CustomerInfo customerInfo;
        /**
         * Package-private, with no setter here and no parcel entry, so only code in this package
         * or a field-filling mechanism can populate it.
         */
        List<Activities> activityList;
        private Boolean oldOrderFlag;
        private String skuInfoType;
        /**
         * Tri-state on the field. The getter reduces it to true or false.
         */
        private Boolean hasLogistics;

        public Boolean getHasLogistics() {
            // A missing flag counts as false, so callers can unbox the result directly.
            return hasLogistics == null ? false : hasLogistics;
        }

        public LogsticsDetail getLogsticsDetail() {
            return logsticsDetail;
        }

        /**
         * Set only through setLogsticsDetail and never parcelled, so it is null on any instance
         * built from a Parcel until it is set again.
         */
        private LogsticsDetail logsticsDetail;

        /**
         * Declared as ArrayList because the Parcel constructor fills it with createTypedArrayList,
         * which returns an ArrayList.
         */
        private ArrayList<CourseInfo> skuInfoList;

        /**
         * Must read fields in the same order and with the same encoding as writeToParcel below;
         * any mismatch shifts every later read. For example, a null status is written as the
         * single byte 0. Here that byte selects the null branch, so no int is consumed and the
         * next read correctly takes allMoney.
         */
        protected DataBean(Parcel in) {
            paymentId = in.readString();
            subPaymentId = in.readString();
            // Presence byte written by writeToParcel: 0 means the writer had null and sent no int
            // after it.
            if (in.readByte() == 0) {
                status = null;
            } else {
                status = in.readInt();
            }
            allMoney = in.readDouble();
            money = in.readDouble();
            paymentType = in.readString();
            userId = in.readString();
            subject = in.readString();
            createdAt = in.readLong();
            dealTime = in.readLong();
            expiredAt = in.readLong();
            stuGrade = in.readString();
            payType = in.readString();
            currTime = in.readLong();
            if (in.readByte() == 0) {
                couponPrice = null;
            } else {
                couponPrice = in.readDouble();
            }
            if (in.readByte() == 0) {
                afterCouponPrice = null;
            } else {
                afterCouponPrice = in.readDouble();
            }
            firstClassNum = in.readInt();
            lastPay = in.readDouble();
            unPayLesson = in.readString();
            withholdSeq = in.readString();
            if (in.readByte() == 0) {
                secondStatus = null;
            } else {
                secondStatus = in.readInt();
            }
            secondSubPaymentId = in.readString();
            // Pairs with writeParcelable, which records the concrete class. The CustomerInfo class
            // loader lets that class be resolved when the parcel is read in another component.
            customerInfo = in.readParcelable(CustomerInfo.class.getClassLoader());
            // Pairs with writeTypedList at the end of writeToParcel and uses CourseInfo.CREATOR to
            // rebuild each element, so it must stay the last read.
            skuInfoList = in.createTypedArrayList(CourseInfo.CREATOR);
        }

        /**
         * The Android framework looks up this static CREATOR field by name to rebuild a DataBean
         * from a Parcel and to allocate typed arrays.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Returns the shared static CREATOR instance, not a new one.
         */
        public static Creator<DataBean> getCREATOR() {
            return CREATOR;
        }

        public List<Activities> getActivityList() {
            return activityList;
        }

        public Double getAfterCouponPrice() {
            return afterCouponPrice;
        }

        public double getAllMoney() {
            return allMoney;
        }

        public Double getCouponPrice() {
            return couponPrice;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public long getCurrTime() {
            return currTime;
        }

        public CustomerInfo getCustomerInfo() {
            return customerInfo;
        }

        public long getDealTime() {
            return dealTime;
        }

        public String getDisplayRole() {
            return displayRole;
        }

        public long getExpiredAt() {
            return expiredAt;
        }

        public int getFirstClassNum() {
            return firstClassNum;
        }

        public Object getGrade() {
            return grade;
        }

        public Object getGradeId() {
            return gradeId;
        }

        public double getLastPay() {
            return lastPay;
        }

        public double getMoney() {
            return money;
        }

        public Boolean getOldOrderFlag() {
            return oldOrderFlag;
        }

        public String getPayType() {
            return payType;
        }

        public String getPaymentId() {
            return paymentId;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getProductId() {
            return productId;
        }

        public Integer getSecondStatus() {
            // Integer.MIN_VALUE serves as a "no value" sentinel. It won't match ordinary small
            // status codes and avoids a null unboxing in callers.
            return secondStatus == null ? Integer.MIN_VALUE : secondStatus;
        }

        public String getSecondSubPaymentId() {
            return secondSubPaymentId;
        }

        public ArrayList<CourseInfo> getSkuInfoList() {
            return skuInfoList;
        }

        public String getSkuInfoType() {
            return skuInfoType;
        }

        public Integer getStatus() {
            // Same sentinel rule as getSecondStatus: a null status comes back as
            // Integer.MIN_VALUE.
            return status == null ? Integer.MIN_VALUE : status;
        }

        public String getStuGrade() {
            return stuGrade;
        }

        public String getSubPaymentId() {
            return subPaymentId;
        }

        public String getSubject() {
            return subject;
        }

        public String getUnPayLesson() {
            return unPayLesson;
        }

        public String getUserId() {
            return userId;
        }

        public Integer getVersion() {
            return version;
        }

        public String getWithholdSeq() {
            return withholdSeq;
        }

        public void setLogsticsDetail(LogsticsDetail logsticsDetail) {
            this.logsticsDetail = logsticsDetail;
        }

        public void setSkuInfoType(String skuInfoType) {
            this.skuInfoType = skuInfoType;
        }

        /**
         * A non-static inner class, so an instance can only be created through an enclosing
         * DataBean. It is not Parcelable and travels only with objects that are never parcelled.
         */
        public class LogsticsDetail {
            /**
             * Boxed, so an absent count stays null; the getter returns it unchanged.
             */
            private Integer noLogisticsNum;
            private List<LogsticsDetailLogsticsInfo> logsticsInfo;

            public List<LogsticsDetailLogsticsInfo> getLogsticsInfo() {
                return logsticsInfo;
            }

            public Integer getNoLogisticsNum() {
                return noLogisticsNum;
            }

            public void setLogsticsInfo(List<LogsticsDetailLogsticsInfo> logsticsInfo) {
                this.logsticsInfo = logsticsInfo;
            }

            public void setNoLogisticsNum(Integer noLogisticsNum) {
                this.noLogisticsNum = noLogisticsNum;
            }
        }

        /**
         * One shipment entry inside LogsticsDetail. Like LogsticsDetail, it is a non-static inner
         * class with plain accessors and no parcel support.
         */
        public class LogsticsDetailLogsticsInfo {
            private String activeOrderId;
            private String content;
            private String courseTitle;
            private String expressNo;
            private Integer logsticsStatus;

            public String getActiveOrderId() {
                return activeOrderId;
            }

            public String getContent() {
                return content;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public String getExpressNo() {
                return expressNo;
            }

            public Integer getLogsticsStatus() {
                return logsticsStatus;
            }

            public void setActiveOrderId(String activeOrderId) {
                this.activeOrderId = activeOrderId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCourseTitle(String courseTitle) {
                this.courseTitle = courseTitle;
            }

            public void setExpressNo(String expressNo) {
                this.expressNo = expressNo;
            }

            public void setLogsticsStatus(Integer logsticsStatus) {
                this.logsticsStatus = logsticsStatus;
            }
        }


        /**
         * Delivery contact for the order, parcelled with the order. Unlike the other types here,
         * its boxed fields use readValue/writeValue, which write a type tag before the value and
         * so carry null without a separate presence byte.
         */
        public static class CustomerInfo implements Parcelable {
            private int isConfirm;
            private Long parentId;
            private String address;
            private String district;
            private String city;
            private String province;
            private String addresseeName;
            private String mobileNo;
            private Integer expressStatus;
            private Integer flowType;

            /**
             * Read order mirrors writeToParcel in this class: parentId, the six strings,
             * expressStatus, flowType, then isConfirm last, even though isConfirm is declared
             * first.
             */
            protected CustomerInfo(Parcel in) {
                // readValue returns Object, so the cast restores the type. A null written by
                // writeValue comes back as null.
                parentId = (Long) in.readValue(Long.class.getClassLoader());
                address = in.readString();
                district = in.readString();
                city = in.readString();
                province = in.readString();
                addresseeName = in.readString();
                mobileNo = in.readString();
                expressStatus = (Integer) in.readValue(Integer.class.getClassLoader());
                flowType = (Integer) in.readValue(Integer.class.getClassLoader());
                // Primitive int with no presence marker, so it is always read, matching the final
                // writeInt.
                isConfirm = in.readInt();
            }

            /**
             * Used by DataBean's readParcelable call and by the framework when the type is
             * resolved from its recorded class name.
             */
            public static final Creator<CustomerInfo> CREATOR = new Creator<CustomerInfo>() {
                @Override
                public CustomerInfo createFromParcel(Parcel in) {
                    return new CustomerInfo(in);
                }

                @Override
                public CustomerInfo[] newArray(int size) {
                    return new CustomerInfo[size];
                }
            };

            public String getAddress() {
                return address;
            }

            public String getAddresseeName() {
                return addresseeName;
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

            public Integer getFlowType() {
                return flowType;
            }

            public int getIsConfirm() {
                return isConfirm;
            }

            public String getMobileNo() {
                return mobileNo;
            }

            public Long getParentId() {
                return parentId;
            }

            public String getProvince() {
                return province;
            }

            /**
             * isConfirm is the only field here with a setter, so it is the only value callers can
             * change after construction.
             */
            public void setIsConfirm(int isConfirm) {
                this.isConfirm = isConfirm;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(parentId);
                dest.writeString(address);
                dest.writeString(district);
                dest.writeString(city);
                dest.writeString(province);
                dest.writeString(addresseeName);
                dest.writeString(mobileNo);
                dest.writeValue(expressStatus);
                dest.writeValue(flowType);
                dest.writeInt(isConfirm);
            }
        }

        /**
         * One discount activity applied to an order. Every field is a String or a primitive, so
         * each is written and read directly with no null markers. DataBean never parcels its
         * activityList, so these objects are only parcelled on their own.
         */
        public static class Activities implements Parcelable {
            private String activityName;
            private String activityShortName;
            private int activityType;
            private int discountNum;
            private double discountPrice;

            /**
             * Reads the five fields in the order writeToParcel writes them: the two names, then
             * type, count and price.
             */
            protected Activities(Parcel in) {
                activityName = in.readString();
                activityShortName = in.readString();
                activityType = in.readInt();
                discountNum = in.readInt();
                discountPrice = in.readDouble();
            }

            public static final Creator<Activities> CREATOR = new Creator<Activities>() {
                @Override
                public Activities createFromParcel(Parcel in) {
                    return new Activities(in);
                }

                @Override
                public Activities[] newArray(int size) {
                    return new Activities[size];
                }
            };

            public String getActivityName() {
                return activityName;
            }

            public String getActivityShortName() {
                return activityShortName;
            }

            public int getActivityType() {
                return activityType;
            }

            public int getDiscountNum() {
                return discountNum;
            }

            public double getDiscountPrice() {
                return discountPrice;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(activityName);
                dest.writeString(activityShortName);
                dest.writeInt(activityType);
                dest.writeInt(discountNum);
                dest.writeDouble(discountPrice);
            }
        }

        /**
         * One course line of the order.
         */
        public static class CourseInfo implements Parcelable {
            private String productId;
            private Integer version;
            private String courseLevel;
            private int courseLevelId;
            private String courseIntro;
            private String teacherAvatar;
            private String teacherName;
            private String tutorAvatar;
            private String tutorName;
            private Double price;
            /**
             * Tri-state Boolean. In the parcel it is a single byte, and
             * getMatchSummerContinuousCourse turns null into false.
             */
            private Boolean matchSummerContinuousCourse;
            private List<String> activityNameList;
            private Double originalPrice;
            private Integer classType;
            private Integer courseCount;
            private Integer saleType;
            private String courseMark;
            private Integer state;
            private String subject;
            private Boolean fullRates;
            private Boolean showAfterSale;
            private Boolean showExchange;
            private Integer applyRefundId;
            private String latestRefundProgressDesc;
            private Boolean showRefund;
            private String courseTitle;
            private String grindingScenario;
            private String edition;

            public int getEditionId() {
                return editionId;
            }

            public String getEdition() {
                return edition;
            }

            /**
             * Read and written as the final int of the CourseInfo parcel, after edition.
             */
            private int editionId;

            /**
             * Mirrors writeToParcel below field by field. courseTitle is read right after
             * courseLevelId, not in its declared position, because that is where the writer puts
             * it.
             */
            protected CourseInfo(Parcel in) {
                productId = in.readString();
                if (in.readByte() == 0) {
                    version = null;
                } else {
                    version = in.readInt();
                }
                courseLevel = in.readString();
                courseLevelId = in.readInt();
                courseTitle = in.readString();
                courseIntro = in.readString();
                teacherAvatar = in.readString();
                teacherName = in.readString();
                tutorAvatar = in.readString();
                tutorName = in.readString();
                if (in.readByte() == 0) {
                    price = null;
                } else {
                    price = in.readDouble();
                }
                // The writer sends 0 for null, 1 for true and 2 for false. Here 0 gives null, 1
                // gives true and any other byte gives false.
                byte tmpMatchSummerContinuousCourse = in.readByte();
                matchSummerContinuousCourse = tmpMatchSummerContinuousCourse == 0 ? null : tmpMatchSummerContinuousCourse == 1;
                // Pairs with writeStringList in writeToParcel and rebuilds the names as an
                // ArrayList of String.
                activityNameList = in.createStringArrayList();
                if (in.readByte() == 0) {
                    originalPrice = null;
                } else {
                    originalPrice = in.readDouble();
                }
                byte tmpFullRates = in.readByte();
                fullRates = tmpFullRates == 0 ? null : tmpFullRates == 1;
                if (in.readByte() == 0) {
                    classType = null;
                } else {
                    classType = in.readInt();
                }
                // Unlike version, price and classType, a 0 byte here yields 0 instead of null. So
                // a null courseCount written out comes back as 0, not null. The same holds for
                // saleType, state and applyRefundId below.
                if (in.readByte() == 0) {
                    courseCount = 0;
                } else {
                    courseCount = in.readInt();
                }
                if (in.readByte() == 0) {
                    saleType = 0;
                } else {
                    saleType = in.readInt();
                }
                courseMark = in.readString();
                // As with courseCount, a null state written out is restored as 0.
                if (in.readByte() == 0) {
                    state = 0;
                } else {
                    state = in.readInt();
                }
                subject = in.readString();
                byte tmpShowAfterSale = in.readByte();
                showAfterSale = tmpShowAfterSale == 0 ? null : tmpShowAfterSale == 1;
                byte tmpShowExchange = in.readByte();
                showExchange = tmpShowExchange == 0 ? null : tmpShowExchange == 1;
                // As with courseCount, a null applyRefundId written out is restored as 0.
                if (in.readByte() == 0) {
                    applyRefundId = 0;
                } else {
                    applyRefundId = in.readInt();
                }
                latestRefundProgressDesc = in.readString();
                byte tmpShowRefund = in.readByte();
                showRefund = tmpShowRefund == 0 ? null : tmpShowRefund == 1;
                grindingScenario = in.readString();
                edition = in.readString();
                // Last field read, matching the final writeInt in writeToParcel.
                editionId = in.readInt();
            }

            /**
             * Passed to createTypedArrayList in DataBean's Parcel constructor to rebuild each
             * element of skuInfoList.
             */
            public static final Creator<CourseInfo> CREATOR = new Creator<CourseInfo>() {
                @Override
                public CourseInfo createFromParcel(Parcel in) {
                    return new CourseInfo(in);
                }

                @Override
                public CourseInfo[] newArray(int size) {
                    return new CourseInfo[size];
                }
            };

            public List<String> getActivityNameList() {
                return activityNameList;
            }

            public Integer getApplyRefundId() {
                return applyRefundId;
            }

            public Integer getClassType() {
                // Null maps to -1, so callers always get a number, and -1 stands for no class
                // type.
                return classType == null ? -1 : classType;
            }

            public Integer getCourseCount() {
                // Null maps to 0, the same value the Parcel constructor stores when no count was
                // written.
                return courseCount == null ? 0 : courseCount;
            }

            public String getCourseIntro() {
                return courseIntro;
            }

            public String getCourseLevel() {
                return courseLevel;
            }

            public int getCourseLevelId() {
                return courseLevelId;
            }

            public String getCourseMark() {
                return courseMark;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public Boolean getFullRates() {
                // A missing flag reads as false. getShowAfterSale, getShowExchange and
                // getShowRefund follow the same rule.
                return fullRates == null ? false : fullRates;
            }

            public String getGrindingScenario() {
                return grindingScenario;
            }

            public String getLatestRefundProgressDesc() {
                return latestRefundProgressDesc;
            }

            public Boolean getMatchSummerContinuousCourse() {
                return matchSummerContinuousCourse == null ? false : matchSummerContinuousCourse;
            }

            public Double getOriginalPrice() {
                return originalPrice;
            }

            public Double getPrice() {
                return price;
            }

            public String getProductId() {
                return productId;
            }

            public Integer getSaleType() {
                // Returns the field as stored, with no default. It can be null when set to null
                // through setSaleType or when the object was not built from a Parcel.
                return saleType;
            }

            public Boolean getShowAfterSale() {
                return showAfterSale == null ? false : showAfterSale;
            }

            public Boolean getShowExchange() {
                return showExchange == null ? false : showExchange;
            }

            public Boolean getShowRefund() {
                return showRefund == null ? false : showRefund;
            }

            public Integer getState() {
                // Returned as stored; only the Parcel constructor turns a missing value into 0.
                return state;
            }

            public String getSubject() {
                return subject;
            }

            public String getTeacherAvatar() {
                return teacherAvatar;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getTutorAvatar() {
                return tutorAvatar;
            }

            public String getTutorName() {
                return tutorName;
            }

            public Integer getVersion() {
                return version;
            }

            public void setApplyRefundId(Integer applyRefundId) {
                this.applyRefundId = applyRefundId;
            }

            public void setCourseMark(String courseMark) {
                this.courseMark = courseMark;
            }

            public void setEdition(String edition) {
                this.edition = edition;
            }

            public void setEditionId(int editionId) {
                this.editionId = editionId;
            }

            public void setGrindingScenario(String grindingScenario) {
                this.grindingScenario = grindingScenario;
            }

            public void setLatestRefundProgressDesc(String latestRefundProgressDesc) {
                this.latestRefundProgressDesc = latestRefundProgressDesc;
            }

            public void setSaleType(Integer saleType) {
                this.saleType = saleType;
            }

            public void setShowAfterSale(Boolean showAfterSale) {
                this.showAfterSale = showAfterSale;
            }

            public void setShowExchange(Boolean showExchange) {
                this.showExchange = showExchange;
            }

            public void setShowRefund(Boolean showRefund) {
                this.showRefund = showRefund;
            }

            public void setState(Integer state) {
                this.state = state;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(productId);
                // Presence byte first: 0 alone for null, or 1 followed by the int. The same
                // pattern is used for each boxed number below.
                if (version == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(version);
                }
                dest.writeString(courseLevel);
                dest.writeInt(courseLevelId);
                dest.writeString(courseTitle);
                dest.writeString(courseIntro);
                dest.writeString(teacherAvatar);
                dest.writeString(teacherName);
                dest.writeString(tutorAvatar);
                dest.writeString(tutorName);
                if (price == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeDouble(price);
                }
                // Encodes null as 0, true as 1 and false as 2, so one byte can carry all three
                // states the constructor decodes.
                dest.writeByte((byte) (matchSummerContinuousCourse == null ? 0 : matchSummerContinuousCourse ? 1 : 2));
                dest.writeStringList(activityNameList);
                if (originalPrice == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeDouble(originalPrice);
                }
                dest.writeByte((byte) (fullRates == null ? 0 : fullRates ? 1 : 2));
                if (classType == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(classType);
                }
                // Written with a presence byte like version, but the reader turns the 0 byte into
                // 0 instead of null.
                if (courseCount == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(courseCount);
                }
                if (saleType == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(saleType);
                }
                dest.writeString(courseMark);
                if (state == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(state);
                }
                dest.writeString(subject);
                dest.writeByte((byte) (showAfterSale == null ? 0 : showAfterSale ? 1 : 2));
                dest.writeByte((byte) (showExchange == null ? 0 : showExchange ? 1 : 2));
                if (applyRefundId == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(applyRefundId);
                }
                dest.writeString(latestRefundProgressDesc);
                dest.writeByte((byte) (showRefund == null ? 0 : showRefund ? 1 : 2));
                dest.writeString(grindingScenario);
                dest.writeString(edition);
                // Written last so it lines up with the final readInt in the constructor.
                dest.writeInt(editionId);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(paymentId);
            dest.writeString(subPaymentId);
            // Presence byte, then the int only when status is non-null. The same pattern covers
            // couponPrice, afterCouponPrice and secondStatus.
            if (status == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(status);
            }
            dest.writeDouble(allMoney);
            dest.writeDouble(money);
            dest.writeString(paymentType);
            dest.writeString(userId);
            dest.writeString(subject);
            dest.writeLong(createdAt);
            dest.writeLong(dealTime);
            dest.writeLong(expiredAt);
            dest.writeString(stuGrade);
            dest.writeString(payType);
            dest.writeLong(currTime);
            if (couponPrice == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(couponPrice);
            }
            if (afterCouponPrice == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(afterCouponPrice);
            }
            // Primitive fields need no marker and are written as plain values.
            dest.writeInt(firstClassNum);
            dest.writeDouble(lastPay);
            dest.writeString(unPayLesson);
            dest.writeString(withholdSeq);
            if (secondStatus == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(secondStatus);
            }
            dest.writeString(secondSubPaymentId);
            // Passes the incoming flags through so CustomerInfo is written under the same write
            // mode as this record.
            dest.writeParcelable(customerInfo, flags);
            // Written last because the constructor reads the list last with createTypedArrayList
            // and CourseInfo.CREATOR.
            dest.writeTypedList(skuInfoList);
        }
    }
}
