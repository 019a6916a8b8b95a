/*
 * Binds each SimulateHomeChooseBean to a row with its name, red on a bordered background when
 * chooseGrade is set and dark on a plain background otherwise; taps on the text reach the
 * adapter's child-click listener.
 */
package com.pellemex.exercises.simulatePaper.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.simulatePaper.bean.SimulateHomeChooseBean

class GradeItemAdapter(layoutId: Int, list: List<SimulateHomeChooseBean>?) : BaseQuickAdapter<SimulateHomeChooseBean, BaseViewHolder>(layoutId, list) {

    /**
     * Reassigned on every bind, so it holds only the most recently bound row's text view.
     */
    private lateinit var gradeText: TextView

    /**
     * Selection is drawn only from chooseGrade. A change takes effect only after this row is
     * bound again.
     */
    override fun convert(helper: BaseViewHolder?, bean: SimulateHomeChooseBean?) {
        // A null helper fails at this !!, a null bean at the next line's.
        gradeText = helper?.getView<TextView>(R.id.tv_item)!!
        gradeText.text = bean!!.name

        helper!!.addOnClickListener(R.id.tv_item)

        if (bean.chooseGrade) {
            gradeText.setTextColor(ContextCompat.getColor(mContext, R.color.red_fef4c4e))
            gradeText.setBackgroundResource(R.drawable.exe_corner_2_solid_ffeced_border_ef4c4f)
        } else {
            gradeText.setTextColor(ContextCompat.getColor(mContext, R.color.black_333))
            gradeText.setBackgroundResource(R.drawable.exe_corner_2_solid_f4f5f7)
        }

    }
}
