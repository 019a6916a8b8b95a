/*
 * Reads back the four values that ZmlDaiConstructor.saveDaiZmlStatus writes to shared preferences:
 * the last matched status and the error flags, each as a decimal number and as its binary string.
 */
package com.dorlario.dai

import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.kit.sp.DorlarioSharedPreferences

object DaiProvider {
    /**
     * Returns 0 until ZmlDaiConstructor has saved a matched step; the detail getters return an
     * empty string until then.
     */
    @JvmStatic
    fun getZmlStatus(): Int {
        return DorlarioSharedPreferences.get(DorlarioProvider.application(), "dai_zml_log_status_sp_key", 0) as Int
    }

    @JvmStatic
    fun getZmlStatusDetail(): String {
        return DorlarioSharedPreferences.get(DorlarioProvider.application(), "dai_zml_log_status_detail_sp_key", "") as String
    }

    @JvmStatic
    fun getZmlError(): Int {
        return DorlarioSharedPreferences.get(DorlarioProvider.application(), "dai_zml_log_error_sp_key", 0) as Int
    }

    @JvmStatic
    fun getZmlErrorDetail(): String {
        return DorlarioSharedPreferences.get(DorlarioProvider.application(), "dai_zml_log_error_detail_sp_key", "") as String
    }
}
