/*
 * Shows the answer analysis for a paper snapshot as a web page, opened at the question index from
 * the extras. A SkipQuestionIndex event from the bus scrolls the page to another question. The
 * right toolbar button opens the answer sheet for the same snapshot, and the page can ask to open
 * the question-correction page.
 */
package com.pellemex.exercises.webview

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pellemex.exercises.config.ExerciseUrls
import com.pellemex.exercises.examination.bean.SkipQuestionIndex
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.managers.EventBusHelper
import com.norrotia.base.utils.ActivityTracker
import com.norrotia.base.widget.webview.CommonWebViewActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 试卷详情
 */
@Route(path = "/exercise/webview/PagerDetailWebActivity")
class PagerDetailWebActivity : CommonWebViewActivity() {

    private var saepId: Int = -1

    private fun parseBundle() {
            if (intent.extras != null) {
                saepId = intent.extras?.getInt("pager_snapshot_id") ?: -1
                // Reads "questionIndex", not the "question_index" key the exam page uses; a
                // missing key gives 0.
                val questionIndex = intent.extras?.getInt("questionIndex", 0) ?: 0
                mUrl = ExerciseUrls.answerAnalysisUrl(CoreApplication.getMobile(), saepId, questionIndex)
            }

    }

    override fun immersionBar() {
        parseBundle()
        // Paired with the unregister in onDestroy so that skip events reach onEventMainThread only
        // while registered.
        EventBusHelper.registerIfNotRegistered(this)
        isImmersionBarEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregisterIfRegistered(this)
    }

    override fun registerHandler() {
        super.registerHandler()
        // Ignores the payload and opens a generic web view with the correction URL and a fixed
        // title.
        mWebView.registerHandler("goToBrushProblemHasIssuePageInApp") { data, function ->
            //跳转纠题本页面
            ARouter.getInstance().build("/webview/PellemexWebViewActivity")
                    .withString("url", ExerciseUrls.brushProblemHasIssueUrl())
                    .withString("title", "纠错")
                    .navigation()
        }
    }

    /**
     * 收到跳题事件，滑动到指定题目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SkipQuestionIndex) {
        // Uses the same payload format as the exam page, so index 2 gives {"questionIndex":2}.
        mWebView?.callHandler("slideToQuestionInJs", "{\"questionIndex\":" + event.questionIndex + "}") { }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        ActivityTracker.applyStatusBarPadding(this, toolbar)
        mTitle = "答题解析"
        mRightTitle = "答题卡"
        mBtnRightClickLister = View.OnClickListener {
            ARouter.getInstance().build("/exercise/examination/AnswerSheetActivity")
                    .withInt("from", 1)
                    .withInt("pager_snapshot_id", saepId)
                    .navigation()
        }
    }
}
