/*
 * Data holder for one goods entry inside a package group: ids, name, key, type, images, use status
 * and owner id, each with a plain getter and setter.
 */
package com.norrotia.course.userbag.bean;

public class UserPackageItem {

    private String goodsId;
    private String goodsImg;
    private String goodsKey;
    private String goodsName;
    private int goodsType;
    private int itemId;
    private String previewImg;
    private int useStatus;
    private String userId;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsKey() {
        return goodsKey;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getItemId() {
        return itemId;
    }

    public String getPreviewImg() {
        // The concatenation turns an unset previewImg into the text "null" instead of null, while
        // getGoodsImg returns its field unchanged and can return null.
        return "" + previewImg;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public void setGoodsKey(String goodsKey) {
        this.goodsKey = goodsKey;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setPreviewImg(String previewImg) {
        this.previewImg = previewImg;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
