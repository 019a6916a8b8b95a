/*
 * Declares fail and success event names for the local Zml player and a debug-info key; the class
 * adds nothing to BaseEvent.
 */
package com.dorlario.engine.event

import com.dorlario.engine.event.base.BaseEvent

/**
 * DorlarioMedia 播放器事件
 */
class ZmlLocalPlayerEvent: BaseEvent() {
    companion object {
        const val ZML_LOCAL_PLAYER_EVENT_FAIL: String = "zml_local_player_event_fail"
        const val ZML_LOCAL_PLAYER_EVENT_SUCCESS: String = "zml_local_player_event_success"

        const val DEBUG_INFO_ZML_LOCAL_PLAYER = "debug_info_zml_local_player"
    }
}
