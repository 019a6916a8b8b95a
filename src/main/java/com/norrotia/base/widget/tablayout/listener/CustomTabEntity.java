package com.norrotia.base.widget.tablayout.listener;

/**
 * One tab of CommonTabLayout: title and the icons for its two states.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

    /**
     * Optional svga animations, image paths and text colours of the two states; null when absent.
     */
    String getSeleSvga();

    String getUnSeleSvga();

    String getSelectImgPath();

    String getUnSelectImgPath();

    String getSelectColor();

    String getUnSelectColor();
}
