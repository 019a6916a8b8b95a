/*
 * Shows a subject's chapters as an expandable tree under a header of answer statistics, with
 * pull-to-refresh and paged loading, and opens the exercise web page for a tapped leaf chapter. A
 * ChapterStats event whose values match this subject sets the edition and parent and calls
 * initListeners, which shows the loading dialog and asks the presenter for the last chapter.
 * showLastChapter then requests the chapter list and the statistics, and showChapterList fills the
 * adapter and closes the dialog. The refresh listener and the view callbacks share the refreshing
 * and loading flags, and pageIndex with totalPages, to choose between replacing and appending
 * groups and between reloading the list alone or starting again from the last chapter. A
 * RefreshNotificationEvent for this subject marks the last tapped chapter as selected and reloads
 * the statistics.
 */
package com.pellemex.exercises.chapter.fragment

import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.pellemex.exercises.R
import com.pellemex.exercises.chapter.ExerciseHeader
import com.pellemex.exercises.chapter.adapter.ChapterExpandableAdapter
import com.pellemex.exercises.chapter.bean.ChapterSubjectListBean
import com.pellemex.exercises.chapter.bean.LastChapterBean
import com.pellemex.exercises.chapter.contract.ChapterContract
import com.pellemex.exercises.chapter.presenter.ChapterPresenter
import com.pellemex.exercises.chapter.stats.ChapterStats
import com.pellemex.exercises.config.ExerciseUrls
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeSubjectAnswerBean
import com.pellemex.exercises.webview.RefreshNotificationEvent
import com.pellemex.exercises.webview.WebViewKnowledgeDetailListitemBean
import com.norrotia.base.application.CoreApplication
import com.norrotia.base.mvpbase.BaseProxyMvpFragment
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.NetworkUtils
import com.norrotia.base.utils.ToastUtils
import com.norrotia.base.widget.customview.LoadingDialogFragment
import java.util.WeakHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：章节详情Fragment
 */
class ChapterDetailFragment : BaseProxyMvpFragment<ChapterPresenter>(), ChapterContract.ChapterView {
    private lateinit var token: String
    private lateinit var requestMap: Map<String, Any>
    private lateinit var requestTwoMap: Map<String, Any>
    /**
     * Null when the argument held -1; the event handlers compare incoming values with it to pick
     * the events meant for this fragment.
     */
    private var subjectId: Int? = null
    /**
     * One-based page number, reset to 1 on every refresh, raised by one per load-more, and lowered
     * again in showErrorMessage if that page fails.
     */
    private var pageIndex = 1
    private var pageSize = 20
    private var parentId: Int? = null
    private var editionId: Int? = null
    /**
     * True means the next chapter-list response replaces the groups; false, set only just before a
     * load-more request, means it is appended. Every response or error sets it back to true.
     */
    private var refreshing = true
    /**
     * Set true by each chapter-list response and cleared on destroy or when a ChapterStats event
     * changes edition or parent; while true, initListeners does nothing and pull-to-refresh
     * reloads only the list.
     */
    private var loading = false
    /**
     * Page count from the latest list response; 0 until one arrives.
     */
    private var totalPages = 0
    private var adapter: ChapterExpandableAdapter? = null
    private var header: ExerciseHeader? = null
    /**
     * Id handed to the adapter as the highlighted chapter; -1 when none. It comes from the
     * last-chapter response or, after a RefreshNotificationEvent, from lastChapterId.
     */
    var selectedChapterId = -1
    /**
     * Id of the most recently tapped child chapter, or of the last-chapter response.
     */
    var lastChapterId = -1
    private var gradeId = 0
    private var phaseId: Int? = null
    /**
     * Assigned only in showMessage, so stopLoading can run before it is set.
     */
    private lateinit var dialogFragment: LoadingDialogFragment
    /**
     * 下拉刷新与上拉加载
     */
    private fun bindRefreshListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
                .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        if (NetworkUtils.isNetworkConnected(context)) {
                            // Example: with totalPages 3, pageIndex 3 becomes 4, which exceeds 3,
                            // so the footer shows no more data and no request is sent.
                            pageIndex++
                            if (pageIndex > totalPages) {
                                refreshLayout.finishLoadMore()
                                requireView().findViewById<ClassicsFooter>(R.id.refresh_footer)
                                        .setNoMoreData(true)
                                return
                            }
                            // Makes showChapterList append this page instead of replacing the
                            // list.
                            refreshing = false
                            presenter!!.requestChapterList(token, buildRequestMap())
                        } else {
                            // Offline, the load-more animation is stopped so the footer does not
                            // keep spinning.
                            refreshLayout.finishLoadMore()
                        }
                    }

                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        if (NetworkUtils.isNetworkConnected(context)) {
                            refreshing = true
                            requireView().findViewById<ClassicsFooter>(R.id.refresh_footer)
                                    .setNoMoreData(false)
                            pageIndex = 1
                            // Once a list has loaded, only the list is fetched again; otherwise
                            // the chain restarts from the last-chapter request, which in turn
                            // fetches the list and the statistics.
                            if (loading) {
                                presenter!!.requestChapterList(token, buildRequestMap())
                            } else {
                                presenter.requestLastChapter(token,
                                        buildDefaultParams())
                            }
                        } else {
                            refreshLayout.finishRefresh()
                        }
                    }
                })
    }

    /**
     * Builds the paging query for the chapter list, sending a null parentId as -1; the map
     * returned by RequestParams.buildParams replaces requestMap and is returned.
     */
    private fun buildRequestMap(): Map<String, Any> {
        requestMap = WeakHashMap<String, Any>()
        (requestMap as WeakHashMap<String, Any>).put("pageSize", pageSize)
        (requestMap as WeakHashMap<String, Any>).put("pageIndex", pageIndex)
        (requestMap as WeakHashMap<String, Any>).put("editionId", editionId)
        (requestMap as WeakHashMap<String, Any>).put("parentId", if (parentId != null) parentId else -1)
        requestMap = RequestParams.buildParams(mActivity, requestMap)
        return requestMap
    }

    /**
     * Parameters for the last-chapter request, built by RequestParams.buildParams with no extra
     * entries.
     */
    private fun buildDefaultParams(): Map<String, Any> {
        return RequestParams.buildParams(mActivity, null as Map<String, Any>?)
    }

    /**
     * Query for the answer statistics, with sourceFlag fixed at 2 plus the current user's id;
     * phaseId and subjectId may be null here.
     */
    private fun buildRequestTwoMap(): Map<String, Any> {
        requestTwoMap = WeakHashMap<String, Any>()
        (requestTwoMap as WeakHashMap<String, Any>).put("phaseId", phaseId)
        (requestTwoMap as WeakHashMap<String, Any>).put("subjectId", subjectId)
        (requestTwoMap as WeakHashMap<String, Any>).put("sourceFlag", 2)
        (requestTwoMap as WeakHashMap<String, Any>).put("gradeId", gradeId)
        (requestTwoMap as WeakHashMap<String, Any>).put("userId", CoreApplication.getUserId2())
        requestTwoMap = RequestParams.buildParams(mActivity, requestTwoMap)
        return requestTwoMap
    }


    override fun getLayoutId(): Int {
        return R.layout.exe_fragment_chapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy so both @Subscribe handlers receive events only
        // during this fragment's lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Puts the flags back to their initial values.
        loading = false
        refreshing = true
        EventBus.getDefault().unregister(this)
    }

    //传递参数
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(filterEvent: ChapterStats) {
        // The event's fields are used as they stand: unansweredCount must equal subjectId,
        // wrongCount and correctCount become gradeId and phaseId, and rank and timeSpent become
        // editionId and parentId.
        if (filterEvent.unansweredCount == subjectId) {
            gradeId = filterEvent.wrongCount
            phaseId = filterEvent.correctCount
            // Reloads only when edition or parent changed; loading is cleared first so
            // initListeners does not return early.
            if (editionId != filterEvent.rank || parentId != filterEvent.timeSpent) {
                loading = false
                editionId = filterEvent.rank
                parentId = filterEvent.timeSpent
                initListeners()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        // The presenter is created and attached here, before initData2 and the listeners use it.
        presenter = ChapterPresenter()
        presenter!!.attachView(this)
    }

    override fun initData2() {
        // Bundle.getInt gives 0 for a missing key, so an absent grade reads as 0.
        gradeId = arguments?.getInt(ARG_GRADE_ID) ?: 0
        // -1 is how newInstance stores a null phase, so it maps back to null here; the subject
        // argument below is handled the same way.
        phaseId = if (arguments?.getInt(ARG_PHASE_ID) != -1) {
            arguments?.getInt(ARG_PHASE_ID)
        } else {
            null
        }
        subjectId = if (arguments?.getInt(ARG_SUBJECT_ID) != -1) {
            arguments?.getInt(ARG_SUBJECT_ID)
        } else {
            null
        }
        // The non-null assertion throws if CoreApplication.getMobile() returns null.
        token = CoreApplication.getMobile()!!
        // Load-more stays off until showChapterList receives a non-empty list.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(false)
        bindRefreshListener()
        adapter = ChapterExpandableAdapter(activity)
        header = ExerciseHeader(context)
        requireView().findViewById<ExpandableListView>(R.id.tree_view).addHeaderView(header, null, false)
        requireView().findViewById<ExpandableListView>(R.id.tree_view).setAdapter(adapter)
        requireView().findViewById<ExpandableListView>(R.id.tree_view).setGroupIndicator(null)
        requireView().findViewById<ExpandableListView>(R.id.tree_view).setOnGroupClickListener(
                object : ExpandableListView.OnGroupClickListener {
                    override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long): Boolean {
                        val value = adapter?.getGroup(groupPosition)?.children
                        // Only a group without children opens the exercise page; groups with
                        // children just expand or collapse.
                        if (value == null || value.isEmpty()) {
                            // A missing group id becomes -1; unlike a child tap, this path does
                            // not update lastChapterId.
                            val id = adapter?.getGroup(groupPosition)?.id ?: -1
                            val name = adapter?.getGroup(groupPosition)?.name
                            val knowledgeIds = adapter?.getGroup(groupPosition)?.knowledgeIds
                            val bundle = Bundle()
                            val bean = WebViewKnowledgeDetailListitemBean()
                            bean.id = id
                            bean.accessToken = token
                            bean.knowledgeIds = knowledgeIds
                            bean.gradeId = gradeId
                            bean.from = "chapter"
                            name?.let {
                                bean.name = it
                                bean.title = it
                            }
                            bean.subjectId = subjectId ?: -1
                            bundle.putSerializable("knowledgeBean", bean)
                            ARouter.getInstance().build("/webview/PellemexExerciseWebViewActivity").with(bundle).withString("url", ExerciseUrls.brushProblemUrl()).navigation()
                        }
                        // Returning false leaves expand and collapse to the list itself.
                        return false
                    }
                })
        requireView().findViewById<ExpandableListView>(R.id.tree_view).setOnChildClickListener(
                object : ExpandableListView.OnChildClickListener {
                    override fun onChildClick(parent: ExpandableListView?, v: View?, groupPosition: Int,
                                              childPosition: Int, id: Long): Boolean {
                        val id = adapter?.getChild(groupPosition, childPosition)?.id
                        var name = adapter?.getChild(groupPosition, childPosition)?.name
                        val knowledgeIds = adapter?.getChild(groupPosition, childPosition)?.knowledgeIds
                        // Remembered so a later RefreshNotificationEvent for this subject can mark
                        // this chapter as selected.
                        lastChapterId = id ?: -1
                        val bundle = Bundle()
                        val bean = WebViewKnowledgeDetailListitemBean()
                        bean.id = lastChapterId
                        bean.accessToken = token
                        bean.knowledgeIds = knowledgeIds
                        bean.from = "chapter"
                        bean.gradeId = gradeId
                        name?.let {
                            bean.name = it
                            bean.title = it
                        }
                        bean.subjectId = subjectId ?: -1
                        bundle.putSerializable("knowledgeBean", bean)
                        ARouter.getInstance().build("/webview/PellemexExerciseWebViewActivity").with(bundle).withString("url", ExerciseUrls.brushProblemUrl()).navigation()
                        // Consumes the click.
                        return true
                    }
                })
    }

    override fun initListeners() {
        // Skips while neither edition nor parent is known, or while a list is already loaded.
        if ((editionId == null && parentId == null) || loading) {
            return
        }
        // Opens the loading dialog that stopLoading closes when the list arrives or an error is
        // reported.
        showMessage("")
        refreshing = true
        pageIndex = 1
        presenter.requestLastChapter(token, buildDefaultParams())
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun stopLoading() {
        // If showMessage has never run, reading the lateinit dialogFragment throws, and the catch
        // absorbs that like any dismiss failure.
        try {
            dialogFragment.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 章节列表
     * @param loginBean
     */
    override fun showChapterList(loginBean: ChapterSubjectListBean?) {
        // Marks the list as loaded, which changes what initListeners and pull-to-refresh do next.
        loading = true
        if (loginBean != null) {
            totalPages = loginBean.pages
            // replaceGroups for a first page or refresh, appendGroups for a further page; both
            // receive selectedChapterId for highlighting.
            if (refreshing) {
                adapter?.replaceGroups(selectedChapterId, loginBean.list)
            } else {
                adapter?.appendGroups(selectedChapterId, loginBean.list)
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
        // The empty view appears only on a refresh whose response is null or empty and that leaves
        // the adapter with no groups.
        if (refreshing && adapter?.groupCount == 0 && (loginBean == null || loginBean.list.isEmpty())) {
            requireView().findViewById<RelativeLayout>(R.id.empty_layout).visibility = View.VISIBLE
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(false)
        } else {
            // Example: pageIndex 1 with totalPages 3 keeps load-more open; pageIndex 3 of 3 shows
            // no more data.
            if (pageIndex < totalPages) {
                requireView().findViewById<ClassicsFooter>(R.id.refresh_footer).setNoMoreData(false)
            } else {
                requireView().findViewById<ClassicsFooter>(R.id.refresh_footer).setNoMoreData(true)
            }
            requireView().findViewById<RelativeLayout>(R.id.empty_layout).visibility = View.GONE
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(true)
        }
        // Back to the default so the next response replaces the list unless a load-more sets it
        // false again.
        refreshing = true
        stopLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(refreshNotificationEvent: RefreshNotificationEvent) {
        // The event's position is matched against subjectId so only this subject's fragment
        // reacts.
        if (refreshNotificationEvent.position == subjectId) {
            // The chapter tapped last becomes the highlighted one and the statistics header is
            // reloaded; the chapter list itself is not requested again.
            selectedChapterId = lastChapterId
            adapter?.markSelectedById(selectedChapterId)
            presenter!!.requestSubjectAnswer(token, buildRequestTwoMap())
        }
    }

    /**
     * 做题统计
     * @param answerBean
     */
    override fun showSubjectAnswer(answerBean: KnowledgeSubjectAnswerBean?) {
        // A null response leaves the header showing its previous figures.
        if (answerBean != null) {
            header?.setStats(answerBean.questionCount, answerBean.questionCorrectRate)
        }
    }

    /**
     * 最后一次做题
     * @param bean
     */
    override fun showLastChapter(bean: LastChapterBean?) {
        if (bean != null) {
            // A null bean keeps the current selection, and the two requests below still go out.
            selectedChapterId = bean.chapterId
            lastChapterId = selectedChapterId
        }
        //加载章节列表
        presenter!!.requestChapterList(token, buildRequestMap())
        //做题统计
        presenter!!.requestSubjectAnswer(token, buildRequestTwoMap())
    }

    override fun showMessage(content: String) {
        var fragmentManager = fragmentManager
        // Any earlier dialog under the same tag is removed first, so the tag refers to at most one
        // loading dialog.
        val loadingFragment = fragmentManager?.findFragmentByTag("loadingFragment")
        if (loadingFragment != null && fragmentManager != null) {
            fragmentManager?.beginTransaction()?.remove(loadingFragment)?.commitAllowingStateLoss()
        }
        dialogFragment = LoadingDialogFragment.instance(content)
        // The assertion throws if the fragment has no fragment manager at this point.
        dialogFragment.show(fragmentManager!!, "loadingFragment")
        dialogFragment.isCancelable = true
    }

    override fun showErrorMessage(msg: String, type: String) {
        // A failed load-more undoes its increment, for example pageIndex 2 back to 1, so the next
        // load-more asks for page 2 again.
        if (!refreshing) {
            pageIndex--
            refreshing = true
        }
        stopLoading()
        // Both animations are stopped, whichever request failed.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
        ToastUtils.showShortToast(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_SUBJECT_ID = "subjectId"
        private const val ARG_PHASE_ID = "phaseId"
        private const val ARG_GRADE_ID = "gradeId"

        /**
         * A null phaseId is stored as -1, which initData2 reads back as null.
         */
        fun newInstance(subjectId: Int, gradeId: Int, phaseId: Int?): ChapterDetailFragment {
            val fragment = ChapterDetailFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_SUBJECT_ID, subjectId)
            bundle.putInt(ARG_PHASE_ID, phaseId ?: -1)
            bundle.putInt(ARG_GRADE_ID, gradeId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
