/*
 * Names Zml player events for load and courseware timeouts, demotion, reaching the demotion limit
 * and destroy, plus a debug-info key.
 */
package com.dorlario.engine.event

import com.dorlario.engine.event.base.BaseEvent

/**
 * DorlarioMedia 播放器事件
 */
class ZmlPlayerEvent: BaseEvent() {
    companion object {
        const val ZML_EVENT_ZML_PLAYER_LOAD_TIME_OUT: String = "zml_player_load_time_out"//初始化加载超时
        /**
         * This is a single demotion step; reaching the limit is reported separately by
         * ZML_EVENT_ZML_PLAYER_DEMOTION_MAX.
         */
        const val ZML_EVENT_ZML_PLAYER_DEMOTION: String = "zml_player_demotion"//降级
        const val ZML_EVENT_ZML_PLAYER_DESTROY: String = "zml_player_destroy"//销毁播放器
        const val ZML_EVENT_ZML_PLAYER_COURSEWARE_LOAD_TIME_OUT: String = "zml_player_courseware_load_time_out"//资源加载超时
        const val ZML_EVENT_ZML_PLAYER_DEMOTION_MAX: String = "zml_player_demotion_max"//超过降级最大次数-此时会尝试拉流

        const val DEBUG_INFO_ZML_PLAYER = "debug_info_zml_player"
    }
}
