package com.dorlario.engine.track

/**
 * These strings are sent as track codes, so renaming one changes the code that gets tracked.
 */
object EngineTrackConstant {

    /**
     * track error protocol
     */
    const val DORLARIO_ERROR_MSG = "dorlario_error_msg"

    /**
     * init engine
     */
    const val DORLARIO_INIT_ENGINE = "dorlario_init_engine"

    /**
     * init engine 成功
     */
    const val DORLARIO_INIT_ENGINE_SUCCESS = "dorlario_init_engine_success"

}
