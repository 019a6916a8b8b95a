package com.dorlario.analyes.course

import com.dorlario.analyes.bean.SocketMsgBean

/**
 * Callbacks from the data managers to the UI; loadSlides receives the bean that parseLoadSlide
 * builds.
 */
interface CoursewareSignalListener {
    fun getInputText(): String?

    //点击跳转
    fun swithSlides(signalSwtichPageBean: CoursewareSignalBean)

    //加载课件
    fun loadSlides(signalSwtichPageBean: CoursewareSignalBean?)

    //调整PPT方向
    fun pptRotation(id: Int)

    //显示undo redo next previous 按钮
    fun controlVisible(visible: Boolean)

    //实现PPT 手动滑动
    fun scrollSlide(scrollRatio: Double)

    //调整web 滚动位置
    fun zmlScroll(subIndex: Int)
    //设置画面宽高
    fun setViewGroupHeight(width: Int, height: Int)
    //显示或隐藏PPT
    fun showPPT(visible: Boolean)

    //刷新web 滚动位置
    fun sendSlidesMessage()

    //发送消息到web
    fun sendDataToWeb(action: String?, data: Any?)

    //发送直接白板命令
    fun sendWhiteData(data: SocketMsgBean<*>?)

    //立即发送消息到web
    fun sendDataToWebImme(action: String?, data: Any?)

    //设置课件类型
    fun setLessonType(isZml: Boolean)
}
