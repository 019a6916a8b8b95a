/*
 * Shows at most four entry cells in a RecyclerView. getItemCount caps the list at spanCount, and
 * each icon is a fixed drawable chosen by position rather than by data. The name and jump URL come
 * from each bean. Each cell's width is set to a quarter of the screen width minus 40 dp.
 */
package com.norrotia.course.homepage.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.base.widget.webview.CommonWebViewActivity
import com.norrotia.course.R
import com.norrotia.course.framework.bean.IndexInfoBean

class DiamondAdapter(
    ctx: Context,
    data: List<IndexInfoBean.DiamondRegionBean>
) : RecyclerView.Adapter<DiamondAdapter.DiamondViewHolder>() {

    private val context: Context = ctx
    private val items: List<IndexInfoBean.DiamondRegionBean> = data
    /**
     * Used both as the item cap and as the width divisor, so any bean after the fourth is never
     * shown.
     */
    private val spanCount = 4

    override fun getItemCount(): Int {
        return minOf(items.size, spanCount)
    }

    override fun onBindViewHolder(holder: DiamondViewHolder, position: Int) {
        val classType = items.size
        // Skips binding for positions outside items, leaving the holder as it was.
        if (position < 0 || classType <= position) {
            return
        }
        // 不同位置使用不同图标
        when (position) {
            0 -> holder.iconView.setImageResource(R.drawable.icon_home_kong01)
            1 -> holder.iconView.setImageResource(R.drawable.icon_home_kong02)
            2 -> holder.iconView.setImageResource(R.drawable.icon_home_kong03)
            else -> holder.iconView.setImageResource(R.drawable.icon_home_kong04)
        }
        holder.nameView.text = items[position].diamondRegionName
        // Only the icon is clickable, not the whole cell; it opens the bean's jump URL in
        // CommonWebViewActivity.
        holder.iconView.setOnClickListener {
            val intent = Intent(context, CommonWebViewActivity::class.java)
            intent.putExtra("url", items[position].diamondRegionJump)
            context.startActivity(intent)
        }

        // Example: on a 1080 px screen where 40 dp comes to 120 px, each cell is (1080 - 120) / 4
        // = 240 px wide; the float result is truncated toward zero.
        holder.rootLayout.layoutParams.width = ((ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40F)).toFloat() / spanCount).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiamondViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_diamon, parent, false)
        return DiamondViewHolder(view)
    }

    class DiamondViewHolder(private val itemVIew: View) : RecyclerView.ViewHolder(itemVIew) {
        val iconView: ImageView = itemVIew.findViewById(R.id.iv_diamond)
        val nameView: TextView = itemVIew.findViewById(R.id.tv_diamond)
        val rootLayout: ConstraintLayout = itemVIew.findViewById(R.id.root_diamond)
    }
}
