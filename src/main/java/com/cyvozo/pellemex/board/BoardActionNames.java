/*
 * Holds the string names and keys for whiteboard actions, plus one integer mode value.
 * BoardEventParser compares the action-name element of each incoming event against several of
 * these strings in a switch. That works because each is a static final compile-time constant; a
 * non-final field could not serve as a case label. The names that begin with an exclamation mark
 * are the slide and clear commands rather than drawing tools.
 */
package com.cyvozo.pellemex.board;

/**
 * 白板动作名称
 */
public class BoardActionNames {
    /**
     * 加载ppt
     */
    public static final String LOAD_SLIDES = "!load-slides";
    /**
     * 切换ppt
     */
    public static final String SWITCH_SLIDE = "!switch-slide";
    /**
     * 滚动或翻页
     */
    public static final String SCROLL_SLIDE = "!scroll-slide";
    /**
     * 消息
     */
    public static final String ZML_MESSAGE = "zmlMessage";
    /**
     * 压力笔
     */
    public static final String PRESSURE_PEN = "pressurepen";
    /**
     * 刷子
     */
    public static final String BRUSH = "brush";
    /**
     * 橡皮
     */
    public static final String ERASER = "eraser";
    /**
     * 直线
     */
    public static final String LINE = "line";
    /**
     * 橡皮长条
     */
    public static final String ERASER_RECTANGLE = "eraserrectangle";
    /**
     * 箭头
     */
    public static final String LINEARROW = "linearrow";
    /**
     * 五角星
     */
    public static final String STAR = "star";
    /**
     * 清除
     */
    public static final String CLEAR = "!clear";

    /**
     * 白板页
     */
    public static final String WHITEBOARD_PAGE = "whiteboard_page";
    /**
     * 当前白板数据
     */
    public static final String CURRENT_WHITEBOARD_DATA = "current_whiteboard_data";

    /**
     * 白板数据
     */
    public static final String WHITEBOARD_DATA = "whiteboard_data";


    /**
     * Bare key with the literal value data; unlike its neighbours it has no description, and the
     * parser's switch does not use it.
     */
    public static final String DATA = "data";

    /**
     * 打开黑板
     */
    public static final String OPEN_BLACKBOARD = "openBlackboard";
    /**
     * 关闭黑板
     */
    public static final String CLOSE_BLACKBOARD = "closeBlackboard";
    /**
     * 初始化黑板
     */
    public static final String INIT_BLACKBOARD = "initBlackboard";
    /**
     * 切换白板课件和flexible白板
     */
    public static final String SWITCH_FLEXIBLE = "switch_flexible";
    /**
     * flexible白板画布
     */
    public static final String FLEXIBLE_BLACKBOARD_PAGE = "flexible_blackboard_page";


    /**
     * 白板flexible状态
     */
    public static final int FLEXIBLE_MODE = 3;
}
