/*
 * Lists the courses tied to one coupon in a paged RecyclerView with pull-to-refresh and load-more,
 * and opens the course intro screen for a tapped item. initListeners builds the request map and
 * asks the presenter for the first page with postData. Load-more reuses that same map with a new
 * curPageNum and calls getData. Results arrive through the view callbacks: showCouponDetail
 * replaces the list and stores the total, and showCoupon appends a page. Both store the size of
 * the page just received in pageCount, which decides whether another load-more request is sent.
 */
package com.norrotia.course.usercoupon

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.norrotia.base.mvpbase.BaseProxyMvpActivity
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ToastUtils
import com.norrotia.course.R
import com.norrotia.course.db.PellemexDaoAppLib
import com.norrotia.course.homepage.CourseIntroActivity
import com.norrotia.course.usercoupon.adapter.CouponCourseListAdapter
import com.norrotia.course.usercoupon.bean.CouponCourseBean
import com.norrotia.course.usercoupon.bean.Data
import com.norrotia.course.usercoupon.contract.CouponCourseContract
import com.norrotia.course.usercoupon.presenter.CouponCoursePresenter

import kotlinx.android.synthetic.main.activity_coupon_course_list.*

class CouponCourseListActivity : BaseProxyMvpActivity<CouponCoursePresenter>(),
    CouponCourseContract.CouponCourseView {

    // totalCount holds the total reported in a first-page response, and pageCount holds the size
    // of the latest page; onLoadMore checks both to detect the end of the list.
    private var totalCount = 0
    private var loadedCount = 0
    private var pageCount = 0
    // Assigned only in buildRequestParams, so onLoadMore depends on initListeners having run
    // first.
    private lateinit var requestParams:MutableMap<String,Any>

    private lateinit var courseAdapter: CouponCourseListAdapter
    private var couponId = 0

    override fun getLayoutResId(): Int {
        return R.layout.activity_coupon_course_list
    }

    private var pageSize = 15
    private var pageNum = 1


    override fun initData3() {
        presenter.attachView(this)
    }

    override fun initListeners() {
        presenter?.postData(
            PellemexDaoAppLib.instance().accessToken,
            buildRequestParams()
        )
    }

    override fun initView() {
        toolbarBack(
            toolbar,
            "优惠课程"
        )
        toolbar_line.visibility = View.VISIBLE
        // Falls back to 0 when the starting intent carries no couponId extra.
        couponId = intent.getIntExtra("couponId", 0)

        // 设置背景色到内容区域
        rv_list.setBackgroundColor(
            resources.getColor(R.color.white)
        )

        rv_list.layoutManager = LinearLayoutManager(this)
        courseAdapter = CouponCourseListAdapter(R.layout.course_coupon_item, null)
        rv_list.adapter = courseAdapter
        courseAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Each item is cast to Data, and its prodId and prodVerson values go to
                // CourseIntroActivity as the "prodId" and "version" extras.
                val bean: Data = adapter.getItem(position) as Data
                val b = Bundle()
                b.putString("prodId", bean.prodId)
                b.putInt("version", bean.prodVerson)
                val intent = Intent(this@CouponCourseListActivity, CourseIntroActivity::class.java)
                intent.putExtras(b)
                startActivity(intent)
            }
        }

        // 设置下拉刷新监听器
        setupRefreshListener()
    }


    /**
     * 设置下拉刷新和上拉加载监听器
     */
    private fun setupRefreshListener() {
        refresh_layout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh restarts from page 1 and clears the footer's no-more-data flag, then
                // sends the first-page request again.
                pageNum = 1
                refresh_footer.setNoMoreData(false)
                initListeners()
                // The refresh indicator is closed after 1500 ms even when no response callback has
                // closed it.
                refresh_layout.postDelayed({
                    refreshLayout.finishRefresh()
                }, 1500)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                if (pageCount < pageSize) {
                    refresh_footer.setNoMoreData(true)
                    refreshLayout.finishLoadMore()
                } else {
                    // 总数一致，显示加载完成
                    if (totalCount == courseAdapter.data.size) {
                        refresh_footer.setNoMoreData(true)
                        refreshLayout.finishLoadMore()
                        return
                    }
                    // Writes the new page number into the map kept from buildRequestParams, so
                    // couponId and pageSize keep the values from that build.
                    requestParams.put("curPageNum",pageNum)
                    // 不相等，说明要加载更多数据
                    presenter?.getData(
                        PellemexDaoAppLib.instance().accessToken,
                        requestParams
                    )
                }
            }
        })
    }

    /**
     * 构建请求参数
     */
    private fun buildRequestParams():MutableMap<String,Any>{
        // The map is built anew on each call, so curPageNum is reset to the current pageNum. The
        // map returned by RequestParams.buildParams replaces the local one, and later load-more
        // calls change that returned map.
        requestParams = LinkedHashMap()
        requestParams["curPageNum"] = pageNum
        requestParams["couponId"] = couponId
        requestParams["pageSize"] = pageSize
        requestParams =
            RequestParams.buildParams(this, requestParams)
        return requestParams
    }

    override fun stopLoading() {
        super<CouponCourseContract.CouponCourseView>.stopLoading()
    }

    override fun showCouponDetail(courseBean: CouponCourseBean) {
        dismissLoadingDialog()
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        // Stores this page's size for the next onLoadMore check, then replaces the adapter
        // contents instead of appending.
        pageCount = courseBean.data.size
        loadedCount = courseBean.data.size
        totalCount = courseBean.total
        courseAdapter.setNewData(courseBean.data)
    }

    override fun showCoupon(courseList: CouponCourseBean) {
        dismissLoadingDialog()
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        // 标记是否已加载全部数据
        if (courseList.data.isEmpty() ) {
            pageCount = 0
        } else {
            pageCount = courseList.data.size
            loadedCount = courseList.data.size
            courseAdapter.addData(courseList.data)
        }
    }

    override fun showMessage(content: String) {
        showLoadingDialog()
    }

    // Closes both refresh indicators so the list does not keep showing progress, then shows the
    // message as a short toast.
    override fun showErrorMessage(msg: String, type: String) {
        dismissLoadingDialog()
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        ToastUtils.showShortToast(msg)
    }

}
