/*
 * Fills one exam-paper row from a SimulateItemBean with its name, province, type name and two
 * counts. The logo background and the area and type text colors come from the subject that
 * SimulateAttributeTypeUtil looks up by subjectId.
 */
package com.pellemex.exercises.simulatePaper.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.simulatePaper.bean.SimulateItemBean
import com.pellemex.exercises.simulatePaper.util.SimulateAttributeTypeUtil

class SimulateItemAdapter(layoutId: Int, data: List<SimulateItemBean>?) : BaseQuickAdapter<SimulateItemBean, BaseViewHolder>(layoutId, data) {
    override fun convert(helper: BaseViewHolder?, bean: SimulateItemBean?) {
        val subject = SimulateAttributeTypeUtil.getSubject(bean!!.subjectId)
        helper!!.setText(R.id.tv_exam_name, bean.name)
        helper.setText(R.id.tv_exam_area, bean.provinceName)
        helper.setText(R.id.tv_exam_type, bean.typeName)
        // StringBuffer is a CharSequence, so a questionAmount of 50 shows as 50题. The download
        // count on the next line follows the same pattern with 次.
        helper.setText(R.id.tv_question_count, StringBuffer().append(bean.questionAmount).append("题"))
        helper.setText(R.id.tv_download_count, StringBuffer().append(bean.quoteCount).append("次"))
        // Only this step is skipped when no subject or icon is found.
        subject?.iconRes?.let { helper.setBackgroundRes(R.id.ll_logo, it) }
        helper.getView<TextView>(R.id.tv_exam_area).setTextColor(ContextCompat.getColor(mContext, subject!!.textColor))
        helper.getView<TextView>(R.id.tv_exam_type).setTextColor(ContextCompat.getColor(mContext, subject.textColor))
    }
}
