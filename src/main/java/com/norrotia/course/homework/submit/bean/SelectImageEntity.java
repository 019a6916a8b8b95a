/*
 * Tracks one image slot in a selection: its index, its local file path and its rotation in
 * degrees.
 */
package com.norrotia.course.homework.submit.bean;

public class SelectImageEntity {
    private String localPath;
    private int index;
    private boolean isRotate;
    private int rotateAngle;

    public SelectImageEntity(String localPath) {
        this.localPath = localPath;
    }

    public SelectImageEntity(int index, String localPath) {
        this.index = index;
        this.localPath = localPath;
    }

    public void addImg(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Empties the slot's image and resets rotation but keeps index, so the slot stays in its
     * place.
     */
    public void deleteImg() {
        this.localPath = null;
        this.isRotate = false;
        this.rotateAngle = 0;
    }

    public int getIndex() {
        return index;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getRotateAngle() {
        return rotateAngle;
    }

    public boolean isRotate() {
        return isRotate;
    }

    /**
     * Adds 90 degrees on each call without wrapping, so four calls give 360, and leaves isRotate
     * unchanged. Returns this for chaining.
     */
    public SelectImageEntity runRotate() {
        this.rotateAngle += 90;
        return this;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setRotate(boolean rotate) {
        isRotate = rotate;
    }

    public void setRotateAngle(int rotateAngle) {
        this.rotateAngle = rotateAngle;
    }
}
