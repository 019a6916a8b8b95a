/*
 * Carries one disabled flag for drill room media; when unassigned it is false.
 */
package com.cyvozo.pellemex.mini.bean;

/**
 * @description: 练习室设置麦克风信息
 */
public class DrillRoomSetupVideoMicBean {

    /**
     * true表示麦克风、摄像头被老师禁止了，学生端不能开启麦克风、摄像头
     */
    private boolean disabled;

    public boolean isDisabled() {
        return disabled;
    }
}
