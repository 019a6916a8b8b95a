/*
 * Default press colour for the colour click widgets when their XML gives no clickColor.
 */
package com.norrotia.base.widget.customview;

public interface IDefaultColor {
    /**
     * 当含有点击效果的View，没有定义点击颜色时，
     * 按下时指定的颜色
     */
    int DEFAULT_COLOR = 0xfffafafa;
}
