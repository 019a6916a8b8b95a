/*
 * Shows a banner of hot exams that advances on its own, with one indicator dot per banner item,
 * above a non-scrolling list of papers gathered for the type ids given in the arguments.
 * newInstance stores those ids, initView attaches the presenter, and initListeners sends the item
 * and banner requests once. The presenter answers through showItemsByType and showBanner, which
 * fill the shared items list and build the pager and dots. bannerHandler reposts itself every 5
 * seconds until onDestroy clears its queue.
 */
package com.pellemex.exercises.simulatePaper.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.pellemex.exercises.R
import com.pellemex.exercises.simulatePaper.adapter.HotExamPagerAdapter
import com.pellemex.exercises.simulatePaper.adapter.SimulateItemAdapter
import com.pellemex.exercises.simulatePaper.bean.SimulateBannerBean
import com.pellemex.exercises.simulatePaper.bean.SimulateItemBean
import com.pellemex.exercises.simulatePaper.contract.BannerContract
import com.pellemex.exercises.simulatePaper.presenter.SimulateBannerPresenter
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.basecomponents.WrapContentLinearLayoutManager
import com.norrotia.base.mvpbase.BaseProxyMvpFragment
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ToastUtils
import com.norrotia.libprotocol.common.AgentConstant
import kotlinx.android.synthetic.main.exe_fragment_simulate_hot_content.*
import java.util.WeakHashMap

/**
 * Also listens to its own pager so that onPageSelected can move the enabled indicator dot.
 */
class SimulateHotOneFragment : BaseProxyMvpFragment<SimulateBannerPresenter>(), BannerContract.View, ViewPager.OnPageChangeListener {

    /**
     * Assigned from the arguments inside both parameter builders, so it is set before
     * showItemsByType reads it.
     */
    private lateinit var typeIdList: ArrayList<Int>
    private lateinit var hotExamPagerAdapter: HotExamPagerAdapter
    private var isAutoScrolling = false
    /**
     * Index of the enabled dot in ll_point_layout, always reduced modulo the banner size.
     */
    private var previousSelectedPosition = 0
    /**
     * Null until showBanner runs; initData2 and onPageSelected do nothing with the banner while it
     * is null.
     */
    private var bannerBean: SimulateBannerBean? = null
    private val items = mutableListOf<SimulateItemBean>()
    private lateinit var accessToken: String
    private lateinit var simulateAdapter: SimulateItemAdapter
    /**
     * Lets requestData send its requests only once; initData2 also needs it before it shows the
     * empty view.
     */
    private var hasRequested = false
    companion object {

        private const val titleKey = "title"
        private const val typeIdListKey = "typeIdList"
        /**
         * The id list is read back later under the literal "typeIdList", which equals
         * typeIdListKey.
         */
        fun newInstance(typeId: ArrayList<Int>,title: String): SimulateHotOneFragment {
            val fragment = SimulateHotOneFragment()

            val bundle = Bundle()
            bundle.putString(titleKey, title)
            bundle.putIntegerArrayList(typeIdListKey,typeId)
            fragment.arguments = bundle

            return fragment
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        isAutoScrolling = false
        // Removing every pending message stops the self-reposting loop in handleMessage.
        bannerHandler?.removeCallbacksAndMessages(null)
    }
    // Advances the banner every 5 seconds
    private val bannerHandler: Handler = object : Handler() {
        // Message 1 moves the pager forward by one page; the repost at the end keeps the loop
        // going after one message starts it.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    // The synthetic view reference is null once the view is gone, so the step is
                    // skipped then.
                    if (vp_exam != null) {
                        vp_exam.setCurrentItem(vp_exam.currentItem + 1)
                    }
                }
            }
            sendEmptyMessageDelayed(1, 5000)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        bannerBean?.let {
            // Maps the large pager position to a dot index; with 4 items, position 1073741821
            // gives dot 1.
            val newPosition = position % it.list.size
            //获取当前的位置就是返回来选中Item
            val selectItem = ll_point_layout.getChildAt(previousSelectedPosition)
            selectItem.isEnabled = false
            //获取到新位置，然后把新位置的小灰点选中
            val currentItem = ll_point_layout.getChildAt(newPosition)
            currentItem.isEnabled = true
            previousSelectedPosition = newPosition
        }
    }

    private fun setupBanner(bannerBean: SimulateBannerBean?) {
        // Skips the banner when there is no bean or total is 0.
        if(bannerBean != null && bannerBean?.total != 0) {
            vp_exam.addOnPageChangeListener(this)

            val size = bannerBean.list.size
            // 添加 小灰点
            for (i in 0 until size) {
                val point = View(mActivity)
                point.setBackgroundResource(R.drawable.exe_banner_point)
                val params = LinearLayout.LayoutParams(15, 15)
                if (i != 0) {
                    // 设置左边距
                    params.leftMargin = 10
                }
                point.isEnabled = false
                ll_point_layout.addView(point, params)
            }
            val selectItem = ll_point_layout.getChildAt(0)
            selectItem.isEnabled = true

            previousSelectedPosition = 0

            // Takes the largest multiple of the list size that is not above Int.MAX_VALUE / 2. For
            // 4 items: 1073741823 − 3 = 1073741820, which is 0 mod 4 and matches dot 0.
            val i = (Int.MAX_VALUE / 2) - (Int.MAX_VALUE / 2) % (bannerBean.list.size)
            vp_exam.setCurrentItem(i)

            // Clearing message 1 first keeps a single 5-second loop when the banner is set up
            // again.
            bannerHandler.removeMessages(1)
            bannerHandler.sendEmptyMessageDelayed(1, 5000)
        }
    }

    /**
     * The presenter must be attached here, before initListeners sends the requests.
     */
    override fun initView() {
        presenter = SimulateBannerPresenter()
        presenter!!.attachView(this)
    }

    override fun initData2() {
        // Throws if getMobile returns null.
        accessToken = CoreApplication.getMobile()!!
        smartRefresh?.setEnableLoadMore(false)
        // Builds the banner here only if showBanner has already stored a bean.
        bannerBean?.let {
            if (it.list.isEmpty()) {
                ll_banner.visibility = View.GONE
            } else {
                ll_banner.visibility = View.VISIBLE
                hotExamPagerAdapter = HotExamPagerAdapter(mActivity, it)

                vp_exam.adapter = hotExamPagerAdapter
                setupBanner(it)

            }
        }
        // Starts with no data, then gets the same items list that showItemsByType refills.
        simulateAdapter = SimulateItemAdapter(R.layout.exe_item_simulate_layout, null)
        simulateAdapter.setOnItemClickListener { _, _, i ->
            val joinItem = simulateAdapter.getItem(i)
            joinItem?.let {

                // Logs the analytics event, then opens the entrance screen with the paper id under
                // "pager_id".
                AgentConstant.onEvent("shuati_shijuan_jingxuan")
                val bundle = Bundle()
                bundle.putInt("pager_id", it.id)
                ARouter.getInstance().build("/exercise/examination/ExaminationEntranceActivity").with(bundle).navigation()
            }
        }
        simulateAdapter.setNewData(items)
        // 设置空样式
        if (items.isEmpty() && hasRequested) {
            val inflate = View.inflate(mActivity, R.layout.exe_loading_exam_empty, null)
            val tvMsg = inflate!!.findViewById<TextView>(R.id.tv_msg)
            tvMsg.text = "暂无试卷"
            simulateAdapter.setEmptyView(inflate)
        }

        exercise_recyclerView.adapter = simulateAdapter
        // The list itself never scrolls vertically.
        exercise_recyclerView.layoutManager = object : WrapContentLinearLayoutManager(mActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }


    }

    override fun initListeners() {
        requestData()

    }

    private fun requestData() {
        if (!hasRequested) {
            // Set before the calls, so a second call sends nothing.
            hasRequested = true;
            // The items request uses the pageSize 4 map and the banner request uses the pageSize 6
            // map.
            presenter.requestItems(
                CoreApplication.getMobile(),
                buildBannerParams()
            )
            presenter.requestBanner(
                    CoreApplication.getMobile(),
                    buildHotExamParams()
            )

        }
    }
    override fun stopLoading() {
        // Runs the interface's default first, then hides the dialog that showMessage opened.
        super<BannerContract.View>.stopLoading()
        this.dismissLoadingDialog()
    }

    override fun showBanner(bannerBean: SimulateBannerBean) {
        // Stored so that onPageSelected can take the dot count from it.
        this.bannerBean = bannerBean
        if (bannerBean.list.isEmpty()) {
            ll_banner.visibility = View.GONE
        } else {
            ll_banner.visibility = View.VISIBLE
            hotExamPagerAdapter = HotExamPagerAdapter(mActivity, bannerBean)

            vp_exam.adapter = hotExamPagerAdapter
            setupBanner(bannerBean)
        }
    }

    /**
     * Joins the lists in typeIdList order, skips ids that are missing from the map and adds a list
     * twice if its id repeats. With ids [3,5] and map {5:[b],3:[a]}, the result is [a,b].
     */
    override fun showItemsByType(simulateHotMapBean: Map<Int, List<SimulateItemBean>>) {
        this.items.clear()
        simulateHotMap = simulateHotMapBean
        for (i in typeIdList!!.indices) {
            val hotMapList: List<SimulateItemBean>? = simulateHotMapBean.get(typeIdList!!.get(i))
            if (hotMapList !== null)
                items.addAll(hotMapList)
        }

        simulateAdapter.setNewData(items)
        // 设置空样式
        if (items.isEmpty()) {
            val inflate = View.inflate(mActivity, R.layout.exe_loading_exam_empty, null)
            val tvMsg = inflate!!.findViewById<TextView>(R.id.tv_msg)
            tvMsg.text = "暂无试卷"
            simulateAdapter.setEmptyView(inflate)
        }


    }

    private var simulateHotMap : Map<Int, List<SimulateItemBean>>? = null;

    private lateinit var mRequestMap: MutableMap<String, Any?>

    override fun getLayoutId(): Int {
        return R.layout.exe_fragment_simulate_hot_content
    }

    override fun showMessage(content: String) {
        super<BannerContract.View>.showMessage(content)
        showLoadingDialog()
    }


    override fun showErrorMessage(msg: String, type: String) {
        // Ends the refresh indicator and toasts the message; type is ignored.
        smartRefresh.finishRefresh()
        ToastUtils.showShortToast(msg);
    }

    // 热门高考
    private fun buildHotExamParams(): Map<String, Any?> {
        // Builds a page-1 request for 6 entries with the type ids, passes it through
        // RequestParams.buildParams and keeps the result in the shared mRequestMap.
        val arguments = arguments
        typeIdList = arguments!!.get("typeIdList") as ArrayList<Int>
        mRequestMap = WeakHashMap()
        mRequestMap["pageSize"] = 6
        mRequestMap["pageIndex"] = 1
        mRequestMap["typeIdList"] = this.arguments!!.get("typeIdList")
        mRequestMap = RequestParams.buildParams(
                mActivity, mRequestMap
        )
        return mRequestMap
    }

    // 热门模拟
    private fun buildBannerParams(): Map<String, Any?> {
        // Same as buildHotExamParams but with pageSize 4; each builder overwrites mRequestMap, so
        // the field holds whichever builder ran last.
        val arguments = arguments
        typeIdList = arguments!!.get("typeIdList") as ArrayList<Int>
        mRequestMap = WeakHashMap()
        mRequestMap["pageSize"] = 4
        mRequestMap["pageIndex"] = 1
        mRequestMap["typeIdList"] = this.arguments!!.get("typeIdList")
        mRequestMap = RequestParams.buildParams(
                mActivity, mRequestMap
        )
        return mRequestMap
    }
}
