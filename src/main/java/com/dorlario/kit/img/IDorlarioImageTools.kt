package com.dorlario.kit.img

import androidx.annotation.DrawableRes

/**
 * In DorlarioPPTTools, load with a null resId sets no placeholder or error image.
 */
interface IDorlarioImageTools {
    /**
     * 加载图片
     */
    fun load(imgURL: String)

    /**
     * 加载图片
     */
    fun load(imgURL: String, @DrawableRes resId: Int?)

    /**
     * 加载图片
     */
    fun loadLocal(@DrawableRes resId: Int)

    /**
     * 设置是否显示
     */
    fun showOrHide(isShow: Boolean)

    /**
     * 销毁
     */
    fun destory()
}
