/*
 * Renders each Data entry as a selectable subject chip: its name in tv_item plus a check icon.
 * chooseSubject picks either the red bordered look with the icon shown or the dark plain look with
 * the icon removed. Taps on tv_item go to the adapter's child-click listener.
 */
package com.pellemex.exercises.simulatePaper.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.simulatePaper.bean.Data

class SubjectItemAdapter(layoutId: Int, data: List<Data>?) : BaseQuickAdapter<Data, BaseViewHolder>(layoutId, data) {
    private lateinit var gradeText: TextView

    override fun convert(holder: BaseViewHolder?, data: Data?) {
        gradeText = holder?.getView<TextView>(R.id.tv_item)!!
        gradeText.text = data!!.name
        holder!!.addOnClickListener(R.id.tv_item)
        if (data.chooseSubject) {
            gradeText.setTextColor(ContextCompat.getColor(mContext, R.color.red_fef4c4e))
            gradeText.setBackgroundResource(R.drawable.exe_corner_2_solid_ffeced_border_ef4c4f)
            holder.setVisible(R.id.iv_choose_icon, true)
        } else {
            gradeText.setTextColor(ContextCompat.getColor(mContext, R.color.black_333))
            gradeText.setBackgroundResource(R.drawable.exe_corner_2_solid_f4f5f7)
            // setGone with false sets the icon to GONE, so the hidden icon takes no layout space.
            holder.setGone(R.id.iv_choose_icon, false)
        }
    }
}
