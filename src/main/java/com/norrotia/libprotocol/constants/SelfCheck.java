/*
 * Keeps the self-check progress in two static ints, mode and state, shared across the whole
 * process, together with names for check steps, checked items and actions. reset restores mode 0
 * and state -1, and isReady decides from the pair whether the check lets things go on.
 */
package com.norrotia.libprotocol.constants;

/**
 * 麦克风等 自检动作 名称
 */
public class SelfCheck {
    /**
     * Both values are static and unsynchronized, so every caller sees one shared pair; a value set
     * for one check stays until reset or another assignment.
     */
    public static int mode = 0;
    public static int state = -1;

    public static final String speakerCheckKey = "speaker_check";


    public static final String microphoneCheckKey = "microphone_check";
    public static final String coursewareCheckKey = "courseware_check";
    public static final String teacherVideoCheckKey = "teacher_video_check";
    public static final String handupStandupCheckKey = "handup_standup_check";
    public static final String imCheckKey = "im_check";
    public static final String resultCheckKey = "result_check";

    public static void reset() {
        mode = 0;
        state = -1;
    }

    /**
     * Mode 0 is ready whatever the state; mode 1 needs state 0 or 1; mode 2 needs state 1; any
     * other mode, e.g. 3, gives false. Right after reset (mode 0, state -1) the result is true.
     */
    public static boolean isReady() {
        if (mode == 0) return true;
        if (mode == 1) {
            if (state == 0 || state == 1) {
                return true;
            }
        } else if (mode == 2 && state == 1) {
            return true;
        }
        return false;
    }

    /**
     * Interface fields are implicitly public static final, so these item names are constants just
     * like the keys above.
     */
    public interface CheckItemNames {
        String speakerItem = "speaker";//扬声器
        String coursewareItem = "courseware";//课件
        String microItem = "micro";//麦克风
        String avatarItem = "touxiang";//头像
        String questionItem = "question";//提问
        String emojiItem = "biaoqing";//表情
        String handupItem = "handup";//举手
        String chatItem = "chat";
        String viewItem = "view";
        String teacherInItem = "teacher_in";//老师进入教室
        String workorderItem = "workorder";//工单
        String passItem = "pass";
        String workorderTipsItem = "workorder_tips";//工单提示
    }

    /**
     * Although this is a non-static inner class, its static final String constants can be read as
     * SelfCheck.CheckActions.name without any instance.
     */
    public class CheckActions {
        public static final String courseWareAction = "action_show_course_ware";
        public static final String teacherVideoMsgAction = "action_teacher_video_show_video_msg";
        public static final String handupWaitClickAction = "action_handup_standup_handup_wait_click";
        public static final String handupAnimateAction = "action_handup_standup_handup_animate";
        public static final String imInitAction = "action_im_init";
        public static final String resultInitAction = "action_result_init";
        public static final String resultRestartAction = "action_result_restart";
        public static final String workOrderGuideAction = "action_show_work_order_guide";
    }
}
