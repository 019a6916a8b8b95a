/*
 * Hosts a web page for marking subjective answers on one paper, identified by the snapshot id in
 * the launch extras. The page drives the native side through three bridge handlers. The first
 * pushes the title, a question counter and a marked flag; the others ask for the native
 * next-question and submit confirmations. isMarked is set only by the page and decides whether
 * leaving asks first. saepId is reused to build the report URL once marking is submitted.
 */
package com.pellemex.exercises.webview

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.socialize.UMShareAPI
import com.pellemex.exercises.config.ExerciseUrls
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.basecomponents.BaseDialogFragment
import com.norrotia.base.basecomponents.PositionClickListener
import com.norrotia.base.utils.ActivityTracker
import com.norrotia.base.widget.webview.CommonWebViewActivity
import org.json.JSONObject

/**
 * 主观题批改
 */
@Route(path = "/exercise/webview/CorrectPagerWebActivity")
class CorrectPagerWebActivity : CommonWebViewActivity() {
    /**
     * Stays -1 only when the activity has no extras at all; see parseBundle.
     */
    private var saepId = -1
    /**
     * Becomes true only after the page reports marked=true; until then the back button closes the
     * screen without asking.
     */
    private var isMarked: Boolean = false

    override fun registerHandler() {
        super.registerHandler()
        mWebView.registerHandler("updateNavInfoFromJsInApp") { data, function ->
            try {
                val jsonObject = JSONObject(data)
                // Keys are read in order, and a missing or mistyped key throws into the catch, so
                // values set before the failure are kept. For example, a payload without "title"
                // still updates isMarked but leaves the title and counter unchanged.
                val currentNum = jsonObject.getInt("currentNum")
                val totalCount = jsonObject.getInt("total")
                isMarked = jsonObject.getBoolean("marked")
                mTvTitle.text = jsonObject.getString("title")
                // Shows position over total, so currentNum 3 and total 10 give "3/10";
                // setupToolbar makes this view visible.
                mTvToolbarRight.text = "$currentNum/$totalCount"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mWebView.registerHandler("showModalFirstAnswerTipInApp") { data, function ->
            firstCorrectTip()
        }
        mWebView.registerHandler("submitCheckInApp") { data, function ->
            submitPager()
        }
    }

    /**
     * 第一次批改的进度提示
     */
    private fun firstCorrectTip() {
        val dialog = BaseDialogFragment.Builder(this)
                .setTitle("确定进入下一题批改吗？")
                .setMessage("进入下一题后，不可再返回前一题进行修改哦~")
                .setLeftButton("再想想", null)
                .setRightButton("下一题", object : PositionClickListener {
                    override fun onClick(position: Int) {
                        // Sends an empty payload and ignores the reply; the page itself moves to
                        // the next question.
                        mWebView.callHandler("gotoNextQuestionInJs", "") { }
                    }
                }).build()
    }

    private fun parseBundle() {
        if (intent.extras != null) {
            // Bundle.getInt returns 0 for a missing key, so extras without "pager_snapshot_id"
            // give saepId 0, not -1.
            saepId = intent.extras?.getInt("pager_snapshot_id") ?: -1
            mUrl = ExerciseUrls.checkPaperUrl(CoreApplication.getMobile(), saepId)
        }
    }

    /**
     * 提交批改结果
     */
    private fun submitPager() {
        val dialog = BaseDialogFragment.Builder(this)
                .setTitle("确定提交批改吗？")
                .setMessage("提交后，将为你生成试卷报告~")
                .setLeftButton("再想想", null)
                .setRightButton("提交", object : PositionClickListener {
                    override fun onClick(position: Int) {
                        //提交批改成功的H5页面
                        ARouter.getInstance().build("/webview/PellemexExerciseWebViewResultActivity")
                                .withString("url", ExerciseUrls.reportPaperUrl(CoreApplication.getMobile(), saepId))
                                .withInt("pager_snapshot_id", saepId)
                                .navigation()
                        // Closing after navigating means going back from the result page does not
                        // return to marking.
                        this@CorrectPagerWebActivity.finish()
                    }
                }).build()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the Umeng share SDK so its share callbacks receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun immersionBar() {
        // mUrl is assigned here, inside this hook, from the extras.
        parseBundle()
        isImmersionBarEnabled = true
    }

    override fun navigationOnClickListener() {
        // Asks for confirmation only once the page has reported a marked state; the left button
        // exits and the right one just dismisses.
        if (isMarked) {
            val dialog = BaseDialogFragment.Builder(this)
                    .setTitle("确定要退出吗？")
                    .setMessage("退出将自动保存批改进度")
                    .setLeftButton("退出", object : PositionClickListener {
                        override fun onClick(position: Int) {
                            this@CorrectPagerWebActivity.finish()
                        }
                    })
                    .setRightButton("继续批改", null).build()
        } else {
            this.finish()
        }

    }

    override fun setupToolbar() {
        super.setupToolbar()
        ActivityTracker.applyStatusBarPadding(this, toolbar)
        mTitle = "主观题批改"
        // Shows the right-side text that the nav-info handler fills with the counter.
        mTvToolbarRight.visibility = View.VISIBLE

    }

}
