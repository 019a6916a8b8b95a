/*
 * Builds the pages of operation ad cards for a ViewPager. Each entry of data is one page:
 * instantiateItem lays that page's beans out as a horizontal row of equal-width cards, fills each
 * card through bindAdCard, and makes a click send analytics events and then jump. The row itself
 * is returned as the page key, so isViewFromObject compares by identity and destroyItem removes
 * that same row.
 */
package com.norrotia.course.homepage.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.opensource.svgaplayer.SVGAImageView
import com.norrotia.base.imageload.ImageLoaderUtils
import com.norrotia.base.mvpbase.UserSourceType
import com.norrotia.base.utils.CollectionUtils
import com.norrotia.course.R
import com.norrotia.course.usercenter.bean.OperationBean
import com.norrotia.course.util.CourseViewUtils
import com.norrotia.libprotocol.common.AgentConstant

class AdPagerAdapter(private val mContext: Context, private var data: List<List<OperationBean>>) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun getCount(): Int {
        return data.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout = LinearLayout(mContext)
        layout.orientation = LinearLayout.HORIZONTAL
        // One card per bean on the page; an empty inner list still adds an empty row to the
        // container.
        for (i in 0 until data[position].size) {
            // Inflating with the row as parent but attachToRoot false gives the card
            // LinearLayout.LayoutParams, which the cast below relies on.
            val convertView: View = inflater.inflate(R.layout.ad_card_item, layout, false)
            val item = data[position][i]
            (convertView as ViewGroup).run {
                bindAdCard(item, this)
                layout.addView(this)
                val lp = layoutParams as LinearLayout.LayoutParams
                // Width 0 with weight 1 splits the row evenly: three cards each get a third of the
                // width, two cards each get half.
                lp.width = 0
                lp.weight = 1F
                layoutParams = lp
            }

            convertView.setOnClickListener {
                // Indices are checked against data at click time, not when the page was built, so
                // a click never indexes past the current lists.
                if (!CollectionUtils.isEmpty(data) && position < data.size && !CollectionUtils.isEmpty(data[position]) && i < data[position].size) {
                    val item = data[position][i]
                    // Two specific titles fire an extra event before the shared jump; any other
                    // title gets only the jump and the normal event.
                    when {
                        item.adTitle == "了解优课" -> AgentConstant.onEvent("shouye_jiaojieyouke")
                        item.adTitle == "上课指南" -> AgentConstant.onEvent("shouye_shangkezhinan")
                    }
                    CourseViewUtils.handleAdJump(item.forwardUrl, item.forwardType, item.isForceLogin, null, UserSourceType.HOME_KING_KONG)
                    AgentConstant.onEventNormal("jinganwe-0002", CourseViewUtils.buildActivityParams(item.activityId.toString()))
                }
            }
        }

        container.addView(layout)
        return layout
    }

    /**
     * Removes the page row from the pager. PagerAdapter's ViewGroup overload forwards here by
     * default, so the override below removes the view this way.
     */
    override fun destroyItem(container: View, position: Int, `object`: Any) {
        val view = `object` as View
        val vp = container as ViewPager
        vp.removeView(view)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }

    private fun bindAdCard(item: OperationBean, convertView: ViewGroup) {
        val image = convertView.findViewById<SVGAImageView>(R.id.iv_adPic)
        ImageLoaderUtils.loadSVGAPngUrl(mContext, item.imgUrl, image)

        val adName = convertView.findViewById<TextView>(R.id.tv_adName)
        adName.text = item.adTitle

        val title = convertView.findViewById<TextView>(R.id.tv_mark)
        title.text = item.title
        // INVISIBLE rather than GONE keeps the mark's space, so cards with and without a mark keep
        // the same layout.
        if (TextUtils.isEmpty(item.title)) {
            title.visibility = View.INVISIBLE
        } else {
            title.visibility = View.VISIBLE
        }
    }

}
