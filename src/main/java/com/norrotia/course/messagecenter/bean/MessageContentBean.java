/*
 * Models one page of a Gson-decoded message list. It has the same paging fields as the
 * active-content page, but its Datum puts message, express, payment, contact and hd-prefixed
 * fields in one flat shape. Page fields are boxed and annotated, while every Datum field is
 * unannotated and the numeric ones are primitives. Absent JSON keys therefore behave differently
 * at the two levels: null on the page, 0 in a Datum.
 */
package com.norrotia.course.messagecenter.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MessageContentBean implements Serializable{

    /**
     * Null, not an empty list, when the response carries no data, so iterating it needs a guard.
     */
    @SerializedName("data")
    private List<Datum> mData;
    @SerializedName("index")
    private Long mIndex;
    @SerializedName("pageNum")
    private Long mPageNum;
    @SerializedName("pageSize")
    private Long mPageSize;
    @SerializedName("timeStamp")
    private Long mTimeStamp;
    /**
     * Boxed Long, so reading total into a long without a null check throws NullPointerException
     * when the key was omitted.
     */
    @SerializedName("total")
    private Long mTotal;

    public List<Datum> getData() {
        return mData;
    }

    public void setData(List<Datum> data) {
        mData = data;
    }

    public Long getIndex() {
        return mIndex;
    }

    public void setIndex(Long index) {
        mIndex = index;
    }

    public Long getPageNum() {
        return mPageNum;
    }

    public void setPageNum(Long pageNum) {
        mPageNum = pageNum;
    }

    public Long getPageSize() {
        return mPageSize;
    }

    public void setPageSize(Long pageSize) {
        mPageSize = pageSize;
    }

    public Long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public Long getTotal() {
        return mTotal;
    }

    public void setTotal(Long total) {
        mTotal = total;
    }

    public static class Datum implements Serializable {
        private String address;
        /**
         * expressId is held as a String, and nothing here parses it.
         */
        private String expressId;
        /**
         * Numeric fields are primitives: a key that is missing or null in the JSON leaves 0, so a
         * real 0 and an absent value look the same.
         */
        private int flowType;
        /**
         * The hd-prefixed text, image and url fields are plain strings with no checks, so a
         * missing key leaves null.
         */
        private String hdContent;
        private String hdImage;
        private int hdStatus;
        private String hdTitle;
        private String hdUrl;
        /**
         * isView is an int here but a Long in ActiveContentBean.Datum, so the same flag needs
         * different handling in the two message types.
         */
        private int isView;
        private String linkUrl;
        private String message;
        /**
         * Ids are long rather than int, so values beyond 2147483647 are kept intact.
         */
        private long messageId;
        private String messageName;
        private String messageTime;
        private long paymentId;
        private String receiveName;
        private long subPaymentId;
        private String tel;
        private String wechat;
        /**
         * wlStatus and wlStatusDetail are two separate ints, and no link between them is enforced
         * here.
         */
        private int wlStatus;
        private int wlStatusDetail;

        public String getAddress() {
            return address;
        }

        public String getExpressId() {
            return expressId;
        }

        public int getFlowType() {
            return flowType;
        }

        public String getHdContent() {
            return hdContent;
        }

        public String getHdImage() {
            return hdImage;
        }

        public int getHdStatus() {
            return hdStatus;
        }

        public String getHdTitle() {
            return hdTitle;
        }

        public String getHdUrl() {
            return hdUrl;
        }

        public int getIsView() {
            return isView;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getMessage() {
            return message;
        }

        public long getMessageId() {
            return messageId;
        }

        public String getMessageName() {
            return messageName;
        }

        public String getMessageTime() {
            return messageTime;
        }

        public long getPaymentId() {
            return paymentId;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public long getSubPaymentId() {
            return subPaymentId;
        }

        public String getTel() {
            return tel;
        }

        public String getWechat() {
            return wechat;
        }

        public int getWlStatus() {
            return wlStatus;
        }

        public int getWlStatusDetail() {
            return wlStatusDetail;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setExpressId(String expressId) {
            this.expressId = expressId;
        }

        public void setFlowType(int flowType) {
            this.flowType = flowType;
        }

        public void setHdContent(String hdContent) {
            this.hdContent = hdContent;
        }

        public void setHdImage(String hdImage) {
            this.hdImage = hdImage;
        }

        public void setHdStatus(int hdStatus) {
            this.hdStatus = hdStatus;
        }

        public void setHdTitle(String hdTitle) {
            this.hdTitle = hdTitle;
        }

        public void setHdUrl(String hdUrl) {
            this.hdUrl = hdUrl;
        }

        public void setIsView(int isView) {
            this.isView = isView;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Numeric setters take primitives, so null can never be stored in those fields.
         */
        public void setMessageId(long messageId) {
            this.messageId = messageId;
        }

        public void setMessageName(String messageName) {
            this.messageName = messageName;
        }

        public void setMessageTime(String messageTime) {
            this.messageTime = messageTime;
        }

        public void setPaymentId(long paymentId) {
            this.paymentId = paymentId;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public void setSubPaymentId(long subPaymentId) {
            this.subPaymentId = subPaymentId;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public void setWlStatus(int wlStatus) {
            this.wlStatus = wlStatus;
        }

        public void setWlStatusDetail(int wlStatusDetail) {
            this.wlStatusDetail = wlStatusDetail;
        }
    }

}
