/*
 * Binds each X in the list to one row of the supplied layout, writing only its name into
 * tv_item_title.
 */
package com.pellemex.exercises.chapter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.chapter.bean.X

/*
    章节知识点列表展示adapter,一层展示
 */
class ChapterDetailAdapter(layoutId: Int, datas: MutableList<X>?) : BaseQuickAdapter<X, BaseViewHolder>(layoutId, datas) {
    /**
     * Helper and item are forced non-null with !!, so a null from the base adapter throws here.
     */
    override fun convert(helper: BaseViewHolder?, item: X?) {
        helper!!.setText(R.id.tv_item_title, item!!.name)
    }
}
