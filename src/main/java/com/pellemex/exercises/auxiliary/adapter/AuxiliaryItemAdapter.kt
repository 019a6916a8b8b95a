/*
 * Binds each book entry to a grid cell sized from the screen width, loads its cover at that size,
 * and opens the book's detail page on tap. convert sets the cell's layout params first, so
 * loadCover can request a bitmap that matches the cover area above the title row. loadCover sends
 * the result through ShadowImageTarget rather than straight into the view.
 */
package com.pellemex.exercises.auxiliary.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellemex.exercises.R
import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean.AuxiliaryDetailBean
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.widget.customview.imageshadow.ShadowImageView
import com.norrotia.libprotocol.common.AgentConstant

class AuxiliaryItemAdapter(layoutId: Int, data: MutableList<AuxiliaryDetailBean>?) : BaseQuickAdapter<AuxiliaryDetailBean, BaseViewHolder>(layoutId, data) {
    /**
     * Sent with the click event; it stays 0 unless the owner sets it.
     */
    var phaseId:Int = 0
    /**
     * holder and b are force-unwrapped, so a null row throws.
     */
    override fun convert(holder: BaseViewHolder?, b: AuxiliaryDetailBean?) {
        val imageView = holder!!.itemView.findViewById<View>(R.id.history_image) as ShadowImageView
        val layoutParam = imageView.layoutParams as LinearLayout.LayoutParams
        // three columns separated by 20dp gaps
        val screenWidth: Int = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(20F) * 4
        // For example, a 1080 px wide screen where dp2px(20F) is 60 gives (1080 - 240) / 3 = 280
        // px per cell.
        layoutParam.width = screenWidth / 3
        // Height is 1.3 times the width plus one dp2px(20F) for the title row. For example, a width of
        // 300 gives 390 + a(20F).
        layoutParam.height = (layoutParam.width * 1.3).toInt() + ScreenUtils.dp2px(20F)
        // Reassigning the mutated params makes the view lay out again at the new width and height.
        holder.itemView?.findViewById<ShadowImageView>(R.id.history_image)?.layoutParams = layoutParam
        // The same dp2px(20F) is taken off again, so the cover is requested at the 1.3 ratio, e.g. 300
        // x 390.
        loadCover(mContext, holder.getView<ShadowImageView>(R.id.history_image), b!!.cover, layoutParam.width, layoutParam.height - ScreenUtils.dp2px(20F))
        holder.setText(R.id.tv_browse_record, b.bookName)
        // The analytics event is sent before navigation; the detail page gets the book's URL, with
        // its name as the title.
        holder.itemView.setOnClickListener {
            val eventParams = HashMap<String, Any>()
            eventParams["phaseid"] = phaseId
            eventParams["bookname"] = b.bookName
            AgentConstant.onEventNormal("find_jiaofu_quanbujiaofu_entrance", eventParams)
            ARouter.getInstance().build("/webview/MaterialWebViewActivity")
                .withString("url", b.bookDetailUrl)
                .withString("title", b.bookName)
                .navigation()
        }
    }
    private fun loadCover(context: Context, view: ShadowImageView, cover: String?, width: Int, height: Int) {
        val requestOptions = RequestOptions().override(width, height)
            .placeholder(R.drawable.ic_pellemex_launcher)
            .error(R.drawable.ic_pellemex_launcher)
        // override makes Glide decode at the cell's cover size. The launcher icon is set as both
        // placeholder and error drawable, but ShadowImageTarget only applies the error one.
        Glide.with(context).asBitmap().load(cover).apply(requestOptions).into(ShadowImageTarget(view))
    }
}
