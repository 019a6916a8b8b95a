/*
 * Plain holder for a brush's color string and integer radius, read and written through unchecked
 * getters and setters.
 */
package com.zenvevio.lib.signal.bean.whiteboard.drawtools;

public class BrushOptionsBean {
    String brushColor;
    int brushRadius;

    public String getBrushColor() {
        return brushColor;
    }

    public int getBrushRadius() {
        return brushRadius;
    }

    public void setBrushColor(String brushColor) {
        this.brushColor = brushColor;
    }

    public void setBrushRadius(int brushRadius) {
        this.brushRadius = brushRadius;
    }
}
