/*
 * Holds the settings shared by a TagLayoutView and every TagView it creates: colors, text size,
 * padding, spacing, shape, grid columns, and whether selection is single or multiple. The
 * constructor fills defaults from the Context, and callers change them with setters before passing
 * the object to init. Spacing and colors are read again on each measure, layout or draw. Padding,
 * text size and stroke paint width are copied into each TagView when it is built. TagSizeProvider
 * lets the caller choose each item's width and height.
 */
package com.norrotia.course.widget.tagwidget;

import android.content.Context;
import android.view.ViewGroup;

import com.norrotia.base.utils.ScreenUtils;

/**
 * Colors are ARGB ints. The selected, pressed and disabled colors start from fixed values, while
 * stroke and text colors are set in the constructor.
 */
public class TagLayoutConfig {
    /** 布局方式 */
    private LayoutType layoutType = LayoutType.NORMAL;
    /** 最多行数 */
    private int maxLines = -1;
    /** item 宽度 */
    private int itemWidth = -2;
    /** item 高度 */
    private int itemHeight = -2;
    /** 是否多选 */
    private boolean multiChoice;
    /** 多选的最大可选数量 */
    private int maxChoiceNum;
    /** 描边宽度 */
    private float strokeWidth;
    /** 描边颜色 */
    private int strokeColor;
    /**已选择状态描边颜色*/
    private int selectedStrokeColor = 0xFFFF0000;
    /**填充颜色*/
    private int fillColor = 0xFFFF0000;
    /**已选择状态文字颜色*/
    private int selectedTextColor = 0xFFFFFFFF;
    /**已选择状态填充颜色*/
    private int selectedFillColor = 0xFFFF0000;
    /**点压制颜色*/
    private int pressedColor = 0x88FE0000;
    /**不可用颜色*/
    private int disabledColor = 0xFF999999;

    /** 文字颜色 */
    private int textColor;
    /** 文字大小 */
    private float textSize;
    /** item 左内边距 */
    private int paddingLeft;
    /** item 右内边距 */
    private int paddingRight;
    /** item 上内边距 */
    private int paddingTop;
    /** item 下内边距 */
    private int paddingBottom;
    /** 水平方向间距 */
    private int horizontalSpacing;
    /** 垂直方向距离 */
    private int verticalSpacing;
    /** 显示模式 */
    private ShowModel showModel;
    /** item宽高回调 */
    private TagSizeProvider sizeProvider = DEFAULT_SIZE_PROVIDER;
    /** Grid 布局的列数 */
    private int columnCount;

    /**
     * Values passed through ScreenUtils.dp2px with this Context feed padding, spacing and stroke
     * width, which the views use directly as pixel sizes. textSize stays 13 because TagView
     * applies it in SP units.
     */
    public TagLayoutConfig(Context context) {
        // 加载默认值 为了代码中使用Config的时候不用把Config的所有属性再设置一遍，而可以使用默认值
        strokeWidth = ScreenUtils.dp2px(context,1);
        strokeColor = 0xFF333333;
        textColor = 0xFF333333;
        textSize = 13;
        paddingLeft = ScreenUtils.dp2px(context,12);
        paddingTop = ScreenUtils.dp2px(context,3);
        paddingRight = ScreenUtils.dp2px(context,12);
        paddingBottom = ScreenUtils.dp2px(context,3);
        horizontalSpacing = ScreenUtils.dp2px(context,8);
        verticalSpacing = ScreenUtils.dp2px(context,4);
        this.showModel = ShowModel.RECTANGLE;
    }

    /**
     * Unselected fill color. It starts with the same value as selectedFillColor, so both states
     * look alike until one of them is changed.
     */
    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setSelectedFillColor(int selectedFillColor) {
        this.selectedFillColor = selectedFillColor;
    }

    public void setSelectedStrokeColor(int selectedStrokeColor) {
        this.selectedStrokeColor = selectedStrokeColor;
    }

    public int getSelectedStrokeColor() {
        return selectedStrokeColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * Added after every item on a row in both measure and layout; GRID mode also subtracts it once
     * per gap between columns.
     */
    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public void setPressedColor(int pressedColor) {
        this.pressedColor = pressedColor;
    }

    /**
     * Stays 0 until setMaxChoiceNum is called. In multi-choice mode a tag is newly selected only
     * while the selected count is below this value.
     */
    public int getMaxChoiceNum() {
        return maxChoiceNum;
    }

    public int getPressedColor() {
        return pressedColor;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setDisabledColor(int disabledColor) {
        this.disabledColor = disabledColor;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * TagView passes this to setTextSize with SP as the unit.
     */
    public float getTextSize() {
        return textSize;
    }

    /**
     * TagView paints both fill and stroke with this color when the item is disabled, while the
     * text keeps the normal text color.
     */
    public int getDisabledColor() {
        return disabledColor;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * Queried when TagLayoutView.addTag builds layout params, with 0 as the max, and again on each
     * non-grid measure with the available width and the parent's height.
     */
    public TagSizeProvider getSizeProvider() {
        return sizeProvider;
    }

    public boolean isMultiChoice() {
        return multiChoice;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * TagView uses this both as the stroke paint width and as the inset from every edge, so drawn
     * shapes shrink as the stroke grows.
     */
    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getSelectedFillColor() {
        return selectedFillColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Read only for GRID layout, where it divides the row width. It must therefore be at least 1
     * before a GRID layout is measured.
     */
    public int getColumnCount() {
        return columnCount;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * Rejects zero and negative values with IllegalArgumentException, keeping the previous value.
     */
    public void setMaxChoiceNum(int maxChoiceNum) {
        if (maxChoiceNum <= 0) {
            throw new IllegalArgumentException("传入的maxChoiceNum必须大于0");
        }
        this.maxChoiceNum = maxChoiceNum;
    }

    /**
     * NORMAL wraps items by their own widths, while GRID gives every item the same width computed
     * from columnCount.
     */
    public LayoutType getLayoutType() {
        return layoutType;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public int getMaxLines() {
        return maxLines;
    }

    /**
     * CIRCLE also makes GRID items square during measurement. ROUNDED_RECTANGLE_MULTI_CHOICE draws
     * the tag_select bitmap over selected items.
     */
    public ShowModel getShowModel() {
        return showModel;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setShowModel(ShowModel showModel) {
        this.showModel = showModel;
    }

    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
    }

    // 设置一个回调接口
    /**
     * 通过 {@link TagSizeProvider} 可以自定义每个 item 的宽高参数，可以根据 item 的内容、最大允许宽度来决定 item 的宽度
     */
    public void setSizeProvider(TagSizeProvider sizeProvider) {
        // The width call receives 0 as maxWidth when TagLayoutView builds layout params. A
        // provider must still return a usable value then, such as WRAP_CONTENT.
        this.sizeProvider = sizeProvider;
    }

    public enum ShowModel {
        CIRCLE, RECTANGLE,ROUNDED_RECTANGLE, ROUNDED_RECTANGLE_MULTI_CHOICE
    }

    public void setLayoutType(LayoutType layoutType) {
        this.layoutType = layoutType;
    }

    public enum LayoutType {
        NORMAL, GRID
    }

    /**
     * Returned values go straight into LayoutParams and child measure specs, so they may be pixel
     * sizes or the LayoutParams size constants.
     */
    public interface TagSizeProvider {
        int getWidth(TagItem item, int maxWidth);

        int getHeight(TagItem item, int maxHeight);
    }

    /**
     * Returns WRAP_CONTENT for both sides, so in NORMAL layout each tag sizes to its own text plus
     * padding.
     */
    private static final TagSizeProvider DEFAULT_SIZE_PROVIDER = new TagSizeProvider() {
        @Override
        public int getWidth(TagItem item, int maxWidth) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override
        public int getHeight(TagItem item, int maxHeight) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    };

}
