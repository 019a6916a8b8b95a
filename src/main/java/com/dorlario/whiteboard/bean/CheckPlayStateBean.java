package com.dorlario.whiteboard.bean;

/**
 * <p> ClassName    : CheckPlayStateBean </p>
 * <p> PackageName  : com.dorlario.whiteboard.bean </p>
 * <p> Description  : 课件播放状态</p>
 */
public class CheckPlayStateBean {
    /**
     * True while the courseware is playing. Defaults to false.
     */
    public boolean isplay;
}
