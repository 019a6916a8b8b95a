/*
 * Binds each error-content row. Its title is the course name or the knowledge point, chosen by
 * type, and its count label reads 共N道.
 */
package com.pellemex.exercises.errorHomework.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.errorHomework.bean.ErrorContentBean

/**
 * 描    述：错题详情列表
 */
class ErrorDetailAdapter(layoutResId: Int, data: List<ErrorContentBean>?) :
				BaseQuickAdapter<ErrorContentBean, BaseViewHolder>(layoutResId, data) {
	/**
	 * Read on every bind, so a change reaches visible rows only when they are bound again.
	 */
	var type : Int = 0
	override fun convert(helper: BaseViewHolder?, item: ErrorContentBean?) {
		// type 为 1 时显示课程名，否则显示知识点
		if(type == 1){
			helper!!.setText(R.id.tv_item_title,item!!.courseName)
		} else {
			helper!!.setText(R.id.tv_item_title,item!!.knowledge)
		}
		// With a count of 5 the label becomes 共5道.
		helper.setText(R.id.tv_knowledge_number, "共" + item!!.count + "道")
	}
}
