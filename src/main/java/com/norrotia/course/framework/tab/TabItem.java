/*
 * Holds the title, icon resource ids and optional animation names and colour strings for one tab,
 * and hands them to the tab layout through the CustomTabEntity getters. The three constructors
 * chain, each adding optional values on top of the shorter one, so any value not passed stays
 * null. There are no setters, so fields change only inside the constructors.
 */
package com.norrotia.course.framework.tab;

import com.norrotia.base.widget.tablayout.listener.CustomTabEntity;

/**
 * 首页tab条目对象
 */
public class TabItem implements CustomTabEntity {

    private String tabTitle;
    private int tabSelectedIcon;
    private int tabUnselectedIcon;
    private String selectSvga;
    private String unSelectSvga;

    /**
     * Colours are kept as strings; nothing in this class parses them.
     */
    private String selectColor;
    private String unSelectColor;
    private String selectImgPath;
    private String unSelectImgPath;

    /**
     * @param tabTitle 条目标题
     * @param tabSelectedIcon 选中状态图标
     * @param tabUnselectedIcon 未选中状态图标
     */
    public TabItem(String tabTitle, int tabSelectedIcon, int tabUnselectedIcon) {
        // Icons are int resource ids, so both are always present, unlike the nullable string
        // values.
        this.tabTitle = tabTitle;
        this.tabSelectedIcon = tabSelectedIcon;
        this.tabUnselectedIcon = tabUnselectedIcon;
    }

    /**
     * @param tabTitle 条目标题
     * @param tabSelectedIcon 选中状态图标
     * @param tabUnselectedIcon 未选中状态图标
     * @param selectSvga 选中状态图标动画
     * @param unSelectSvga 未选中状态图标动画
     */
    public TabItem(String tabTitle, int tabSelectedIcon, int tabUnselectedIcon, String selectSvga,
                   String unSelectSvga) {
        // Reuses the three-argument constructor for title and icons, then adds the two animation
        // names.
        this(tabTitle, tabSelectedIcon, tabUnselectedIcon);
        this.selectSvga = selectSvga;
        this.unSelectSvga = unSelectSvga;
    }

    /**
     * @param tabTitle 条目标题
     * @param tabSelectedIcon 选中状态图标
     * @param tabUnselectedIcon 未选中状态图标
     * @param selectSvga 选中状态图标动画
     * @param unSelectSvga 未选中状态图标动画
     * @param selectColor 选中状态颜色
     * @param unSelectColor 未选中状态颜色
     */
    public TabItem(String tabTitle, int tabSelectedIcon, int tabUnselectedIcon, String selectSvga,
                   String unSelectSvga, String selectColor, String unSelectColor) {
        // Chains through the five-argument constructor, so all values from both shorter forms are
        // set before the colours.
        this(tabTitle, tabSelectedIcon, tabUnselectedIcon, selectSvga, unSelectSvga);

        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
    }

    /**
     * Returns null when the tab was built with the three-argument constructor.
     */
    @Override
    public String getSeleSvga() {
        return selectSvga;
    }

    @Override
    public String getSelectColor() {
        return selectColor;
    }

    @Override
    public String getSelectImgPath() {
        return selectImgPath;
    }

    @Override
    public int getTabSelectedIcon() {
        return tabSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return tabTitle;
    }

    @Override
    public int getTabUnselectedIcon() {
        return tabUnselectedIcon;
    }

    @Override
    public String getUnSeleSvga() {
        return unSelectSvga;
    }

    @Override
    public String getUnSelectColor() {
        return unSelectColor;
    }

    @Override
    public String getUnSelectImgPath() {
        return unSelectImgPath;
    }
}
