/*
 * Plain holder for a star tool's integer radius, color text and an integer named sincere, set and
 * read through plain accessors.
 */
package com.zenvevio.lib.signal.bean.whiteboard.drawtools;

public class StarOptionsBean {

    /**
     * starRadius : 10
     * starColor : 0x7cb342
     * sincere : 1
     */

    private int starRadius;
    /**
     * Kept as text, like the hex sample above; nothing here parses or checks it.
     */
    private String starColor;
    private int sincere;

    public int getSincere() {
        return sincere;
    }

    public String getStarColor() {
        return starColor;
    }

    public int getStarRadius() {
        return starRadius;
    }

    public void setSincere(int sincere) {
        this.sincere = sincere;
    }

    public void setStarColor(String starColor) {
        this.starColor = starColor;
    }

    public void setStarRadius(int starRadius) {
        this.starRadius = starRadius;
    }
}
