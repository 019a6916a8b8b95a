/*
 * Binds recommended books to rows that show the name, the recommendation text, the cover and a
 * subject-tinted card background, and opens each book's detail page on tap. layoutMode chooses
 * between two row styles. Mode 1 shows a divider under every row but the last and adds a source
 * type and an extra event to navigation; any other value hides the divider and navigates without
 * them. phaseId and layoutMode are plain public fields read at bind and click time, so the owner
 * sets them before rows are bound.
 */
package com.pellemex.exercises.auxiliary.adapter

import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean.AuxiliaryDetailBean
import com.norrotia.base.constants.SubjectColors
import com.norrotia.base.mvpbase.UserSourceType
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.utils.ViewUtils2
import com.norrotia.libprotocol.common.AgentConstant

class RecommendAuxiliaryAdapter (layoutId: Int, data: MutableList<AuxiliaryDetailBean>?) : BaseQuickAdapter<AuxiliaryDetailBean, BaseViewHolder>(layoutId, data) {
    var phaseId:Int = 0
     var layoutMode = 0
    /**
     * helper and b are force-unwrapped, so a null row throws.
     */
    override fun convert(helper: BaseViewHolder?, b: AuxiliaryDetailBean?) {
        helper!!.setText(R.id.tv_book_name, b!!.bookName)
        helper.setText(R.id.tv_recommend_word, b.recommendWords)
        // DiskCacheStrategy.ALL caches both the fetched and the decoded image. dontAnimate stops a
        // fade when a recycled row receives its cover.
        val options = RequestOptions().placeholder(R.mipmap.pic_loading)
            .error(R.mipmap.pic_loading)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(mContext).load(b.cover).apply(options).into(helper.getView<ImageView>(R.id.iv_subject_cover))
        val viewCardBg = helper.getView<View>(R.id.view_card_bg)
        viewCardBg.background = ViewUtils2.createGradientDrawable(
            mContext,
            ScreenUtils.dp2px(6f),
            0, 0,
            // Base keys subject colors by name and this row has only the subject code, so the
            // code picks from the numbered palette (codes outside 1..5 share its fallback).
            SubjectColors.getLevelColor(b.subjectCode), 0.2f
        )
        // setGone(id, false) hides the view, so in mode 1 the row at layout position data.size - 1
        // drops its divider. Every row sets the flag one way or the other because rows are
        // recycled.
        if(layoutMode == 1){
            if (helper.layoutPosition == data.size-1){
                helper.setGone(R.id.v_parent_class_line, false)
            }else{
                helper.setGone(R.id.v_parent_class_line, true)
            }
        }else{
             // Outside mode 1 the divider is always hidden.
             helper.setGone(R.id.v_parent_class_line, false)
        }
        // Both branches open the same page with the URL and title; only mode 1 adds the source
        // type and the extra event.
        helper.itemView.setOnClickListener {
            if (layoutMode == 1){
                AgentConstant.onEventNormal("jixujifu-0002")
                ARouter.getInstance().build("/webview/MaterialWebViewActivity")
                    .withString("url", b.bookDetailUrl)
                    .withSerializable("source_login_register_type",UserSourceType.HOME_EXCELLENT_TEACHING_ASSISTANT)
                    .withString("title", b.bookName)
                    .navigation()

            }else {
                ARouter.getInstance().build("/webview/MaterialWebViewActivity")
                    .withString("url", b.bookDetailUrl)
                    .withString("title", b.bookName)
                    .navigation()
            }
            // This event is logged in every mode, after navigation has been started, with phaseId
            // 0 unless the owner set it.
            val eventParams = HashMap<String, Any>()
            eventParams["phaseid"] = phaseId
            eventParams["bookname"] = b.bookName
            AgentConstant.onEventNormal("find_jiaofu_for_you_entrance", eventParams)
        }
    }
}
