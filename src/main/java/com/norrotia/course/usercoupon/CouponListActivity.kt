/*
 * Shows the user's usable coupons in a list with a header and a footer, and links to the
 * expired-coupon screen and a per-coupon course list. The presenter is attached in initData3.
 * initListeners asks it for data with the stored access token and a fresh params map. Results come
 * back through the CouponListView callbacks: showCouponItem appends the coupons and then sends a
 * deleteData request, and showErrorMessage shows a toast. Scrolling adds up a vertical offset that
 * shows or hides the toolbar title.
 */
package com.norrotia.course.usercoupon

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrotia.base.mvpbase.BaseProxyMvpActivity
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ToastUtils
import com.norrotia.course.R
import com.norrotia.course.db.PellemexDaoAppLib
import com.norrotia.course.usercoupon.adapter.CouponListAdapter
import com.norrotia.course.usercoupon.bean.CouponItemBean
import com.norrotia.course.usercoupon.bean.MyCoupon
import com.norrotia.course.usercoupon.bean.UnableCouponBean
import com.norrotia.course.usercoupon.contract.CouponListContract
import com.norrotia.course.usercoupon.presenter.CouponListPresenter
import com.norrotia.libprotocol.common.AgentConstant
import kotlinx.android.synthetic.main.activity_coupon_list.*

@Route(path = "/usercoupon/CouponListActivity", extras = 1)
class CouponListActivity : BaseProxyMvpActivity<CouponListPresenter>(), CouponListContract.CouponListView {
    // Replaced on every buildRequestParams call, so it only ever holds the map from the most
    // recent request.
    private lateinit var paramsMap: MutableMap<String, Any?>
    private lateinit var couponAdapter: CouponListAdapter
    private lateinit var timeoutTextView: TextView
    private var headerHeight: Int = 0
    // Running sum of every dy from the scroll listener. It is never reset, so it tracks net
    // vertical scroll since the listener was added.
    private var scrollOffset = 0
    private var isLoaded = false

    override fun stopLoading() {
        super<BaseProxyMvpActivity>.stopLoading()
    }

    // The content argument is ignored. This only opens the loading dialog, which showCouponItem
    // and showErrorMessage dismiss.
    override fun showMessage(content: String) {
        showLoadingDialog()
    }

    override fun showCouponItem(couponItemBean: CouponItemBean) {
        dismissLoadingDialog()
        couponAdapter.addData(couponItemBean.myCouponList)
        couponAdapter.setEmptyView(R.layout.coupon_loading_empty, rv_list)
        // A second presenter request follows each delivered list, with the same token and a newly
        // built params map.
        presenter.deleteData(PellemexDaoAppLib.instance().accessToken, buildRequestParams())
    }

    override fun showUnableCoupons(couponItemBeanList: List<UnableCouponBean>) {
    }

    override fun showErrorMessage(msg: String, type: String) {
        dismissLoadingDialog()
        ToastUtils.showShortToast( msg)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_coupon_list
    }

    override fun initData3() {
        presenter.attachView(this)
    }

    override fun initView() {
        toolbarBack(toolbar, "")
        refresh_layout.setEnableLoadMore(false)
        rv_list.setBackgroundColor(resources.getColor(R.color.white))
        rv_list.layoutManager = LinearLayoutManager(this)
        // couponAdapter is lateinit, so any view callback that runs before this assignment throws
        // UninitializedPropertyAccessException.
        couponAdapter = CouponListAdapter(R.layout.layout_coupon_item, null)
        rv_list.adapter = couponAdapter
        var headerView = View.inflate(this, R.layout.layout_coupon_header, null)
        headerHeight = headerView.measuredHeight
        var footerView = View.inflate(this, R.layout.layout_coupon_bottom, null)
        timeoutTextView = footerView.findViewById(R.id.tv_coupon_timeout)
        couponAdapter.setFooterView(footerView)
        couponAdapter.setHeaderView(headerView)
        setupScrollListener()
        couponAdapter.setOnItemChildClickListener { adapter, view, position ->
            var bean = adapter.getData().get(position) as MyCoupon
            // Tapping the rule title flips extendRule and isExtend together, keeping them equal.
            // Only isExtend decides which way the flip goes.
            if (view.id == R.id.tv_use_title) {
                //展开规则
                if (!bean.isExtend) {
                    bean.extendRule = true
                    bean.isExtend = true
                } else {
                    bean.extendRule = false
                    bean.isExtend = false
                }
                // Rebinds every row so the adapter can draw the changed flags.
                couponAdapter.notifyDataSetChanged()
            } else if (view.id == R.id.ll_use_coupon) {
                AgentConstant.onEvent("my_coupon_go_use")
                //去使用
                var intent = Intent(this@CouponListActivity, CouponCourseListActivity::class.java)
                // The course list reads the coupon under the key "couponId".
                intent.putExtra("couponId", bean.couponId)
                startActivity(intent)
            }
        }
        // The footer link logs an event, then opens the expired list without extras.
        timeoutTextView.setOnClickListener(View.OnClickListener {
            AgentConstant.onEvent("my_coupon_nouse")
            var intent = Intent(this@CouponListActivity, CouponTimeOutListActivity::class.java)
            startActivity(intent)
        })
    }

    override fun initListeners() {
        // Initial load. The answer arrives in showCouponItem or showErrorMessage.
        presenter.getData(PellemexDaoAppLib.instance().accessToken, buildRequestParams())
    }

    private fun setupScrollListener() {
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: scrolling down 60 then 50 gives 110, which shows the title. Scrolling
                // back up 20 gives 90, which hides it. At exactly 100 neither branch runs, so the
                // title keeps its last state.
                scrollOffset += dy
                if (scrollOffset > 100) {
                    toolbar_title.text = "优惠券"
                    toolbar_title.visibility = View.VISIBLE
                } else if (scrollOffset < 100) {
                    toolbar_title.text = ""
                    toolbar_title.visibility = View.GONE
                }
            }
        })
    }

    private fun buildRequestParams(): MutableMap<String, Any?> {
        // A new map on each call stops parameters from an earlier request from carrying over. The
        // map returned by buildParams then replaces it.
        paramsMap = mutableMapOf()
        paramsMap = RequestParams.buildParams(this, paramsMap)
        return paramsMap
    }
}
