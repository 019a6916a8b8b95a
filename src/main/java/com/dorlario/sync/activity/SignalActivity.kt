/*
 * Runs a demo screen that drives a Controller through connection, IM and screen-share steps, one
 * button per call, and writes every step and callback into a scrolling log view. Controller
 * callbacks are handed to runOnUiThread or ThreadManager's runOnMainThread before they touch the
 * views. Timed sending re-posts one Runnable on the main Handler while a flag stays set. The stop
 * button and onDestroy both clear that flag and remove the Runnable. The views are bound in
 * onCreate, so onClick and showLogInfo rely on onCreate having run first.
 */
package com.dorlario.sync.activity

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dorlario.sync.R
import com.dorlario.sync.signal.StatusCode
import com.dorlario.sync.thread.ThreadManager

/**
 *   IM / 录屏 连接 demo
 */
class SignalActivity : Activity(), View.OnClickListener {

    companion object {
        /**
         * Milliseconds both before the first timed send and between later sends, so a tap sends
         * first after 1000 ms and then once per second.
         */
        const val DELAYING_TIME = 1000L
    }

    private val mInfoBuilder = StringBuilder()
    private val mController = Controller()
    /**
     * Checked by the Runnable after each send; it only re-posts itself while this is true.
     */
    private var isSending = false
    /**
     * Shared by single and timed sending; the Runnable reads it on every run, so a single send
     * during timing also changes what the timer sends next.
     */
    private var msg = "hello, im"
    private val mMainHandler = Handler(Looper.getMainLooper())
    private val timingSendRunnable = object : Runnable {
        override fun run() {
            timingExecutor()
            if (isSending) {
                mMainHandler.postDelayed(this, DELAYING_TIME)
            }
        }

        fun timingExecutor() {
            mController.sendChatRoomMessage(msg)
        }
    }

    private lateinit var mBtnInitConnect: Button
    private lateinit var mBtnImSend: Button
    private lateinit var mBtnImTimingSend: Button
    private lateinit var mEtImInputMsg: EditText
    private lateinit var mTvInfo: TextView

    fun showLogInfo(msg: String) {
        // Above 10 * 1024 characters the whole log is dropped before appending, so a log of 10241
        // characters restarts with just the new line.
        if (mInfoBuilder.length > 10 * 1024) {
            mInfoBuilder.setLength(0)
        }
        mInfoBuilder.append("$msg\n")
        mTvInfo.text = mInfoBuilder.toString()
        val textLayout = mTvInfo.layout
        val contentHeight =
            textLayout.getLineTop(mTvInfo.lineCount) + mTvInfo.compoundPaddingTop + mTvInfo.compoundPaddingBottom
        // Keep the newest line visible once the text outgrows the view
        val totalHeight = mTvInfo.lineCount * mTvInfo.lineHeight
        if (totalHeight > mTvInfo.height) {
            // Scrolls by the overflow, e.g. 30 lines of 40 px in an 800 px view gives 1200 - 800 =
            // 400.
            mTvInfo.scrollTo(0, totalHeight - mTvInfo.height)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_signal_connect -> {
                showLogInfo("开启建立连接...")
                // One builder per connect tap is captured by the callback and reset on each call,
                // so entries from earlier callbacks don't pile up.
                val builder = StringBuilder()
                mController.init { code, info ->
                    runOnUiThread {
                        if (code == StatusCode.CONNECTION_ON_SUCCESS) {
                            // Keeps init from being started again after success until release
                            // re-enables the button.
                            mBtnInitConnect.isEnabled = false
                        }
                        if (info.isNullOrEmpty()) {
                            showLogInfo("状态码: $code")
                        } else {
                            builder.setLength(0)
                            // Null items are skipped and each kept item gets ", ", so a, null, b
                            // logs as "a, b, ".
                            info.forEach { item ->
                                if (item != null) {
                                    builder.append("$item, ")
                                }
                            }
                            showLogInfo("状态码: $code, $builder")
                        }
                    }
                }
            }
            R.id.btn_signal_disconnect -> {
                showLogInfo("断开连接...")
                mController.disconnect()
            }
            R.id.btn_signal_reconnect -> {
                showLogInfo("重新连接...")
                mController.reconnect()
            }
            R.id.btn_signal_release -> {
                showLogInfo("释放连接及资源...")
                mController.release()
                mBtnInitConnect.isEnabled = true
            }
            R.id.btn_signal_im_subscribe -> {
                showLogInfo("订阅 IM 服务...")
                mController.subscribeIM { info ->
                    ThreadManager.getInstance().runOnMainThread {
                        showLogInfo("收到 IM 信息: $info")
                    }
                }
            }
            R.id.btn_signal_im_join_room -> {
                showLogInfo("加入 IM 房间...")
                // Only logs the call; any result reaches the log through the subscribeIM callback.
                mController.joinRoom()
            }
            R.id.btn_signal_im_send_msg -> {
                mBtnImSend.isEnabled = false
                // The fallback applies only when text is null; an empty field sends an empty
                // string.
                msg = mEtImInputMsg.text?.toString() ?: "hello, im."
                mController.sendChatRoomMessage(msg)
                showLogInfo("发送 IM 信息: $msg")
                mBtnImSend.isEnabled = true
            }
            R.id.btn_signal_im_time_send_msg -> {
                mBtnImTimingSend.isEnabled = false
                // Set before posting so the first run re-posts itself; the disabled button stops a
                // second chain from being started.
                isSending = true
                msg = mEtImInputMsg.text?.toString() ?: "hello, im."
                showLogInfo("定时发送 IM 信息: $msg")
                mMainHandler.postDelayed(timingSendRunnable, DELAYING_TIME)
            }
            // Clearing isSending and removing the posted callback ends the chain at once.
            R.id.btn_signal_stop_timing -> {
                showLogInfo("停止定时发送...")
                mBtnImTimingSend.isEnabled = true
                // Also re-enables single send so the screen leaves timing mode with both send
                // buttons usable.
                mBtnImSend.isEnabled = true
                isSending = false
                mMainHandler.removeCallbacks(timingSendRunnable)
            }
            R.id.btn_signal_screen_subscrible -> {
                showLogInfo("订阅 Screen 服务...")
                // Screen room info arrives through this callback and is logged on the main thread
                // like IM messages.
                mController.subscribeScreenShare { info ->
                    ThreadManager.getInstance().runOnMainThread {
                        showLogInfo("Screen 房间信息: $info")
                    }
                }
            }
            R.id.btn_signal_screen_create_room -> {
                showLogInfo("创建 Screen 房间...")
                mController.createScreenRoom()
            }
            R.id.btn_signal_screen_join_room -> {
                showLogInfo("加入 Screen 房间...")
                mController.joinScreenRoom()
            }
            R.id.btn_signal_clear_info -> {
                // Clearing the builder too restarts the count toward the 10 KB cap.
                mInfoBuilder.setLength(0)
                mTvInfo.text = ""
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signal)
        mBtnInitConnect = findViewById(R.id.btn_signal_connect)
        mBtnImSend = findViewById(R.id.btn_signal_im_send_msg)
        mBtnImTimingSend = findViewById(R.id.btn_signal_im_time_send_msg)
        mEtImInputMsg = findViewById(R.id.et_signal_im_msg)
        mTvInfo = findViewById(R.id.tv_signal_info)
        // Lets the user drag the log text, which also scrolls when showLogInfo calls scrollTo.
        mTvInfo.movementMethod = ScrollingMovementMethod.getInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the send chain before release, so the pending Runnable can't send after the
        // controller is released.
        isSending = false
        mMainHandler.removeCallbacks(timingSendRunnable)
        mController.release()
    }
}
