package com.norrotia.base.mvpbase

/**
 * Implementers must supply only showErrorMessage; the other two methods default to doing nothing.
 */
interface BaseView {

    /**
     * 显示信息
     *
     * @param content 消息内容
     */
    fun showMessage(content: String) {
    }

    /**
     * 显示错误信息
     */
    fun showErrorMessage(errorCode: String, errorMsg: String)

    /**
     * 停止加载
     */
    fun stopLoading() {
        // 何事都没发生
    }
}
