/*
 * Shows each time option string unchanged in the row's text view, and a null string goes straight
 * to setText.
 */
package com.pellemex.exercises.errorHomework.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R

class ErrorTimeAdapter(layoutResId: Int, data: List<String>?) :
				BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
	override fun convert(helper: BaseViewHolder?, item: String?) {
		helper!!.setText(R.id.tv_item, item)
	}
}
