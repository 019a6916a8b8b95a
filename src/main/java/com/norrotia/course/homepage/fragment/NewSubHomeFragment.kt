/*
 * Builds one home tab page from an IndexInfoBean and a tab index passed in the arguments. The page
 * has a looping banner carousel with position dots, a diamond row shown only on the first tab, and
 * a non-scrolling lesson list. onCreateView binds the views and then calls initViews, which fills
 * the banners list with a wrap-around copy at each end, wires touch and page callbacks, and sets
 * the adapters. currentPosition is shared by the page callback and autoScrollTask, and the
 * callback snaps from an end copy to its real page once scrolling goes idle. onResume starts and
 * onPause stops the three-second auto-scroll, and onDestroyView empties the lists that initViews
 * appends to.
 */
package com.norrotia.course.homepage.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.norrotia.base.basecomponents.BaseFragment
import com.norrotia.base.utils.ScreenUtils
import com.norrotia.course.R
import com.norrotia.course.framework.bean.IndexInfoBean
import com.norrotia.course.homepage.adapter.AdapterBanner
import com.norrotia.course.homepage.adapter.AdapterIntroduction
import com.norrotia.course.homepage.adapter.DiamondAdapter

class NewSubHomeFragment : BaseFragment() {
    private lateinit var banner: ViewPager2
    private lateinit var recDiamond: RecyclerView
    private lateinit var recIntroduction: RecyclerView
    private lateinit var dotLayout: LinearLayout

    /**
     * Selects which entry of indexTabList this page shows; the setup in initViews runs only when
     * it is within range.
     */
    private var tabPosition = -1
    /**
     * Pages fed to AdapterBanner. With more than one source banner it holds the last one, all the
     * originals, then the first one, so indices 0 and size-1 are copies.
     */
    private val banners = arrayListOf<IndexInfoBean.IndexTabBannerBean>()
    private val dots = arrayListOf<ImageView>()
    private val autoScrollDelay = 3000L
    /**
     * Page the pager is on. It starts at 1, the first real banner after the leading copy, is
     * written by onPageSelected and is advanced by autoScrollTask.
     */
    private var currentPosition = 1

    /**
     * Kept in a field so that onGlobalLayout can unregister itself after its first call.
     */
    private lateinit var listener: ViewTreeObserver.OnGlobalLayoutListener

    companion object {
        const val POSITION_KEY = "position"
        const val DATA_KEY = "data"
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_new_sub_home, container, false)
        view.apply {
            banner = findViewById(R.id.banner_viewpager2)
            recDiamond = findViewById(R.id.rec_diamond)
            recIntroduction = findViewById(R.id.rec_introduction)
            dotLayout = findViewById(R.id.index_dot)
        }
        initViews()
        return view
    }

    @SuppressLint("ClickableViewAccessibility", "SuspiciousIndentation")
    private fun initViews() {
        tabPosition = arguments?.getInt(POSITION_KEY) ?: -1
        // The non-null cast throws unless the arguments carry an IndexInfoBean under DATA_KEY.
        val indexInfoBean = arguments?.get(DATA_KEY) as IndexInfoBean
        val tabSize = indexInfoBean.indexTabList.size

        // A negative or out-of-range position leaves every view unconfigured.
        if (tabPosition >= 0 && tabSize > tabPosition) {
            indexInfoBean.indexTabList[tabPosition].run {
                this.indexTabBannerList.let {
                    //banner处理
                    when {
                        it.size > 1 -> {
                            // For example, source [A, B, C] gives banners [C, A, B, C, A], which
                            // is five pages.
                            banners.add(it[it.size - 1])
                            for (i in it.indices) {
                                banners.add(it[i])
                            }
                            banners.add(it[0])

                            //添加小圆点
                            addDot(R.drawable.dot_select)
                            // For five pages this adds two unselected dots after the selected one,
                            // giving three dots, one for each real banner.
                            for (i in 0 until banners.size - 3) { //banners.size -2(两个头）-1（first）
                                addDot(R.drawable.dot_unselect)
                            }

                            (banner.getChildAt(0) as RecyclerView).setOnTouchListener { v, event ->
                                when (event.action) {
                                    MotionEvent.ACTION_DOWN -> banner.removeCallbacks(autoScrollTask)
                                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startAutoScroll()
                                }
                                false
                            }
                            banner.registerOnPageChangeCallback(object :
                                ViewPager2.OnPageChangeCallback() {
                                override fun onPageScrollStateChanged(state: Int) {
                                    super.onPageScrollStateChanged(state)
                                    // The jump happens only once scrolling has settled, so the
                                    // swap is not seen. In [C, A, B, C, A], going idle on page 0
                                    // moves to page 3 and going idle on page 4 moves to page 1,
                                    // without animation.
                                    if (state != ViewPager2.SCROLL_STATE_IDLE) return
                                    if (currentPosition == 0) {
                                        banner.setCurrentItem(banners.size - 2, false)
                                    } else if (currentPosition == banners.size - 1) {
                                        banner.setCurrentItem(1, false)
                                    }
                                }

                                override fun onPageSelected(position: Int) {
                                    super.onPageSelected(position)
                                    currentPosition = position
                                    // End copies leave the dots unchanged; page p lights dot p-1,
                                    // so page 1 lights dot 0.
                                    if (position == 0 || position == banners.size - 1) return
                                    for (i in dots.indices) {
                                        if (i == position - 1) {
                                            dots[i].setImageResource(R.drawable.dot_select)
                                        } else {
                                            dots[i].setImageResource(R.drawable.dot_unselect)
                                        }
                                    }
                                }
                            })
                        }
                        // A single banner gets no copies, no callbacks and no dots, and
                        // startAutoScroll returns early for it.
                        it.size == 1 -> {
                            //处理只有一张banner的情况，没有重复首尾，不设置滚动，下部小圆点不显示
                            banners.add(it[0])
                            dotLayout.visibility = View.GONE
                        }
                    }
                }
                //设置适配器
                val lessons = this.freeLessonList
                // Adapters are set only while the fragment has a context.
                context?.let { ctx ->
                    banner.run {
                        adapter = AdapterBanner(ctx, banners)
                        // Starts on the first real banner rather than on its leading copy.
                        if (banners.size > 1) setCurrentItem(1, false)
                        val margin = ScreenUtils.dp2px(ctx, 16f)
                        setPageTransformer(MarginPageTransformer(margin))
                    }
                    // Only tab 0 shows the diamond row, which is laid out horizontally with
                    // scrolling turned off.
                    if (tabPosition != 0) {
                        recDiamond.visibility = View.GONE
                    } else {
                        recDiamond.adapter = DiamondAdapter(ctx, indexInfoBean.diamondRegionList)
                        recDiamond.layoutManager =
                            object : LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false) {
                                override fun canScrollHorizontally(): Boolean {
                                    return false
                                }
                            }
                    }
                    recIntroduction.adapter = AdapterIntroduction(ctx, lessons)
                    // Vertical scrolling is turned off, so the list shows only what fits its
                    // laid-out height.
                    recIntroduction.layoutManager = object : LinearLayoutManager(ctx) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                }

                //根据数据，动态调整recyclerview的高度
                listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // After the first layout, a list of more than two lessons has its height
                        // set to 1 + 1.3/n times the measured height: four lessons at 800 px
                        // become 1060 px.
                        if (lessons.size > 2)
                            recIntroduction.layoutParams.height =
                                (recIntroduction.height * (1 + (1.3f / lessons.size))).toInt()
                        // Removing itself means the height is adjusted once rather than on every
                        // layout pass.
                        recIntroduction.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                    }
                }
                recIntroduction.viewTreeObserver.addOnGlobalLayoutListener(listener)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the auto-scroll chain while the fragment is paused.
        banner.removeCallbacks(autoScrollTask)
    }

    /**
     * Pre-increments currentPosition, moves to that page with animation, then reposts itself every
     * autoScrollDelay ms. Reaching the trailing copy triggers the idle jump back to page 1.
     */
    private val autoScrollTask = object : Runnable {
        override fun run() {
            banner.setCurrentItem(++currentPosition)
            banner.postDelayed(this, autoScrollDelay)
        }
    }

    private fun startAutoScroll() {
        // Fewer than two pages is the single-banner case, which never scrolls.
        if (banners.size < 2) return
        banner.run {
            // Removing first keeps only one pending task when this is called repeatedly from touch
            // events and onResume.
            removeCallbacks(autoScrollTask)
            postDelayed(autoScrollTask, autoScrollDelay)
        }
    }

    private fun addDot(resId: Int) {
        // No dot is created when the fragment has no activity; each dot gets 2 px of padding on
        // each side.
        activity?.let { ctx ->
            val imageView = ImageView(ctx).apply {
                setImageResource(resId)
                setPadding(2, 0, 2, 0)
            }
            dots.add(imageView)
            dotLayout.addView(imageView)
        }
    }

    override fun onResume() {
        super.onResume()
        startAutoScroll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // initViews appends to these lists, so clearing them lets a recreated view start empty
        // instead of duplicating pages and dots.
        banners.clear()
        dots.clear()
    }
}
