/*
 * Holds the result of the bind public-number request. Gson fills each private field from the JSON
 * key named in its SerializedName annotation, so changing a key string changes parsing, while
 * renaming a field does not.
 */
package com.norrotia.course.taskcenter.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 绑定公众号信息 返回
 */
public class BindWxPublicNumberBean {

    /**
     * The boxed Boolean and Long types stay null when a key is absent, so callers must check them
     * before unboxing.
     */
    @SerializedName("bingDingWx")
    private Boolean mBingDingWx;
    @SerializedName("coinCount")
    private Long mCoinCount;
    @SerializedName("taskName")
    private String mTaskName;
    @SerializedName("wxNum")
    private String mWxNum;

    public Boolean getBingDingWx() {
        return mBingDingWx;
    }

    public Long getCoinCount() {
        return mCoinCount;
    }

    public String getTaskName() {
        return mTaskName;
    }

    public String getWxNum() {
        return mWxNum;
    }

    public void setBingDingWx(Boolean bingDingWx) {
        mBingDingWx = bingDingWx;
    }

    public void setCoinCount(Long coinCount) {
        mCoinCount = coinCount;
    }

    public void setTaskName(String taskName) {
        mTaskName = taskName;
    }

    public void setWxNum(String wxNum) {
        mWxNum = wxNum;
    }
}
