/*
 * Binds each of the user's papers to a row: name, province and paper type, a subject logo and
 * subject-colored area and type texts, then a layout picked by state. States 1 to 3 show an action
 * label with progress of answered over total questions, state 4 shows only a label, and state 5
 * shows the score with the fixed end view.
 */
package com.pellemex.exercises.simulatePaper.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.nineoldandroids.animation.ValueAnimator
import com.pellemex.exercises.R
import com.pellemex.exercises.simulatePaper.bean.MySimulateItemBean
import com.pellemex.exercises.simulatePaper.util.SimulateAttributeTypeUtil
import com.norrotia.base.utils.StringUtils

class MySimulateItemAdapter(layoutId: Int, list: List<MySimulateItemBean>?) : BaseQuickAdapter<MySimulateItemBean, BaseViewHolder>(layoutId, list) {
    /**
     * lateinit and set only in startProgressAnimation; each call replaces the previous animator.
     */
    private lateinit var animator: ValueAnimator

    override fun convert(helper: BaseViewHolder?, bean: MySimulateItemBean?) {
        val subject = SimulateAttributeTypeUtil.getSubject(bean!!.subjectId)

        val state = bean.state

        //试卷名称
        helper!!.setText(R.id.tv_exam_name, bean.name)

        //试卷地区
        helper.setText(R.id.tv_exam_area, bean.province)

        //试卷类型
        helper.setText(R.id.tv_exam_type, bean.examPaperType)

        //进度条
        val currentProgressBar = helper.getView<ProgressBar>(R.id.pb_current)

        //分数
        val tvScore = helper.getView<TextView>(R.id.tv_score)
        //右边固定布局
        val tvActionEnd = helper.getView<TextView>(R.id.tv_action_end)
        //中间部分
        val tvAction = helper.getView<TextView>(R.id.tv_action)
        //进度条 或者 空的
        val llProgress = helper.getView<LinearLayout>(R.id.ll_progress)

        //设置背景
        subject?.apply {
            val subjectBg = this.iconRes
            helper.setBackgroundRes(R.id.ll_logo, subjectBg)
        }

        val tvExamArea = helper.getView<TextView>(R.id.tv_exam_area)
        tvExamArea.setTextColor(ContextCompat.getColor(mContext, subject!!.textColor))
        helper.getView<TextView>(R.id.tv_exam_type).setTextColor(ContextCompat.getColor(mContext, subject.textColor))

        // Each handled state sets all four views' visibility, since a recycled row may still show
        // another state; any other state leaves them untouched.
        when (state) {
            1, 2 -> {
                tvScore.visibility = View.GONE
                tvActionEnd.visibility = View.GONE
                tvAction.visibility = View.VISIBLE
                llProgress.visibility = View.VISIBLE

                // States 1 and 2 share this label; the bar's max is questionAmount and its
                // progress is the answered count, e.g. 7 of 20 fills 35%.
                tvAction.text = "继续答题"

                //进度条
                helper.setProgress(R.id.pb_current, bean.answeredQuestionAmount, bean.questionAmount)
            }
            3 -> {
                tvScore.visibility = View.GONE
                tvActionEnd.visibility = View.GONE
                tvAction.visibility = View.VISIBLE
                llProgress.visibility = View.VISIBLE

                // State 3 differs from 1 and 2 only in this label.
                tvAction.text = "立即交卷"

                //进度条
                helper.setProgress(R.id.pb_current, bean.answeredQuestionAmount, bean.questionAmount)
            }
            4 -> {
                tvScore.visibility = View.GONE
                tvActionEnd.visibility = View.GONE
                tvAction.visibility = View.VISIBLE
                llProgress.visibility = View.GONE

                // State 4 drops the progress area and keeps just the action label.
                tvAction.text = "去批改"
            }
            // State 5 hides the action and progress, showing the end view and the score formatted
            // by formatNumberOneDecimal with 分 appended.
            5 -> {
                tvScore.visibility = View.VISIBLE
                tvActionEnd.visibility = View.VISIBLE
                tvAction.visibility = View.GONE
                llProgress.visibility = View.GONE

                //分数
                tvScore.text = StringUtils.formatNumberOneDecimal(bean.getScore) + "分"
            }
            else -> {
            }
        }
    }


    /**
     * 进度条动画
     */
    private fun startProgressAnimation(progressBar: ProgressBar, answeredQuestionAmount: Int) {

        // Counts from 0 up to the answered amount over 600 ms, pushing each value into the bar, so
        // the bar's max must already be set for the fill to be right.
        animator = ValueAnimator.ofInt(0, answeredQuestionAmount)
                .setDuration(600)
        animator.addUpdateListener { animation -> progressBar.setProgress(animation.animatedValue as Int) }
        animator.start()
    }

}
