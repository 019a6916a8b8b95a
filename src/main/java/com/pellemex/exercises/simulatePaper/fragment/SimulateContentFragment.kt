/*
 * Shows a paged list of papers for the type id taken from its arguments, loading the first page
 * lazily and then again on pull-to-refresh, load-more and filter events. The request map is built
 * by computeRequestParams for the first load; refresh, load-more and Tally events then edit it in
 * place and pass it to the presenter with a flag saying whether the result should be appended. The
 * presenter answers through showSimulateList, which replaces the rows, or showSimulateListMore,
 * which appends them. lastPageSize and totalCount, set by those callbacks, decide when load-more
 * stops, and stopLoading and showErrorMessage close the refresh layout's indicators. Tapping a row
 * opens the examination entrance route with that paper's id.
 */
package com.pellemex.exercises.simulatePaper.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.pellemex.exercises.R
import com.pellemex.exercises.simulatePaper.adapter.SimulateItemAdapter
import com.pellemex.exercises.simulatePaper.bean.SimulateItemBean
import com.pellemex.exercises.simulatePaper.bean.SimulateListBean
import com.pellemex.exercises.simulatePaper.model.Tally
import com.pellemex.exercises.simulatePaper.contract.SimulateListContract
import com.pellemex.exercises.simulatePaper.presenter.SimulateListPresenter
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.basecomponents.WrapContentLinearLayoutManager
import com.norrotia.base.constants.EnvConfig
import com.norrotia.base.mvpbase.BaseProxyMvpFragment
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ActivityTracker
import com.norrotia.base.utils.CollectionUtils
import com.norrotia.base.utils.ToastUtils
import com.norrotia.libprotocol.common.AgentConstant

import java.util.ArrayList
import java.util.WeakHashMap

import kotlinx.android.synthetic.main.exe_fragment_simulate_content.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * des:模拟试卷
 */

class SimulateContentFragment : BaseProxyMvpFragment<SimulateListPresenter>(), SimulateListContract.View  {

    /**
     * Created in initData2, so initEvent and the show callbacks can only run after initData2.
     */
    private lateinit var simulateAdapter: SimulateItemAdapter
    /**
     * gradeId, subjectId, provinceId and year are filter values set by Tally events. A value of 0
     * means no filter, so that key is left out of the request, or the default grade is used
     * instead.
     */
    private var gradeId = 0
    private var subjectId = 0
    private var provinceId: Int= 0
    private var year: Int = 0
    /**
     * Total reported by the last full-list response. onLoadMore stops once the adapter holds this
     * many rows.
     */
    private var totalCount: Int = 0
    private var itemCount = 0
    /**
     * Size of the most recent page. A value below pageSize means there are no further pages; for
     * example, 7 < 10 ends load-more.
     */
    private var lastPageSize = 0
    private var typeId = 0
    private var accessToken: String? = null
    /**
     * Shared by every request path. onRefresh rebuilds it when pageSize or typeId is missing,
     * which is the case before the first load has run.
     */
    private var requestParams: MutableMap<String,Any?> = WeakHashMap()
    /**
     * Rows shown so far: cleared and refilled by showSimulateList, and appended to by
     * showSimulateListMore.
     */
    private var items: MutableList<SimulateItemBean> = ArrayList()

    private var pageSize = 10
    /**
     * Page numbers start at 1. Refresh and filter events reset this to 1, and load-more increments
     * it.
     */
    private var pageIndex = 1
    /**
     * Stays true until loadFirstPage sends the first request. It also decides whether
     * initData2 may show the empty view.
     */
    private var firstLoad = true
    companion object {
        private const val TYPE_ID_KEY = "typeId"
        private const val TITLE_KEY = "title"
        private const val DEFAULT_GRADE_ID_KEY = "defaultGradeId"

        /**
         * Stores the arguments read later: typeId in initData2 and the event handler, and
         * defaultGradeId when gradeId is 0.
         */
        fun newInstance(
            typeId: Int,
            title: String,
            defaultGradeId: Int
        ): SimulateContentFragment {
            val fragment =
                SimulateContentFragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putInt("typeId", typeId)
            args.putInt(TYPE_ID_KEY, typeId)
            args.putInt(DEFAULT_GRADE_ID_KEY, defaultGradeId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Hooks pull-to-refresh and load-more on smartRefresh up to presenter requests.
     */
    private fun initEvent() {
        smartRefresh
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Rebuilds the map from the current fields when a refresh arrives before the
                    // first load, so the request still carries paging and type.
                    if (requestParams["pageSize"] == null || requestParams[TYPE_ID_KEY] == null) {
                        computeRequestParams()
                        if (EnvConfig.isDebugMode()) {
                            ToastUtils.showShortToast("map is null")
                        }
                    }
                    pageIndex = 1
                    requestParams["pageIndex"] = pageIndex
                    // Clears an earlier no-more-data state so load-more works again after the
                    // refresh.
                    refresh_footer.setNoMoreData(false)
                    // false routes the response to showSimulateList, which replaces the list.
                    presenter.requestSimulateList(CoreApplication.getMobile(),requestParams,false)
                    // Closes the refresh indicator after 1.5 s whatever the response; stopLoading
                    // may close it sooner.
                    smartRefresh.postDelayed({ refreshLayout.finishRefresh() }, 1500)
                }

                // Fetching stops when the last page was short or the adapter already holds
                // totalCount rows. Example: with pageSize 10 and total 20, two full pages give 20
                // rows, so the second check stops it even though lastPageSize is 10.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    if (lastPageSize < pageSize) {
                        refreshLayout.finishLoadMore()
                        refresh_footer.setNoMoreData(true)
                        return
                    } else {
                        if (totalCount == simulateAdapter.data.size) {
                            refreshLayout.finishLoadMore()
                            refresh_footer.setNoMoreData(true)
                            return
                        }
                    }
                    // The page number is advanced before the request, and true routes the result
                    // to showSimulateListMore.
                    pageIndex++
                    requestParams["pageIndex"] = pageIndex
                    presenter.requestSimulateList(CoreApplication.getMobile(),requestParams,true)
                }
            })
    }

    /**
     * Sends one analytics event for each known type id (1, 2, 3 and 10 to 14); any other id sends
     * nothing. Exceptions are swallowed so the tap still navigates.
     */
    private fun reportExamEvent() {
        try {
            when(typeId) {
                1-> {
                    AgentConstant.onEvent("shuati_shijuan_tongbu")
                }
                2-> {
                    AgentConstant.onEvent("shuati_shijuan_danyuan")
                }
                3-> {
                    AgentConstant.onEvent("shuati_shijuan_zhuanti")
                }
                10-> {
                    AgentConstant.onEvent("shuati_shijuan_gaokaomoni")
                }
                11-> {
                    AgentConstant.onEvent("shuati_shijuan_gaokaozhenti")
                }
                12-> {
                    AgentConstant.onEvent("shuati_shijuan_zizhu")
                }
                13-> {
                    AgentConstant.onEvent("shuati_shijuan_zhonkaomoni")
                }
                14-> {
                    AgentConstant.onEvent("shuati_shijuan_zhonkaozhenti")
                }
            }
        }catch (e: Exception){

        }
    }

    /**
     * Starts from a new map: paging and typeId are always set, while province, year and subject
     * are set only when nonzero. The result of RequestParams.buildParams replaces the field and is
     * returned. It needs arguments, as set by newInstance, or the !! throws.
     */
    private fun computeRequestParams(): Map<String, Any?> {
        requestParams = WeakHashMap()
        requestParams["pageSize"] = pageSize
        requestParams["pageIndex"] = pageIndex
        requestParams[TYPE_ID_KEY] = typeId
        if (provinceId != 0){
            requestParams["provinceId"] = provinceId
        }
        if (year != 0){
            requestParams["year"] = year
        }
        if (subjectId != 0){
            requestParams["subjectId"] = subjectId
        }
        //gradeId不能为0
        if (gradeId != 0){
            requestParams["gradeId"] = gradeId
        }else{
            requestParams["gradeId"] = arguments!!.get(DEFAULT_GRADE_ID_KEY)
        }
        requestParams = RequestParams.buildParams(mActivity,requestParams)
        return requestParams
    }

    override fun getLayoutId(): Int {
        return R.layout.exe_fragment_simulate_content
    }

    /**
     * Removes the EventBus subscription made in initData2.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Tally) {
        val eventTypeId = event.typeId
        val currentTypeId = arguments!![TYPE_ID_KEY]
        if(currentTypeId is Int){
            if (eventTypeId == currentTypeId){
                gradeId = event.gradeId
                subjectId = event.subjectId
                year =  event.year
                provinceId = event.provinceId
                pageIndex = 1
                refresh_footer.setNoMoreData(false)
                requestParams["pageIndex"] = pageIndex
                // A zero value removes the key, so the next request, including a later load-more,
                // carries no stale filter.
                if (provinceId != 0) {
                    requestParams["provinceId"] = provinceId
                } else {
                    requestParams.remove("provinceId")
                }
                if (year != 0) {
                    requestParams["year"] = year
                } else {
                    requestParams.remove("year")
                }
                if (subjectId != 0) {
                    requestParams["subjectId"] = subjectId
                } else {
                    requestParams.remove("subjectId")
                }
                //gradeId不能为0
                if (gradeId != 0) {
                    requestParams["gradeId"] = gradeId
                } else {
                    requestParams["gradeId"] = arguments!![DEFAULT_GRADE_ID_KEY]
                }
                // Requested as a fresh first page (false), so the response replaces the list.
                presenter.requestSimulateList(CoreApplication.getMobile(),requestParams,false)
            }
        }
    }

    /**
     * The presenter must exist before initData2 and loadFirstPage call it.
     */
    override fun initView() {
        presenter = SimulateListPresenter()
        presenter!!.attachView(this)
    }

    /**
     * Registers for Tally events, sets up the list and tap handling, and reads typeId before
     * initEvent and loadFirstPage, which put typeId into the request.
     */
    override fun initData2() {
        EventBus.getDefault().register(this)
        accessToken = CoreApplication.getMobile()!!
        exercise_recyclerView.layoutManager = WrapContentLinearLayoutManager(mActivity)
        simulateAdapter = SimulateItemAdapter(R.layout.exe_item_simulate_layout, null)
        simulateAdapter.setOnItemClickListener { adapter, view, position ->
            if (!ActivityTracker.isFastDoubleClick()){
                val bean = simulateAdapter.getItem(position)
                bean?.let {
                    reportExamEvent()
                    val data = Bundle()
                    data.putInt("pager_id", bean.id)
                    ARouter.getInstance().build("/exercise/examination/ExaminationEntranceActivity").with(
                        data
                    ).navigation()
                }
            }
        }
        exercise_recyclerView.adapter = simulateAdapter
        // When the view is rebuilt after the first load, an empty items list shows the empty view;
        // otherwise the rows already held are put back into the new adapter.
        if(CollectionUtils.isEmpty(items) && !firstLoad){
            val response= View.inflate(mActivity, R.layout.exe_loading_exam_empty, null)
            val textView:TextView = response!!.findViewById<TextView>(R.id.tv_msg)
            textView.text = "暂无试卷"
            simulateAdapter.setEmptyView(response)
        }else{
            simulateAdapter.setNewData(items)
        }
        typeId = arguments!!.getInt(TYPE_ID_KEY)
        initEvent()
        loadFirstPage()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        loadFirstPage()
    }

    /**
     * Lazy first load. The hint can arrive before the view exists (a tab tapped two pages away), so
     * both the hint and the view's creation call this: the request is sent once both the view is
     * there and the page is visible, and only once.
     */
    private fun loadFirstPage() {
        if (view != null && firstLoad && userVisibleHint) {
            presenter.requestSimulateList(CoreApplication.getMobile(), computeRequestParams(),false)
            firstLoad = false
        }
    }

    override fun initListeners() {
    }

    /**
     * Whichever request finished, this closes both the refresh and load-more indicators and the
     * loading dialog.
     */
    override fun stopLoading() {
        super<SimulateListContract.View>.stopLoading()
        dismissLoadingDialog()
        smartRefresh.finishRefresh()
        smartRefresh.finishLoadMore()
    }

    /**
     * An empty page sets lastPageSize to 0, so the next load-more stops at once. totalCount is not
     * changed here.
     */
    override fun showSimulateListMore(listBean: SimulateListBean) {
        if (listBean.list.isEmpty()){
            lastPageSize = 0
            return
        }
        lastPageSize = listBean.list.size
        itemCount = lastPageSize
        items.addAll(listBean.list)
        simulateAdapter.addData(listBean.list)
    }

    /**
     * Replaces all rows with the first page. The total from this response drives the load-more
     * stop check.
     */
    override fun showSimulateList(simulateListBean: SimulateListBean) {
        lastPageSize = simulateListBean.list.size
        itemCount = simulateListBean.list.size
        totalCount = simulateListBean.total
        items.clear()
        items.addAll(simulateListBean.list)
        // An empty result shows the empty view with a fixed message instead of a blank list.
        if(CollectionUtils.isEmpty(items)){
            val response= View.inflate(mActivity, R.layout.exe_loading_exam_empty, null)
            val textView:TextView = response!!.findViewById<TextView>(R.id.tv_msg)
            textView.text = "暂无试卷"
            simulateAdapter.setEmptyView(response)
        }else{
            simulateAdapter.setNewData(items)
        }
    }

    override fun showMessage(content: String) {
        super<SimulateListContract.View>.showMessage(content)
        showLoadingDialog()
    }

    /**
     * Shows the error text and closes any open refresh or load-more indicator.
     */
    override fun showErrorMessage(msg: String, type: String) {
        smartRefresh.finishRefresh()
        ToastUtils.showShortToast(msg)
        smartRefresh.finishRefresh()
        smartRefresh.finishLoadMore()
    }
}
