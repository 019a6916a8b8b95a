/*
 * Mutable snapshot of live lesson health, with one UserStatus shape shared by the teacher and the
 * student.
 */
package com.norrotia.online.help.bean;

/**
 * 上课状况实时展示
 */

@SuppressWarnings("all")
public class LessonStatusBean {

    // 网络状态
    public boolean hasNet = true;
    // 加入频道是否成功
    public boolean joinChannelOk = true;
    // socket是否断开连接
    public boolean socketDisconnect = false;
    // socket是否重新连接
    public boolean socketReconnect = false;

    /**
     * Like the flags above, these defaults describe a normal state: data ready and no load
     * timeout.
     */
    public boolean dataReady = true;

    public boolean loadTimeout = false;

    public int forbid;

    /**
     * Each side gets its own UserStatus at construction, so neither field starts null.
     */
    public UserStatus teacher = new UserStatus();
    public UserStatus student = new UserStatus();

    public static class UserStatus {
        // 在线状态
        public boolean online = true;
        // 麦克风状态
        public boolean audioOk = true;
        // 摄像头状态
        public boolean videoOk = true;
        // 关闭了麦克风
        public boolean audioClose = false;
        // 关闭了摄像头
        public boolean videoClose = false;
        // 画质流畅
        public boolean quality = true;
        // 挡住了摄像头
        public boolean tableOrWall = false;
        // 是否掉出频道
        public boolean leaveChannel = true;
    }

}
