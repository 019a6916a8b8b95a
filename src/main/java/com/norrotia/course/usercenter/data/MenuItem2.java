/*
 * Holds the display state of one menu entry on the user center screen: its text, icon, count,
 * color and the visible and enabled flags. Each value is read and written through plain accessors
 * with no validation.
 */
package com.norrotia.course.usercenter.data;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * 个人中心界面菜单项实体类
 *
 */
public class MenuItem2 {
    private String title;  // 菜单标题
    private String subtitle;  // 副标题
    @DrawableRes
    private int iconRes;  // 图标资源
    private int count;  // 数量
    /**
     * Holds a packed ARGB color value, not a color resource id.
     */
    @ColorInt
    private int textColor;  // 文字颜色
    /**
     * Both flags default to false and count defaults to 0, so a new item is hidden and disabled
     * until setVisible and setEnabled are called.
     */
    private boolean visible;  // 是否可见
    private boolean enabled;  // 是否可用

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
