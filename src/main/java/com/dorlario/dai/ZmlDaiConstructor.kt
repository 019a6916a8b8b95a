/*
 * Checks that load steps arrive in an expected order and saves the result to shared preferences.
 * loadZmlPlayer or loadZmlCourseware fills a stack with the expected step codes, and each
 * handleDaiZmlLog call pops one and compares it with the event's step. A mismatch sets a flag in a
 * 16-slot array, while a match saves the step together with every flag. Flags survive later load
 * calls and are cleared only by initDaiZmlLog.
 */
package com.dorlario.dai

import android.text.TextUtils
import com.dorlario.engine.event.DaiEvent
import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.kit.sp.DorlarioSharedPreferences
import java.math.BigInteger
import java.util.Stack

class ZmlDaiConstructor {
    /**
     * Flags are 0 or 1 and are indexed by DaiConstant values; only initDaiZmlLog assigns this
     * field, so it is non-null after construction.
     */
    private var mZmlStatus: IntArray? = null
    private val ZML_DOMAIN_LEVEL_LOCAL = 0
    private val ZML_DOMAIN_LEVEL_ONE = 1
    private val ZML_DOMAIN_LEVEL_TWO = 2
    private val ZML_DOMAIN_LEVEL_THREE = 3

    //zml预期的加载步骤存储在这个栈里面
    private var mZmlStack = Stack<String>()


    init {
        initDaiZmlLog()
    }

    fun loadZmlPlayer() {
        // Codes are pushed in reverse so pops give 00000001, 00000010, then 00000011; clearing
        // first drops any steps left from an earlier load.
        mZmlStack.clear()
        mZmlStack.push("00000011")
        mZmlStack.push("00000010")
        mZmlStack.push("00000001")
    }

    fun loadZmlCourseware() {
        // Pops give 00000100, 00000101, then 0010.
        mZmlStack.clear()
        mZmlStack.push("0010")
        mZmlStack.push("00000101")
        mZmlStack.push("00000100")
    }

    fun onDaiZmlHost(level: Int) {
        when (level) {
            ZML_DOMAIN_LEVEL_LOCAL -> {
                mZmlStatus?.let {
                    it[DaiConstant.DAI_ZML_HOST_LEVEL_0] = 1
                }
            }
            ZML_DOMAIN_LEVEL_ONE -> {
                mZmlStatus?.let {
                    it[DaiConstant.DAI_ZML_HOST_LEVEL_1] = 1
                }
            }
            ZML_DOMAIN_LEVEL_TWO -> {
                mZmlStatus?.let {
                    it[DaiConstant.DAI_ZML_HOST_LEVEL_2] = 1
                }
            }
            ZML_DOMAIN_LEVEL_THREE -> {
                mZmlStatus?.let {
                    it[DaiConstant.DAI_ZML_HOST_LEVEL_3] = 1
                }
            }
        }
    }

    /**
     * errorCode must be within 0..15 or the write throws; repeating a code changes nothing.
     */
    fun onDaiZmlError(errorCode: Int) {
        mZmlStatus?.let {
            it[errorCode] = 1
        }
    }

    fun handleDaiZmlLog(event: DaiEvent?) {
        if (null == event || mZmlStack.isEmpty()) {
            return
        }

        // The expected step is consumed even on a mismatch, so the next event is compared with the
        // following step.
        val step = getZmlStep()

        if (TextUtils.isEmpty(step)) {
            onDaiZmlError(DaiConstant.DAI_ZML_ERROR_ORDER_STEP_NULL)
            return
        }

        // The comparison ignores case, and a null event.step never matches.
        if (!step.equals(event.step, true)) {        //event的step不相等，说明有错误
            when (step) {
                "00000001" -> {
                    onDaiZmlError(DaiConstant.DAI_ZML_ERROR_ORDER_STEP_0)
                }

                "00000010" -> {
                    onDaiZmlError(DaiConstant.DAI_ZML_ERROR_ORDER_STEP_1)
                }

                "00000011" -> {
                    onDaiZmlError(DaiConstant.DAI_ZML_ERROR_ORDER_STEP_2)
                }

                "00000100" -> {
                    onDaiZmlError(DaiConstant.DAI_ZML_ERROR_ORDER_STEP_3)
                }

                "00000101" -> {
                    onDaiZmlError(DaiConstant.DAI_ZML_ERROR_ORDER_STEP_4)
                }

                else -> {
                    onDaiZmlError(DaiConstant.DAI_ZML_ERROR_ORDER_STEP_UNKNOWN)
                }
            }
        } else {                                                  //event的step相等，说明一切正常
            saveDaiZmlStatus(step)
        }
    }

    fun initDaiZmlLog() {
        mZmlStatus = IntArray(16)
    }

    /**
     * 把二进制转成十进制
     */
    private fun binaryToDecimal(binarySource: String): Int {
        val bigInteger = BigInteger(binarySource, 2)
        return bigInteger.toString().toInt()
    }

    @Synchronized
    private fun getZmlStep(): String {
        return if (mZmlStack.size > 0) mZmlStack.pop() else ""
    }

    @Synchronized
    private fun getZmlError(): String {
        // Joins the flags left to right, e.g. only index 2 set gives 0010000000000000, which is
        // stored as 8192.
        var errorStatus = ""
        mZmlStatus?.let {
            for (status in it) {
                errorStatus += status
            }
        }
        return errorStatus
    }

    private fun saveDaiZmlStatus(step: String) {
        // E.g. 00000001 becomes 000000010010, stored as 18, while 0010 alone is stored as 2.
        val status = if ("0010".equals(step, true)) "0010" else step + "0010"
        val error = getZmlError()

        // Each save overwrites these keys, so they hold the latest matched step and the flags
        // gathered so far.
        DorlarioSharedPreferences.put(
            DorlarioProvider.application(),
            "dai_zml_log_status_sp_key",
            binaryToDecimal(status)
        )
        DorlarioSharedPreferences.put(
            DorlarioProvider.application(),
            "dai_zml_log_status_detail_sp_key",
            status
        )
        DorlarioSharedPreferences.put(
            DorlarioProvider.application(),
            "dai_zml_log_error_sp_key",
            binaryToDecimal(error)
        )
        DorlarioSharedPreferences.put(
            DorlarioProvider.application(),
            "dai_zml_log_error_detail_sp_key",
            error
        )
    }
}
