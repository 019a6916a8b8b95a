/*
 * Dialog where the user types a coupon code and has it checked against the products being bought.
 * showCouponCode shows the fragment with its arguments, onCreate keeps them, and initView wires
 * the buttons, the text watcher and the slide-in. The confirm button runs submitCoupon, which
 * validates the code locally and sends it with the optional sub-payment id and product list. On
 * success it closes the dialog and posts a PriceSummary event. Every way out, hide or cancel,
 * hides the keyboard before sliding the content out.
 */
package com.norrotia.course.payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.payment.bean.CouponCodeBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CouponCodeDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = CouponCodeDialogFragment.class.getSimpleName();
    private EditText couponEditText;
    private TextView sureView;
    /**
     * Arguments captured in onCreate; initView and submitCoupon read them.
     */
    private Bundle arguments;

    /**
     * Hides the keyboard, then plays the slide-out and hides the dialog after the animation's
     * duration. Without a content area it hides at once.
     */
    @Override
    public void hide() {
        // 关闭软件盘
        KeyboardUtils.hideKeyboard(getActivity(), couponEditText);
        if (mContentArea != null) {
            Animation slideOut = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_right_out);
            mContentArea.startAnimation(slideOut);
            mContentArea.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CouponCodeDialogFragment.super.hide();
                    if (mContentArea != null) {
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
        mContentArea = view.findViewById(R.id.coupon_code_layout);
        ImageView backView = view.findViewById(R.id.back);
        // The is_close_type flag picks the close icon. When the flag is absent, Bundle.getBoolean
        // yields false and the back icon is shown. initView therefore needs arguments to have been
        // set.
        backView.setImageResource(arguments.getBoolean("is_close_type") ? R.mipmap.close_black : R.mipmap.back_black);
        couponEditText = view.findViewById(R.id.coupon_editor);
        sureView = view.findViewById(R.id.sure);
        ImageView deleteView = view.findViewById(R.id.icon_delete);
        backView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        couponEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Empty text disables confirm and hides the delete icon. One or more characters,
            // spaces included, enable confirm and show the delete icon.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < 1) {
                    sureView.setEnabled(false);
                    deleteView.setVisibility(View.GONE);
                } else {
                    sureView.setEnabled(true);
                    deleteView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs once the view is laid out; the slide-in is skipped if the activity is already gone.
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


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Dispatches by view id. The back icon hides the dialog, the delete icon clears the text
     * (which the watcher turns into a disabled confirm button), and confirm submits.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            hide();
        } else if (id == R.id.icon_delete) {
            couponEditText.setText("");
        } else if (id == R.id.sure) {
            submitCoupon();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new CouponCodeDialog(getActivity(), getTheme());
    }

    /**
     * Arguments are attached before the check; the fragment is shown only for a live activity that
     * is not finishing.
     */
    public static void showCouponCode(FragmentActivity activity, Bundle arguments) {
        CouponCodeDialogFragment newChecker = new CouponCodeDialogFragment();
        newChecker.setArguments(arguments);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            newChecker.show(activity.getSupportFragmentManager(), CouponCodeDialogFragment.TAG);
        }
    }

    // 提交优惠码的数据
    private void submitCoupon() {
        if (arguments == null) {
            return;
        }
        // Outer whitespace is trimmed and every remaining space is removed before the length
        // check. So "ABCD EFGH IJKL" becomes "ABCDEFGHIJKL" and its 12 characters pass, while
        // "ABCD EFGH" leaves 8 and only a toast is shown.
        String couponCode = couponEditText.getText().toString().trim().replaceAll(" ", "");
        if (couponCode.length() != 12) {
            ToastUtils.showShortToast("请输入正确的优惠码");
            return;
        }
        //优惠码输入完成后，把软键盘隐藏掉
        KeyboardUtils.hideKeyboard(getActivity(), couponEditText);
        // The code, and a non-empty secondSubPaymentId sent as subPaymentId, go into the base
        // parameters before RequestParams.buildParams runs. The product list is added to the built
        // map afterwards, and only when it is present.
        Map<String, Object> baseParams = CourseApi.createBaseParams();
        baseParams.put("couponNum", couponCode);
        String secondSubPaymentId = arguments.getString("secondSubPaymentId");
        if(!TextUtils.isEmpty(secondSubPaymentId)){
            baseParams.put("subPaymentId", secondSubPaymentId);
        }
        Map<String, Object> params = RequestParams.buildParams(getActivity(), baseParams);
        Serializable prodDtoList = arguments.getSerializable("products");
        if (prodDtoList != null) {
            params.put("prodDtoList", prodDtoList);
        }
        // The request runs on the IO scheduler and its result is handled on the main thread.
        ApiClient.getInstance().createMobileService(CourseApiService.class).getDiscountProdPrice(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<CouponCodeBean>() {
                    @Override
                    public void doNext(CouponCodeBean couponCodeBean) {
                        if (couponCodeBean == null) {
                            return;
                        }
                        // Success needs both a code of "0" and a data object. The dialog is hidden
                        // before posting the event, which carries the code, the coupon's cut price
                        // and the price left to pay. Any other answer shows the server message and
                        // keeps the dialog open.
                        if ("0".equals(couponCodeBean.getCode()) && couponCodeBean.getData() != null) {
                            double cutPrice = couponCodeBean.getData().getCouponPrice();
                            double realPayPrice = couponCodeBean.getData().getDiscountProdPrice();
                            hide();
                            EventBusHelper.postEvent(new PriceSummary(couponCode,cutPrice,realPayPrice));
                        } else {
                            ToastUtils.showShortToast(couponCodeBean.getMessage());
                        }
                    }

                    @Override
                    public void doError(Throwable throwable) {
                        // Network errors show their message and leave the dialog open for another
                        // try.
                        ToastUtils.showShortToast(throwable.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.app_view_coupon_code;
    }

    /**
     * Inner class, so cancel can reach the fragment's editor and content area. Like hide, it hides
     * the keyboard and slides the content out before completing the cancel.
     */
    class CouponCodeDialog extends Dialog {

        public CouponCodeDialog(@NonNull Context context) {
            super(context);
        }

        public CouponCodeDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        protected CouponCodeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Override
        public void cancel() {
            KeyboardUtils.hideKeyboard(getActivity(), couponEditText);
            if (mContentArea != null) {
                Animation slideOut = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_right_out);
                mContentArea.startAnimation(slideOut);
                mContentArea.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CouponCodeDialog.super.cancel();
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
