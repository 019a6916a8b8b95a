/*
 * Shows the user's expired coupons, using the same presenter and view contract as the usable list.
 * initListeners calls presenter.postData, and results are expected through showUnableCoupons,
 * which fills this list. showCouponItem does nothing here, and errors end the loading dialog with
 * a toast.
 */
package com.norrotia.course.usercoupon

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrotia.base.mvpbase.BaseProxyMvpActivity
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ToastUtils
import com.norrotia.course.R
import com.norrotia.course.db.PellemexDaoAppLib
import com.norrotia.course.usercoupon.adapter.UnableCouponListAdapter
import com.norrotia.course.usercoupon.bean.CouponItemBean
import com.norrotia.course.usercoupon.bean.UnableCouponBean
import com.norrotia.course.usercoupon.contract.CouponListContract
import com.norrotia.course.usercoupon.presenter.CouponListPresenter
import kotlinx.android.synthetic.main.activity_coupon_timeout_list.*

@Route(path = "/usercoupon/CouponTimeOutListActivity", extras = 1)
class CouponTimeOutListActivity : BaseProxyMvpActivity<CouponListPresenter>(), CouponListContract.CouponListView {
    private lateinit var paramsMap: MutableMap<String, Any?>
    // Created in initView. A callback arriving before that would throw because the property is
    // lateinit.
    private lateinit var couponAdapter: UnableCouponListAdapter

    override fun stopLoading() {
        super<BaseProxyMvpActivity>.stopLoading()
    }

    // The message text is ignored. This opens the loading dialog, which the two result callbacks
    // dismiss.
    override fun showMessage(content: String) {
        showLoadingDialog()
    }

    override fun showCouponItem(couponItemBean: CouponItemBean) {
    }

    override fun showUnableCoupons(couponItemBeanList: List<UnableCouponBean>) {
        dismissLoadingDialog()
        // Appends the received coupons and then sets the unable-coupon empty layout on rv_list.
        couponAdapter.addData(couponItemBeanList)
        couponAdapter.setEmptyView(R.layout.coupon_unable_loading_empty, rv_list)
    }

    override fun showErrorMessage(msg: String, type: String) {
        dismissLoadingDialog()
        ToastUtils.showShortToast( msg)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_coupon_timeout_list
    }

    override fun initData3() {
        presenter.attachView(this)
    }

    override fun initView() {
        toolbarBack(toolbar, "已失效优惠券")
        refresh_layout.setEnableLoadMore(false)
        rv_list.setBackgroundColor(resources.getColor(R.color.white))
        rv_list.layoutManager = LinearLayoutManager(this)
        // Built with null initial data, so the list starts empty until showUnableCoupons delivers
        // items.
        couponAdapter = UnableCouponListAdapter(R.layout.layout_coupon_item, null)
        rv_list.adapter = couponAdapter
    }

    override fun initListeners() {

        // Request for expired coupons, using the stored access token and freshly built params.
        presenter.postData(PellemexDaoAppLib.instance().accessToken, buildRequestParams())
    }

    private fun buildRequestParams(): MutableMap<String, Any?> {
        // A fresh map each call, replaced by what buildParams returns.
        paramsMap = mutableMapOf()
        paramsMap = RequestParams.buildParams(this, paramsMap)
        return paramsMap
    }
}
