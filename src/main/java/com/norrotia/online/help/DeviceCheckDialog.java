/*
 * Shows a right-side help dialog with a question list, a device-diagnosis entry and a question
 * form. On open it reads the cached filter rules from preferences and merges them into a bundled
 * JSON asset. From that it builds rows for CPU, memory, client version and system version, then
 * runs three ping checks in the background that fill in the network, server and router rows. Each
 * result changes the shared localDeviceInfo list on the main thread and calls verifyCheckProgress;
 * once every row is ready, the dialog records an analytics event and sets the warning icon.
 * Results are also written to the OnlineHelpDataConfig singleton, and every Rx subscription goes
 * into one CompositeDisposable that is cleared in onDestroyView.
 */
package com.norrotia.online.help;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.NetworkUtils2;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.recyclerview.decoration.SpacesItemDecoration;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.online.help.adapter.DeviceInfoAdapter;
import com.norrotia.online.help.adapter.OnlineProblemHelpAdapter;
import com.norrotia.online.help.apiservice.OnlineHelpPresenter;
import com.norrotia.online.help.bean.FeedResultEvent;
import com.norrotia.online.help.bean.FeedbackResponseBean;
import com.norrotia.online.help.bean.FilterRuleResp;
import com.norrotia.online.help.bean.LectureHelpBean;
import com.norrotia.online.help.bean.QuestionSubmitBean;
import com.norrotia.online.help.manager.LessonLivePreferenceHelper;
import com.norrotia.online.help.ui.NewQuestionDescriptionView;
import com.norrotia.online.help.ui.QuestionDescriptionView;
import com.norrotia.online.help.ui.ResultConfirmDialog;
import com.norrotia.online.help.utils.MathUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 设备诊断
 */
public class DeviceCheckDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Warning icon on the diagnosis entry; it is set only when a run completes, and is visible
     * only when some row failed.
     */
    private ImageView mCheckIcon;
    /**
     * Inflated on first use from a ViewStub by initDeviceList and null until then; it is moved in
     * and out with TRANSLATION_X and is never removed.
     */
    private LinearLayout deviceListLayout;
    /**
     * Entry inside the device list that opens the new-style question form; it is assigned only
     * after initDeviceList has run.
     */
    private FrameLayout mFlOnlineHelpEntry;
    private LinearLayout mDeviceCheckEntry;
    private TextView mOnlineHelpEntry;
    private RelativeLayout mRlHelpList;
    private FrameLayout rootLayout;
    private ImageView mIvBack;
    private RecyclerView deviceRecycleView;
    private RecyclerView helpRecycleView;
    private DeviceInfoAdapter deviceInfoAdapter;
    private OnlineProblemHelpAdapter lectureHelpAdapter;
    /**
     * Rows of the latest diagnosis run. Each setLocalDeviceInfo call replaces the list, and the
     * ping callbacks change its rows in place; recordPoint and the result checks read it.
     */
    List<FilterRuleResp.DataBean.FilterRule> localDeviceInfo;
    /**
     * Set by show(Context, boolean) before the dialog is attached. onActivityCreated reads it to
     * open the question form directly instead of starting a diagnosis.
     */
    private boolean showDescriptionView;

    /**
     * Assigned only by getQuestionDescriptionView when the stub is inflated; onClick uses it to
     * hide the keyboard before dismissing.
     */
    private QuestionDescriptionView questionDescriptionView;//问题描述填写页

    /**
     * Built in code and attached to the root view on first use; it is used in gray mode and from
     * the device list's help entry.
     */
    private NewQuestionDescriptionView mNewQuestionDescriptionView;
    /**
     * Last question list received from the server; it is also stored in the singleton so later
     * dialogs can reuse it.
     */
    private List<LectureHelpBean> lectureHelpBeans;
    /**
     * Created lazily by getSubscription and shared by every request and check in this dialog.
     */
    private CompositeDisposable mSubscriptions;
    /**
     * Optional host hook; every use is null-checked, so with no callback set the form closes
     * without telling anyone.
     */
    private Callback callback;

    /**
     * Lets the host react after a question form closes, either by opening IM or by showing a
     * message.
     */
    public interface Callback {
        /**
         * 打开IM
         */
        void openIM(boolean networkClosed);

        /**
         * Receives the message that the new-style form passes out; the dialog is already dismissed
         * when this is called.
         */
        void toast(String message);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.device_check_layout;
    }

    /**
     * Every background check and server request adds its Disposable here, so clearSubscription can
     * stop them all at once.
     */
    public CompositeDisposable getSubscription() {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeDisposable();
        }
        return mSubscriptions;
    }

    /**
     * clear() disposes the current members but leaves the container usable, so a later
     * getSubscription returns the same instance and can accept new work.
     */
    private void clearSubscription() {
        CompositeDisposable subscriptions = mSubscriptions;
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    /**
     * Clears the shared device result at creation, so nothing reads a previous dialog's verdict
     * before this run has set a new one.
     */
    @Override
    protected void initData() {
        OnlineHelpDataConfig.getInstance().setDeviceOk(null);
    }

    /**
     * The full-screen root is clickable, and onClick dismisses the dialog when it is tapped.
     */
    @Override
    protected void initView(View view) {
        rootLayout = view.findViewById(R.id.fl_root);
        rootLayout.setOnClickListener(this);
        initHelpView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The screen size is the fallback; the content view's measured size replaces each part
        // only when it is above zero.
        int vpW = ScreenUtils.getScreenHeight();
        int vpH = ScreenUtils.getScreenWidth();
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            Window window = activity.getWindow();
            // If the content view has not been laid out yet its sizes are 0, so the fallback
            // values are kept.
            int w = 0, h = 0;
            if (window != null) {
                View v = window.getDecorView().findViewById(android.R.id.content);
                w = v.getHeight();
                h = v.getWidth();
            }
            if (w > 0) vpW = w;
            if (h > 0) vpH = h;
        }

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Adjust layout size here:
                int realW = Math.min(ScreenUtils.getScreenHeight(), vpW);
                int realH = Math.max(ScreenUtils.getScreenWidth(), vpH);
                window.setLayout(Math.max(realH, realW), Math.min(realH, realW));
            }
        }

        // Gray mode hides the help question list and goes straight to the device list or the
        // new-style form; otherwise the help list is shown and the diagnosis runs in the
        // background.
        if (OnlineHelpDataConfig.getInstance().isInGray()) {
            mRlHelpList.setVisibility(View.GONE);
            if (showDescriptionView) {
                NewQuestionDescriptionView questionDescriptionView = getNewQuestionDescriptionView();
                if (questionDescriptionView != null) {
                    questionDescriptionView.show(false);
                }
            } else {
                // Called for its side effect: it inflates the device list, which assigns mIvBack
                // and mFlOnlineHelpEntry; they would still be null on the next lines without it.
                getDeviceListLayout();
                // The device list is the first page here, so there is nothing for the back arrow
                // to return to.
                mIvBack.setVisibility(View.GONE);
                mFlOnlineHelpEntry.setVisibility(View.VISIBLE);
                startCheck();
            }
        } else {
            if (showDescriptionView) {
                QuestionDescriptionView questionDescriptionView = getQuestionDescriptionView();
                if (questionDescriptionView != null) {
                    questionDescriptionView.show(false);
                }
            } else {
                // The device list is not inflated on this path, so deviceInfoAdapter is still null
                // and results are kept only in localDeviceInfo until the user opens the diagnosis
                // entry.
                loadHelpQuestion();
                startCheck();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fl_root) {
            // The form may never have been inflated; when it has, the soft keyboard is hidden
            // before the dialog goes away.
            if (questionDescriptionView != null) {
                questionDescriptionView.hideSoft();
            }
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.online_help_entry) {
            // The first call inflates the stub; later calls get back the cached view.
            QuestionDescriptionView questionDescriptionView = getQuestionDescriptionView();
            if (questionDescriptionView != null) {
                questionDescriptionView.show(!showDescriptionView);
            }
        } else if (view.getId() == R.id.device_check_layout) {
            // With out null, only the device list moves, sliding in from the right; the check then
            // runs again so the rows show fresh measurements.
            hideRightOutLeftInAnimator(null, getDeviceListLayout());
            startCheck();//诊断检测
        } else if (view.getId() == R.id.iv_back) {
            // Slides the device list out to the right; the view stays inflated and is reused on
            // the next open.
            hideRightOutLeftInAnimator(deviceListLayout, null);
        } else if (view.getId() == R.id.check_online_help_entry) {
            // Reached only after the device list exists, because this entry lives inside it.
            NewQuestionDescriptionView questionDescriptionView = getNewQuestionDescriptionView();
            if (questionDescriptionView != null) {
                questionDescriptionView.show(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearSubscription();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                ScreenUtils.initWindow(window);
                window.setDimAmount(0f);
                window.setWindowAnimations(R.style.RightInRightOutDialog);
            }
        }
    }


    /**
     * 设备中心展示埋点
     */
    private void recordPoint() {
        // A passing run sends a single event. A failing run sends a map from each row's fieldName
        // to its currentState; null rows are skipped, and when two rows share a name the later one
        // wins.
        if (OnlineHelpDataConfig.getInstance().isDeviceOk()) {
            AgentConstant.onEventForLesson("tdtestpass");
        } else {
            HashMap<String, String> mapInfo = new HashMap<>();
            for (FilterRuleResp.DataBean.FilterRule filterRule : localDeviceInfo) {
                if (filterRule != null) {
                    mapInfo.put(filterRule.getFieldName(), filterRule.getCurrentState());
                }
            }
            AgentConstant.onEventForLesson("tdtestfailure", mapInfo);
        }
    }

    /**
     * Built only once; after that, the cached view is returned even if attaching it failed because
     * getView was null.
     */
    private NewQuestionDescriptionView getNewQuestionDescriptionView() {
        if (mNewQuestionDescriptionView == null) {
            mNewQuestionDescriptionView =
                    new NewQuestionDescriptionView(getContext());
            // Both callback paths dismiss the dialog before they call the host.
            mNewQuestionDescriptionView
                    .setQuestionDescriptionCallback(new NewQuestionDescriptionView.QuestionDescriptionCallback() {
                        @Override
                        public void close(final QuestionSubmitBean data, boolean showPopResultDialog) {
                            dismissAllowingStateLoss();
                            if (showPopResultDialog) {
                                // The result dialog is shown only for a FragmentActivity context;
                                // with any other context the host callback is never reached on
                                // this path.
                                Context context = getContext();
                                if (context instanceof FragmentActivity) {
                                    ResultConfirmDialog.show((FragmentActivity) context,
                                            "type_submit_question", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (callback != null) {
                                                        // Data with state 0 leads to openIM(true); null data
                                                        // or any other state leads to openIM(false).
                                                        if (data != null && data.getState() == 0) {
                                                            callback.openIM(true);
                                                        } else {
                                                            callback.openIM(false);
                                                        }
                                                    }
                                                }
                                            });
                                }
                            } else {
                                // Without the result dialog, the same state test runs at once.
                                if (callback != null) {
                                    if (data != null && data.getState() == 0) {
                                        callback.openIM(true);
                                    } else {
                                        callback.openIM(false);
                                    }
                                }
                            }
                        }

                        @Override
                        public void toast(String msg) {
                            dismissAllowingStateLoss();
                            if (callback != null) {
                                callback.toast(msg);
                            }
                        }
                    });

            // It is 450dp wide, full height and aligned right, the same distance
            // hideRightOutLeftInAnimator slides views.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dpToPx(450.0F), FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.RIGHT;
            if (getView() != null) {
                ((ViewGroup) getView()).addView(mNewQuestionDescriptionView, layoutParams);
            }
        }
        return mNewQuestionDescriptionView;
    }

    /**
     * A ViewStub leaves the hierarchy once inflated, so only the first call finds it and attaches
     * the callback; later calls return the cached field, which may be null if the view did not
     * exist yet.
     */
    private QuestionDescriptionView getQuestionDescriptionView() {
        View rootView = getView();
        if (rootView != null) {
            ViewStub questionDescriptionVs = rootView.findViewById(R.id.question_description_vs);
            if (questionDescriptionVs != null) {
                questionDescriptionView = (QuestionDescriptionView) questionDescriptionVs.inflate();
                // When the dialog was opened in form mode, the freshly inflated form is shown at
                // once.
                if (showDescriptionView && questionDescriptionView.getVisibility() != View.VISIBLE) {
                    questionDescriptionView.show(false);
                }
                // Same closing rules as the new-style form: dismiss, then open IM through the
                // result dialog or directly, depending on the flag; this form has no toast path.
                questionDescriptionView.setQuestionDescriptionCallback(new QuestionDescriptionView.QuestionDescriptionCallback() {
                    @Override
                    public void close(final QuestionSubmitBean data, boolean showPopResultDialog) {
                        dismissAllowingStateLoss();
                        if (showPopResultDialog) {
                            Context context = getContext();
                            if (context instanceof FragmentActivity) {
                                ResultConfirmDialog.show((FragmentActivity) context,
                                        "type_submit_question", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (callback != null) {
                                                    if (data != null && data.getState() == 0) {
                                                        callback.openIM(true);
                                                    } else {
                                                        callback.openIM(false);
                                                    }
                                                }
                                            }
                                        });
                            }
                        } else {
                            if (callback != null) {
                                if (data != null && data.getState() == 0) {
                                    callback.openIM(true);
                                } else {
                                    callback.openIM(false);
                                }
                            }
                        }
                    }
                });
            }
        }
        return questionDescriptionView;
    }

    /**
     * 页面显示方式，右进右出
     */
    private void hideRightOutLeftInAnimator(View out, View in) {
        // Either view may be null, and only the non-null ones animate, for 350ms. The out view
        // goes from 0 to 450dp to the right and the in view from 450dp back to 0. The translation
        // stays after the animation, so a view slid out stays offscreen.
        int widthDp = ScreenUtils.dpToPx(450.0F);
        ObjectAnimator outAnimator = null;
        ObjectAnimator inAnimator = null;
        if (out != null) {
            outAnimator = ObjectAnimator.ofFloat(out, View.TRANSLATION_X, 0, widthDp);
        }
        if (in != null) {
            inAnimator = ObjectAnimator.ofFloat(in, View.TRANSLATION_X, widthDp, 0);
        }
        if (outAnimator != null && inAnimator != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(outAnimator, inAnimator);
            animatorSet.setDuration(350);
            animatorSet.start();
        } else if (outAnimator != null) {
            outAnimator.setDuration(350);
            outAnimator.start();
        } else if (inAnimator != null) {
            inAnimator.setDuration(350);
            inAnimator.start();
        }
    }

    /**
     * 页面显示方式，左出右进
     */
    private void hideLeftOutRightInAnimator(View out, View in) {
        // Both views must be non-null. The out view moves left by its own width while the in view
        // enters from the right by that same width, using the default animator duration.
        int width = out.getWidth();
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(out, View.TRANSLATION_X, 0, -width);
        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(in, View.TRANSLATION_X, width, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(outAnimator, inAnimator);
        animatorSet.start();
    }

    /**
     * 获取了获取设备信息的View
     */
    private LinearLayout getDeviceListLayout() {
        // Inflates at most once; the ViewStub cannot be inflated a second time.
        if (deviceListLayout == null) {
            initDeviceList();
        }
        return deviceListLayout;
    }

    /**
     * 初始化获取设备的View
     */
    private void initDeviceList() {
        // This needs the fragment view and a stub that has not been inflated yet, which
        // getDeviceListLayout ensures by checking for null first.
        ViewStub rightContainerVs = getView().findViewById(R.id.right_container_vs);
        deviceListLayout = (LinearLayout) rightContainerVs.inflate();
        mIvBack = deviceListLayout.findViewById(R.id.iv_back);
        deviceRecycleView = deviceListLayout.findViewById(R.id.recycle_device);
        mFlOnlineHelpEntry = deviceListLayout.findViewById(R.id.check_online_help_entry);
        mIvBack.setOnClickListener(this);
        mFlOnlineHelpEntry.setOnClickListener(this);
        // The adapter exists only from here on, so rows produced before this point reach the
        // screen only after the next run calls setNewData.
        deviceInfoAdapter = new DeviceInfoAdapter(R.layout.device_info_item);
        deviceRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        deviceRecycleView.setAdapter(deviceInfoAdapter);
    }

    /**
     * 初始化列表的头部View
     */
    private void initHelpView(View view) {
        mDeviceCheckEntry = view.findViewById(R.id.device_check_layout);
        mOnlineHelpEntry = view.findViewById(R.id.online_help_entry);
        mCheckIcon = view.findViewById(R.id.check_icon);
        mRlHelpList = view.findViewById(R.id.layout_help_list);
        mDeviceCheckEntry.setOnClickListener(this);
        mOnlineHelpEntry.setOnClickListener(this);
        helpRecycleView = view.findViewById(R.id.recycle_help);
        lectureHelpAdapter = new OnlineProblemHelpAdapter();
        helpRecycleView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // 16dp spacing between help items.
        helpRecycleView.addItemDecoration(new SpacesItemDecoration(0, ScreenUtils.dpToPx(16.0F)));
        helpRecycleView.setAdapter(lectureHelpAdapter);
        // When a user answers an item's helpful question, the adapter hands the item and the
        // answer to feedbackHelp.
        lectureHelpAdapter.setCallServer(new OnlineProblemHelpAdapter.CallServer() {
            @Override
            public void submit(boolean userFeedback, LectureHelpBean data) {
                DeviceCheckDialog.this.feedbackHelp(userFeedback, data);
            }
        });
    }

    /**
     * 开始检测
     */
    private void startCheck() {
        // Every call starts a new run; earlier runs are not cancelled, so the run that finishes
        // last sets localDeviceInfo. The cached rules are read on an IO thread, an empty
        // preference gives the EMPTY sentinel, and the result goes to setLocalDeviceInfo on the
        // main thread.
        getSubscription().add(Observable.create(new ObservableOnSubscribe<FilterRuleResp.DataBean>() {
            @Override
            public void subscribe(ObservableEmitter<FilterRuleResp.DataBean> emitter) throws Exception {
                String filterRule = LessonLivePreferenceHelper.getFilterRule();
                if (!TextUtils.isEmpty(filterRule)) {
                    FilterRuleResp.DataBean dataBean = JsonUtils.fromJson2(filterRule, FilterRuleResp.DataBean.class);
                    emitter.onNext(dataBean);
                } else {
                    emitter.onNext(FilterRuleResp.DataBean.EMPTY);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FilterRuleResp.DataBean>() {
                    @Override
                    public void accept(FilterRuleResp.DataBean dataBean) {
                        setLocalDeviceInfo(dataBean);
                    }
                }));
    }

    /**
     * 组装本地硬件信息
     */
    private void setLocalDeviceInfo(FilterRuleResp.DataBean hasReadData) {
        // Builds the rows on an IO thread, overlays the cached thresholds and suggestions, then on
        // the main thread stores the rows and starts the ping checks.
        getSubscription().add(Observable.just(hasReadData)
                .map(new Function<FilterRuleResp.DataBean, List<FilterRuleResp.DataBean.FilterRule>>() {
                    @Override
                    public List<FilterRuleResp.DataBean.FilterRule> apply(FilterRuleResp.DataBean hasReadData) throws Exception {
                        // This is an identity check against the sentinel. It gives an empty list,
                        // so every ping callback finds nothing to update and verifyCheckProgress
                        // is never reached.
                        if (hasReadData == FilterRuleResp.DataBean.EMPTY) {
                            return new ArrayList<>();
                        }
                        // If getDeviceInfo throws, list stays null and the overlay below is
                        // skipped.
                        List<FilterRuleResp.DataBean.FilterRule> list = null;
                        try {
                            list = getDeviceInfo(hasReadData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!CollectionUtils.isEmpty(list)) {
                            // For each declared field of the bean, the first row with the same
                            // fieldName gets its threshold and suggestion from the cached bean;
                            // its bad-state text also comes from that suggestion, and so does its
                            // diagnose text if the row has already failed.
                            Field[] fields = FilterRuleResp.DataBean.class.getDeclaredFields();
                            try {
                                for (Field field : fields) {
                                    if (field != null) {
                                        field.setAccessible(true);
                                        for (int i = 0, length = list.size(); i < length; i++) {
                                            FilterRuleResp.DataBean.FilterRule rule = list.get(i);
                                            if (rule != null && field.getName().equals(rule.getFieldName())) {
                                                // The cast runs only for a field whose name matches
                                                // a row, so fields of other types are never read.
                                                FilterRuleResp.DataBean.FilterRule f = (FilterRuleResp.DataBean.FilterRule) field.get(hasReadData);
                                                if (f != null) {
                                                    rule.setThreshold(f.getThreshold());
                                                    rule.setSuggest(f.getSuggest());
                                                    rule.setBadState(f.getSuggest());
                                                    if (rule.getDeviceState() == 0) {
                                                        rule.setDiagnoseSuggest(f.getSuggest());
                                                    }
                                                }
                                                // Only the first row matching a field is updated.
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure stops the overlay and shows a toast; rows handled
                                // before the failure keep what was copied.
                                ToastUtils.showShortToast("本地检测出错:" + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                        return list == null ? new ArrayList<FilterRuleResp.DataBean.FilterRule>() : list;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FilterRuleResp.DataBean.FilterRule>>() {
                    @Override
                    public void accept(List<FilterRuleResp.DataBean.FilterRule> filterRules) throws Exception {
                        // The list must be stored before getNetInfo starts, because its callbacks
                        // find their rows by fieldName in this list.
                        localDeviceInfo = filterRules;
                        if (deviceInfoAdapter != null) {
                            deviceInfoAdapter.setNewData(localDeviceInfo);
                        }
                        getNetInfo();
                    }
                }));
    }

    /**
     * 检测网络、服务器和路由延迟
     */
    private void getNetInfo() {
        // Reset to true for each run; only a failing network or server check sets it back to
        // false, and the router check never changes it.
        OnlineHelpDataConfig.getInstance().setNetDelay(true);
        // The three checks run separately and may finish in any order. Each one marks its row
        // ready and calls verifyCheckProgress, so whichever finishes last is the one that
        // completes the run.
        getSubscription().add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Resolves the host and pings its first address; an empty string is sent when
                // nothing resolves or the ping returns null.
                String[] proNames = NetworkUtils2.resolveHost("www.baidu.com");
                String pingIp = null;
                if (proNames != null && proNames.length > 0) {
                    pingIp = NetworkUtils2.ping(proNames[0]);
                }
                emitter.onNext(pingIp == null ? "" : pingIp);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // For example, "35ms" with threshold "100" gives 35 ≤ 100, so the row passes;
                    // "150ms" fails and the shared netDelay flag is cleared.
                    if (!TextUtils.isEmpty(s)) {
                        if (!CollectionUtils.isEmpty(localDeviceInfo)) {
                            for (FilterRuleResp.DataBean.FilterRule filterRule : localDeviceInfo) {
                                if (filterRule != null && filterRule.getFieldName().equals("netDelay")) {
                                    filterRule.setDataReady(true);
                                    filterRule.setCurrentState(s);
                                    try {
                                        // If the text, once "ms" is removed, is not an integer, or
                                        // the threshold is not an integer, the catch marks the row
                                        // as passing.
                                        int delay = Integer.parseInt(s.replace("ms", ""));
                                        if (delay <= Integer.parseInt(filterRule.getThreshold())) {
                                            filterRule.setDiagnoseSuggest(filterRule.getGoodState());
                                            filterRule.setDeviceState(1);
                                        } else {
                                            filterRule.setDiagnoseSuggest(filterRule.getBadState());
                                            filterRule.setDeviceState(0);
                                            OnlineHelpDataConfig.getInstance().setNetDelay(false);
                                        }
                                    } catch (Exception e) {
                                        filterRule.setDiagnoseSuggest(filterRule.getGoodState());
                                        filterRule.setDeviceState(1);
                                        e.printStackTrace();
                                    }
                                    if (deviceInfoAdapter != null) {
                                        deviceInfoAdapter.setNewData(localDeviceInfo);
                                    }
                                    verifyCheckProgress();
                                    // Only the first netDelay row is updated.
                                    break;
                                }
                            }
                        }
                    } else {
                        // An empty result marks every netDelay row as failed with "异常" (there is
                        // no break here), and verifyCheckProgress runs even when no such row
                        // exists.
                        if (!CollectionUtils.isEmpty(localDeviceInfo)) {
                            for (FilterRuleResp.DataBean.FilterRule filterRule : localDeviceInfo) {
                                if (filterRule != null && filterRule.getFieldName().equals("netDelay")) {
                                    filterRule.setDataReady(true);
                                    filterRule.setCurrentState("异常");
                                    filterRule.setDiagnoseSuggest(filterRule.getBadState());
                                    filterRule.setDeviceState(0);
                                    OnlineHelpDataConfig.getInstance().setNetDelay(false);
                                }
                            }
                            if (deviceInfoAdapter != null) {
                                deviceInfoAdapter.setNewData(localDeviceInfo);
                            }
                            verifyCheckProgress();
                        }
                    }
                }));

        getSubscription().add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Same steps as the network check, run against the server host and stored in the
                // serverDelay row.
                String[] proNames = NetworkUtils2.resolveHost("server.example");
                String pingIp = null;
                if (proNames != null && proNames.length > 0) {
                    pingIp = NetworkUtils2.ping(proNames[0]);
                }
                emitter.onNext(pingIp == null ? "" : pingIp);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (!TextUtils.isEmpty(s)) {
                        if (!CollectionUtils.isEmpty(localDeviceInfo)) {
                            for (FilterRuleResp.DataBean.FilterRule filterRule : localDeviceInfo) {
                                if (filterRule != null && filterRule.getFieldName().equals("serverDelay")) {
                                    filterRule.setCurrentState(s);
                                    filterRule.setDataReady(true);
                                    try {
                                        // For example, "40ms" against threshold "60" passes,
                                        // "90ms" fails, and text that cannot be parsed counts as a
                                        // pass.
                                        int delay = Integer.parseInt(s.replace("ms", ""));
                                        if (delay <= Integer.parseInt(filterRule.getThreshold())) {
                                            filterRule.setDiagnoseSuggest(filterRule.getGoodState());
                                            filterRule.setDeviceState(1);
                                        } else {
                                            filterRule.setDiagnoseSuggest(filterRule.getBadState());
                                            filterRule.setDeviceState(0);
                                            OnlineHelpDataConfig.getInstance().setNetDelay(false);
                                        }
                                    } catch (Exception e) {
                                        filterRule.setDiagnoseSuggest(filterRule.getGoodState());
                                        filterRule.setDeviceState(1);
                                        e.printStackTrace();
                                    }
                                    if (deviceInfoAdapter != null) {
                                        deviceInfoAdapter.setNewData(localDeviceInfo);
                                    }
                                    // On a non-empty result, progress is checked only when a
                                    // serverDelay row was found.
                                    verifyCheckProgress();
                                    break;
                                }
                            }
                        }
                    } else {
                        if (!CollectionUtils.isEmpty(localDeviceInfo)) {
                            for (FilterRuleResp.DataBean.FilterRule filterRule : localDeviceInfo) {
                                if (filterRule != null && filterRule.getFieldName().equals("serverDelay")) {
                                    filterRule.setDataReady(true);
                                    filterRule.setCurrentState("异常");
                                    filterRule.setDiagnoseSuggest(filterRule.getBadState());
                                    filterRule.setDeviceState(0);
                                    OnlineHelpDataConfig.getInstance().setNetDelay(false);
                                }
                            }
                            if (deviceInfoAdapter != null) {
                                deviceInfoAdapter.setNewData(localDeviceInfo);
                            }
                            verifyCheckProgress();
                        }
                    }
                }));

        getSubscription().add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String pingIp = "";
                // Uses the app context from ActivityTracker and pings the gateway address from the
                // Wi-Fi DHCP info, formatted as a dotted IPv4 string.
                Context context = ActivityTracker.getContext();
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                int gateway = dhcpInfo.gateway;
                String ip = Formatter.formatIpAddress(gateway);
                pingIp = NetworkUtils2.ping(ip);
                emitter.onNext(pingIp == null ? "" : pingIp);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // An empty router result counts as a delay of 0, so the routerDelay row is
                    // still made ready and the run can finish.
                    if (!CollectionUtils.isEmpty(localDeviceInfo)) {
                        // Router results change only the row, never the shared netDelay flag.
                        for (FilterRuleResp.DataBean.FilterRule filterRule : localDeviceInfo) {
                            if (filterRule.getFieldName().equals("routerDelay")) {
                                filterRule.setDataReady(true);
                                filterRule.setCurrentState(s);
                                try {
                                    // For example, "12ms" with threshold "50" passes, while "0ms"
                                    // or an empty result takes the "异常" path.
                                    int delay = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.replace("ms", ""));
                                    // No result or a delay of zero or less is shown as "异常" and
                                    // fails, whatever the threshold.
                                    if (delay <= 0) {
                                        filterRule.setCurrentState("异常");
                                        filterRule.setDiagnoseSuggest(filterRule.getBadState());
                                        filterRule.setDeviceState(0);
                                    } else if (delay <= Integer.parseInt(filterRule.getThreshold())) {
                                        filterRule.setDiagnoseSuggest(filterRule.getGoodState());
                                        filterRule.setDeviceState(1);
                                    } else {
                                        filterRule.setDiagnoseSuggest(filterRule.getBadState());
                                        filterRule.setDeviceState(0);
                                    }
                                } catch (Exception e) {
                                    // A threshold that is not an integer makes the row pass.
                                    filterRule.setDiagnoseSuggest(filterRule.getGoodState());
                                    filterRule.setDeviceState(1);
                                    e.printStackTrace();
                                }
                                if (deviceInfoAdapter != null) {
                                    deviceInfoAdapter.setNewData(localDeviceInfo);
                                }
                                verifyCheckProgress();
                                break;
                            }
                        }
                    }
                }));
    }

    /**
     * 验证诊断进度
     */
    private void verifyCheckProgress() {
        // The verdict is recomputed first, so recordPoint and the icon below see the latest
        // values. Null rows are skipped, and any row that is not ready yet stops the run from
        // counting as finished. CPU, memory and the version rows are ready from the start, so only
        // the three delay rows hold the run open.
        isAllDeviceOk();
        if (!CollectionUtils.isEmpty(localDeviceInfo)) {
            boolean ok = true;
            for (FilterRuleResp.DataBean.FilterRule filterRule : localDeviceInfo) {
                if (filterRule == null || filterRule.isDataReady()) {
                    continue;
                } else {
                    ok = false;
                    break;
                }
            }

            if (ok) {
                //设备检测完成，开始上报埋点
                recordPoint();
                // INVISIBLE rather than GONE keeps the icon's space in the layout when every row
                // passed.
                mCheckIcon.setVisibility(OnlineHelpDataConfig.getInstance().isDeviceOk() ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    /**
     * 判断所有数据结果
     */
    private void isAllDeviceOk() {
        // A single row with deviceState 0 makes the verdict false, and an empty list is false too.
        // Delay rows still waiting for a ping keep the state they were built with, so a verdict
        // taken mid-run can differ from the final one.
        if (!CollectionUtils.isEmpty(localDeviceInfo)) {
            for (FilterRuleResp.DataBean.FilterRule filterRule : localDeviceInfo) {
                if (filterRule.getDeviceState() == 0) {
                    OnlineHelpDataConfig.getInstance().setDeviceOk(false);
                    return;
                }
            }
            OnlineHelpDataConfig.getInstance().setDeviceOk(true);
        } else {
            OnlineHelpDataConfig.getInstance().setDeviceOk(false);
        }
    }

    /**
     * 获取本地设备的一些信息，系统版本、CPU等
     */
    private List<FilterRuleResp.DataBean.FilterRule> getDeviceInfo(FilterRuleResp.DataBean hasReadBean) {
        // Runs on an IO thread. It reads the bundled asset in one go, sized by available(); on an
        // IOException the byte array stays empty.
        Context context = getContext();
        if (context == null) {
            return new ArrayList<>();
        }
        InputStream inputStream = null;
        byte[] data = new byte[0];
        try {
            inputStream = context.getAssets().open("device_info/device_info.json");
            data = new byte[inputStream.available()];
            inputStream.read(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String jsonString = new String(data, StandardCharsets.UTF_8);
        //本地基础数据
        FilterRuleResp.DataBean localCacheData = JsonUtils.fromJson2(jsonString, FilterRuleResp.DataBean.class);
        //用上次请求的数据替换本地的数据
        updateLocalData(hasReadBean, localCacheData);


        List<FilterRuleResp.DataBean.FilterRule> filterRules = new ArrayList();

        // cpuNormal starts true and is cleared only when usage is above the threshold; for
        // example, 42.6 against "80" passes and is shown as "43%". A threshold that cannot be
        // parsed counts as a pass.
        float totalCpuPercent = DeviceUtils.getCpuRate();
        FilterRuleResp.DataBean.FilterRule cpuUtility = localCacheData.getCpuUtility();
        if (cpuUtility != null) {
            cpuUtility.setImgResourceId(R.mipmap.icon_cpu);
            cpuUtility.setDataReady(true);
            try {
                OnlineHelpDataConfig.getInstance().setCpuNormal(true);
                if (totalCpuPercent <= Float.parseFloat(cpuUtility.getThreshold())) {
                    cpuUtility.setDeviceState(1);
                    cpuUtility.setDiagnoseSuggest(cpuUtility.getGoodState());
                } else {
                    cpuUtility.setDeviceState(0);
                    cpuUtility.setDiagnoseSuggest(cpuUtility.getBadState());
                    OnlineHelpDataConfig.getInstance().setCpuNormal(false);
                }
            } catch (Exception e) {
                cpuUtility.setDeviceState(1);
                cpuUtility.setDiagnoseSuggest(cpuUtility.getGoodState());
                e.printStackTrace();
            }
            cpuUtility.setCurrentState(Math.round(totalCpuPercent) + "%");
            filterRules.add(cpuUtility);
        }

        float usage = DeviceUtils.getMemRate(context);
        FilterRuleResp.DataBean.FilterRule memoryOccupancy = localCacheData.getMemoryOccupancy();
        if (memoryOccupancy != null) {
            memoryOccupancy.setImgResourceId(R.mipmap.icon_memory);
            memoryOccupancy.setDataReady(true);
            try {
                // The usage fraction becomes a percent and passes when it is at or above the
                // threshold; for example, 0.65 gives 65, which passes against "50". The threshold
                // is parsed as an integer, so "50.5" throws and the row passes. The row shows a
                // value in MB, not the percent.
                float per = usage * 100;
                if (per >= Integer.parseInt(memoryOccupancy.getThreshold())) {
                    memoryOccupancy.setDeviceState(1);
                    memoryOccupancy.setDiagnoseSuggest(memoryOccupancy.getGoodState());
                } else {
                    memoryOccupancy.setDeviceState(0);
                    memoryOccupancy.setDiagnoseSuggest(memoryOccupancy.getBadState());
                }
            } catch (Exception e) {
                memoryOccupancy.setDeviceState(1);
                memoryOccupancy.setDiagnoseSuggest(memoryOccupancy.getGoodState());
                e.printStackTrace();
            }
            memoryOccupancy.setCurrentState(DeviceUtils.getMemoryUsageMb(context) + "MB");
            filterRules.add(memoryOccupancy);
        }

        String pkgName = context.getPackageName();
        FilterRuleResp.DataBean.FilterRule cltVersion = localCacheData.getCltVersion();
        if (cltVersion != null) {
            cltVersion.setImgResourceId(R.mipmap.icon_client_version);
            cltVersion.setDataReady(true);
            String versionName = null;
            try {
                versionName = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (versionName != null) {
                // The row passes when compareVersion gives 0 or more; without a version name it
                // fails and its current state is null.
                int cV = MathUtils.compareVersion(versionName, cltVersion.getThreshold());
                if (cV >= 0) {
                    cltVersion.setDeviceState(1);
                    cltVersion.setDiagnoseSuggest(cltVersion.getGoodState());
                } else {
                    cltVersion.setDeviceState(0);
                    cltVersion.setDiagnoseSuggest(cltVersion.getBadState());
                }
            } else {
                cltVersion.setDeviceState(0);
                cltVersion.setDiagnoseSuggest(cltVersion.getBadState());
            }
            cltVersion.setCurrentState(versionName);
            filterRules.add(cltVersion);
        }

        FilterRuleResp.DataBean.FilterRule sysVersion = localCacheData.getSysVersion();
        if (sysVersion != null) {
            sysVersion.setImgResourceId(R.mipmap.icon_sys_version);
            sysVersion.setDataReady(true);
            // The device OS release string is compared against the threshold in the same way.
            if (MathUtils.compareVersion(android.os.Build.VERSION.RELEASE, sysVersion.getThreshold()) >= 0) {
                sysVersion.setDeviceState(1);
                sysVersion.setDiagnoseSuggest(sysVersion.getGoodState());
            } else {
                sysVersion.setDeviceState(0);
                sysVersion.setDiagnoseSuggest(sysVersion.getBadState());
            }
            sysVersion.setCurrentState(Build.VERSION.RELEASE);
            filterRules.add(sysVersion);
        }

        // The delay rows are added without the ready flag; the getNetInfo callbacks fill them in
        // later.
        localCacheData.getNetDelay().setImgResourceId(R.mipmap.icon_wifi);
        filterRules.add(localCacheData.getNetDelay());
        localCacheData.getServerDelay().setImgResourceId(R.mipmap.icon_server_delay);
        filterRules.add(localCacheData.getServerDelay());
        localCacheData.getRouterDelay().setImgResourceId(R.mipmap.icon_router);
        filterRules.add(localCacheData.getRouterDelay());

        return filterRules;
    }

    private void updateLocalData(FilterRuleResp.DataBean hasReadBean, FilterRuleResp.DataBean localCacheData) {
        // Copies the work-order flag and the threshold and suggestion of six rows; the router row
        // is not copied here. A missing row in either bean throws, which stops the copy at that
        // point and leaves the earlier rows updated.
        if (hasReadBean != null && localCacheData != null) {
            try {
                //设置工单
                localCacheData.setOpenWorkOrder(hasReadBean.isOpenWorkOrder());

                //更新hasReadBean的基本数据到localCacheData
                localCacheData.getCpuUtility().setThreshold(hasReadBean.getCpuUtility().getThreshold());
                localCacheData.getCpuUtility().setSuggest(hasReadBean.getCpuUtility().getSuggest());

                localCacheData.getMemoryOccupancy().setThreshold(hasReadBean.getMemoryOccupancy().getThreshold());
                localCacheData.getMemoryOccupancy().setSuggest(hasReadBean.getMemoryOccupancy().getSuggest());

                localCacheData.getNetDelay().setThreshold(hasReadBean.getNetDelay().getThreshold());
                localCacheData.getNetDelay().setSuggest(hasReadBean.getNetDelay().getSuggest());

                localCacheData.getServerDelay().setThreshold(hasReadBean.getServerDelay().getThreshold());
                localCacheData.getServerDelay().setSuggest(hasReadBean.getServerDelay().getSuggest());

                localCacheData.getCltVersion().setThreshold(hasReadBean.getCltVersion().getThreshold());
                localCacheData.getCltVersion().setSuggest(hasReadBean.getCltVersion().getSuggest());

                localCacheData.getSysVersion().setThreshold(hasReadBean.getSysVersion().getThreshold());
                localCacheData.getSysVersion().setSuggest(hasReadBean.getSysVersion().getSuggest());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载Help数据
     */
    private void loadHelpQuestion() {
        // Cached questions are reused with their feedback and open states reset, so each opening
        // starts with every item collapsed and unanswered. A null or empty cache triggers a server
        // request, which stores the result in the singleton for later dialogs; request errors are
        // ignored.
        try {
            List<LectureHelpBean> data = OnlineHelpDataConfig.getInstance().getProblemData();
            if (data != null && data.isEmpty() == false) {
                for (LectureHelpBean lectureHelpBean : data) {
                    lectureHelpBean.setFeedBackStatus(0);
                    lectureHelpBean.setOpenStatus(false);
                }
                lectureHelpAdapter.update(data);
            } else {
                Disposable feedbackDisposable = OnlineHelpPresenter.queryHelpQuestion(getContext(),
                        OnlineHelpDataConfig.getInstance().getToken(),
                        new DisposableObserver<PelleMexBaseResponseBean<List<LectureHelpBean>>>() {
                            @Override
                            public void onError(Throwable e) {
                                // 报错不处理
                            }

                            @Override
                            public void onNext(PelleMexBaseResponseBean<List<LectureHelpBean>> listPelleMexBaseResponseBean) {
                                if (listPelleMexBaseResponseBean != null) {
                                    lectureHelpBeans = listPelleMexBaseResponseBean.getData();
                                    OnlineHelpDataConfig.getInstance().setProblemData(lectureHelpBeans);
                                    if (lectureHelpAdapter != null) {
                                        lectureHelpAdapter.update(lectureHelpBeans);
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                getSubscription().add(feedbackDisposable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void feedbackHelp(final boolean userFeedBack, final LectureHelpBean item) {
        // The item must not be null, because its id is read while the request is built. On error
        // the item's feedback status returns to 0 so it can be answered again; on success a
        // FeedResultEvent with the answer is posted and the list is redrawn.
        Disposable feedbackPisposable = OnlineHelpPresenter.feedbackHelp(getContext(),
                OnlineHelpDataConfig.getInstance().getToken(),
                OnlineHelpDataConfig.getInstance().getLessonId(),
                OnlineHelpDataConfig.getInstance().getClassId(),
                OnlineHelpDataConfig.getInstance().getLessonTitle(),
                userFeedBack,
                OnlineHelpDataConfig.getInstance().getUserName(),
                item.getId().toString(),
                DeviceUtils.getDeviceId(getContext()),
                new DisposableObserver<PelleMexBaseResponseBean<FeedbackResponseBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (item != null) {
                            item.setFeedBackStatus(0);
                        }
                    }

                    @Override
                    public void onNext(PelleMexBaseResponseBean<FeedbackResponseBean> feedbackResponseBean) {
                        FeedResultEvent feedResultEvent = new FeedResultEvent();
                        feedResultEvent.help = userFeedBack;
                        EventBusHelper.postEvent(feedResultEvent);
                        if (lectureHelpAdapter != null) {
                            lectureHelpAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        getSubscription().add(feedbackPisposable);
    }

    public void show(Context context) {
        // Does nothing unless the context is a FragmentActivity; the dialog is added under a fixed
        // tag.
        if (context instanceof FragmentActivity) {
            show(((FragmentActivity) context).getSupportFragmentManager(), "lesson_help_dialog");
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show(Context context, boolean showDescriptionView) {
        // The flag must be set before show, because onActivityCreated reads it when the dialog
        // attaches.
        this.showDescriptionView = showDescriptionView;
        show(context);
    }
}
