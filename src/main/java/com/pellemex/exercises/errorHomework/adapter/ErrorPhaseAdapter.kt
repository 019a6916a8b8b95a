/*
 * Shows one school-phase label per row: 1 becomes 小学, 2 becomes 初中 and 3 becomes 高中.
 */
package com.pellemex.exercises.errorHomework.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R

/**
 * 描    述：错题分类
 */
class ErrorPhaseAdapter(layoutResId: Int, data: List<Int>?) :
				BaseQuickAdapter<Int, BaseViewHolder>(layoutResId, data) {
	override fun convert(helper: BaseViewHolder?, item: Int?) {
		when {
			// For null or any other value no text is set, so a recycled row keeps the label it had
			// before.
			item == null || item != 1 -> when {
				item == null || item != 2 -> if (item != null && item == 3) {
					helper!!.setText(R.id.tv_item, "高中")
				}
				else -> {
					helper!!.setText(R.id.tv_item, "初中")
				}
			}
			else -> {
				helper!!.setText(R.id.tv_item, "小学")
			}
		}
	}
}
