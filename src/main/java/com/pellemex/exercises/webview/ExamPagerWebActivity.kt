/*
 * Shows a timed exam page for the paper snapshot passed in the extras and keeps an elapsed-time
 * clock in the title. The clock starts on the first page load that does not end on the failure
 * layout. It pauses in onStop and resumes in onResume, always measuring from that first load plus
 * the costTime carried in. The page reports answered and remaining counts, which decide how the
 * back button behaves, and it can open the answer sheet. Returning from that sheet with result
 * code 10001 closes this screen, and a SkipQuestionIndex event makes the page scroll to a
 * question.
 */
package com.pellemex.exercises.webview

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.tencent.smtt.sdk.WebView
import com.pellemex.exercises.config.ExerciseUrls
import com.pellemex.exercises.examination.bean.SkipQuestionIndex
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.basecomponents.BaseDialogFragment
import com.norrotia.base.basecomponents.PositionClickListener
import com.norrotia.base.managers.EventBusHelper
import com.norrotia.base.utils.ActivityTracker
import com.norrotia.base.widget.webview.CommonWebViewActivity
import com.norrotia.libprotocol.common.AgentConstant
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 考试 答题页面
 */
@Route(path = "/exercise/webview/ExamPagerWebActivity")
class ExamPagerWebActivity : CommonWebViewActivity() {
    private var saepId: Int = -1
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Wall-clock milliseconds of the first successful page load; 0 means the clock has not
     * started, and startTimer then does nothing.
     */
    var startTimeStamp: Long = 0
    /**
     * Seconds already spent before this visit, read from the extras and added to the live elapsed
     * time.
     */
    var costTime: Long = 0
    private var answeredCount: Int = 0
    private var remainingCount: Int = 0

    override fun registerHandler() {
        super.registerHandler()
        mWebView.registerHandler("updateAnswerQuestionInfoInApp") { data, function ->
            val answer = Gson().fromJson(data, Map::class.java)
            if (answer != null) {
                val ancont = answer["answeredCount"]
                val recont = answer["remainingCount"]
                if (ancont is Number) {
                    answeredCount = ancont.toInt()
                }
                if (recont is Number) {
                    remainingCount = recont.toInt()
                }
            }
        }

        //答题卡界面
        mWebView.registerHandler("gotoAnswerCardPageInApp") { data, function ->
            try {
                val jsonObject = JSONObject(data)
                // Uses the id sent by the page, which shadows the saepId field.
                val saepId = jsonObject.getInt("saepId")
                gotoAnswerSheetActivity(saepId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 去答题卡界面
     */
    private fun gotoAnswerSheetActivity(saepId: Int) {
        //考试直接去交卷界面
        AgentConstant.onEventNormal("find_monishijuan_start_answering_sheet")
        // Started with request code 10001 so onActivityResult can tell this return apart from
        // others.
        ARouter.getInstance().build("/exercise/examination/AnswerSheetActivity")
                .withInt("pager_snapshot_id", saepId)
                .navigation(this@ExamPagerWebActivity, 10001)
    }

    private fun parseBundle() {
        if (intent.extras != null) {
            saepId = intent.extras?.getInt("pager_snapshot_id") ?: -1
            costTime = intent.extras?.getLong("costTime") ?: 0L
            // A missing "question_index" yields -1, and a missing "costTime" yields 0 from
            // getLong.
            val questionIndex = intent.extras?.getInt("question_index", -1) ?: -1
            mUrl = ExerciseUrls.answerUrl(CoreApplication.getMobile(), saepId, questionIndex)
        }
    }


    /**
     * 开始计时
     */
    private fun startTimer() {
        // A non-null timer means a clock is already running. A zero timestamp means the page has
        // not loaded, so onResume before the first load is a no-op.
        if (timer == null && startTimeStamp > 0) {
            timer = Timer()
            timerTask = object : TimerTask() {
                override fun run() {
                    // Elapsed time counts from the first load, not from the last resume, so time
                    // spent stopped is included. For example, costTime 125 and 65000 ms elapsed
                    // give 190 s, shown as 00:03:10.
                    val timeCost = System.currentTimeMillis() - startTimeStamp
                    val timeUsed = costTime + timeCost / 1000
                    val timeFormat = formatTime(timeUsed)
                    // TimerTask runs on the Timer's background thread, so the view update is
                    // posted to the UI thread.
                    runOnUiThread {
                        mTvTitle.text = timeFormat
                    }
                }
            }
            // First tick after one second, then one every second.
            timer?.schedule(timerTask, 1000, 1000)

        }
    }

    /**
     * Turns a count of seconds into hh:mm:ss. For example, 3725 gives hour 1, minute 2 and second
     * 5, so "01:02:05". Hours are not capped, so 100 hours or more print three or more digits.
     */
    fun formatTime(timeUsed: Long): String {
        val hour = timeUsed / 3600L // 小时
        val minute = timeUsed % 3600L / 60 // 分钟
        val second = timeUsed % 60 // 秒
        val hourStr = if (hour < 10) "0" else ""
        val minuteStr = if (minute < 10) "0" else ""
        val secondStr = if (second < 10) "0$second" else second.toString()
        return hourStr + hour + ":" + minuteStr + minute + ":" + secondStr
    }

    private fun stopTimer() {
        if (timer != null) {
            timer?.cancel()
        }
        // Nulled because a cancelled Timer cannot be scheduled again; startTimer builds a fresh
        // one whenever timer is null.
        timer = null

        if (timerTask != null) {
            timerTask?.cancel()
        }
        timerTask = null
    }


    override fun immersionBar() {
        parseBundle()
        // Registered here and removed in onDestroy so that SkipQuestionIndex events reach
        // onEventMainThread.
        EventBusHelper.registerIfNotRegistered(this)
        isImmersionBarEnabled = true
    }

    override fun navigationOnClickListener() {
        // Both counts stay 0 until the page first reports them, so exiting before any update
        // finishes at once.
        if (answeredCount == 0) {
            this@ExamPagerWebActivity.finish()
        } else if (remainingCount > 0) {
            val dialog = BaseDialogFragment.Builder(this)
                    .setTitle("您还有" + remainingCount + "题未完成，退出将为您保存作答记录")
                    .setLeftButton("继续答题", null)
                    .setRightButton("保存并退出", object : PositionClickListener {
                        override fun onClick(position: Int) {
                            this@ExamPagerWebActivity.finish()
                        }
                    })
                    .build()
        } else {
            // Reached when answers exist and none remain; the right button opens the answer sheet
            // instead of exiting.
            val dialog = BaseDialogFragment.Builder(this)
                    .setTitle("您已全部答题完成，直接退出将为您保存作答记录，去答题卡交卷即可立即查看答题结果。")
                    .setLeftButton("直接退出", object : PositionClickListener {
                        override fun onClick(position: Int) {
                            this@ExamPagerWebActivity.finish()
                        }
                    })
                    .setRightButton("去交卷", object : PositionClickListener {
                        override fun onClick(position: Int) {
                            gotoAnswerSheetActivity(saepId)
                        }
                    }).build()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and the result code must be 10001 for this screen to close.
        if (requestCode == 10001 && resultCode == 10001) {
            this.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregisterIfRegistered(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SkipQuestionIndex) {
        // Builds the payload by concatenation, so questionIndex 4 gives {"questionIndex":4}.
        mWebView?.callHandler("slideToQuestionInJs", "{\"questionIndex\":" + event.questionIndex + "}") { }
    }

    override fun onResume() {
        super.onResume()
        startTimer()
    }

    override fun onStop() {
        super.onStop()
        // Stops ticks while hidden; onResume restarts the clock from the same startTimeStamp.
        stopTimer()
    }

    override fun onWebPageFinished(webView: WebView, url: String) {
        super.onWebPageFinished(webView, url)
        // A load that shows the failure layout does not start the clock, so a later successful
        // reload can still start it.
        if (mFailLayout.visibility != View.VISIBLE) {
            if (startTimeStamp == 0L) {
                startTimeStamp = System.currentTimeMillis()
                startTimer()
            }
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // Shows the carried-in time before the first tick, such as "00:00:00" for a fresh exam.
        mTitle = formatTime(costTime)
        // The right toolbar button opens the answer sheet through the same request-code path as
        // the page and the exit dialog.
        this.mBtnRightClickLister = View.OnClickListener {
            gotoAnswerSheetActivity(saepId)
        }
        ActivityTracker.applyStatusBarPadding(this, toolbar)
    }
}
