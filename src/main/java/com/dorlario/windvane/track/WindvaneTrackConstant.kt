/*
 * Event codes for X5 core tracking; X5CoreTrack sends each one both as the event id and as the
 * code attribute, one per step or failure.
 */
package com.dorlario.windvane.track

object WindvaneTrackConstant{
        const val DORLARIO_CHECKOUT_X5_CORE = "dorlario_checkout_x5_core"

        const val DORLARIO_INIT_X5_CORE = "dorlario_init_x5_core"

        const val DORLARIO_WINDVANE_LOAD_X5_CORE = "dorlario_load_x5_core"

        const val DORLARIO_WINDVANE_LOAD_X5_CORE_DOWNLOAD_FAIL = "dorlario_load_x5_core_download_fail"

        const val DORLARIO_WINDVANE_LOAD_X5_CORE_INSTALL_FAIL = "dorlario_load_x5_core_install_fail"

        const val DORLARIO_WINDVANE_LOAD_X5_CORE_RESULT = "dorlario_load_x5_core_result"
}
