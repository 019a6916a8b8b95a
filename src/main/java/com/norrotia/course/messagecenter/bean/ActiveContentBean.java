/*
 * Models one page of a Gson-decoded list response: a data array of Datum entries plus paging
 * numbers (index, pageNum, pageSize, total) and a timeStamp. Both the page and each Datum
 * implement Serializable. Their getters and setters only copy references and check nothing, so
 * every value is whatever the JSON carried or a setter last stored.
 */
package com.norrotia.course.messagecenter.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ActiveContentBean implements Serializable {

    /**
     * Gson leaves this null, not empty, when the response has no data key or an explicit null, so
     * code that iterates it needs a null check.
     */
    @SerializedName("data")
    private List<Datum> mData;
    /**
     * Paging numbers are boxed Long, so an absent key stays null and auto-unboxing it to long
     * throws NullPointerException.
     */
    @SerializedName("index")
    private Long mIndex;
    @SerializedName("pageNum")
    private Long mPageNum;
    @SerializedName("pageSize")
    private Long mPageSize;
    @SerializedName("timeStamp")
    private Long mTimeStamp;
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


    /**
     * Datum must itself be Serializable because serializing the page also serializes every Datum
     * it reaches through the list.
     */
    public static class Datum implements Serializable {

        private String imgUrl;
        @SerializedName("isView")
        private Long mIsView;
        @SerializedName("message")
        private String mMessage;
        @SerializedName("messageId")
        private Long mMessageId;
        @SerializedName("messageName")
        private String mMessageName;
        @SerializedName("messageTime")
        private String mMessageTime;
        /**
         * Also unannotated and a primitive int: under default naming Gson looks for a key spelled
         * mStatus, and when that key is absent the status stays 0.
         */
        private int mStatus;

        public String getImgUrl() {
            return imgUrl;
        }


        public Long getIsView() {
            return mIsView;
        }

        public void setIsView(Long isView) {
            mIsView = isView;
        }

        public String getMessage() {
            return mMessage;
        }

        public void setMessage(String message) {
            mMessage = message;
        }

        public Long getMessageId() {
            return mMessageId;
        }

        public void setMessageId(Long messageId) {
            mMessageId = messageId;
        }

        public String getMessageName() {
            return mMessageName;
        }

        public void setMessageName(String messageName) {
            mMessageName = messageName;
        }

        public String getMessageTime() {
            return mMessageTime;
        }

        public void setMessageTime(String messageTime) {
            mMessageTime = messageTime;
        }

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int status) {
            mStatus = status;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

    }

}
