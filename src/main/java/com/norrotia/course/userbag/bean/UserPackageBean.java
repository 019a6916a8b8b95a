/*
 * Plain data holder for one package group in the user's bag: a count with its display text, a
 * type, an image URL, remark, title and usage texts, a multi-select flag and the list of
 * UserPackageItem entries, each with a getter and setter.
 */
package com.norrotia.course.userbag.bean;

import java.util.List;

public class UserPackageBean {

    private int count;
    private int goodsType;
    private String imgUrl;
    private String remark;
    private String title;
    private String usingText;
    private String countText;
    private boolean canMultiSelected;
    /**
     * Stays null until setItemList is called; nothing here creates an empty list.
     */
    private List<UserPackageItem> itemList;

    public int getCount() {
        return count;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getImgUrl() {
        // Concatenating with an empty string never returns null: an unset imgUrl comes back as the
        // text "null", so a caller checking for a missing image must compare against that text
        // rather than null.
        return "" + imgUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public String getUsingText() {
        return usingText;
    }

    public boolean isCanMultiSelected() {
        return canMultiSelected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsingText(String usingText) {
        this.usingText = usingText;
    }

    public void setCanMultiSelected(boolean canMultiSelected) {
        this.canMultiSelected = canMultiSelected;
    }

    public List<UserPackageItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<UserPackageItem> itemList) {
        this.itemList = itemList;
    }

    public String getCountText() {
        return countText;
    }

    public void setCountText(String countText) {
        this.countText = countText;
    }


}
