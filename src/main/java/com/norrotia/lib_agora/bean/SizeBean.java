/*
 * Immutable: width and height are fixed by the constructor, width first, and have no setters.
 */
package com.norrotia.lib_agora.bean;

/**
 * 课件区域的宽高（像素）
 */
public class SizeBean {
    private int width;
    private int height;

    public SizeBean(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
