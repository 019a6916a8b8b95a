/*
 * Describes one operational placement item: activity identity, titles, image and background, a
 * forward target, left and right button URLs, a start/end time window, a login requirement and
 * display-frequency settings. It also defines int constants for frequency types and placement
 * types. The fields do not reference these constants: frequencyType and the other int fields
 * accept any value, so callers compare them against the constants themselves. The only derived
 * value is isForceLogin, which turns the int forceLogin into a boolean.
 */
package com.norrotia.course.usercenter.bean;

public class OperationBean {
    public static final int OPERATION_FREQUENCE_TYPE_NONE = 0;  //无限制
    public static final int OPERATION_FREQUENCE_TYPE_EVERY_DAY = 1; //每日一次
    public static final int OPERATION_FREQUENCE_TYPE_EVERY_LAUNCH = 2; //每次启动
    /**
     * Values 0 through 3 are the frequency codes; frequencyType is not restricted to them by any
     * setter.
     */
    public static final int OPERATION_FREQUENCE_TYPE_EVERY_NO_LIMIT = 3; //无限制

    /**
     * -1 differs from every placement type constant below (1, 2, 4, 7, 8, 13, 14, 15, 19, 20, 21),
     * so it can mark "no placement" without colliding.
     */
    public static final int OPERATION_NONE=-1;
    public static final int OPERATION_TYPE_HOME_CENTER_BANNER=2; //首页banner
    public static final int OPERATION_TYPE_USER_CENTER_BANNER=4;//个人中心
    public static final int OPERATION_TYPE_NEW_GIFT=7;//新人入门礼包 兑换页
    public static final int OPERATION_TYPE_CLASS_SOURCE=8;//资源包,备课-自习室

    public static final int OPERATION_TYPE_KING_KONG= 14; //金刚位
    public static final int OPEARTION_TYPE_ACTIVITY_DIALOG =15; //弹窗位
    public static final int OPERATION_TYPE_WELCOME = 19; // 欢迎页
    public static final int OPERATION_TYPE_HOME_FLOATING = 20; //首页浮窗
    public static final int OPERATION_TYPE_HOME_BANNER = 13;// 首页banner
    /**
     * Shares the value 1 with OPERATION_TYPE_URGE_TO_STAY, so a stored 1 matches both, and a
     * switch over the type can hold only one of them as a case label.
     */
    public static final int  OPERATION_TYPE_URGE_TO_STAY_COURSE_INTRO = 1;//限时课程推荐页
    public static final int OPERATION_TYPE_CLASS_BANNER = 21;// 课程banner管理

    public static final int OPERATION_TYPE_URGE_TO_STAY=1;
    private int activityId;
    private String activityName;
    private String adTitle;
    private String backgroundSource;
    private String backgroundUrl;
    /**
     * endTime and startTime are longs; this class fixes no unit and does not check that startTime
     * precedes endTime.
     */
    private long endTime;
    /**
     * Kept as an int; isForceLogin gives its boolean reading.
     */
    private int forceLogin;
    private int forwardType;
    private String forwardUrl;
    /**
     * frequencyNum and frequencyType are stored independently; nothing here combines them or
     * counts displays.
     */
    private int frequencyNum;
    private int frequencyType;
    private String groupNo;
    private String imgUrl;
    /**
     * leftButtonUrl, rightButtonUrl, forwardUrl, imgUrl and backgroundUrl are plain Strings with
     * no format check.
     */
    private String leftButtonUrl;
    /**
     * locationId and pageId are bare ints with no relation to the constants enforced here.
     */
    private int locationId;
    private int pageId;
    private String rightButtonUrl;
    private long startTime;
    private String title;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getBackgroundSource() {
        return backgroundSource;
    }

    public void setBackgroundSource(String backgroundSource) {
        this.backgroundSource = backgroundSource;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getForceLogin() {
        return forceLogin;
    }

    public void setForceLogin(int forceLogin) {
        this.forceLogin = forceLogin;
    }

    public int getForwardType() {
        return forwardType;
    }

    public void setForwardType(int forwardType) {
        this.forwardType = forwardType;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public int getFrequencyNum() {
        return frequencyNum;
    }

    public void setFrequencyNum(int frequencyNum) {
        this.frequencyNum = frequencyNum;
    }

    public int getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(int frequencyType) {
        this.frequencyType = frequencyType;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLeftButtonUrl() {
        return leftButtonUrl;
    }

    public void setLeftButtonUrl(String leftButtonUrl) {
        this.leftButtonUrl = leftButtonUrl;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getRightButtonUrl() {
        return rightButtonUrl;
    }

    public void setRightButtonUrl(String rightButtonUrl) {
        this.rightButtonUrl = rightButtonUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * True only when forceLogin is exactly 1: a value of 1 gives true, while 0, 2 or -1 all give
     * false.
     */
    public boolean isForceLogin() {
        return forceLogin == 1;
    }
}
