/*
 * Holds event names for initializing each engine component, plus provider init and refresh events;
 * the class adds only constants to BaseEvent.
 */
package com.dorlario.engine.event

import com.dorlario.engine.event.base.BaseEvent

/**
 * 事件
 */
class DorlarioEvent: BaseEvent() {
    companion object {
        //初始化各个engine component
        const val INIT_ZML_COMPONENT: String = "init_zml_component"        //初始化播放器模块
        const val INIT_WINDVANE_COMPONENT: String = "init_windvane_component"    //win封装模块
        const val INIT_ENGINE_COMPONENT: String = "init_engine_component"        //基础模块
        const val INIT_SYNC_COMPONENT: String = "init_sync_component"            //同步里模块
        const val INIT_MEDIA_COMPONENT: String = "init_media_component"        //媒体层模块

        /**
         * These are provider-level events, kept apart from the per-component init names above.
         */
        const val DORLARIO_PROVIDER_INIT: String = "dorlario_provider_init"
        const val DORLARIO_PROVIDER_REFRESH: String = "dorlario_provider_refresh"
    }
}
