/*
 * Carries the title, right-side text and three colors for a web page's toolbar. The constructor is
 * private, so each instance starts from builder() and is filled by chained setters.
 */
package com.norrotia.base.widget.webview;

import java.io.Serializable;

/**
 * 网页动态头部UI的参数
 */
public class ToolbarParams implements Serializable {

    private static final long serialVersionUID = 3634704383736662720L;
    private String title;
    /**
     * 右侧文字的字段
     */
    private String rightTitle;
    /**
     * Each color stays -1 until its setter runs; as an ARGB int, -1 is 0xFFFFFFFF, opaque white.
     */
    private int toolbarBg = -1;
    private int titleColor = -1;
    private int rightTitleColor = -1;

    private ToolbarParams() {
    }

    public static ToolbarParams builder() {
        return new ToolbarParams();
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public int getRightTitleColor() {
        return rightTitleColor;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getToolbarBg() {
        return toolbarBg;
    }

    /**
     * Each setter returns this, so calls chain, e.g. builder().setTitle(t).setTitleColor(c).
     */
    public ToolbarParams setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
        return this;
    }

    public ToolbarParams setRightTitleColor(int rightTitleColor) {
        this.rightTitleColor = rightTitleColor;
        return this;
    }

    public ToolbarParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public ToolbarParams setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public ToolbarParams setToolbarBg(int toolbarBg) {
        this.toolbarBg = toolbarBg;
        return this;
    }
}
