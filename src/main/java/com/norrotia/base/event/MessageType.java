/*
 * Lists the message kinds a MessageEvent can carry. Each constant holds a fixed descriptive
 * string, which getValue returns and which the enum's implicitly private constructor sets once.
 */
package com.norrotia.base.event;

public enum MessageType {

    ChangeHomeworkCheckState("改变作业查看状态"),
    SetShopCartCount("购物车商品数量"),
    RefreshShopCartCount("刷新购物车商品数量"),
    RefreshShopCartList("刷新购物车列表"),
    BuyFreeCourseSuccess("购买免费课成功"),
    DefaultLogin("默认登录方式"),
    OneLoginEvent("一键登录"),
    UploadOfflineWorkSuccess("上传线下作业成功"),
    OnlineWorkComplete("完成线上作业"),
    NormalLoginEvent("普通登录"),
    PlaceOrderSuccess("下单成功"),
    CancelOrderSuccess("取消订单成功"),
    SwitchPopup("切换气泡显示"),
    CourseBindActivitySuccess("课程绑定活动成功"),
    ShowCouponAward("显示优惠码奖励"),
    FetchFreeCourse("预约免费课");

    private final String value;

    public String getValue() {
        return value;
    }

    MessageType(String value) {
        this.value = value;
    }
}
