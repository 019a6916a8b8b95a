/*
 * Shows paged course search results in a list, with pull-to-refresh and load-more. A call to
 * search() records the keyword and grade, resets to page 1 when either changes, and sends the
 * presenter a request built from curPage. The presenter answers through showSearchResult or
 * showErrorMessage, which end any refresh or load-more and switch the loading layout's status. The
 * courses list is shared with the adapter, so results are written into it in place. initView must
 * attach the presenter and initData2 must create the adapter before search() runs, because
 * search() uses both.
 */
package com.norrotia.course.search

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.norrotia.base.mvpbase.BaseProxyMvpFragment
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.widget.customview.loadview.LoadingConfig
import com.norrotia.base.widget.customview.loadview.LoadingLayout
import com.norrotia.course.R
import com.norrotia.course.db.PellemexDaoAppLib
import com.norrotia.course.homepage.adapter.CourseListAdapter
import com.norrotia.course.homepage.bean.BasicCourseBean
import com.norrotia.course.search.contract.SearchResultContract
import com.norrotia.course.search.contract.SearchResultPresenterImpl
import com.norrotia.course.search.bean.SearchResultBean

import kotlinx.android.synthetic.main.fragment_search_result.*

class SearchCourseResultFragment : BaseProxyMvpFragment<SearchResultPresenterImpl>(),
    SearchResultContract.SearchResultView, LoadingLayout.onReloadListener {

    companion object {

        fun newInstance(): SearchCourseResultFragment {
            return SearchCourseResultFragment()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_result
    }

    override fun initView() {
        presenter = SearchResultPresenterImpl()
        presenter.attachView(this)
    }

    // Replaced on every build with whatever RequestParams.buildParams returns.
    private lateinit var requestMap: MutableMap<String, Any>
    private lateinit var adapter: CourseListAdapter
    // This same instance is handed to the adapter, so it is cleared and filled in place, never
    // reassigned.
    private var courses: ArrayList<BasicCourseBean>  = ArrayList<BasicCourseBean>()
    // One-based page index, sent as curPageNum.
    private var curPage = 1
    // Recomputed from each non-empty response. It starts at 1, so load-more stops after page 1
    // until a result arrives.
    private var totalPages = 1
    private var searchContent = ""
    // Stays -1 until search() stores a grade.
    private var gradeId = -1



    override fun initData2() {
            cur_loading_lay.setLoadingConfig(LoadingConfig
                    .Builder().errorViewId(R.layout.lay_search_result_load_failed)
                    .emptyViewId(R.layout.lay_homepage_search_course_empty).builder())



        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = CourseListAdapter(context,courses as MutableList<Any>,object : CourseListAdapter.OnItemClickListener{
            override fun onItemClick ( position : Int) {
                // Ignores clicks on positions past the end of courses.
                if (position < courses.size) {
                    val bundle = Bundle()
                    bundle.putInt("version",courses.get(position).prodVerson)
                    bundle.putString("prodId",courses.get(position).prodId)
                    ARouter.getInstance().build("/homepage/CourseIntroActivity").with(bundle)
                            .navigation(context)
                }
            }
        })
        recyclerView.adapter = adapter

        cur_loading_lay.setOnReloadListener(this)

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to page 1 makes showSearchResult clear the list before adding the new
                // results.
                curPage = 1
                search(searchContent,gradeId)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the check. For example, with totalPages 3, loading
                // more from page 3 gives 4 > 3, so the footer closes and shows no more data.
                curPage ++
                if (curPage > totalPages){
                    refresh_layout.finishLoadMore()
                    refresh_layout.setNoMoreData(true)
                }else {
                    search(searchContent,gradeId)
                }
            }
        })
    }

    override fun initListeners() {

    }



    // With page 2, key "math" and grade 5, this gives curPageNum=2, search=math, gradeId=5,
    // pageSize=20, passed through RequestParams.buildParams.
    private fun buildRequestMap(searchKey: String,gradeId: Int):Map<String,Any>{
        requestMap = LinkedHashMap()
        requestMap["curPageNum"] = curPage
        requestMap["search"] = searchKey
        requestMap["gradeId"] = gradeId
        requestMap["pageSize"] = 20
        requestMap = RequestParams.buildParams(context, requestMap)
        return requestMap
    }


    // Repeats the last stored keyword and grade at the current page.
    override fun onReload() {
        search(searchContent,gradeId)
    }

    override fun showSearchResult(bean: SearchResultBean) {
        dismissLoadingDialog()
        refresh_layout.finishLoadMore()
        refresh_layout.finishRefresh()
        // A null or empty page shows the empty view (status 1) with its message, and leaves
        // totalPages and courses unchanged.
        if(null == bean.datax || bean.datax.isNullOrEmpty()){
            cur_loading_lay.setStatus(1)
            cur_loading_lay.emptyView?.findViewById<TextView>(R.id.tv_msg)?.text = "答案跑火星去了，换个关键词再搜索吧"
            return
        }
        cur_loading_lay.setStatus(2)
        // For example, total 45 with pageSize 20 gives 45.0/20 = 2.25, rounded up to 3 pages.
        totalPages = Math.ceil(bean.total*1.0 / bean.pageSize).toInt()
        // Page 1 replaces the list; later pages append to it.
        if(1 == curPage){
            courses.clear()
        }
        courses.addAll(bean.datax)
        recyclerView.adapter!!.notifyDataSetChanged()
    }

    override fun showErrorMessage(msg: String,type: String) {
        dismissLoadingDialog()
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        // Status -1 shows the error layout set in initData2, whose reload calls onReload.
        cur_loading_lay.setStatus(-1)

    }

    // The new values must be compared with the stored ones before they are overwritten, or a
    // change would never be noticed.
    fun search(searchContent: String,gradeId: Int) {
        adapter.setSearchKey(searchContent)
        // A new keyword or grade starts again from the first page.
        if (searchContent != this.searchContent || gradeId != this.gradeId) {
            curPage = 1
            refresh_layout.setNoMoreData(false)
        }
        this.searchContent = searchContent
        this.gradeId = gradeId
        // The dialog appears only for first-page loads; later pages rely on the refresh layout's
        // footer.
        if(1 == curPage){
            showLoadingDialog()
        }

        // With an empty keyword, no request is sent.
        if (! TextUtils.isEmpty(this.searchContent)){
            presenter.searchResults(PellemexDaoAppLib.instance().getAccessToken(),buildRequestMap(searchContent,this.gradeId))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
