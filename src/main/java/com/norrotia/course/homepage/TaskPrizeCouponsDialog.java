/*
 * Fetches task prize coupons from the server and, when a stored per-user state allows it, shows
 * them in a non-cancelable dialog with a list of coupon rows. fetchPrizeCoupons sends the request
 * and hands the result to showCoupons. showCoupons checks the activity, the items and a
 * "time:count" string in shared preferences keyed by user id and items version, then passes
 * everything to a new dialog through its arguments Bundle. initView reads that Bundle back to fill
 * the header, size the list and feed the adapter. Closing and coupon taps rewrite the stored
 * state. Most paths that end without showing, and every close through closeDialog, call
 * sendOperationEvent, which posts a dismiss event only for type 2.
 */
package com.norrotia.course.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.DeepLinkRouter;
import com.norrotia.course.homepage.bean.response.TaskPrizesResponse;
import com.norrotia.course.operationaction.DismissDialogEvent;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @describe： 获取任务奖励优惠券
 */
public class TaskPrizeCouponsDialog extends BaseDialogFragment {

    /**
     * Bundle keys for the arguments that showCoupons builds and initView reads back; KEY_USER
     * holds the preferences key, not a user name.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_USER = "key_user";
    private static final String KEY_DESCRIPTION = "key_description";
    private static final String KEY_COUPONS_LIST = "key_coupons_list";

    private static final String KEY_USER_NAME = "key_user_name";
    private static final String KEY_AVATAR = "key_avatar";

    /**
     * Used both as the fragment manager tag and as the payload of the dismiss event.
     */
    public static final String TAG = TaskPrizeCouponsDialog.class.getSimpleName();
    /**
     * Created in initView and kept so closeDialog can release its items and listener.
     */
    private TaskPrizeCouponsAdapter adapter;

    /**
     * Called by the request callbacks when there is no data or the request failed; it shows
     * nothing and only signals that the flow has ended.
     */
    static void handleResult(int type) {
        sendOperationEvent(type);
    }

    private static void sendOperationEvent(int type) {
        // Only type 2 posts the event; other types end silently.
        if (type == 2) {
            DismissDialogEvent event = new DismissDialogEvent(TAG);
            EventBusHelper.postEvent(event);
        }
    }

    /**
     * Shared by the close icon and the coupon tap. It releases the adapter before hiding, then
     * reports the end of the flow using the type stored in the arguments.
     */
    private void closeDialog() {
        if (adapter != null) {
            adapter.release();
        }
        hide();
        Bundle arguments = getArguments();
        if (arguments != null) {
            int type = arguments.getInt(KEY_TYPE);
            sendOperationEvent(type);
        }
    }

    @Override
    public void initView(View view) {
        // The set is cloned from the current layout so that applying it changes only the list
        // height set below and keeps the XML constraints.
        ConstraintLayout clRoot = view.findViewById(R.id.cl_root_lay);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clRoot);

        RoundImageView rivAvatar = view.findViewById(R.id.iv_coupon_avatar);
        TextView tvUserName = view.findViewById(R.id.tv_name);
        TextView tvDesc = view.findViewById(R.id.tv_description);
        RecyclerView rvCoupons = view.findViewById(R.id.rv_coupon_list);

        // Falls back to the RecyclerView's own context when the fragment has none.
        Context context = getContext();
        if (context == null) {
            context = rvCoupons.getContext();
        }
        rvCoupons.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TaskPrizeCouponsAdapter();
        rvCoupons.setAdapter(adapter);
        // A coupon tap writes "-1:1" under the stored key. Its negative time part makes
        // showCoupons return early for this user and items version from then on, for types other
        // than 1 and 3. The dialog is closed before routing to the item's redirect URL.
        adapter.setListener(itemsBean -> {
            Bundle arguments = getArguments();
            if (arguments != null) {
                String keyUser = arguments.getString(KEY_USER);
                SharedPrefsUtils.putString(keyUser, "-1:1");
            }
            closeDialog();
            DeepLinkRouter.getInstance().routeUri(itemsBean.getRedirectUrlApp(), getActivity());
        });

        // Closing adds one to the count and stamps the current time, keeping the "time:count"
        // format; for example "0:1" becomes "<now>:2". A missing value is left unwritten, and a
        // value that fails to parse is only logged. The dialog closes either way.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            Bundle arguments = getArguments();
            if (arguments != null) {
                String keyUser = arguments.getString(KEY_USER);
                // 关闭次数以及时间可以控制
                String valueString = SharedPrefsUtils.getString(keyUser);
                try {
                    if (!TextUtils.isEmpty(valueString) && valueString.contains(":")) {
                        String[] split = valueString.split(":");
                        int times = Integer.valueOf(split[1]);
                        SharedPrefsUtils.putString(keyUser, System.currentTimeMillis() + ":" + (times + 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            closeDialog();
        });

        // Name and avatar from the response win, and an empty value falls back to the locally
        // stored user; with no arguments both stay null.
        String userName = null;
        String userIcon = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            userName = arguments.getString(KEY_USER_NAME);
            if (TextUtils.isEmpty(userName)) {
                userName = PellemexDaoAppLib.instance().getUserName();
            }

            userIcon = arguments.getString(KEY_AVATAR);
            if (TextUtils.isEmpty(userIcon)) {
                userIcon = PellemexDaoAppLib.instance().getUserAvatar();
            }
        }

        ImageLoaderUtils.loadCenterCrop(userIcon, rivAvatar);

        tvUserName.setText(String.format("您好，%s", userName));
        if (arguments != null) {
            String desc = arguments.getString(KEY_DESCRIPTION);
            tvDesc.setText(desc);
            ArrayList<TaskPrizesResponse.DataBean.ItemsBean> itemsBeans = arguments.getParcelableArrayList(KEY_COUPONS_LIST);
            if (itemsBeans != null) {
                int size = itemsBeans.size();
                // 设置弹框高度
                int spaceHeight = 30;
                int itemHeight = 100;
                int topHeight = 176;
                int maxDialogLayoutHeight = ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(topHeight);
                int wrapLayoutHeight = size * ScreenUtils.dp2px(itemHeight);
                int needMarginTop = maxDialogLayoutHeight - wrapLayoutHeight;
                if (needMarginTop >= ScreenUtils.dp2px(spaceHeight)) {
                    wrapLayoutHeight = wrapLayoutHeight + ScreenUtils.dp2px(128);
                } else {
                    wrapLayoutHeight = maxDialogLayoutHeight - ScreenUtils.dp2px(spaceHeight);
                }
                // Only the list container's height changes; applying the set to clRoot commits it.
                constraintSet.constrainHeight(R.id.ll_coupon_list, wrapLayoutHeight);
                constraintSet.applyTo(clRoot);
            }
            // A null list leaves the adapter empty but still triggers a refresh.
            adapter.setItems(itemsBeans);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back presses and outside taps cannot dismiss the dialog, so it closes only through the
        // close icon or a coupon tap, and both of those update the stored state.
        setCancelable(false);
    }

    /**
     * Decides whether to show the dialog. Every early return still calls sendOperationEvent, so a
     * type 2 caller learns that the flow ended.
     */
    private static void showCoupons(FragmentActivity activity, int type, TaskPrizesResponse.DataBean dataBean) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || dataBean == null) {
            sendOperationEvent(type);
            return;
        }
        List<TaskPrizesResponse.DataBean.ItemsBean> itemsBeans = dataBean.getItems();
        if (itemsBeans == null || itemsBeans.isEmpty()) {
            sendOperationEvent(type);
            return;
        }
        // 按用户和优惠券版本记录弹框状态
        String itemsVersion = dataBean.getItemsVersion();
        // Keeps one state entry per user and items version, so a new items version starts with no
        // state and is shown.
        String key = PellemexDaoAppLib.instance().getUserId() + "_" + itemsVersion;

        // Types 1 and 3 reset the state to "0:1" and always show, ignoring earlier closes and
        // taps.
        if (type == 1 || type == 3) {
            SharedPrefsUtils.putString(key, "0:1");
        } else {
            // 判断弹窗显示条件
            String storedState = SharedPrefsUtils.getString(key);
            try {
                if (!TextUtils.isEmpty(storedState) && storedState.contains(":")) {
                    String[] split = storedState.split(":");

                    long time = Long.valueOf(split[0]);
                    if (time < 0) {
                        // 表示点击过跳转
                        sendOperationEvent(type);
                        return;
                    }

                    int times = Integer.valueOf(split[1]);
                    if (times > 4) {
                        sendOperationEvent(type);
                        return;
                    }


                    long currentTime = System.currentTimeMillis();
                    long duration = currentTime - time;
                    // 超过24小时
                    if (duration >= 24 * 60 * 60 * 1000L) {

                    } else {
                        // 小于24小时， 不再弹框
                        sendOperationEvent(type);
                        return;
                    }

                } else {
                    // With no usable state yet, the state starts at "0:1" and the dialog is shown.
                    SharedPrefsUtils.putString(key, "0:1");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        String description = dataBean.getDescription();

        TaskPrizeCouponsDialog prizeCouponsDialog = new TaskPrizeCouponsDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_USER, key);
        args.putString(KEY_DESCRIPTION, description);

        TaskPrizesResponse.DataBean.UserInfo userInfo = dataBean.getUserInfo();
        if (userInfo != null) {
            args.putString(KEY_USER_NAME, userInfo.getUserName());
            args.putString(KEY_AVATAR, userInfo.getAvatar());
        }
        // Copied into an ArrayList because the Bundle stores parcelable lists only as ArrayList.
        ArrayList<TaskPrizesResponse.DataBean.ItemsBean> list = new ArrayList<>(itemsBeans);
        args.putParcelableArrayList(KEY_COUPONS_LIST, list);
        prizeCouponsDialog.setArguments(args);
        prizeCouponsDialog.show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * 获取优惠券列表
     */
    public static void showPrizeCoupons(FragmentActivity activity, int type) {
        // Same request, sent without a payment id.
        fetchPrizeCoupons(activity, null, type);
    }

    public static void fetchPrizeCoupons(FragmentActivity activity, String paymentId, int type) {
        // A dead activity ends the flow with no dismiss event, unlike the failure paths below.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The body is the common base parameters plus paymentId, which is null when called from
        // showPrizeCoupons, and needUserInfo.
        Map<String, Object> body = CourseApi.createBaseParams();
        body.put("paymentId", paymentId);
        body.put("needUserInfo", true);
        // The observer handles the outcome, and the function builds the call, passing the current
        // access token with the body.
        RequestHelper.request(body, new ApiObserver<TaskPrizesResponse>() {
            @Override
            public void doNext(TaskPrizesResponse taskPrizesResponse) {
                // Missing data ends the flow the same way an error does.
                TaskPrizesResponse.DataBean dataBean = taskPrizesResponse.getData();
                if (dataBean != null) {
                    showCoupons(activity, type, dataBean);
                } else {
                    handleResult(type);
                }
            }

            @Override
            public void doError(Throwable e) {
                handleResult(type);
            }

            @Override
            public void doCompleted() {

            }
        }, new Function<Map<String, Object>, io.reactivex.Observable<?>>() {
            @Override
            public io.reactivex.Observable<?> apply(Map<String, Object> stringObjectMap) throws Exception {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getActivityTaskPrizes(PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_layout_referral_coupon_list;
    }

    /**
     * Holds its own copy of the items, filled by setItems, and forwards a tap on a row's action
     * text to the listener that the dialog sets.
     */
    static class TaskPrizeCouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<TaskPrizesResponse.DataBean.ItemsBean> items = new ArrayList<>();

        void setItems(ArrayList<TaskPrizesResponse.DataBean.ItemsBean> list) {
            if (list != null) {
                items.clear();
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TaskPrizeCouponsHolder) {
                TaskPrizeCouponsHolder viewHolder = (TaskPrizeCouponsHolder) holder;
                // Skips binding a position beyond the current list, for example after release has
                // cleared it.
                if (position >= items.size()) {
                    return;
                }
                TaskPrizesResponse.DataBean.ItemsBean itemsBean = items.get(position);
                viewHolder.bindItem(itemsBean);

                // The click listener is reset on every bind, so a recycled row reports the item it
                // now shows.
                viewHolder.tvSubmitType.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onCouponClick(itemsBean);
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TaskPrizeCouponsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_referral_coupon_list, parent, false));
        }

        /**
         * Drops the items and the listener without a refresh; a tap that arrives after this finds
         * no listener and does nothing.
         */
        public void release() {
            if (items != null) {
                items.clear();
            }
            listener = null;
        }

        private CouponClickListener listener;

        void setListener(CouponClickListener listener) {
            this.listener = listener;
        }

        static class TaskPrizeCouponsHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_coupon_commodity)
            ImageView ivCouponCommodity;
            @BindView(R.id.iv_coupon_bg)
            ImageView ivCouponBg;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_type_name)
            TextView tvTypeName;
            @BindView(R.id.tv_label)
            TextView tvLabel;
            @BindView(R.id.tv_submit_type)
            TextView tvSubmitType;
            @BindView(R.id.cl_item_root)
            ConstraintLayout constraintRoot;

            TaskPrizeCouponsHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @SuppressLint("SetTextI18n")
            public void bindItem(TaskPrizesResponse.DataBean.ItemsBean itemsBean) {
                if (itemsBean == null) {
                    return;
                }
                ConstraintSet constraintSet = new ConstraintSet();
                // Cloned on every bind so the title margin is applied on top of the row's current
                // constraints.
                constraintSet.clone(constraintRoot);

                Context context = constraintRoot.getContext();
                Resources resources = context.getResources();

                String imageUrl = itemsBean.getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageLoaderUtils.loadPic(imageUrl, ivCouponCommodity);
                }

                String taskName = itemsBean.getTaskName();
                String taskDesc = itemsBean.getTaskDesc();
                String actionName = itemsBean.getActionName();
                if (!TextUtils.isEmpty(taskName)) {
                    tvTitle.setText(taskName);
                    int spaceHeight;
                    if (taskName.startsWith("《")) {
                        spaceHeight = 16;
                    } else {
                        spaceHeight = 24;
                    }
                    constraintSet.setMargin(tvTitle.getId(), ConstraintSet.START, ScreenUtils.dp2px(spaceHeight));
                    constraintSet.applyTo(constraintRoot);
                }
                if (!TextUtils.isEmpty(taskDesc)) {
                    tvTypeName.setText(taskDesc);

                    if (TextUtils.isEmpty(actionName)) {
                        tvTypeName.setTextColor(resources.getColor(R.color.color_FFE23F));
                    } else {
                        tvTypeName.setTextColor(resources.getColor(R.color.color_FF9057));
                    }
                }

                String taskSubName = itemsBean.getTaskSubName();
                if (TextUtils.isEmpty(taskSubName)) {
                    tvLabel.setVisibility(View.GONE);
                } else {
                    tvLabel.setVisibility(View.VISIBLE);
                    tvLabel.setText(taskSubName);
                }

                if (TextUtils.isEmpty(actionName)) {
                    tvSubmitType.setVisibility(View.GONE);
                } else {
                    tvSubmitType.setVisibility(View.VISIBLE);
                    tvSubmitType.setText(actionName);
                }
            }

            private ViewGroup.MarginLayoutParams getMarginParams(View view) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    return (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    return new ViewGroup.MarginLayoutParams(layoutParams);
                }
            }
        }
    }

    private interface CouponClickListener {
        void onCouponClick(TaskPrizesResponse.DataBean.ItemsBean itemsBean);
    }
}
