/*
 * Binds a RecyclerView of banner images. Glide loads each bean's image URL, showing a loading
 * placeholder until it arrives, and a tap opens the bean's jump URL in CommonWebViewActivity under
 * the "url" extra.
 */
package com.norrotia.course.homepage.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norrotia.base.widget.webview.CommonWebViewActivity
import com.norrotia.course.R
import com.norrotia.course.framework.bean.IndexInfoBean

class AdapterBanner(private val ctx: Context, private val bannerData: List<IndexInfoBean.IndexTabBannerBean>) : RecyclerView.Adapter<AdapterBanner.BannerViewHolder>() {

    override fun getItemCount(): Int {
        return bannerData.size
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val imageView = holder.imageView
        // skipMemoryCache(true) keeps these images out of Glide's memory cache, so each bind loads
        // them again rather than reusing an in-memory bitmap.
        Glide.with(ctx)
                .load(bannerData[position].indexTabBannerUrl)
                .placeholder(R.mipmap.pic_loading)
                .skipMemoryCache(true)
                .into(imageView)
        // The listener reads bannerData at the position passed to this bind.
        imageView.setOnClickListener {
            val intent = Intent(ctx, CommonWebViewActivity::class.java)
            intent.putExtra("url", bannerData[position].indexTabBannerJump)
            ctx.startActivity(intent)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.banner_item,parent,false)
        return BannerViewHolder(view)
    }

    /**
     * Looks up the image view once per holder, so later binds don't repeat findViewById.
     */
    class BannerViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView){
        val imageView: ImageView = itemView.findViewById(R.id.view_item)
    }
}
