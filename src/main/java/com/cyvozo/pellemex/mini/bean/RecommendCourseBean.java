/*
 * Read-only record of a recommended course package: its id, titles, prices, image and order link,
 * a status switch, a deleted code, and create and update times as long values.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * 直播间推荐课程包
 */
public class RecommendCourseBean {

    private int id;
    private String mainTitle;//主标题
    private String subTitle;//副标题
    /**
     * Prices are float, so amounts such as 0.1 are not stored exactly and should not be compared
     * with ==.
     */
    private float currentPrice;//当前价格
    private float initialPrice;//原价
    private String smallPic;//图片链接
    private int status;//是否是推荐内容（是否开关） 1开,0关
    private int deleted;
    private String link;//下单页面的链接
    private long createTime;
    private long updateTime;

    public long getCreateTime() {
        return createTime;
    }

    public float getCurrentPrice() {
        return currentPrice;
    }

    public int getDeleted() {
        return deleted;
    }

    public int getId() {
        return id;
    }

    public float getInitialPrice() {
        return initialPrice;
    }

    public String getLink() {
        return link;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public int getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
