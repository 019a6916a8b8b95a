/*
 * Shows the coupons that apply to an order, so the user can pick one or clear the choice. initView
 * reads the course list and the already chosen coupon id from the intent and sets up two lists
 * that do not scroll vertically. initListeners then asks the presenter for the data. The presenter
 * calls back showOrderCoupons, which fills the selectable and unselectable lists and marks the
 * preselected coupon. Picking a coupon or the unselect icon posts an EventBus event and closes the
 * screen.
 */
package com.norrotia.course.usercoupon

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrotia.base.mvpbase.BaseProxyMvpActivity
import com.norrotia.base.mvpbase.RequestParams
import com.norrotia.base.utils.ToastUtils
import com.norrotia.course.R
import com.norrotia.course.db.PellemexDaoAppLib
import com.norrotia.course.payment.holder.AmountHolder
import com.norrotia.course.usercoupon.adapter.OrderCouponListAdapter
import com.norrotia.course.usercoupon.adapter.OrderUnableCouponListAdapter
import com.norrotia.course.usercoupon.bean.AvailableCoupon
import com.norrotia.course.usercoupon.bean.OrderCouponBean
import com.norrotia.course.usercoupon.bean.UnavailableCoupon
import com.norrotia.course.usercoupon.contract.OrderCouponContract
import com.norrotia.course.usercoupon.placeholder.CouponPlaceholder
import com.norrotia.course.usercoupon.presenter.OrderCouponPresenter
import kotlinx.android.synthetic.main.activity_order_coupon.*
import org.greenrobot.eventbus.EventBus

class OrderCouponActivity : BaseProxyMvpActivity<OrderCouponPresenter>(),
    OrderCouponContract.OrderCouponView {
    /**
     * Replaced on every buildRequestParams call rather than updated.
     */
    private lateinit var requestParams: MutableMap<String, Any>
    private lateinit var orderCouponAdapter: OrderCouponListAdapter
    private lateinit var orderUnableAdapter: OrderUnableCouponListAdapter
    private lateinit var requestList: MutableList<HashMap<String, Any>>
    /**
     * Id of the coupon chosen earlier. It is 0 when the intent has no "couponId", so no coupon is
     * preselected unless one has id 0.
     */
    private var couponId: Int = 0

    /**
     * 构建请求参数
     */
    private fun buildRequestParams(): Map<String, Any> {
        // LinkedHashMap keeps "courseList" first. This reads requestList, which initView sets, so
        // calling it earlier throws for an uninitialized lateinit.
        requestParams = LinkedHashMap()
        requestParams["courseList"] = requestList
        // The map returned by RequestParams.buildParams replaces the local one and is what the
        // presenter receives.
        requestParams = RequestParams.buildParams(this, requestParams)
        return requestParams
    }

    override fun initData3() {
        //绑定view
        presenter.attachView(this)
    }

    override fun initListeners() {
        presenter.requestData(
            PellemexDaoAppLib.instance().getAccessToken(),
            buildRequestParams()
        )
    }

    override fun initView() {
        toolbarBack(toolbar, "优惠券")
        toolbar_line.visibility = View.VISIBLE
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setEnableRefresh(false)
        // The intent must carry "course_param" as a serializable list. A missing extra makes this
        // cast throw.
        requestList = intent.getSerializableExtra("course_param") as MutableList<HashMap<String, Any>>
        couponId = intent.getIntExtra("couponId", 0)
        rv_list.setBackgroundColor(resources.getColor(R.color.white))
        rv_list.layoutManager = LinearLayoutManager(this)

        rv_next_list.setBackgroundColor(resources.getColor(R.color.white))
        rv_next_list.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }


        rv_list.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // Both adapters start with no data and are filled only in showOrderCoupons.
        orderCouponAdapter = OrderCouponListAdapter(R.layout.layout_coupon_order_item, null)
        orderUnableAdapter =
                OrderUnableCouponListAdapter(R.layout.layout_unable_coupon_order_item, null)
        // Clears every select flag before setting the tapped one, so at most one available coupon
        // is marked. The AmountHolder with the coupon id and benefit amount is posted first, then
        // the screen finishes.
        orderCouponAdapter.setOnItemClickListener { adapter, _, position ->
            val availableCoupon: AvailableCoupon = adapter.getItem(position) as AvailableCoupon
            val bean: AmountHolder = AmountHolder(
                availableCoupon.id, availableCoupon.benefitMoney
            )
            EventBus.getDefault().post(bean)
            for (i in 0 until adapter.getData().size) {
                (adapter.getData() as MutableList<AvailableCoupon>).get(i).select = false
            }
            availableCoupon.select = true
            orderCouponAdapter.notifyDataSetChanged()
            iv_unselect.setImageResource(R.mipmap.icon_coupon_unselect)
           finish()
        }
        rv_list.adapter = orderCouponAdapter
        rv_next_list.adapter = orderUnableAdapter
        // Clears all selections, posts an empty CouponPlaceholder to signal that no coupon is
        // used, then finishes.
        iv_unselect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                for (i in 0 until orderCouponAdapter.getData().size) {
                    (orderCouponAdapter.getData() as MutableList<AvailableCoupon>).get(i).select = false
                }
                orderCouponAdapter.notifyDataSetChanged()
                val bean: CouponPlaceholder = CouponPlaceholder()
                EventBus.getDefault().post(bean)
                iv_unselect.setImageResource(R.mipmap.icon_coupon_select)
                finish()
            }
        })
        // Only taps on tv_use_title have an effect. extendRule and isExtend always flip together.
        // For example, a collapsed item (false, false) becomes (true, true), and a second tap
        // restores it.
        orderUnableAdapter.setOnItemChildClickListener { adapter, view, position ->
            val unavailableCoupon: UnavailableCoupon =
                adapter.getData().get(position) as UnavailableCoupon
            if (view.id == R.id.tv_use_title) {
                if (!unavailableCoupon.isExtend) {
                    unavailableCoupon.extendRule = true
                    unavailableCoupon.isExtend = true
                } else {
                    unavailableCoupon.extendRule = false
                    unavailableCoupon.isExtend = false
                }
                orderUnableAdapter.notifyDataSetChanged()
            }
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_order_coupon
    }

    override fun showOrderCoupons(orderCouponBean: OrderCouponBean) {
        dismissLoadingDialog()
        // Items are appended, not replaced, so a second callback would show duplicates.
        orderCouponAdapter.addData(orderCouponBean.availableCoupon)
        orderUnableAdapter.addData(orderCouponBean.unavailableCoupon)
        // Each coupon whose id equals couponId is marked. With couponId 5, only entries with id 5
        // become selected.
        for (i in 0 until orderCouponBean.availableCoupon.size) {
            if ((orderCouponBean.availableCoupon
                    .get(i) as AvailableCoupon).id == couponId
            ) {
                (orderCouponBean.availableCoupon
                    .get(i) as AvailableCoupon).select = true
            }
        }
        // Needed because the select flags change after addData has already drawn the rows.
        orderCouponAdapter.notifyDataSetChanged()
    }

    override fun showMessage(content: String) {
        showLoadingDialog()
    }

    /**
     * Hides the loading dialog shown while waiting, then shows the presenter's message as a short
     * toast.
     */
    override fun showErrorMessage(msg: String, type: String) {
        dismissLoadingDialog()
        ToastUtils.showShortToast(msg)
    }
}
