/*
 * Binds each knowledge item to a row by putting its name in the text view and loading its url as a
 * bitmap into the row background through BackgroundLoadTarget. The item view's tag, keyed by
 * R.id.tv_home_knowledge_item, holds the row's current target so that a recycled row drops its old
 * load.
 */
package com.pellemex.exercises.homePage.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeDetailListitemBean

/**

 * 说明：知识点
 */

class KnowledgeAdapter(layoutId: Int, data:  MutableList<KnowledgeDetailListitemBean>?)  : BaseQuickAdapter<KnowledgeDetailListitemBean, BaseViewHolder>(layoutId, data)  {
    override fun convert(holder: BaseViewHolder?, item: KnowledgeDetailListitemBean?) {
        // A null holder or item throws here.
        holder!!.setText(R.id.tv_home_knowledge_item, item!!.name)
        val previous = holder.itemView.getTag(R.id.tv_home_knowledge_item) as? Target<*>
        // Without this, a slow load for the item this view showed before could finish later and
        // overwrite the new item's background.
        if (previous != null) Glide.with(mContext).clear(previous)
        val target = BackgroundLoadTarget(holder)
        // The target is stored before the load starts so the next bind of this view can find and
        // clear it.
        holder.itemView.setTag(R.id.tv_home_knowledge_item, target)
        Glide.with(mContext)
                .asBitmap()
                .load(item.url!!)
                .into(target)
    }
}
