/*
 * Shows each Subject as a row with its name and its subjectIconUrl image.
 */
package com.pellemex.exercises.homePage.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.homePage.bean.Subject

class SectionTotalAdapter(layoutId: Int, data: MutableList<Subject>?) : BaseQuickAdapter<Subject, BaseViewHolder>(layoutId, data) {
    override fun convert(holder: BaseViewHolder?, subject: Subject?) {
        holder!!.setText(R.id.tv_section_name, subject!!.name)
        // Glide tracks requests made into an ImageView, so a recycled row replaces its earlier
        // icon load.
        Glide.with(mContext).load(subject.subjectIconUrl).into(holder.getView<ImageView>(R.id.iv_section_image))
    }

}
