/*
 * Default press alpha for the alpha click widgets when their XML gives no clickAlpha.
 */
package com.norrotia.base.widget.customview;

public interface IDefaultAlpha {
    /**
     * 当含有点击效果的View，没有定义点击透明度时，
     * 按下时指定的透明度
     */
    float DEFAULT_ALPHA = 0.3f;
}
