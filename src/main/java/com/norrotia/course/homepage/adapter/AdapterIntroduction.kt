/*
 * Lists free lessons in a RecyclerView. Each row shows the intro, a title prefixed by an inline
 * live badge and a cover image, and a tap opens a live class page in CommonWebViewActivity. That
 * page URL is rebuilt from the scheme and host of the lesson link, plus the lesson's scId, a token
 * read from CacheUtils and the current time. Only the final row shows the bottom image.
 */
package com.norrotia.course.homepage.adapter

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norrotia.base.utils.CacheUtils
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.widget.webview.CommonWebViewActivity
import com.norrotia.course.R
import com.norrotia.course.framework.bean.IndexInfoBean
import io.socket.client.Url

class AdapterIntroduction(ctx: Context, data: List<IndexInfoBean.FreeLessonBean>) : RecyclerView.Adapter<AdapterIntroduction.IntroductionViewHolder>() {

    private val context: Context = ctx
    private val items: List<IndexInfoBean.FreeLessonBean> = data

    companion object {
       /**
        * Cache key whose stored value is appended as the token query parameter of the live page
        * URL.
        */
       const val TOKEN_KEY = "token"
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: IntroductionViewHolder, position: Int) {
        holder.descView.text = items[position].intro
        // 直播前添加标识
        val spanString = SpannableString("  ${items[position].name}")
        val drawable = ContextCompat.getDrawable(context,R.drawable.img_live)
        drawable?.setBounds(0,0, ScreenUtils.dp2px(context,36F), ScreenUtils.dp2px(context,20F))
        // The span covers only index 0, the first of the two leading spaces, and replaces it with
        // the 36 x 20 dp badge; the second space stays as a gap before the name.
        spanString.setSpan(drawable?.let { ImageSpan(it) },0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.titleView.text = spanString
        Glide.with(context)
                .load(items[position].imgUrl)
                .placeholder(R.mipmap.pic_loading)
                .into(holder.introImage)
        holder.rootLayout.setOnClickListener {
            // 用链接的协议和域名拼接直播页地址
            val urlParse = Url.parse(items[position].link)
            // Only the protocol and host of the lesson link are kept; its path and query are
            // dropped and replaced by the hash route ending in scId. The now parameter holds
            // System.currentTimeMillis(), so each tap produces a different URL.
            val redirectUrl = "${urlParse.protocol}://${urlParse.host}/hybrid.html#/hybrid/liveClass/index/${items[position].scId}?isFrom=pellemex&token=${CacheUtils.getString(TOKEN_KEY)}&now=${System.currentTimeMillis()}"
            val intent = Intent(context, CommonWebViewActivity::class.java)
            intent.putExtra("url",redirectUrl)
            intent.putExtra("title", items[position].name)
            intent.putExtra("enable_video_full_screen", true)
            context.startActivity(intent)
        }

        // 添加底部视图
        if (position == items.size - 1) {
            holder.bottomImage.visibility = View.VISIBLE
        } else {
            // GONE is set explicitly because holders are recycled; a holder that once bound the
            // last row would otherwise keep showing the image.
            holder.bottomImage.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroductionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_intruduction, parent, false)
        return IntroductionViewHolder(view)
    }

    class IntroductionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_introduction_title)
        val descView: TextView = itemView.findViewById(R.id.tv_introduction_desc)
        val introImage: ImageView = itemView.findViewById(R.id.iv_introduction)
        val bottomImage: ImageView = itemView.findViewById(R.id.iv_bottom)
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root_item)
    }
}
