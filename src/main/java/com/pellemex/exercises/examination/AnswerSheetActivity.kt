/*
 * Shows an answer sheet for one exam paper snapshot. It reads a snapshot id and a source flag from
 * the intent extras, asks the presenter for the paper detail, and draws one card per paper
 * section, each with a grid of numbered question cells. showPagerDetail fills the shared flowData
 * list, and the adapter reads that list by section position, so the list must be complete before
 * the adapter is notified. When source is 1 the sheet shows correctness results and has no submit
 * button; any other value shows answered and unanswered state and allows submitting. Tapping a
 * cell posts a SkipQuestionIndex event with a zero-based index and closes the screen, while a
 * successful submit opens the report page.
 */
package com.pellemex.exercises.examination

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pellemex.exercises.R
import com.pellemex.exercises.config.ExerciseUrls
import com.pellemex.exercises.examination.bean.FirstSubmitPagerEvent
import com.pellemex.exercises.examination.bean.PagerDetailBean
import com.pellemex.exercises.examination.bean.SkipQuestionIndex
import com.pellemex.exercises.examination.presenter.PagerDetailPresenter
import com.pellemex.exercises.examination.view.PagerDetailView
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.basecomponents.BaseDialogFragment
import com.norrotia.base.managers.EventBusHelper
import com.norrotia.base.mvpbase.BaseProxyMvpActivity
import com.norrotia.base.utils.ActivityTracker
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.utils.SharedPrefsUtils
import com.norrotia.base.utils.ToastUtils
import com.norrotia.base.utils.ViewUtils2
import com.norrotia.base.widget.customview.FlowViewGroup
import com.norrotia.base.widget.customview.ShadowDrawable
import com.norrotia.libprotocol.common.AgentConstant

import kotlinx.android.synthetic.main.exe_activity_answer_sheet.*
import kotlinx.android.synthetic.main.exe_item_answer_sheet.view.*

@Route(path = "/exercise/examination/AnswerSheetActivity")
class AnswerSheetActivity : BaseProxyMvpActivity<PagerDetailPresenter>(), PagerDetailView {
    // Mode flag taken from the "from" extra. A value of 1 switches the legend, cell backgrounds,
    // card text and click behaviour to the result view; any other value keeps the answering view
    // with a submit button.
    private var source = 0
    private var pagerDetail: PagerDetailBean? = null
    // Assigned in initView. showPagerDetail calls notifyDataSetChanged on it, so initView must
    // have run before that callback.
    private lateinit var adapter: AnswerSheetAdapter
    // Set once a submit request is sent, so that a later error callback is logged as a failed
    // submission.
    private var submitting = false
    // Stays -1 unless read from the extras. The same id goes to loadPagerDetail, submitPager, the
    // report URL and the question page.
    private var pagerSnapshotId = -1
    // Holds one list of cells per paper section, in the same order as examPaperContent, so
    // flowData[position] lines up with the section bean at that position.
    private val flowData = ArrayList<List<FlowViewGroup.Data>>()

    override fun initPresenter() {
        presenter.attachView(this)
    }

    // Bundle.getInt returns 0 for a missing key, so pagerSnapshotId keeps -1 only when the intent
    // has no extras at all.
    override fun initListeners() {
        if (intent.extras != null) {
            pagerSnapshotId = intent.extras?.getInt("pager_snapshot_id") ?: -1
            source = intent.extras?.getInt("from") ?: 0
        }
        presenter.loadPagerDetail(this, CoreApplication.getMobile(), pagerSnapshotId)
    }

    override fun getLayoutResId(): Int {
        return R.layout.exe_activity_answer_sheet
    }

    // The adapter starts empty, because getItemCount returns 0 until pagerDetail is set.
    override fun initView() {
        setupToolbar()
        questionTypeList.layoutManager = LinearLayoutManager(this)
        adapter = AnswerSheetAdapter()
        questionTypeList.adapter = adapter
    }

    private fun setupSubmitButton() {
        if (source == 1) {
            submit.visibility = View.GONE
        } else {
            submit.visibility = View.VISIBLE
            // The listener reads pagerDetail when tapped, not when it is set up, so it sees the
            // assignment that showPagerDetail makes after calling this method.
            submit.setOnClickListener{
                val pagerDetailBean = pagerDetail
                if (pagerDetailBean != null) {
                    // A state below 3 only shows a dialog with the count of unanswered questions,
                    // for example 20 questions with 17 answered gives 3. Only a state of 3 or
                    // above logs the event and sends submitPager.
                    if (pagerDetailBean.state < 3) {
                        BaseDialogFragment.Builder(this)
                                .setTitle("您还有" + (pagerDetail!!.questionAmount - pagerDetail!!.answeredQuestionAmount) + "题未完成，请全部完成后再提交。")
                                .setRightButton("我知道了", null).build()
                    } else {
                        AgentConstant.onEventNormal("find_monishijuan_start_answering_sheet_submite")
                        // Flags the request so that a following showErrorMessage logs the
                        // failed-submit event.
                        submitting = true
                        presenter.submitPager(this, CoreApplication.getMobile(), pagerSnapshotId)
                    }
                }
            }
        }
    }

    private fun setupToolbar() {
        ActivityTracker.applyStatusBarPadding(this, findViewById(R.id.toolbar))
        toolbarBack(findViewById(R.id.toolbar))
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val titleView = toolbar.findViewById<TextView>(R.id.textViewTitle)
        titleView.text = "答题卡"
        toolbar_line.visibility = View.VISIBLE
    }

    override fun stopLoading() {
        dismissLoadingDialog()
    }

    // Sets the legend for the current mode, stores the detail, then turns each section's questions
    // into cells. For example, sections of 5 and 3 questions produce cells 1–5 and 6–8.
    override fun showPagerDetail(detail: PagerDetailBean?) {
        if (source == 1) {
            doLabel.background = resources.getDrawable(R.mipmap.icon_zhengque)
            undoLabel.background = resources.getDrawable(R.mipmap.icon_cuowu)
            thirdLabel.background = resources.getDrawable(R.mipmap.icon_bandui)
            doText.text = "正确题"
            undoText.text = "错误题"
            thirdText.text = "部分正确"
        } else {
            // Half of a 12dp size gives fully rounded corners for the legend badge.
            val shapeRadius = ScreenUtils.dpToPx(12f) / 2 * 1.0f
            val shapeStrokeWidth = ScreenUtils.dpToPx(1f)
            doLabel.background = ViewUtils2.createGradientDrawable(this, R.color.color_e9f3ff, R.color.color_76bbff, shapeStrokeWidth, shapeRadius)
            undoLabel.background = ViewUtils2.createGradientDrawable(this, R.color.exe_color_f8f8f8, shapeRadius)
            doText.text = "已答"
            undoText.text = "未答"
        }
        setupSubmitButton()
        pagerDetail = detail
        pagerTitle.text =  pagerDetail?.name ?: ""
        // question numbers run on across all sections of the paper
        val idx = intArrayOf(0)
        pagerDetail?.examPaperContent?.forEach {
            val data = ArrayList<FlowViewGroup.Data>()
            it.questionStatInfoList?.forEach { ques ->
                val flowData = FlowViewGroup.Data()
                flowData.name = "${++idx[0]}"
                // A cell counts as answered when the question state is above 1; only the answering
                // mode reads this flag.
                flowData.setSelected(ques.state > 1)
                val bundle = Bundle()
                // detail is non-null here because the loop runs only when pagerDetail, just set to
                // detail, is non-null. The paper-wide costTime is copied into every cell so that
                // the click handler can pass it on.
                bundle.putLong("costTime", detail!!.costTime)
                bundle.putInt("correctResult", ques.correctResult)
                flowData.param = bundle
                data.add(flowData)
            }
            // This is the activity field, not the per-question variable of the same name declared
            // inside the inner loop.
            flowData.add(data)
        }
        adapter.notifyDataSetChanged()
    }

    override fun showMessage(content: String) {
        showLoadingDialog()
    }

    // Every error is shown as a toast; the failed-submit event is logged only after a submit has
    // been sent.
    override fun showErrorMessage(msg: String, type: String) {
        if (submitting) {
            AgentConstant.onEvent("shuati_shijuan_start_datika_tijiao_N")
        }
        ToastUtils.showShortToast(msg)
    }

    // Runs when the submit succeeds. FirstSubmitPagerEvent is posted only while the saved
    // first-submit flag is still unset, and the flag is then set. The screen then opens the report
    // page for the same snapshot and finishes with result code 10001.
    override fun showPagerData(o: Any?) {
        AgentConstant.onEvent("shuati_shijuan_start_datika_tijiao_Y")
        if (!SharedPrefsUtils.getBoolean(this, SharedPrefsUtils.keyFirstSubmitPaper)) {
            SharedPrefsUtils.setBoolean(SharedPrefsUtils.keyFirstSubmitPaper, true)
            EventBusHelper.postEvent(FirstSubmitPagerEvent())
        }
        ARouter.getInstance().build("/webview/PellemexExerciseWebViewResultActivity")
                .withString("url", ExerciseUrls.reportPaperUrl(CoreApplication.getMobile(), pagerSnapshotId))
                .withInt("pager_snapshot_id", pagerSnapshotId)
                .navigation()
        setResult(10001)
        finish()
    }

    // One row per paper section. Each row needs a flowData entry at its index, which
    // showPagerDetail builds before it notifies the adapter.
    inner class AnswerSheetAdapter :  RecyclerView.Adapter<AnswerSheetAdapter.AdapterViewHolder>() {
        override fun onBindViewHolder(holder: AdapterViewHolder, position: Int) {
            // bean is null when pagerDetail or its content is null; bind then leaves the row as it
            // was.
            val bean = pagerDetail?.examPaperContent?.get(position)
            holder.bind(bean, flowData[position])
        }

        override fun getItemCount(): Int {
            return pagerDetail?.examPaperContent?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterViewHolder {
            val view = LayoutInflater.from(this@AnswerSheetActivity).inflate(R.layout.exe_item_answer_sheet, parent, false)
            return AdapterViewHolder(view)
        }

        inner class AdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            /**
             * Each card gets a rounded, shadowed background built once per holder, drawn with a
             * software layer.
             */
            init {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                view.background = ShadowDrawable.Config.getInstance()
                        .setStrokeWidth(ScreenUtils.dpToPx(0.8f))
                        .setStrokeColor(resources.getColor(R.color.black_ddd))
                        .setBgColor(resources.getColor(R.color.white_fff))
                        .setShapeRadius(ScreenUtils.dpToPx(8f))
                        .setOffsetX(0)
                        .setOffsetY(ScreenUtils.dpToPx(6f))
                        .setShadowColor(resources.getColor(R.color.exe_color_20ccc))
                        .setShadowRadius(ScreenUtils.dpToPx(8f))
                        .setShadowSize(ScreenUtils.dpToPx(20f), ScreenUtils.dpToPx(2f), ScreenUtils.dpToPx(20f), ScreenUtils.dpToPx(15f))
                        .build()
            }

            /**
             * Counts correctResult 1 into correctCount and 3 into errorCount and ignores other
             * values. In result mode the text gives the total and the correct count, and adds the
             * second clause only when errorCount is above 0. For example, 10 questions with six 1s
             * and two 3s show both clauses.
             */
            fun bind(bean: PagerDetailBean.ExamPaperContentBean?, flowData: List<FlowViewGroup.Data>) {
                if (bean != null) {
                    itemView.questionType.text = bean.name
                    var correctCount = 0
                    var errorCount = 0
                    bean.questionStatInfoList?.forEach {
                        if (it.correctResult == 1) {
                            correctCount++
                        } else if(it.correctResult == 3) {
                            errorCount++
                        }
                    }
                    if (source == 1) {
                        var questionState = "共${bean.questionAmount}题，正确${correctCount}题"
                        if (errorCount > 0) {
                            questionState += "，部分正确${errorCount}题"
                        }
                        itemView.questionState.text = questionState
                    } else {
                        itemView.questionState.text = "共${bean.questionAmount}题，已完成${bean.answeredQuestionAmount}题"
                    }
                    setupFlowView(flowData)
                }
            }

            /**
             * A new item adapter is built on every bind, so recycled rows always show the cells of
             * their current section.
             */
            private fun setupFlowView(list: List<FlowViewGroup.Data>) {
                val itemAdapter = object : FlowViewGroup.ItemAdapter() {
                    override fun getView(data: FlowViewGroup.Data): View {
                        val context = itemView.context
                        val textView = TextView(context)
                        val size = ScreenUtils.dpToPx(44f)
                        textView.layoutParams = ViewGroup.LayoutParams(size, size)
                        textView.text = data.name
                        textView.gravity = Gravity.CENTER
                        val shapeSize = ScreenUtils.dpToPx(44f)
                        val shapeRadius = shapeSize / 2 * 1.0f
                        val shapeStrokeWidth = ScreenUtils.dpToPx(1f)
                        val selectedStrokeColor = R.color.color_76bbff
                        val selectedBgColor = R.color.color_e9f3ff
                        val disSelectedBg = R.color.color_f8f8f8
                        var drawable: Drawable? = null
                        // In result mode the background depends on correctResult. Values 1 and 2
                        // each get their own image; any other value, including 3 or a missing key
                        // read as 0, gets the third image.
                        if (source == 1) {
                            val correctResult = data.param.getInt("correctResult")
                            if (correctResult == 1) {
                                drawable = resources.getDrawable(R.mipmap.bg_zhengque)
                            } else if (correctResult == 2) {
                                drawable = resources.getDrawable(R.mipmap.bg_cuowu)
                            } else {
                                drawable = resources.getDrawable(R.mipmap.bg_bandui)
                            }
                        } else {
                            // In answering mode, answered cells get a blue text colour and a
                            // stroked round background, and unanswered cells a plain grey one.
                            if (data.isSelected) {
                                textView.setTextColor(resources.getColor(R.color.exe_color_3d8ff5))
                                drawable = ViewUtils2.createGradientDrawable(itemView.context, selectedBgColor, selectedStrokeColor, shapeStrokeWidth, shapeRadius)
                            } else {
                                textView.setTextColor(resources.getColor(R.color.exe_text_333333))
                                drawable = ViewUtils2.createGradientDrawable(itemView.context, disSelectedBg, shapeRadius)
                            }
                        }
                        textView.background = drawable
                        // The cell number is stored as the tag, and the click handler turns it
                        // back into a zero-based index, so cell "7" becomes 6.
                        textView.tag = data.name
                        textView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val tag = v?.tag
                                if (tag is  String && !TextUtils.isEmpty(tag)) {
                                    if (source == 1) {
                                        val index = tag.toInt() - 1
                                        // Result mode only posts the index to event subscribers
                                        // and closes the sheet.
                                        EventBusHelper.postEvent(SkipQuestionIndex(index))
                                        finish()
                                    } else {
                                        // Answering mode posts the same index and also opens the
                                        // question page at that index, passing the snapshot id and
                                        // the paper's costTime, then closes.
                                        val index = tag.toInt() - 1
                                        EventBusHelper.postEvent(SkipQuestionIndex(index))
                                        val bundle = Bundle()
                                        bundle.putInt("pager_snapshot_id", pagerSnapshotId)
                                        bundle.putInt("question_index", index)
                                        bundle.putLong("costTime", data.param.getLong("costTime"))
                                        bundle.putString("rightTitle", "答题卡")
                                        ARouter.getInstance().build("/exercise/webview/ExamPagerWebActivity").with(bundle).navigation()
                                        finish()
                                    }
                                }
                            }
                        })
                        return textView
                    }
                }
                itemAdapter.setData(list)
                // Hands the cells to the flow view together with the item adapter that builds each
                // one.
                itemView.flowView.setupAdapter(itemAdapter, 5)
            }
        }
    }

}
