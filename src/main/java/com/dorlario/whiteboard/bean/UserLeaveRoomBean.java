package com.dorlario.whiteboard.bean;

/**
 * <p> ClassName    : UserLeaveRoomBean </p>
 * <p> PackageName  : com.dorlario.whiteboard.bean </p>
 * <p> Description  : 用户离开教室</p>
 */
public class UserLeaveRoomBean {
    /**
     * The default of false means entering the classroom, per the note.
     */
    public boolean isleave;//true:离开教室，false:进入教室
}
