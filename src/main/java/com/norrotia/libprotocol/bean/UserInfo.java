/*
 * Describes one participant as a plain mutable record: ids, name, avatar and role, group
 * placement, coin count, an ordering value, flags for chat, mic, voice and video, and a volume
 * level. Two nested holders add a praise counter and an on-screen position. Every field is reached
 * through its getter and setter, and rtcLecturerUid is also public. No method checks, converts or
 * derives a value; each setter stores its argument exactly as given.
 */
package com.norrotia.libprotocol.bean;

public class UserInfo {
    private String avatar;
    private int coinCount;
    private String groupName;
    /**
     * groupSeq and tutorRealmGroupSeq are primitive ints, so an unset sequence reads as 0, never
     * null, and 0 cannot be told apart from a real 0.
     */
    private int groupSeq;
    private String name;
    private String namePinyin;
    private boolean onChat;
    private boolean onMic;
    private boolean onRTVoice;
    private boolean onVideo;
    /**
     * This class neither compares nor sorts by order; it is only stored and read back, and it
     * defaults to 0.
     */
    private long order;
    private boolean online; // 在线状态
    private String role; // 角色类型
    private String roleName; // 角色名称
    private String sessionId;
    private String tutorId;
    private int tutorRealmGroupSeq;
    private String tutorRealmGroupName;
    private String userId;
    /**
     * Null until setPraiseCountMap is called, so both getPraiseCount and getPraiseCountMap can
     * return null on a fresh UserInfo.
     */
    private PraiseCountMap praiseCountMap;
    private boolean robot = false;// 是否机器人
    private PositionBean position;

    private int volume; // 音量

    /**
     * Public as well as wrapped by a getter and setter, so code may assign it directly; both paths
     * read and write the same field.
     */
    public String rtcLecturerUid; // 互动直播用户RTC服务器uid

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

    public long getOrder() {
        return order;
    }

    public PositionBean getPosition() {
        return position;
    }

    /**
     * Returns the same object as getPraiseCountMap; the two getters are interchangeable.
     */
    public PraiseCountMap getPraiseCount() {
        return praiseCountMap;
    }

    public PraiseCountMap getPraiseCountMap() {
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

    public void setPosition(PositionBean position) {
        this.position = position;
    }

    public void setPraiseCountMap(PraiseCountMap praiseCount) {
        this.praiseCountMap = praiseCount;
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
     * Holds one counter that setThumbUp writes and getThumbCount reads, starting at 0, so a fresh
     * instance reports zero thumbs.
     */
    public static class PraiseCountMap {

        private int thumbUp = 0;

        public int getThumbCount() {
            return thumbUp;
        }

        public void setThumbUp(int thumbUp) {
            this.thumbUp = thumbUp;
        }
    }

    /**
     * Mixes int fields (x, y, width, height), which default to 0, with boxed Float scale fields,
     * which stay null until set, plus a String position that is also null by default.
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

        /**
         * Unboxing a null result throws NullPointerException; for example, float h =
         * getScaleHeight() on a new PositionBean fails because scaleHeight was never set.
         */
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
}
