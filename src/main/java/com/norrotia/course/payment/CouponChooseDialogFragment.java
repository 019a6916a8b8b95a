/*
 * Dialog that lists the coupons a user can and cannot apply to an order, and reports the choice
 * over EventBus. showCouponChooser records the opening activity and shows the fragment. onCreate
 * starts the coupon request, initView builds the two lists and slides the content in, and
 * showCoupons fills the lists when the response arrives on the main thread. Picking an available
 * coupon posts an AmountHolder, while the no-coupon button clears selections and posts a
 * CouponPlaceholder; both then close the dialog with a slide-out. The pending request is disposed
 * in onDestroy.
 */
package com.norrotia.course.payment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.payment.holder.AmountHolder;
import com.norrotia.course.usercoupon.adapter.OrderCouponListAdapter;
import com.norrotia.course.usercoupon.adapter.OrderUnableCouponListAdapter;
import com.norrotia.course.usercoupon.bean.AvailableCoupon;
import com.norrotia.course.usercoupon.bean.OrderCouponBean;
import com.norrotia.course.usercoupon.bean.UnavailableCoupon;
import com.norrotia.course.usercoupon.placeholder.CouponPlaceholder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券
 */
public class CouponChooseDialogFragment extends BaseDialogFragment {

    public static final String TAG = CouponChooseDialogFragment.class.getSimpleName();
    private RecyclerView couponRecyclerView;
    private RecyclerView unavailableRecyclerView;
    /**
     * Adapter of selectable coupons. It is created empty in initView and filled by showCoupons.
     */
    private OrderCouponListAdapter availableAdapter;
    /**
     * The scroll view and the empty view replace each other: the scroll view shows when any coupon
     * exists, and the empty view shows when both lists are empty.
     */
    private ScrollView scrollView;
    private RelativeLayout emptyView;
    /**
     * Arguments captured in onCreate; loadCoupons reads the course list from them.
     */
    private Bundle arguments;
    private OrderUnableCouponListAdapter unavailableAdapter;
    /**
     * Set by showCouponChooser and used by the layout managers in initView; it holds the last
     * activity that opened the chooser until the dialog is destroyed.
     */
    private static FragmentActivity activity;
    /**
     * Handle of the coupon request. It is captured on subscribe and disposed in onDestroy, so a
     * late response does not reach views that are gone.
     */
    private Disposable couponDisposable;

    /**
     * Plays the slide-out animation first and hides the dialog only after the animation's duration
     * has passed, so the content does not vanish mid-animation. Without a content area it hides at
     * once.
     */
    @Override
    public void hide() {
        if (mContentArea != null) {
            Animation slideOut = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_right_out);
            mContentArea.startAnimation(slideOut);
            mContentArea.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CouponChooseDialogFragment.super.hide();
                    if (mContentArea != null) {
                        // Clears any further queued copies of this runnable from the view.
                        mContentArea.removeCallbacks(this);
                    }
                }
            }, slideOut.getDuration());
        } else {
            super.hide();
        }
    }

    @Override
    protected void initView(View view) {
        mContentArea = view.findViewById(R.id.ll_coupon_dialog);
        ImageView closeView = view.findViewById(R.id.iv_close);
        ImageView selectCouponView = view.findViewById(R.id.iv_no_use_coupon);
        couponRecyclerView = view.findViewById(R.id.rv_available_list);
        scrollView = view.findViewById(R.id.scrollview);
        emptyView = view.findViewById(R.id.rl_empty);
        unavailableRecyclerView = view.findViewById(R.id.rv_unable_list);
        closeView.setOnClickListener(v -> {
            hide();
        });
        selectCouponView.setOnClickListener(v -> {
            // Clearing the select flag on every available coupon leaves the list showing none
            // picked before the dialog closes.
            for (int i = 0; i < availableAdapter.getData().size(); i++) {
                AvailableCoupon availableCoupon = ((AvailableCoupon) availableAdapter.getData().get(i));
                availableCoupon.setSelect(false);
            }
            availableAdapter.notifyDataSetChanged();
            // Posting a CouponPlaceholder and showing the selected icon mark the choice of no
            // coupon.
            EventBus.getDefault().post(new CouponPlaceholder());
            selectCouponView.setImageResource(R.mipmap.icon_coupon_select);
            hide();
        });

        // Both lists refuse vertical scrolling themselves, so scrolling is left to the views
        // around them.
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        unavailableRecyclerView.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Both adapters start with no data; showCoupons appends the server lists later.
        availableAdapter = new OrderCouponListAdapter(R.layout.layout_coupon_order_item,null);
        unavailableAdapter = new OrderUnableCouponListAdapter(R.layout.layout_unable_coupon_order_item,null);
        couponRecyclerView.setAdapter(availableAdapter);
        unavailableRecyclerView.setAdapter(unavailableAdapter);

        // Only the coupon id and its benefit amount travel in the event; the adapter's select
        // flags are not changed here.
        availableAdapter.setOnItemClickListener((adapter, view1, position) -> {
            AvailableCoupon coupon = (AvailableCoupon)adapter.getItem(position);
            int couponId = coupon.getId();
            double benefitMoney = coupon.getBenefitMoney();
            EventBus.getDefault().post(new AmountHolder(couponId,benefitMoney));
            selectCouponView.setImageResource(R.mipmap.icon_coupon_unselect);
            hide();
        });

        // Tapping the title of an unavailable coupon flips its extend and extendRule flags
        // together, which expands or collapses it. Taps on other child views are ignored.
        unavailableAdapter.setOnItemChildClickListener((adapter, clickedView, position) -> {
            UnavailableCoupon unavailableCoupon = (UnavailableCoupon)adapter.getItem(position);
            if (clickedView.getId() == R.id.tv_use_title) {
                if (unavailableCoupon.isExtend()) {
                    unavailableCoupon.setExtendRule(false);
                    unavailableCoupon.setExtend(false);
                } else {
                    unavailableCoupon.setExtendRule(true);
                    unavailableCoupon.setExtend(true);
                }
                unavailableAdapter.notifyDataSetChanged();
            }
        });

        // Runs after the view is attached and laid out. If the activity is already gone, the
        // slide-in is skipped; otherwise it plays and the content is made visible.
        mContentArea.post(new Runnable() {
            @Override
            public void run() {
                if (!isActivityDestroyed()) {
                    Animation slideIn = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_right_in);
                    mContentArea.startAnimation(slideIn);
                    mContentArea.removeCallbacks(this);
                    mContentArea.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Anchors the window to the bottom and sizes it to the full screen width and to the bottom
     * edge of the activity's visible frame. For example, on a screen 1080 pixels wide whose
     * visible frame ends at y = 2160, the window is set to 1080 by 2160.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Rect visibleFrame = new Rect();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        int availableHeight = visibleFrame.bottom;
        getDialog().getWindow().setLayout(ScreenUtils.getScreenWidth(), availableHeight);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * The request starts before the view is built, so showCoupons needs the adapters from initView
     * by the time the response is delivered on the main thread.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        loadCoupons();
    }

    /**
     * Disposing stops a pending response from reaching views that are gone. The static activity is
     * cleared only when it is this fragment's own, so a chooser opened later from another activity
     * keeps its reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (couponDisposable != null) {
            couponDisposable.dispose();
        }
        if (activity == getActivity()) {
            activity = null;
        }
    }

    /**
     * Supplies the inner dialog, so cancelling it, as on a back press, also animates out.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new CouponChooseDialog(getActivity(), getTheme());
    }

    /**
     * Arguments are attached even when nothing is shown. The static activity is recorded and the
     * fragment is shown only for a live activity that is not finishing.
     */
    public static void showCouponChooser(FragmentActivity activity, Bundle arguments) {
        CouponChooseDialogFragment newChecker = new CouponChooseDialogFragment();
        newChecker.setArguments(arguments);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            CouponChooseDialogFragment.activity = activity;
            newChecker.show(activity.getSupportFragmentManager(), CouponChooseDialogFragment.TAG);
        }
    }

    /**
     * Builds the request from the shared base parameters plus the serialized course list under
     * "courseList", and sends it with the stored access token. Without arguments nothing is
     * requested and both lists stay empty.
     */
    private void loadCoupons() {
        if (arguments == null) {
            return;
        }
        Map<String,Object> baseParams = CourseApi.createBaseParams();
        Map<String,Object> params = RequestParams.buildParams(getActivity(),baseParams);
        params.put("courseList",arguments.getSerializable("course_param"));
        // Network work runs on the IO scheduler and results return on the main thread, so the
        // adapters can be touched directly.
        ApiClient.getInstance().createMobileService(CourseApiService.class).getAvailableOrderCoupons(PellemexDaoAppLib.instance().getAccessToken(),params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> couponDisposable = d)
                .subscribe(new ApiObserver<PelleMexBaseResponseBean<OrderCouponBean>>() {
                    @Override
                    public void doNext(PelleMexBaseResponseBean<OrderCouponBean> baseBean) {
                        showCoupons(baseBean.getData());
                    }

                    @Override
                    public void doError(Throwable throwable) {
                        // A failed request only shows the error text in a toast; the lists keep
                        // whatever they held.
                        ToastUtils.showShortToast(throwable.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });

    }

    /**
     * When both lists are empty, the empty view replaces the scroll view and nothing is added.
     * Otherwise both adapters are appended to, so any coupons already in them stay in place.
     */
    private void showCoupons(OrderCouponBean orderCouponBean) {
        if (orderCouponBean.getAvailableCoupon().isEmpty() && orderCouponBean.getUnavailableCoupon().isEmpty()) {
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        availableAdapter.addData(orderCouponBean.getAvailableCoupon());
        unavailableAdapter.addData(orderCouponBean.getUnavailableCoupon());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_view_coupon_list;
    }

    /**
     * Inner class, so cancel can reach the fragment's content area and activity. Cancelling slides
     * the content out with the bottom-out animation rather than the right-out one hide uses, and
     * it completes the cancel after the animation's duration.
     */
    class CouponChooseDialog extends Dialog {

        public CouponChooseDialog(@NonNull Context context) {
            super(context);
        }

        public CouponChooseDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        protected CouponChooseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Override
        public void cancel() {
            if (mContentArea != null) {
                Animation slideOut = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_bottom_out);
                mContentArea.startAnimation(slideOut);
                mContentArea.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CouponChooseDialog.super.cancel();
                        if (mContentArea != null) {
                            mContentArea.removeCallbacks(this);
                        }
                    }
                }, slideOut.getDuration());
            } else {
                super.cancel();
            }

        }
    }
}
