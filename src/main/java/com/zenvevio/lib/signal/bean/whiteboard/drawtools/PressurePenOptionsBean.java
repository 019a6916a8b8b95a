/*
 * Plain holder for a pressure pen's color string, integer radius and double pressure, accessed
 * through unchecked getters and setters.
 */
package com.zenvevio.lib.signal.bean.whiteboard.drawtools;

public class PressurePenOptionsBean {

    String penColor;
    int penRadius;
    /**
     * Only pressure is private; color and radius stay visible to code in the same package.
     */
    private double penPressure;

    public String getPenColor() {
        return penColor;
    }

    public double getPenPressure() {
        return penPressure;
    }

    public int getPenRadius() {
        return penRadius;
    }

    public void setPenColor(String penColor) {
        this.penColor = penColor;
    }

    public void setPenPressure(double penPressure) {
        this.penPressure = penPressure;
    }

    public void setPenRadius(int penRadius) {
        this.penRadius = penRadius;
    }
}
