/*
 * Binds each Children entry to one row of the supplied layout, filling tv_item_title with the
 * entry's name.
 */
package com.pellemex.exercises.chapter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.chapter.bean.Children

/*
    章节知识点列表展示adapter,二级展示
 */
class ChapterDetailSecondAdapter(layoutId: Int, datas: MutableList<Children>?) : BaseQuickAdapter<Children, BaseViewHolder>(layoutId, datas) {
    /**
     * Nested children, knowledgeIds and the showPostion flag are not shown; a null helper or item
     * throws through !!.
     */
    override fun convert(helper: BaseViewHolder?, item: Children?) {
        helper!!.setText(R.id.tv_item_title,item!!.name)
    }
}
