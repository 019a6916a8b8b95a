/*
 * Declares open API link success and failure event names and a debug-info key; the class adds
 * nothing to BaseEvent.
 */
package com.dorlario.engine.event

import com.dorlario.engine.event.base.BaseEvent

/**
 * OpenApi事件
 */
class OpenApiEvent: BaseEvent() {
    companion object {
        const val OPEN_API_EVENT_LINK_SUCCESS: String = "open_api_event_link_success"
        const val OPEN_API_EVENT_LINK_FAIL: String = "open_api_event_link_fail"

        const val DEBUG_INFO_OPEN_API = "debug_info_open_api"
    }
}
