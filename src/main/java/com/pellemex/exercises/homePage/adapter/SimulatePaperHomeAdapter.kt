/*
 * Binds home-page mock-paper items. Each row gets the paper name, a question count, a background
 * chosen by the item's subjectId and a new tag. The row count is capped at two, whatever the list
 * size.
 */
package com.pellemex.exercises.homePage.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.homePage.bean.HomeSimulatePaperBean
import com.pellemex.exercises.simulatePaper.util.SimulateAttributeTypeUtil

/**
 * Description：模拟试卷适配器
 *
 */

class SimulatePaperHomeAdapter(layoutId: Int, data: MutableList<out HomeSimulatePaperBean.ListBean>?) :
        BaseQuickAdapter<HomeSimulatePaperBean.ListBean, BaseViewHolder>(layoutId, data) {
    override fun convert(helper: BaseViewHolder?, item: HomeSimulatePaperBean.ListBean?) {
        helper!!.setText(R.id.tv_paper_title, item!!.name)
        // The questionAmount value is placed inside a fixed label string.
        helper.setText(R.id.tv_simulate_count, "共${item.questionAmount}题")
        // An item whose subjectId gives no subject from getSubject throws on !!.
        helper.setBackgroundRes(R.id.ll_item_bg,
                SimulateAttributeTypeUtil
                        .getSubject(item.subjectId)!!.background)
        val imageView = helper.getView<ImageView>(R.id.iv_new_tag)
        // INVISIBLE rather than GONE keeps the tag's space, so the title does not shift between
        // rows.
        if(item.isNewTag) imageView.visibility = View.VISIBLE else imageView.visibility = View.INVISIBLE
    }

    /**
     * At most two rows are shown, fewer when the list holds fewer than two items.
     */
    override fun getItemCount(): Int {
        // This replaces the base count. For example, five items show two rows, one item shows one
        // row, and an empty list shows none.
        return minOf(2, data.size)
    }

}
