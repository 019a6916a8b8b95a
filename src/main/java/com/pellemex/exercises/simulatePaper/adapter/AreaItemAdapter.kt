/*
 * Binds each DataY to a row showing its name and draws its selection from chooseSubject: red text,
 * a bordered background and a visible check icon when set, dark text, a plain background and a
 * gone icon when not. Taps on the text go to the adapter's child-click listener.
 */
package com.pellemex.exercises.simulatePaper.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.simulatePaper.bean.DataY

class AreaItemAdapter(layoutId: Int, list: List<DataY>?) : BaseQuickAdapter<DataY, BaseViewHolder>(layoutId, list) {

    /**
     * Overwritten on every bind, so it only refers to the last row bound.
     */
    private lateinit var areaText: TextView

    override fun convert(helper: BaseViewHolder?, areaBean: DataY?) {
        helper!!.setText(R.id.tv_item, areaBean!!.name)
        areaText = helper.getView<TextView>(R.id.tv_item)!!
        areaText.text = areaBean.name

        helper.addOnClickListener(R.id.tv_item)

        if (areaBean.chooseSubject) {
            areaText.setTextColor(ContextCompat.getColor(mContext, R.color.red_fef4c4e))
            areaText.setBackgroundResource(R.drawable.exe_corner_2_solid_ffeced_border_ef4c4f)
            helper.setVisible(R.id.iv_choose_icon, true)
        } else {
            areaText.setTextColor(ContextCompat.getColor(mContext, R.color.black_333))
            areaText.setBackgroundResource(R.drawable.exe_corner_2_solid_f4f5f7)
            helper.setGone(R.id.iv_choose_icon, false)
        }

    }
}
