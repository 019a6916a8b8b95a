package com.dorlario.whiteboard.bean;

/**
 * <p> ClassName    : VideoCloseBean </p>
 * <p> PackageName  : com.dorlario.whiteboard.bean </p>
 * <p> Description  : 关闭视频</p>
 */
public class VideoCloseBean {
}
