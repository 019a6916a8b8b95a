/*
 * Shows the banner's exam list as a looping carousel of freshly inflated pages. Each page is
 * styled from the subject found by subjectId and filled with name, province, type, quote count and
 * a row of difficulty dots; tapping it opens the examination entrance route with the paper's id
 * and logs a banner event. A page's view is its own key object.
 */
package com.pellemex.exercises.simulatePaper.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.pellemex.exercises.R
import com.pellemex.exercises.simulatePaper.bean.SimulateBannerBean
import com.pellemex.exercises.simulatePaper.bean.SimulateItemBean
import com.pellemex.exercises.simulatePaper.util.SimulateAttributeTypeUtil
import com.norrotia.libprotocol.common.AgentConstant

class HotExamPagerAdapter(private val context: Context, bean: SimulateBannerBean) : PagerAdapter() {

    private val banner: SimulateBannerBean = bean

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        // Int.MAX_VALUE pages keep the pager from running out of positions; instantiateItem folds
        // each position onto the list, e.g. with 3 exams position 7 shows index 1.
        return Int.MAX_VALUE
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.exe_item_banner_layout, null)
        // An empty list returns the bare view early, before the modulo below would divide by zero.
        if (banner.list.isEmpty()) {
            return view
        }

        val index = position % banner.list.size
        var bean: SimulateItemBean? = banner.list[index]

        val subject = SimulateAttributeTypeUtil.getSubject(bean!!.subjectId)

        // 背景
        val rlSubjectBg = view.findViewById<RelativeLayout>(R.id.rl_subject_bg)
        rlSubjectBg.setBackgroundResource(subject!!.cornerBackground)
        // 学科
        val llLogo = view.findViewById<LinearLayout>(R.id.ll_logo)
        llLogo.setBackgroundResource(subject.iconRes)
        // 考试名称
        val tvExamName = view.findViewById<TextView>(R.id.tv_exam_name)
        tvExamName.text = bean!!.name

        // 考试地区
        val tvExamArea = view.findViewById<TextView>(R.id.tv_exam_area)
        tvExamArea.text = bean!!.provinceName
        // 考试类型
        val tvExamType = view.findViewById<TextView>(R.id.tv_exam_type)
        tvExamType.text = bean!!.typeName
        // 难易程度
        val llDifficulty = view.findViewById<LinearLayout>(R.id.ll_difficulty)

        tvExamArea.setTextColor(subject.textColor)
        tvExamType.setTextColor(subject.textColor)
        tvExamArea.setTextColor(ContextCompat.getColor(context, subject.textColor))
        tvExamType.setTextColor(ContextCompat.getColor(context, subject.textColor))
        val tvCount = view.findViewById<TextView>(R.id.tv_download_count)
        tvCount.text = bean!!.quoteCount.toString() + "次"

        //item点击
        rlSubjectBg.setOnClickListener {
            val bundle = Bundle()
            // The click captures this page's bean and passes its id as pager_id to the entrance
            // screen.
            bundle.putInt("pager_id", bean!!.id)
            ARouter.getInstance().build("/exercise/examination/ExaminationEntranceActivity").with(bundle).navigation()

            AgentConstant.onEvent("shuati_shijuan_jingxuan_banner")
        }

        /*
         * 难易程度
         */
        val difficulty = bean!!.difficulty //默认的难易程度

        // Draws the counted dots first; together with the loop below, a difficulty from 0 to 5
        // always yields five dots, e.g. 3 gives three enabled and two disabled.
        for (i in 0 until difficulty) {
            val viewTemp = View(context)
            viewTemp.setBackgroundResource(R.drawable.exe_difficulty_selector)
            // Each dot is 40 by 40 pixels, with a 10-pixel left gap before every dot but the first
            // one in the row.
            val params = LinearLayout.LayoutParams(40, 40)
            if (i != 0) {
                params.leftMargin = 10
            }
            //设置难易程度
            viewTemp.isEnabled = true
            llDifficulty.addView(viewTemp, params)
        }

        for (i in bean!!.difficulty..4) {
            val viewTemp = View(context)
            // Both loops share one drawable, so the enabled flag is the only thing that sets
            // counted dots apart from the rest.
            viewTemp.setBackgroundResource(R.drawable.exe_difficulty_selector)
            val params = LinearLayout.LayoutParams(40, 40)
            if (i != 0) {
                params.leftMargin = 10
            }
            //设置难易程度
            viewTemp.isEnabled = false
            llDifficulty.addView(viewTemp, params)
        }

        // The page joins the container here, and the same view is returned as the key that
        // destroyItem later removes.
        container.addView(view)

        return view
    }
}
