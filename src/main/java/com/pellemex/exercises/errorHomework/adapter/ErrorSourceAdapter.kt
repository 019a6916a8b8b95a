/*
 * Lists the error-source options, writing the value of each SourceFlag into the row's text view.
 */
package com.pellemex.exercises.errorHomework.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.errorHomework.bean.SourceFlag

class ErrorSourceAdapter(layoutResId: Int, data: List<SourceFlag>?) :
				BaseQuickAdapter<SourceFlag, BaseViewHolder>(layoutResId, data) {
	override fun convert(helper: BaseViewHolder?, item: SourceFlag?) {
		// The row shows only the flag's value and nothing else from the SourceFlag.
		helper!!.setText(R.id.tv_item, item!!.value)
	}
}
