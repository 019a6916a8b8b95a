/*
 * Binds each ExamPaperType to a single TextView row showing its name, red with a bordered
 * background when choose is true and dark grey on a plain background otherwise. Taps on the text
 * go to the adapter's child-click listener.
 */
package com.pellemex.exercises.simulatePaper.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.simulatePaper.bean.ExamPaperType

class MyTypeItemAdapter(layoutId: Int, data: List<ExamPaperType>?) : BaseQuickAdapter<ExamPaperType, BaseViewHolder>(layoutId, data) {

    /**
     * Reassigned on every convert call, so it only ever refers to the text view of the most
     * recently bound row.
     */
    private lateinit var gradeText: TextView
    override fun convert(holder: BaseViewHolder?, item: ExamPaperType?) {
        gradeText = holder?.getView<TextView>(R.id.tv_item)!!
        gradeText.text = item!!.name
        holder!!.addOnClickListener(R.id.tv_item)
        if (item.choose) {
            gradeText.setTextColor(ContextCompat.getColor(mContext, R.color.red_fef4c4e))
            gradeText.setBackgroundResource(R.drawable.exe_corner_2_solid_ffeced_border_ef4c4f)
        } else {
            gradeText.setTextColor(ContextCompat.getColor(mContext, R.color.black_333))
            gradeText.setBackgroundResource(R.drawable.exe_corner_2_solid_f4f5f7)
        }
    }
}
