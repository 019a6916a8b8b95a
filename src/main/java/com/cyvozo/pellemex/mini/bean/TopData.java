/*
 * Builds one ranking row from an order number, a user name and a coin amount, and turns these into
 * display values.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * @Description 排行榜列表数据对象
 */
public class TopData {
    private int order;
    private String username;
    private String goldCoin;
    private int colorId = 0xff000000;//默认颜色

    public TopData() {
    }

    public TopData(int order, String username, String goldCoin) {
        this.order = order;
        this.username = username;
        // Appends the coin suffix to whatever string arrives, so "120" becomes "120彩虹币" and null
        // becomes "null彩虹币".
        this.goldCoin = goldCoin + "彩虹币";
    }

    public int getColorId() {
        // Orders 0, 1 and 2 get 0xff0000ff. Any other order, such as 3 or -1, falls back to
        // colorId, which has no setter and so stays 0xff000000. An instance made with the no-arg
        // constructor has order 0 and takes the first branch.
        return (order == 0 || order == 1 || order == 2) ? 0xff0000ff : colorId;
    }

    public String getGoldCoin() {
        return goldCoin;
    }

    public String getOrder() {
        return String.valueOf(order);
    }

    public String getUsername() {
        return username;
    }
}
