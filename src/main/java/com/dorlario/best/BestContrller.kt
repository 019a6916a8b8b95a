/*
 * Fetches the log, env and ZML namespace configs in one round and reports a single onSuccess(true)
 * once all three have answered. initBestConfigData marks the three message ids as pending in
 * mInitFlags, then posts one Handler message per id. Each message starts a BestProvider fetch
 * whose callback marks its id done and calls handleResult. The round completes only after all
 * three callbacks have run. A failed fetch still counts as done, so the caller is told success
 * even when every fetch fails.
 */
package com.dorlario.best

import android.os.Handler
import android.os.Message
import java.util.concurrent.ConcurrentHashMap
import kotlin.LazyThreadSafetyMode

class BestContrller {
    /**
     * Maps each message id to a done flag. An empty map means no round is running.
     */
    private val mInitFlags: MutableMap<Int, Boolean> = ConcurrentHashMap()
    private var mBestCallBack: BestCallBack? = null

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * controller. That thread must have a Looper, and the fetches start on it.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                HANDLER_INIT_DORLARIO_LOG_CONFIG_DATA -> {
                    // Success and failure take the same path. The error code and message are
                    // dropped, so nothing here lets the caller tell a failed fetch apart.
                    BestProvider.getDorlarioLogConfig(BestParams(object : BestCallBack {
                        override fun onSuccess(data: Any?) {
                            mInitFlags[HANDLER_INIT_DORLARIO_LOG_CONFIG_DATA] = true
                            handleResult()
                        }

                        override fun onFail(errCode: Int, errMsg: String?) {
                            mInitFlags[HANDLER_INIT_DORLARIO_LOG_CONFIG_DATA] = true
                            handleResult()
                        }
                    }))
                }
                HANDLER_INIT_DORLARIO_ENV_CONFIG_DATA -> {
                    BestProvider.getDorlarioEnvConfig(BestParams(object : BestCallBack {
                        override fun onSuccess(data: Any?) {
                            mInitFlags[HANDLER_INIT_DORLARIO_ENV_CONFIG_DATA] = true
                            handleResult()
                        }

                        override fun onFail(errCode: Int, errMsg: String?) {
                            mInitFlags[HANDLER_INIT_DORLARIO_ENV_CONFIG_DATA] = true
                            handleResult()
                        }
                    }))
                }
                HANDLER_INIT_DORLARIO_ZML_CONFIG_DATA -> {
                    BestProvider.getDorlarioZmlConfig(BestParams(object : BestCallBack {
                        override fun onSuccess(data: Any?) {
                            mInitFlags[HANDLER_INIT_DORLARIO_ZML_CONFIG_DATA] = true
                            handleResult()
                        }

                        override fun onFail(errCode: Int, errMsg: String?) {
                            mInitFlags[HANDLER_INIT_DORLARIO_ZML_CONFIG_DATA] = true
                            handleResult()
                        }
                    }))
                }
            }
        }
    }

    // Reports success once every pending config request has finished.
    @Synchronized
    private fun handleResult() {
        // Two callbacks can each set their flag and then enter this method one after the other.
        // The first one to see all three flags true clears the map and reports. The second then
        // finds the map empty and returns here, so success is not reported twice.
        if (mInitFlags.isEmpty()) {
            return
        }
        for (entry: Map.Entry<Int, Boolean> in mInitFlags.entries) {
            if (!entry.value) {
                return
            }
        }
        // Clearing before the callback lets the callback start a new round through
        // initBestConfigData without the old flags still present.
        mInitFlags.clear()
        mBestCallBack?.onSuccess(true)
    }

    /**
     * A null callback sends no messages but still replaces the stored callback, so a round already
     * in flight then finishes without telling anyone.
     */
    fun initBestConfigData(callBack: BestCallBack?) {
        mBestCallBack = callBack
        if (mBestCallBack != null) {
            mInitFlags.clear()
            // All three flags are set before any message is posted. Otherwise a fast first
            // callback could find its own flag as the only entry and report success early.
            mInitFlags[HANDLER_INIT_DORLARIO_LOG_CONFIG_DATA] = false
            mInitFlags[HANDLER_INIT_DORLARIO_ENV_CONFIG_DATA] = false
            mInitFlags[HANDLER_INIT_DORLARIO_ZML_CONFIG_DATA] = false
            mHandler.sendEmptyMessage(HANDLER_INIT_DORLARIO_LOG_CONFIG_DATA)
            mHandler.sendEmptyMessage(HANDLER_INIT_DORLARIO_ENV_CONFIG_DATA)
            mHandler.sendEmptyMessage(HANDLER_INIT_DORLARIO_ZML_CONFIG_DATA)
        }
    }

    companion object {
        /**
         * Each value serves both as a Handler message what and as the mInitFlags key for that
         * fetch.
         */
        private const val HANDLER_INIT_DORLARIO_LOG_CONFIG_DATA = 65536 + 1
        private const val HANDLER_INIT_DORLARIO_ENV_CONFIG_DATA = 65536 + 2
        private const val HANDLER_INIT_DORLARIO_ZML_CONFIG_DATA = 65536 + 3

        /**
         * The single shared controller is created on first access. Its Handler is therefore bound
         * to the Looper of whichever thread touches instance first.
         */
        val instance: BestContrller by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BestContrller()
        }
    }
}
