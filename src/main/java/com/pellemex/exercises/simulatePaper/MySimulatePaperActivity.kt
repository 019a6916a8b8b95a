/*
 * Shows the user's own papers in a paged list filtered by paper type, subject and state, and opens
 * a different screen for a tapped paper depending on its state. initView builds the list, a
 * drop-down popup holding three three-column grids, and all listeners; initListeners asks the
 * presenter for the filter options and page 1. The filter ids, page counters and popup flags are
 * shared: a grid tap can change one id and reloads from page 1, pull-to-refresh reloads options
 * and list, and load-more appends pages until a short page or the server total is reached.
 * Presenter callbacks fill the grids, replace or append rows and stop indicators.
 */
package com.pellemex.exercises.simulatePaper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.pellemex.exercises.R
import com.pellemex.exercises.config.ExerciseUrls
import com.pellemex.exercises.simulatePaper.adapter.MySimulateItemAdapter
import com.pellemex.exercises.simulatePaper.adapter.MyStateItemAdapter
import com.pellemex.exercises.simulatePaper.adapter.MySubjectItemAdapter
import com.pellemex.exercises.simulatePaper.adapter.MyTypeItemAdapter
import com.pellemex.exercises.simulatePaper.bean.ExamPaperType
import com.pellemex.exercises.simulatePaper.bean.MySimulateChooseBean
import com.pellemex.exercises.simulatePaper.bean.MySimulateDataBean
import com.pellemex.exercises.simulatePaper.bean.State
import com.pellemex.exercises.simulatePaper.bean.Subject
import com.pellemex.exercises.simulatePaper.contract.MySimulateContract
import com.pellemex.exercises.simulatePaper.presenter.SimulatePaperPresenter
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.mvpbase.BaseProxyMvpActivity
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ActivityTracker
import com.norrotia.base.utils.ToastUtils
import com.norrotia.libprotocol.common.AgentConstant

/**
 * The route path is what other screens pass to ARouter to open this activity; the extras value
 * travels with the route for interceptors to read.
 */
@Route(path = "/exercise/MySimulatePaperActivity", extras = 1)
class MySimulatePaperActivity : BaseProxyMvpActivity<SimulatePaperPresenter>(),
    MySimulateContract.View {
    /**
     * Which of the three header buttons currently has its grid open. At most one is true, and the
     * popup's dismiss listener clears all three.
     */
    private var typeShown: Boolean = false
    private var subjectShown: Boolean = false
    private var stateShown: Boolean = false
    /**
     * True until the first list response arrives; it decides which empty-state layout is used.
     */
    private var firstLoad = true
    private lateinit var goListTextView: TextView
    private lateinit var simulateItemAdapter: MySimulateItemAdapter
    /**
     * Last tapped position in each filter grid. A tap on a different position clears every
     * selection in that grid before selecting the new one, while a repeat tap on the same position
     * toggles it off.
     */
    private var stateIndex: Int = 0
    private var typeIndex = 0
    private var subjectIndex = 0
    /**
     * Server-reported total number of papers for the current filters. It is compared with the
     * adapter's row count to stop load-more.
     */
    private var totalCount = 0
    private var loadedCount = 0
    /**
     * Row count of the most recent page. A value below pageSize means that page was short, so no
     * further page exists.
     */
    private var listCount = 0
    /**
     * Pages are 1-based with 10 rows each, so page 3 asks for rows 21 to 30.
     */
    private var pageSize = 10
    private var pageIndex = 1
    private var emptyView: View? = null
    /**
     * Filter ids taken from the chosen grid item's key. 0 means no filter, and the key is then
     * left out of the request.
     */
    private var stateId: Int = 0
    private var subjectId: Int = 0
    private var examPaperTypeId: Int = 0
    private lateinit var popWindow: PopupWindow
    private lateinit var chooseTypeAdapter: MyTypeItemAdapter
    private lateinit var chooseSubjectAdapter: MySubjectItemAdapter
    private lateinit var chooseStateAdapter: MyStateItemAdapter
    private lateinit var typeRecyclerView: RecyclerView
    private lateinit var subjectRecyclerView: RecyclerView
    private lateinit var stateRecyclerView: RecyclerView
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Parameter maps as returned by RequestParams.buildParams. onLoadMore reuses requestListMap
     * and only overwrites its page number, so the filters of the last full reload stay in effect
     * for later pages.
     */
    private lateinit var requestMap: MutableMap<String, Any>
    private lateinit var requestListMap: MutableMap<String, Any>
    /**
     * Wires the paper list, the three filter headers, the mask and the three grids. It
     * dereferences popWindow, the grid adapters and simulateItemAdapter, so setupChooseWindow and
     * the adapter creation in initView must run first.
     */
    private fun setupListeners() {
        simulateItemAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // getItem yields null for a position outside the data, so a stale click is
                // ignored.
                val item = simulateItemAdapter.getItem(position) ?: return
                // States 1 to 5 each open a screen keyed by the paper's id; a paper in any other
                // state does nothing on tap.
                when (item.state) {
                    1, 2, 3, 4, 5 -> {
                        when (item.state) {
                            // States 1 and 2 both open the examination entrance with the id and
                            // state in a bundle, so the target screen can tell a new start from a
                            // continuation. Only the recorded event name differs.
                            1 -> {
                                val bundle = Bundle()
                                bundle.putInt("pager_snapshot_id", item.id)
                                bundle.putInt("pager_state", item.state)
                                ARouter.getInstance().build("/exercise/examination/ExaminationEntranceActivity")
                                    .with(bundle).navigation()
                                AgentConstant.onEvent("shuati_shijuan_start");
                            }
                            2 -> {
                                val bundle = Bundle()
                                bundle.putInt("pager_snapshot_id", item.id)
                                bundle.putInt("pager_state", item.state)
                                ARouter.getInstance().build("/exercise/examination/ExaminationEntranceActivity")
                                    .with(bundle).navigation()
                                AgentConstant.onEvent("shuati_shijuan_mine_continue");
                            }
                            // State 3 opens the answer sheet with just the paper id.
                            3 -> {
                                val postcard = ARouter.getInstance()
                                    .build("/exercise/examination/AnswerSheetActivity")
                                postcard.withInt("pager_snapshot_id", item.id).navigation()
                                AgentConstant.onEvent("shuati_shijuan_start_datika");
                            }
                            // States 4 and 5 open the same web result page. Its url is built from
                            // the user's mobile number and the paper id, and the id is also passed
                            // as an extra; only the event name differs.
                            4 -> {
                                val postcard = ARouter.getInstance()
                                    .build("/webview/PellemexExerciseWebViewResultActivity")
                                postcard.withString(
                                    "url",
                                    ExerciseUrls.reportPaperUrl(
                                        CoreApplication.getMobile(),
                                        item.id
                                    )
                                )
                                    .withInt("pager_snapshot_id", item.id).navigation()
                                AgentConstant.onEvent("shuati_shijuan_mine_pigai");
                            }
                            5 -> {
                                val postcard = ARouter.getInstance()
                                    .build("/webview/PellemexExerciseWebViewResultActivity")
                                postcard.withString(
                                    "url",
                                    ExerciseUrls.reportPaperUrl(
                                        CoreApplication.getMobile(),
                                        item.id
                                    )
                                )
                                    .withInt("pager_snapshot_id", item.id).navigation()
                                AgentConstant.onEvent("shuati_shijuan_mine_report");
                            }
                        }
                    }
                }
            }
        }
        // Tapping the dimmed mask closes the popup. The dismiss listener then hides the mask and
        // resets the arrows and flags.
        findViewById<LinearLayout>(R.id.view_mask).setOnClickListener {
            popWindow.dismiss()
        }
        // Each header toggles. If its grid is open, it closes the popup. Otherwise it points its
        // own arrow up and the other two down, marks only itself as shown, shows the mask, makes
        // only its own grid visible inside the shared popup and shows the popup under the divider
        // line. The subject and state headers below follow the same steps for their grids.
        findViewById<LinearLayout>(R.id.ll_choose_type).setOnClickListener {
            if (typeShown) {
                typeShown = false
                findViewById<ImageView>(R.id.iv_all_type)
                    .setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
                popWindow.dismiss()
            } else {
                findViewById<ImageView>(R.id.iv_all_type)
                    .setImageResource(R.mipmap.exe_icon_simulate_arrow_up)
                findViewById<ImageView>(R.id.iv_all_subject)
                    .setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
                findViewById<ImageView>(R.id.iv_all_state)
                    .setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
                typeShown = true
                subjectShown = false
                stateShown = false
                findViewById<LinearLayout>(R.id.view_mask).visibility = View.VISIBLE
                typeRecyclerView.visibility = View.VISIBLE
                subjectRecyclerView.visibility = View.GONE
                stateRecyclerView.visibility = View.GONE
                showChoosePopup()
            }
        }
        findViewById<LinearLayout>(R.id.ll_subject).setOnClickListener {
            if (subjectShown) {
                subjectShown = false
                findViewById<ImageView>(R.id.iv_all_subject)
                    .setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
                popWindow.dismiss()
            } else {
                findViewById<ImageView>(R.id.iv_all_subject)
                    .setImageResource(R.mipmap.exe_icon_simulate_arrow_up)
                findViewById<ImageView>(R.id.iv_all_type)
                    .setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
                findViewById<ImageView>(R.id.iv_all_state)
                    .setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
                subjectShown = true
                typeShown = false
                stateShown = false
                findViewById<LinearLayout>(R.id.view_mask).visibility = View.VISIBLE
                typeRecyclerView.visibility = View.GONE
                subjectRecyclerView.visibility = View.VISIBLE
                stateRecyclerView.visibility = View.GONE
                showChoosePopup()
            }
        }
        findViewById<LinearLayout>(R.id.ll_state).setOnClickListener {
            if (stateShown) {
                stateShown = false
                findViewById<ImageView>(R.id.iv_all_state)
                    .setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
                popWindow.dismiss()
            } else {
                findViewById<ImageView>(R.id.iv_all_state)
                    .setImageResource(R.mipmap.exe_icon_simulate_arrow_up)
                findViewById<ImageView>(R.id.iv_all_subject)
                    .setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
                findViewById<ImageView>(R.id.iv_all_type)
                    .setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
                stateShown = true
                subjectShown = false
                typeShown = false
                findViewById<LinearLayout>(R.id.view_mask).visibility = View.VISIBLE
                typeRecyclerView.visibility = View.GONE
                subjectRecyclerView.visibility = View.GONE
                stateRecyclerView.visibility = View.VISIBLE
                showChoosePopup()
            }
        }
        // Handles taps on a type cell. Example: with typeIndex 0, tapping position 2 clears every
        // item's flags, selects item 2, copies its key into examPaperTypeId and shows its name in
        // red. Tapping position 2 again skips the clearing, finds isCurrentIndex true, and so
        // deselects it, resets the label to its default text and sets the id back to 0.
        chooseTypeAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as ExamPaperType
            // The clearing is skipped for a repeat tap so the tapped item keeps isCurrentIndex,
            // which lets the branch below treat the tap as a toggle-off.
            if (position != typeIndex) {
                for (i in 0 until chooseTypeAdapter.data.size) {
                    (chooseTypeAdapter.data[i] as ExamPaperType).choose = false
                    (chooseTypeAdapter.data[i] as ExamPaperType).isCurrentIndex = false
                }
            }
            typeIndex = position
            // Only a tap on tv_item changes the selection, but the list reload and dismiss below
            // run for any child view that reports a click.
            when (view.id) {
                R.id.tv_item -> {
                    if (item.isCurrentIndex) {
                        item.choose = false
                        item.isCurrentIndex = false
                        findViewById<TextView>(R.id.tv_choose_type).text = "全部类型"
                        examPaperTypeId = 0
                        findViewById<TextView>(R.id.tv_choose_type)
                            .setTextColor(ContextCompat.getColor(this@MySimulatePaperActivity, R.color.black_333))
                    } else {
                        item.choose = true
                        item.isCurrentIndex = true
                        examPaperTypeId = item.key
                        findViewById<TextView>(R.id.tv_choose_type).text = item.name
                        findViewById<TextView>(R.id.tv_choose_type)
                            .setTextColor(ContextCompat.getColor(this@MySimulatePaperActivity, R.color.red_fef4c4e))
                    }
                    chooseTypeAdapter.notifyDataSetChanged()
                }
            }
            // Reloads from page 1 with the new filter, then closes the popup.
            requestListData()
            popWindow.dismiss()
        }
        // Same toggle logic as the type grid, writing subjectId and the subject header label.
        chooseSubjectAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as Subject
            if (position != subjectIndex) {
                for (i in 0 until chooseSubjectAdapter.data.size) {
                    (chooseSubjectAdapter.data[i] as Subject).choose = false
                    (chooseSubjectAdapter.data[i] as Subject).isCurrentIndex = false
                }
            }
            subjectIndex = position
            when (view.id) {
                R.id.tv_item -> {
                    if (item.isCurrentIndex) {
                        item.choose = false
                        item.isCurrentIndex = false
                        findViewById<TextView>(R.id.tv_choose_subject).text = "全部科目"
                        subjectId = 0
                        findViewById<TextView>(R.id.tv_choose_subject)
                            .setTextColor(ContextCompat.getColor(this@MySimulatePaperActivity, R.color.black_333))
                    } else {
                        item.choose = true
                        item.isCurrentIndex = true
                        subjectId = item.key
                        findViewById<TextView>(R.id.tv_choose_subject).text = item.name
                        findViewById<TextView>(R.id.tv_choose_subject)
                            .setTextColor(ContextCompat.getColor(this@MySimulatePaperActivity, R.color.red_fef4c4e))
                    }
                    chooseSubjectAdapter.notifyDataSetChanged()
                }
            }
            requestListData()
            popWindow.dismiss()
        }
        // Same toggle logic again, writing stateId, which the request sends under the key state.
        chooseStateAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as State
            if (position != stateIndex) {
                for (i in 0 until chooseStateAdapter.data.size) {
                    (chooseStateAdapter.data[i] as State).choose = false
                    (chooseStateAdapter.data[i] as State).isCurrentIndex = false
                }
            }
            stateIndex = position
            when (view.id) {
                R.id.tv_item -> {
                    if (item.isCurrentIndex) {
                        item.choose = false
                        item.isCurrentIndex = false
                        findViewById<TextView>(R.id.tv_choose_state).text = "全部状态"
                        stateId = 0
                        findViewById<TextView>(R.id.tv_choose_state)
                            .setTextColor(ContextCompat.getColor(this@MySimulatePaperActivity, R.color.black_333))
                    } else {
                        item.choose = true
                        item.isCurrentIndex = true
                        stateId = item.key
                        findViewById<TextView>(R.id.tv_choose_state).text = item.name
                        findViewById<TextView>(R.id.tv_choose_state)
                            .setTextColor(ContextCompat.getColor(this@MySimulatePaperActivity, R.color.red_fef4c4e))
                    }
                    chooseStateAdapter.notifyDataSetChanged()
                }
            }
            requestListData()
            popWindow.dismiss()
        }
    }

    /**
     * Builds the single popup that hosts all three filter grids; the header listeners choose which
     * grid is visible before showing it. The popup is created focusable, then set non-focusable
     * and not touchable outside, so it closes only through the mask, a grid tap or a repeat header
     * tap.
     */
    private fun setupChooseWindow() {
        val contentView =
            LayoutInflater.from(this@MySimulatePaperActivity).inflate(R.layout.exe_dialog_window_choose, null)
        popWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindow.animationStyle = R.style.exe_PopDialogAnim
        // Each grid gets its own three-column layout manager because a layout manager can belong
        // to only one RecyclerView.
        val typeLayoutManager = GridLayoutManager(this@MySimulatePaperActivity, 3)
        val subjectLayoutManager = GridLayoutManager(this@MySimulatePaperActivity, 3)
        val stateLayoutManager = GridLayoutManager(this@MySimulatePaperActivity, 3)
        typeRecyclerView = contentView.findViewById(R.id.rv_simulate_type)
        typeRecyclerView.layoutManager = typeLayoutManager
        subjectRecyclerView = contentView.findViewById(R.id.rv_subject)
        subjectRecyclerView.layoutManager = subjectLayoutManager
        stateRecyclerView = contentView.findViewById(R.id.rv_check_state)
        stateRecyclerView.layoutManager = stateLayoutManager
        popWindow.isFocusable = false
        popWindow.isOutsideTouchable = false
        // The adapters start with no data; showChoose fills them once the presenter returns the
        // options.
        chooseTypeAdapter =
            MyTypeItemAdapter(R.layout.exe_layout_simulate_choose_item, null)
        chooseSubjectAdapter =
            MySubjectItemAdapter(R.layout.exe_layout_simulate_choose_item, null)
        chooseStateAdapter =
            MyStateItemAdapter(R.layout.exe_layout_simulate_choose_item, null)
        typeRecyclerView.adapter = chooseTypeAdapter
        subjectRecyclerView.adapter = chooseSubjectAdapter
        stateRecyclerView.adapter = chooseStateAdapter
        // Runs on every dismissal, whatever the cause, so the mask, the three flags and the three
        // arrows always return to the closed look.
        popWindow.setOnDismissListener {
            findViewById<LinearLayout>(R.id.view_mask).visibility = View.GONE
            typeShown = false
            subjectShown = false
            stateShown = false
            findViewById<ImageView>(R.id.iv_all_type)
                .setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
            findViewById<ImageView>(R.id.iv_all_subject)
                .setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
            findViewById<ImageView>(R.id.iv_all_state)
                .setImageResource(R.mipmap.exe_icon_simulate_arrow_down)
        }
    }

    /**
     * Connects pull-to-refresh and load-more on the refresh layout to the paging state.
     */
    private fun setupRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reloads both the filter options and the first list page; requestListData starts
                // again from page 1 and clears the no-more footer so loading more works again.
                initListeners()
                // Ends the refresh spinner after 1500 ms even if no presenter callback arrives.
                // showExtraData, stopLoading or showErrorMessage may end it sooner.
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).postDelayed(
                    object : Runnable {
                        override fun run() {
                            refreshLayout.finishRefresh()
                        }
                    }, 1500
                )
            }

            // The page number is advanced first, then two checks decide whether another page
            // exists. Example with pageSize 10: a last page of 7 rows stops at the first check. A
            // page of 10 rows with totalCount 20 and 20 rows in the adapter stops at the second.
            // With totalCount 25 and 20 rows shown, pageIndex goes from 2 to 3 and page 3 is
            // requested.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageIndex += 1
                if (listCount < pageSize) {
                    findViewById<ClassicsFooter>(R.id.refresh_footer).setNoMoreData(true)
                    refreshLayout.finishLoadMore()
                    return
                } else {
                    if (totalCount == simulateItemAdapter.data.size) {
                        findViewById<ClassicsFooter>(R.id.refresh_footer).setNoMoreData(true)
                        refreshLayout.finishLoadMore()
                        return
                    }
                }
                // Reuses the map from the last buildListParams call, so the current filters carry
                // over and only the page number changes. The final true marks the request as a
                // later page.
                requestListMap["pageIndex"] = pageIndex
                presenter.requestData(CoreApplication.getMobile(), requestListMap, true)
            }
        })
    }


    /**
     * Starts the list again: page 1, the no-more footer cleared, and a freshly built parameter map
     * with the current filters. The false argument marks it as a first-page request.
     */
    private fun requestListData() {
        pageIndex = 1
        findViewById<ClassicsFooter>(R.id.refresh_footer).setNoMoreData(false)
        presenter.requestData(CoreApplication.getMobile(), buildListParams(), false)
    }

    /**
     * Builds a new map holding only the filters whose id is non-zero, plus bu, pageIndex and
     * pageSize. It then stores the result of RequestParams.buildParams in requestListMap so
     * onLoadMore can reuse it. Example: type 3 with no subject or state gives examPaperTypeId=3,
     * bu=5, pageIndex=1, pageSize=10 before buildParams runs.
     */
    private fun buildListParams(): MutableMap<String, Any> {
        requestListMap = mutableMapOf()
        if (examPaperTypeId != 0) {
            requestListMap["examPaperTypeId"] = examPaperTypeId
        }
        if (subjectId != 0) {
            requestListMap["subjectId"] = subjectId
        }
        if (stateId != 0) {
            requestListMap["state"] = stateId
        }
        requestListMap["bu"] = 5
        requestListMap["pageIndex"] = pageIndex
        requestListMap["pageSize"] = pageSize
        requestListMap = RequestParams.buildParams(this@MySimulatePaperActivity, requestListMap)
        return requestListMap
    }

    /**
     * The options request adds no keys of its own; whatever it carries comes from
     * RequestParams.buildParams.
     */
    private fun buildRequestParams(): MutableMap<String, Any> {
        requestMap = mutableMapOf()
        requestMap = RequestParams.buildParams(this@MySimulatePaperActivity, requestMap)
        return requestMap
    }

    /**
     * Anchors the popup below the view_line divider.
     */
    private fun showChoosePopup() {
        popWindow.showAsDropDown(findViewById<View>(R.id.view_line))
    }

    override fun getLayoutResId(): Int {
        return R.layout.exe_activity_my_simulate
    }

    /**
     * Attaches this activity as the presenter's view so its callbacks reach the show methods
     * below.
     */
    override fun initData3() {
        presenter.attachView(this)
    }

    /**
     * Loads the filter options and page 1 of the list. It is also called from onRefresh, so it
     * must stay free of one-time setup.
     */
    override fun initListeners() {
        presenter.postData(CoreApplication.getMobile(), buildRequestParams())
        requestListData()
    }

    /**
     * Sets up the toolbar and title, then the paper list with its adapter, then the popup,
     * listeners and refresh handling, in the order setupListeners needs.
     */
    override fun initView() {
        ActivityTracker.applyStatusBarPadding(this@MySimulatePaperActivity, findViewById<Toolbar>(R.id.toolbar));
        findViewById<TextView>(R.id.textViewTitle).text = "我的试卷"
        toolbarBack(findViewById<Toolbar>(R.id.toolbar), null)
        findViewById<RecyclerView>(R.id.rv_list).setBackgroundColor(
            ContextCompat.getColor(
                this@MySimulatePaperActivity,
                R.color.white
            )
        )
        linearLayoutManager = LinearLayoutManager(this@MySimulatePaperActivity)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = linearLayoutManager
        simulateItemAdapter = MySimulateItemAdapter(R.layout.exe_item_my_simulate_layout, null)
        findViewById<RecyclerView>(R.id.rv_list).adapter = simulateItemAdapter
        setupChooseWindow()
        setupListeners()
        setupRefresh()
    }


    /**
     * Calls the interface's own stopLoading, then ends both refresh-layout animations and the
     * loading dialog.
     */
    override fun stopLoading() {
        super<MySimulateContract.View>.stopLoading()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        dismissLoadingDialog()
    }

    /**
     * Handles a first-page result: records the page size and server total, replaces the list rows
     * and sets a new empty view. The empty view carries a tv_go_list button that closes the
     * activity only when the very first response is empty. firstLoad turns false after the first
     * call either way, so later empty results use the plain empty layout.
     */
    override fun showExtraData(dataBean: MySimulateDataBean) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        listCount = dataBean.list.size
        loadedCount = dataBean.list.size
        totalCount = dataBean.total
        simulateItemAdapter.setNewData(dataBean.list)
        if (firstLoad && dataBean.list.isEmpty()) {
            emptyView = View.inflate(this@MySimulatePaperActivity, R.layout.exe_loading_first_exam_empty, null)
            goListTextView = emptyView!!.findViewById(R.id.tv_go_list)
            goListTextView.setOnClickListener {
                finish()
            }
            firstLoad = false
        } else {
            firstLoad = false
            emptyView = View.inflate(this@MySimulatePaperActivity, R.layout.exe_loading_exam_empty, null)
        }
        simulateItemAdapter.emptyView = emptyView
    }

    /**
     * Handles an appended page. An empty page sets listCount to 0, so the next load-more stops at
     * the short-page check; otherwise the rows are added after the existing ones.
     */
    override fun showData(dataBean: MySimulateDataBean) {
        if (dataBean.list.isEmpty()) {
            listCount = 0
            return
        }
        listCount = dataBean.list.size
        loadedCount = listCount
        simulateItemAdapter.addData(dataBean.list)
    }

    /**
     * Replaces the data of all three grids; any selection flags come from the new beans.
     */
    override fun showChoose(myChooseBean: MySimulateChooseBean) {
        chooseStateAdapter.setNewData(myChooseBean.state)
        chooseTypeAdapter.setNewData(myChooseBean.examPaperType)
        chooseSubjectAdapter.setNewData(myChooseBean.subject)
    }


    /**
     * Shows the message through the interface's default, then opens the loading dialog, which
     * stopLoading and showErrorMessage dismiss.
     */
    override fun showMessage(content: String) {
        super<MySimulateContract.View>.showMessage(content)
        showLoadingDialog()
    }

    /**
     * Stops both refresh animations and the loading dialog so the screen does not stay busy after
     * a failure, then shows msg as a short toast.
     */
    override fun showErrorMessage(msg: String, type: String) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        dismissLoadingDialog()
        ToastUtils.showShortToast(msg)
    }
}
