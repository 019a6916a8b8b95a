/*
 * Binds knowledge detail items into a list. Each row uses the layout id the caller passes and
 * shows only the item's name in its title text view.
 */
package com.pellemex.exercises.knowledgeModule.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeDetailListitemBean

@SuppressWarnings("checkstyle:FileTabCharacter")
class KnowledgeDetailAdapter(layoutId: Int,
                         data: MutableList<KnowledgeDetailListitemBean>?):
        BaseQuickAdapter<KnowledgeDetailListitemBean, BaseViewHolder>(layoutId, data) {
    override fun convert(vh: BaseViewHolder?, bean: KnowledgeDetailListitemBean?) {
        // Both holder and item are asserted non-null here.
        vh!!.setText(R.id.tv_item_title, bean!!.name)

    }
}
