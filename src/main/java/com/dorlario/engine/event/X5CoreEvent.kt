/*
 * Names the X5 core lifecycle events: view init success and failure, download start, progress and
 * outcome, install outcome, core init, a load check, and a debug-info key.
 */
package com.dorlario.engine.event

import com.dorlario.engine.event.base.BaseEvent

/**
 * X5内核事件
 */
class X5CoreEvent: BaseEvent() {
    companion object {
        //进行初始化View
        const val VIEW_INIT_FINISHED_SUCCESS: String = "view_init_finished_success"
        //下载进度
        const val DOWNLOAD_PROGRESS: String = "download_progress"
        //下载过程失败
        const val DOWNLOAD_FINISH_FAIL: String = "download_finish_fail"
        //下载过程成功
        const val DOWNLOAD_FINISH_SUCCESS: String = "download_finish_success"
        //开始下载
        const val DOWNLOAD: String = "download"
        //下载后，进行x5内核安装
        const val INSTALL_FINISH_SUCCESS_INSTALL_SUCCESS_AND_RELEASE_LOCK: String = "install_finish_success_install_success_and_release_lock"
        /**
         * This value shares the install_finish_success prefix with the value above, and only the
         * suffix tells the two success outcomes apart.
         */
        const val INSTALL_FINISH_SUCCESS_DOWNLOAD_INSTALL_SUCCESS: String = "install_finish_success_download_install_success"
        const val INSTALL_FINISH_FAIL: String = "install_finish_fail"
        //内核初始化完成
        const val CORE_INIT_FINISHED: String = "core_init_finished"
        /**
         * This is the failure counterpart to VIEW_INIT_FINISHED_SUCCESS, declared apart from it.
         */
        const val VIEW_INIT_FINISHED_FAIL: String = "view_init_finished_fail"
        const val VERIFY_IS_LOAD: String = "verify_is_load" //内核加载成功后，对H5进行注入

        const val DEBUG_INFO_X5_CORE = "debug_info_x5_core"
    }
}
