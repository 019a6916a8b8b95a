/*
 * Snapshots the state of a live course: its stage and progress, chat and mic flags, the students
 * on the wall, teacher-control settings, a countdown timer, video layout and connection
 * parameters. Nested classes describe video sizes, a layout Resolution, ZegoLiveParamBean app and
 * room parameters, and chat-ban flags. The outer class holds Resolution, PlayAddress, RtcRoom and
 * ZegoLiveParamBean objects by reference. Only timerRemainSeconds, timerStatus and zegoLiveParam
 * have setters, so they are the outer fields that can change after the object is built.
 */
package com.cyvozo.pellemex.mini.bean;

import com.norrotia.libprotocol.bean.UserInfo;

import java.util.List;

public class CourseInfo {
    private List<Integer> spuIds;//spu的id
    private String realmStage; //课程环节名
    private String progress; // 课程进度
    private boolean onChat;
    private String enterTime;
    private List<UserInfo> onWallStudents;//上墙列表
    private String holderName;//主持人名字
    private Resolution resolution;
    private boolean onMic;
    private PlayAddress playAddr;
    private boolean switchOn;//是否切换老师控制,主讲切换开关
    private boolean selectorOpen;//是否开启老师控制
    private String selectorUserId;//老师控制id
    private List<String> selectorUserAllNames;//老师控制提示语。
    private boolean stuPicChatSwitchOn;//切换 true 老师ppt phone,false 学生
    /**
     * This field is separate from Forbid.autoForbidChat, and nothing here keeps the two in step.
     */
    private boolean autoForbidChat;//判定是否当前处于自动禁言状态
    private boolean videoClosed;//视频是否被关闭  true  关闭
    private RtcRoom rtcRoom;
    private String timerStatus;//本地计时器状态
    private int timerRemainSeconds;//（秒）
    private boolean showFinishBtn;//是否展示课程结束按钮
    private boolean showSwitchTutorBtn;//是否展示换辅导老师按钮
    private int onlineUserCount;
    private ZegoLiveParamBean zegoLiveParam;

    public String getEnterTime() {
        return enterTime;
    }

    public String getHolderName() {
        return holderName;
    }

    public List<UserInfo> getOnWallStudents() {
        return onWallStudents;
    }

    public boolean isAutoForbidChat() {
        return autoForbidChat;
    }

    public PlayAddress getPlayAddr() {
        return playAddr;
    }

    public String getProgress() {
        return progress;
    }

    public String getRealmStage() {
        return realmStage;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public RtcRoom getRtcRoom() {
        return rtcRoom;
    }

    public List<String> getSelectorUserAllNames() {
        return selectorUserAllNames;
    }

    public String getSelectorUserId() {
        return selectorUserId;
    }

    public List<Integer> getSpuIds() {
        return spuIds;
    }

    public int getTimerRemainSeconds() {
        return timerRemainSeconds;
    }

    public String getTimerStatus() {
        return timerStatus;
    }


    public boolean isOnChat() {
        return onChat;
    }

    /**
     * The getter name drops the stu prefix of its field, stuPicChatSwitchOn.
     */
    public boolean isPicChatSwitchOn() {
        return stuPicChatSwitchOn;
    }

    public boolean isSelectorOpen() {
        return selectorOpen;
    }

    public boolean isShowFinishBtn() {
        return showFinishBtn;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setTimerRemainSeconds(int timerRemainSeconds) {
        this.timerRemainSeconds = timerRemainSeconds;
    }

    public void setTimerStatus(String timerStatus) {
        this.timerStatus = timerStatus;
    }

    public ZegoLiveParamBean getZegoLiveParam() {
        return zegoLiveParam;
    }

    public void setZegoLiveParam(ZegoLiveParamBean zegoLiveParam) {
        this.zegoLiveParam = zegoLiveParam;
    }

    /**
     * Stores sizes as floats, and the getters cast to int, truncating toward zero, so a width of
     * 640.8 reads as 640 and -0.5 reads as 0.
     */
    public static class PcVideoSize {

        private float height;
        private float width;

        public int getHeight() {
            return (int) height;
        }

        public int getWidth() {
            return (int) width;
        }
    }

    /**
     * Pairs two PcVideoSize records, one for a mini item and one for a normal item, each read
     * through a getter.
     */
    public static class PcVideoType {

        private PcVideoSize miniVideoItem;
        private PcVideoSize normalVideoItem;

        public PcVideoSize getMiniVideoItem() {
            return miniVideoItem;
        }

        public PcVideoSize getNormalVideoItem() {
            return normalVideoItem;
        }
    }

    /**
     * Stores layout numbers as doubles; every numeric getter except getOffsetX and getOffsetY
     * casts to int and drops the fraction, so a courseHeight of 720.6 reads as 720 while an
     * offsetX of 12.5 stays 12.5.
     */
    public static class Resolution {

        private String data;
        private double courseHeight;
        private double courseWidth;
        private double width;
        private double height;
        private double offsetX;
        private double offsetY;
        private double edge;
        private double space;

        public int getCourseHeight() {
            return (int) courseHeight;
        }

        public int getCourseWidth() {
            return (int) courseWidth;
        }

        public String getData() {
            return data;
        }

        /**
         * setEdge is the only setter in Resolution, so edge is the one layout value that can be
         * changed after construction, and this getter still truncates whatever it stores.
         */
        public int getEdge() {
            return (int) edge;
        }

        public int getHeight() {
            return (int) height;
        }

        public double getOffsetX() {
            return offsetX;
        }

        public double getOffsetY() {
            return offsetY;
        }

        public int getSpace() {
            return (int) space;
        }

        public int getWidth() {
            return (int) width;
        }

        public void setEdge(double edge) {
            this.edge = edge;
        }
    }

    /**
     * Holds an app id, an app key, an int room id, a callback secret and a prod flag, each with a
     * getter and a setter.
     */
    public static class ZegoLiveParamBean {

        private String appId;
        private String appKey;
        private int roomId;
        private String callbacksecret;
        private boolean prod;

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getCallbacksecret() {
            return callbacksecret;
        }

        public int getRoomId() {
            return roomId;
        }

        public boolean isProd() {
            return prod;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setCallbacksecret(String callbacksecret) {
            this.callbacksecret = callbacksecret;
        }

        public void setProd(boolean prod) {
            this.prod = prod;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }
    }

    /**
     * A non-static inner class, so each Forbid needs an enclosing CourseInfo instance to be
     * created; its two flags have getters only.
     */
    public class Forbid {
        private boolean generalForbidChat;
        private boolean autoForbidChat;

        public boolean isAutoForbidChat() {
            return autoForbidChat;
        }

        public boolean isGeneralForbidChat() {
            return generalForbidChat;
        }

    }

}
