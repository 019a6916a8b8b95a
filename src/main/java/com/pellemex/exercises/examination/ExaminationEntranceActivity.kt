/*
 * Shows an exam paper's entry screen. On launch it reads the paper id, snapshot id and state from
 * the intent, asks the presenter to load either the blank paper or a saved snapshot, and fills the
 * data-bound layout from the showPagerReport, showPagerSubmit and showPagerStart callbacks.
 * pagerState, pagerId and snapshotId are shared by those callbacks and by startExam, and they
 * decide which load call runs and which screen opens next. The top panel takes a color from the
 * subject id, and the question-type rows are inflated with aligned column widths. After startExam
 * the data reloads on resume, and a FirstSubmitPagerEvent closes the screen.
 */
package com.pellemex.exercises.examination

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.socialize.UMShareAPI
import com.pellemex.exercises.R
import com.pellemex.exercises.config.ExerciseUrls
import com.pellemex.exercises.databinding.ExeActivityExaminationEntrancePagerBinding
import com.pellemex.exercises.databinding.ExeItemExamPagerEntranceBinding
import com.pellemex.exercises.examination.bean.FirstSubmitPagerEvent
import com.pellemex.exercises.examination.bean.PagerDetailBean
import com.pellemex.exercises.examination.presenter.ExamPaperPresenter
import com.pellemex.exercises.examination.presenter.PagerDownloadPresenter
import com.pellemex.exercises.examination.view.PagerOperationView
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.managers.EventBusHelper
import com.norrotia.base.mvpbase.BaseProxyMvpActivity
import com.norrotia.base.utils.ActivityTracker
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.utils.ToastUtils
import com.norrotia.base.utils.ViewUtils2
import com.norrotia.base.widget.customview.ShadowDrawable
import com.norrotia.libprotocol.common.AgentConstant

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/exercise/examination/ExaminationEntranceActivity", extras = 2)
class ExaminationEntranceActivity : BaseProxyMvpActivity<ExamPaperPresenter>(), PagerOperationView {

    /**
     * Scroll offset in pixels, converted from 15dp once at construction; monitorScroll treats any
     * offset at or above it as scrolled.
     */
    private var scrollThreshold = ScreenUtils.dp2px(15f)

    /**
     * Set by startExam and cleared in onResume just before the reload, so each startExam causes at
     * most one reload.
     */
    private var shouldReload: Boolean = false

    /**
     * -1 until read from the "pager_id" extra; showPagerReport later overwrites it with epId, and
     * showPagerSubmit with id.
     */
    private var pagerId = -1

    /**
     * Overwritten by showPagerStart and showPagerReport with the record id, and by showPagerSubmit
     * with existRelationId.
     */
    private var snapshotId = -1

    /**
     * -1 when the extra is absent. Values below 1 load the blank paper; in startExam, 1..2, 3 and
     * 4..5 each open a different screen.
     */
    private var pagerState = -1

    /**
     * Holds a color resource id, not a resolved color; the scroll listener passes it to
     * getDrawable.
     */
    private var topColor = R.color.transparent

    private var examTitle = ""

    /**
     * Always filled in the order answer, no-answer, only-answer. A missing URL is stored as an
     * empty string so each position keeps its meaning.
     */
    private val pdfUrls = arrayListOf<String>()

    /**
     * Assigned in initView; any access before that throws.
     */
    private lateinit var dataBinding: ExeActivityExaminationEntrancePagerBinding


    /**
     * Rebuilds the question-type rows. It finds the largest question count and the longest score
     * text, measures both, and gives every row the same count and score column widths so the
     * columns line up. A null or empty list returns early and leaves the old rows and panel height
     * as they were.
     */
    private fun renderQuestionTypes(contentBeanList: List<PagerDetailBean.ExamPaperContentBean>?) {
        if (contentBeanList.isNullOrEmpty()) {
            return
        }
        // Clearing first keeps repeated callbacks from stacking duplicate rows.
        findViewById<LinearLayout>(R.id.questionType).removeAllViews()
        val paint = Paint()
        paint.textSize = ScreenUtils.dp2px(14f) * 1.0f
        paint.color = resources.getColor(R.color.exe_text_333333)
        // 遍历出最长的文本数据
        var maxQuestionCount = 0
        var maxScoreText = ""
        contentBeanList.forEach {
            // The question count is compared by value, but the score only by printed length. If
            // scores print as "5", "12.5" and "100", "12.5" is kept; on equal length the first one
            // seen stays.
            if (it.questionAmount > maxQuestionCount) {
                maxQuestionCount = it.questionAmount
            }
            if (it.score.toString().length > maxScoreText.length) {
                maxScoreText = it.score.toString()
            }
        }
        val showQuestion = resources.getString(R.string.exe_pager_question_num_tip).format(maxQuestionCount)
        // The unit is appended before measuring so the column also fits it.
        maxScoreText += "分"
        // 预留1dp的间隔
        var questionCount = paint.measureText(showQuestion).toInt() + ScreenUtils.dp2px(1f)
        var score = paint.measureText(maxScoreText).toInt() + ScreenUtils.dp2px(1f)
        // Any measured width under 5px is replaced by 54dp.
        if (questionCount < 5) {
            // 保底值
            questionCount = ScreenUtils.dp2px(54f)
        }
        if (score < 5) {
            // 保底值
            score = ScreenUtils.dp2px(54f)
        }
        // Reset to a 137dp base before the loop adds 36dp per row. For example, three types give
        // 137 + 3 × 36 = 245dp.
        findViewById<RelativeLayout>(R.id.middlePanel).layoutParams.height = ScreenUtils.dp2px(137f)
        contentBeanList.forEach {
            findViewById<RelativeLayout>(R.id.middlePanel).layoutParams.height = findViewById<RelativeLayout>(R.id.middlePanel).layoutParams.height + ScreenUtils.dp2px(36f)
            // 通过dataBinding加载，然后进行水平对齐
            var binding = DataBindingUtil.inflate<ExeItemExamPagerEntranceBinding>(LayoutInflater.from(this@ExaminationEntranceActivity), R.layout.exe_item_exam_pager_entrance, findViewById<LinearLayout>(R.id.questionType), true)
            binding.questionCountView.layoutParams.width = questionCount
            binding.scoreView.layoutParams.width = score
            binding.paperContent = it
        }
    }

    /**
     * A record id of -1 opens nothing and leaves the state fields unchanged. Otherwise it stores
     * the snapshot id and state, then opens the exam web screen with the id, cost time and title.
     */
    override fun showPagerStart(pagerReport: PagerDetailBean?) {
        stopLoading()
        pagerReport?.let {
            if (it.id != -1) {
                // 加载WebView
                snapshotId = it.id
                pagerState = it.state
                val bundle = Bundle()
                bundle.putInt("pager_snapshot_id", it.id)
                bundle.putLong("costTime", it.costTime)
                bundle.putString("rightTitle", "答题卡")
                ARouter.getInstance().build("/exercise/webview/ExamPagerWebActivity").with(bundle).navigation()
            }
        }
    }

    /**
     * Fills the screen from a paper record, taking pagerId from epId and snapshotId from id. The
     * loading dialog is dismissed even when the record is null.
     */
    override fun showPagerReport(pagerReport: PagerDetailBean?) {
        pagerReport?.let {
            pagerState = it.state
            pagerId = it.epId
            snapshotId = it.id
            dataBinding.bean = it
            // 更新pdf地址
            run {
                pdfUrls.clear()
                pdfUrls.add(it.epPdfAnswerUrl ?: "")
                pdfUrls.add(it.epPdfNoAnswerUrl ?: "")
                pdfUrls.add(it.epPdfOnlyAnswerUrl ?: "")
            }
            // Shown as the toolbar title once the page is scrolled.
            examTitle = it.examPaperType ?: ""
            applySubjectTheme(it.subjectId)
            // 题型信息
            renderQuestionTypes(it.examPaperContent)
        }
        stopLoading()
    }

    /**
     * Unlike showPagerReport, pagerId comes from id and snapshotId from existRelationId.
     */
    override fun showPagerSubmit(pagerReport: PagerDetailBean?) {
        pagerReport?.let {
            pagerState = it.state
            pagerId = it.id
            snapshotId = it.existRelationId
            dataBinding.bean = it
            // 更新pdf地址
            run {
                pdfUrls.clear()
                pdfUrls.add(it.epPdfAnswerUrl ?: "")
                pdfUrls.add(it.epPdfNoAnswerUrl ?: "")
                pdfUrls.add(it.epPdfOnlyAnswerUrl ?: "")
            }
            examTitle = it.examPaperType ?: ""
            applySubjectTheme(it.subjectId)
            // 题型信息
            renderQuestionTypes(it.examPaperContent)
            // For state 1 or 2, the saved snapshot is requested. Because let is inline, the return
            // leaves the whole method, so stopLoading is skipped and the dialog stays up during
            // that load.
            if (1 <= pagerState && 2 >= pagerState) {
                // 重新加载提交成功试卷
                presenter.loadSaepPager(this@ExaminationEntranceActivity, CoreApplication.getToken(), it.existRelationId)
                return
            }
        }
        stopLoading()
    }


    /**
     * The default state -1 also counts as below 1, so a missing extra loads the blank paper by
     * pagerId.
     */
    private fun loadExamPager() {
        if (pagerState < 1) {
            presenter.loadExamPaper(this@ExaminationEntranceActivity, CoreApplication.getToken(), pagerId)
        } else {
            presenter.loadSaepPager(this@ExaminationEntranceActivity, CoreApplication.getToken(), snapshotId)
        }
    }


    private fun setupToolbar() {
        // Starts transparent; monitorScroll swaps in the subject color after scrolling.
        findViewById<Toolbar>(R.id.toolbar).background = resources.getDrawable(android.R.color.transparent)
        ActivityTracker.applyStatusBarPadding(this, findViewById(R.id.toolbar))
        blackToolbarBack(findViewById(R.id.toolbar), null)
    }


    /**
     * 根据当前科目，设置对应的背景色
     *
     * @param subjectId 科目ID
     */
    private fun applySubjectTheme(subjectId: Int) {
        val colorArray = intArrayOf(
                R.color.exe_color_ff984e,
                R.color.exe_color_6bd26c,
                R.color.exe_color_cb73ff,
                R.color.exe_color_64afff,
                R.color.exe_color_777bff,
                R.color.exe_color_40d4bb,
                R.color.exe_color_fb648b,
                R.color.exe_color_ff7474,
                R.color.exe_color_ffbb54)
        // Subject ids 1 to 9 map to colorArray[subjectId - 1], e.g. subject 3 uses the third
        // color; any other id falls back to exe_color_8485a4.
        val bgColor = when (subjectId) {
            in 1..colorArray.size -> colorArray[subjectId - 1]
            else -> R.color.exe_color_8485a4
        }
        // Passes the resource id itself; setupTopBackground resolves it where a color int is
        // needed.
        setupTopBackground(bgColor)
    }


    /**
     * 配置顶部背景颜色
     *
     * @param rootBgColor 背景颜色的资源ID
     */
    private fun setupTopBackground(rootBgColor: Int) {
        val radius = 32f
        // Only the last pair of the eight radii is nonzero, so just one corner gets the 32dp
        // rounding.
        val outs = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, ScreenUtils.dp2px(radius) * 1.0f, ScreenUtils.dp2px(radius) * 1.0f)
        findViewById<RelativeLayout>(R.id.topPanel).background = ViewUtils2.createGradientDrawable(this@ExaminationEntranceActivity, rootBgColor, outs)
        // Stored so the scroll listener can paint the toolbar in the same subject color.
        topColor = rootBgColor
        findViewById<TextView>(R.id.examButton).setTextColor(resources.getColor(rootBgColor))
        // 设置整体阴影
        val r = ScreenUtils.dp2px(12f) * 1.0f
        val r1 = ScreenUtils.dp2px(32f) * 1.0f
        findViewById<RelativeLayout>(R.id.middlePanel).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val drawable = ShadowDrawable.Config.getInstance()
                .setStrokeWidth(ScreenUtils.dp2px(0.5f))
                .setStrokeColor(resources.getColor(R.color.exe_color_f6f6f6))
                .setBgColor(resources.getColor(R.color.white_fff))
                .setShapeCorners(floatArrayOf(r * 1.0f, r * 1.0f, r * 1.0f, r * 1.0f, r1 * 1.0f, r1 * 1.0f, r * 1.0f, r * 1.0f))
                .setOffsetX(0)
                .setOffsetY(ScreenUtils.dp2px(6f))
                .setShadowColor(resources.getColor(R.color.exe_color_202e5373))
                .setShadowRadius(ScreenUtils.dp2px(20f))
                .setShadowSize(ScreenUtils.dp2px(20f), ScreenUtils.dp2px(20f), ScreenUtils.dp2px(20f), ScreenUtils.dp2px(20f))
                .build()
        findViewById<RelativeLayout>(R.id.middlePanel).background = drawable
    }


    /**
     * 监听标头下滚动的高度
     */
    private fun monitorScroll() {
        // Runs on every scroll change and rewrites all four views each time. An offset exactly
        // equal to the threshold already counts as scrolled.
        findViewById<NestedScrollView>(R.id.scrollArea).setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY >= scrollThreshold) {
                // 开始滑动
                findViewById<TextView>(R.id.pager_type).alpha = 0f
                findViewById<TextView>(R.id.textViewTitle).text = examTitle
                findViewById<TextView>(R.id.textViewTitle).setTextColor(resources.getColor(R.color.white_fff))
                findViewById<LinearLayout>(R.id.toolbarPanel).background = resources.getDrawable(topColor)
            } else {
                // 恢复初始状态
                findViewById<TextView>(R.id.pager_type).alpha = 1f
                findViewById<TextView>(R.id.textViewTitle).text = ""
                findViewById<LinearLayout>(R.id.toolbarPanel).background = resources.getDrawable(android.R.color.transparent)
            }
        }
    }

    /**
     * Returns -1 because initView sets the content view itself through DataBindingUtil.
     */
    override fun getLayoutResId(): Int = -1

    override fun initData3() {
        presenter.attachView(this)
    }

    override fun initListeners() {
        // These extras seed the state that loadExamPager reads two lines below; showMessage only
        // opens the loading dialog.
        pagerId = this@ExaminationEntranceActivity.intent.getIntExtra("pager_id", -1)
        snapshotId = this@ExaminationEntranceActivity.intent.getIntExtra("pager_snapshot_id", -1)
        pagerState = this@ExaminationEntranceActivity.intent.getIntExtra("pager_state", -1)
        showMessage("")
        loadExamPager()
    }

    override fun initView() {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.exe_activity_examination_entrance_pager)
        setupToolbar()
        monitorScroll()
        // Registered here so onEventMainThread receives events; onDestroy unregisters it.
        EventBusHelper.registerIfNotRegistered(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to UMShareAPI as well as the base class, so its share callbacks
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregisterIfRegistered(this)
    }

    /**
     * Any FirstSubmitPagerEvent closes this screen, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FirstSubmitPagerEvent) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        if (shouldReload) {
            shouldReload = false
            loadExamPager()
        }
    }

    /**
     * Dismisses the loading dialog and shows msg as a toast; type is unused.
     */
    override fun showErrorMessage(msg: String, type: String) {
        stopLoading()
        ToastUtils.showShortToast(msg)
    }

    /**
     * content is ignored; calling this only shows the loading dialog.
     */
    override fun showMessage(content: String) {
        showLoadingDialog()
    }

    override fun stopLoading() {
        dismissLoadingDialog()
    }

    /**
     * 下载试卷
     */
    fun downloadExaminationPager(view: View) {
        // The list is empty only until a report or submit callback fills it. After that it holds
        // three entries, even if they are blank strings.
        if (pdfUrls.isNullOrEmpty()) {
            ToastUtils.showShortToast("查询试卷信息失败")
            return
        }
        val name = dataBinding.bean?.name ?: ""
        // A new download presenter is built on each tap from the current URLs, pagerId and token.
        val downloadPaperPresenter = PagerDownloadPresenter(this@ExaminationEntranceActivity, pdfUrls, pagerId, name, CoreApplication.getToken())
        val subject = dataBinding.bean?.subject ?: ""
        downloadPaperPresenter.downloadPaper(subject)
    }

    /**
     * 开始考试
     */
    fun startExam(view: View) {
        // 统计事件
        val eventData = hashMapOf<String, String>()
        // Records an analytics event with the paper name, subject and state, then branches on
        // pagerState.
        val paperName = dataBinding.bean?.name ?: ""
        eventData["shijuan"] = paperName
        val subject = dataBinding.bean?.subject ?: ""
        eventData["subject"] = subject
        // A missing state (-1) is reported as "0".
        if (pagerState == -1) {
            eventData["state"] = "0"
        } else {
            eventData["state"] = pagerState.toString()
        }
        AgentConstant.onEventNormal("find_monishijuan_start_answering", eventData)
        // Set before navigating, so returning to this screen reloads the paper with whatever state
        // it has by then.
        shouldReload = true
        if (pagerState < 1) {
            showMessage("")
            // showPagerStart, when called with a record whose id is not -1, opens the same exam
            // web screen as the 1..2 branch below.
            presenter.loadPaperInfo(this@ExaminationEntranceActivity, CoreApplication.getToken(), pagerId)
        } else {
            if (1 <= pagerState && 2 >= pagerState) {
                // 加载答题卡界面
                val bundle = Bundle()
                bundle.putInt("pager_snapshot_id", snapshotId)
                // Falls back to 0 when no record has been bound yet.
                bundle.putLong("costTime", dataBinding.bean?.costTime ?: 0)
                bundle.putString("rightTitle", "答题卡")
                ARouter.getInstance().build("/exercise/webview/ExamPagerWebActivity").with(bundle).navigation()
            } else {
                // State 3 opens the answer sheet, and 4..5 open the report page built from the
                // token and snapshot id. Any state above 5 opens nothing, but shouldReload is
                // still set.
                if (3 == pagerState) {
                    ARouter.getInstance().build("/exercise/examination/AnswerSheetActivity").withInt("pager_snapshot_id", snapshotId).navigation()
                } else if (4 <= pagerState && 5 >= pagerState) {
                    // 加载WebView
                    ARouter.getInstance().build("/webview/PellemexExerciseWebViewResultActivity").withString("url", ExerciseUrls.reportPaperUrl(CoreApplication.getToken(), snapshotId)).withInt("pager_snapshot_id", snapshotId).navigation()
                }
            }
        }
    }

}
