/*
 * Holds one student's state as a mutable bean: identity (userId, sessionId, role, name), group
 * sequences and names, chat, mic, video and real-time voice flags, coin count, praise counts, list
 * order and screen position. Callers fill it through setters and read it through getters. No
 * method derives one field from another, so each getter returns exactly what was last stored. The
 * nested PositionBean and PraiseCountMap model geometry and a thumbs-up count, while the position
 * and praiseCountMap fields hold the same-named types from the imported UserInfo.
 */
package com.cyvozo.pellemex.mini.bean;

import com.norrotia.libprotocol.bean.UserInfo;

public class StudentBean {

    /**
     * The allocated seat index and allocated sequence have getters but no setters here, so they
     * read as 0 unless something writes them by reflection.
     */
    private int allocatedGroupSeatIndex;// 原始座位数
    private int allocatedGroupSeq;
    private String avatar;
    private int coinCount;// 该学生最新彩虹币数量
    private String groupName;
    private int groupSeq;// 分组保序号
    private int leaveGroupSeq;
    private boolean onChat;
    private boolean onMic;
    private boolean onVideo;
    private boolean online;// 是否在线
    /**
     * Typed as UserInfo.PositionBean, not the nested PositionBean declared further down; the two
     * classes are unrelated, so an instance of the nested one cannot be passed to setPosition.
     */
    private UserInfo.PositionBean position;
    private String role;
    private String sessionId;
    private String userId;
    /**
     * Set to false explicitly, which matches the primitive default; setRobot is the only method
     * that changes it.
     */
    private boolean robot = false;

    private String name;
    private int tutorRealmGroupSeq;// 当前讲师班级分组保序号
    private String tutorRealmGroupName;// 当前讲师班级分组名称
    private String tutorId;// 当前所在分组所属讲师ID
    /**
     * Read through two getters, getPraiseCount and getPraiseCountMap, which return the same
     * reference; it stays null until setPraiseCountMap runs.
     */
    private UserInfo.PraiseCountMap praiseCountMap;// 用户点赞信息
    private String namePinyin;
    /**
     * A long, unlike the int sequence fields; getOrder and setOrder pass it through unchanged.
     */
    private long order;
    private String occupyStatus;
    private String roleName;
    private boolean onRTVoice;// RTC 실시간 음성 참가 여부
    /**
     * Public as well as having a getter and setter, so code can write it directly; both routes
     * change the same field and no check runs either way.
     */
    public String rtcLecturerUid;// RTC강사의 imUserId
    /**
     * setVolume stores any int without clamping, so the range is whatever the caller supplies.
     */
    private int volume;// rtc 语音音量

    public int getAllocatedGroupSeatIndex() {
        return allocatedGroupSeatIndex;
    }

    public int getAllocatedGroupSeq() {
        return allocatedGroupSeq;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupSeq() {
        return groupSeq;
    }

    public String getName() {
        return name;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public String getOccupyStatus() {
        return occupyStatus;
    }

    public long getOrder() {
        return order;
    }

    public UserInfo.PositionBean getPosition() {
        return position;
    }

    /**
     * Returns the same object as getPraiseCountMap, so a change made through one is visible
     * through the other.
     */
    public UserInfo.PraiseCountMap getPraiseCount() {
        return praiseCountMap;
    }

    public UserInfo.PraiseCountMap getPraiseCountMap() {
        return praiseCountMap;
    }

    public String getRole() {
        return role;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRtcLecturerUid() {
        return rtcLecturerUid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTutorId() {
        return tutorId;
    }

    public String getTutorRealmGroupName() {
        return tutorRealmGroupName;
    }

    public int getTutorRealmGroupSeq() {
        return tutorRealmGroupSeq;
    }

    public String getUserId() {
        return userId;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isOnChat() {
        return onChat;
    }

    public boolean isOnMic() {
        return onMic;
    }

    public boolean isOnRTVoice() {
        return onRTVoice;
    }

    public boolean isOnVideo() {
        return onVideo;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isRobot() {
        return robot;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupSeq(int groupSeq) {
        this.groupSeq = groupSeq;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public void setOccupyStatus(String occupyStatus) {
        this.occupyStatus = occupyStatus;
    }

    public void setOnChat(boolean onChat) {
        this.onChat = onChat;
    }

    public void setOnMic(boolean onMic) {
        this.onMic = onMic;
    }

    public void setOnRTVoice(boolean onRTVoice) {
        this.onRTVoice = onRTVoice;
    }

    public void setOnVideo(boolean onVideo) {
        this.onVideo = onVideo;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setPosition(UserInfo.PositionBean position) {
        this.position = position;
    }

    public void setPraiseCountMap(UserInfo.PraiseCountMap praiseCountMap) {
        this.praiseCountMap = praiseCountMap;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRtcLecturerUid(String rtcLecturerUid) {
        this.rtcLecturerUid = rtcLecturerUid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTutorId(String tutorId) {
        this.tutorId = tutorId;
    }

    public void setTutorRealmGroupName(String tutorRealmGroupName) {
        this.tutorRealmGroupName = tutorRealmGroupName;
    }

    public void setTutorRealmGroupSeq(int tutorRealmGroupSeq) {
        this.tutorRealmGroupSeq = tutorRealmGroupSeq;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Geometry holder whose int x, y, width and height default to 0. The four scale fields are
     * boxed Float and stay null until set, so unboxing an unset one, for example float w =
     * getScaleWidth(), throws NullPointerException.
     */
    public static class PositionBean {

        private int height;
        private String position;
        private Float scaleHeight;
        private Float scaleLeft;
        private Float scaleTop;
        private Float scaleWidth;
        private int width;
        private int x;
        private int y;

        public int getHeight() {
            return height;
        }

        public String getPosition() {
            return position;
        }

        public Float getScaleHeight() {
            return scaleHeight;
        }

        public Float getScaleLeft() {
            return scaleLeft;
        }

        public Float getScaleTop() {
            return scaleTop;
        }

        public Float getScaleWidth() {
            return scaleWidth;
        }

        public int getWidth() {
            return width;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setScaleHeight(Float scaleHeight) {
            this.scaleHeight = scaleHeight;
        }

        public void setScaleLeft(Float scaleLeft) {
            this.scaleLeft = scaleLeft;
        }

        public void setScaleTop(Float scaleTop) {
            this.scaleTop = scaleTop;
        }

        public void setScaleWidth(Float scaleWidth) {
            this.scaleWidth = scaleWidth;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }
    }

    /**
     * Wraps one int count that starts at 0; the getter is named getThumbCount and the setter
     * setThumbUp, but both read or write the single thumbUp field.
     */
    public static class PraiseCountMap {

        private int thumbUp;

        public int getThumbCount() {
            return thumbUp;
        }

        public void setThumbUp(int thumbUp) {
            this.thumbUp = thumbUp;
        }

    }


}
