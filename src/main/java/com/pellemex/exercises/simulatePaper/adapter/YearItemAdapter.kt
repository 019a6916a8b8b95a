/*
 * Binds DataX entries as year chips, each showing its name in tv_item beside a check icon. The
 * highlight comes from each item's own flag, so the highlighted year only changes after the flag
 * is updated and the row is rebound. Taps on tv_item reach the adapter's child-click listener.
 */
package com.pellemex.exercises.simulatePaper.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.simulatePaper.bean.DataX

class YearItemAdapter(layoutId: Int, data: List<DataX>?) : BaseQuickAdapter<DataX, BaseViewHolder>(layoutId, data) {
    /**
     * Reassigned on every bind, so between binds it points only at the text view of the most
     * recently bound row.
     */
    private lateinit var yearText: TextView
    /**
     * Uses the same selected/unselected styling as the subject list, driven by chooseSubject on
     * DataX.
     */
    override fun convert(holder: BaseViewHolder?, x: DataX?) {
        holder!!.setText(R.id.tv_item,x!!.name)
        yearText = holder.getView<TextView>(R.id.tv_item)!!
        yearText.text = x.name
        holder.addOnClickListener(R.id.tv_item)
        if (x.chooseSubject) {
            yearText.setTextColor(ContextCompat.getColor(mContext, R.color.red_fef4c4e))
            yearText.setBackgroundResource(R.drawable.exe_corner_2_solid_ffeced_border_ef4c4f)
            holder.setVisible(R.id.iv_choose_icon, true)
        } else {
            yearText.setTextColor(ContextCompat.getColor(mContext, R.color.black_333))
            yearText.setBackgroundResource(R.drawable.exe_corner_2_solid_f4f5f7)
            holder.setGone(R.id.iv_choose_icon, false)
        }
    }
}
