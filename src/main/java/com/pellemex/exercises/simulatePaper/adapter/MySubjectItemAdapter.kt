/*
 * Shows each Subject's name in a row and styles it by choose, red text on a bordered background
 * when chosen and dark text on a plain background when not; taps on the text are reported to the
 * adapter's child-click listener.
 */
package com.pellemex.exercises.simulatePaper.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.simulatePaper.bean.Subject

/**
 * 我的试卷科目适配器
 */

class MySubjectItemAdapter(layoutId: Int, list: List<Subject>?) : BaseQuickAdapter<Subject, BaseViewHolder>(layoutId, list) {
    /**
     * Overwritten by every bind, so it refers only to the last row's text view.
     */
    private lateinit var gradeText: TextView

    /**
     * Highlight comes only from subject.choose. Both branches restyle, since rows are recycled.
     */
    override fun convert(helper: BaseViewHolder?, subject: Subject?) {
        gradeText = helper?.getView<TextView>(R.id.tv_item)!!
        gradeText.text = subject!!.name

        helper!!.addOnClickListener(R.id.tv_item)

        if (subject.choose) {
            gradeText.setTextColor(ContextCompat.getColor(mContext, R.color.red_fef4c4e))
            gradeText.setBackgroundResource(R.drawable.exe_corner_2_solid_ffeced_border_ef4c4f)
        } else {
            gradeText.setTextColor(ContextCompat.getColor(mContext, R.color.black_333))
            gradeText.setBackgroundResource(R.drawable.exe_corner_2_solid_f4f5f7)
        }

    }
}
