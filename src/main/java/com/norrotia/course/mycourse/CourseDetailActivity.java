/*
 * Shows the detail screen for one of the user's courses. It has a collapsing header with course
 * information, a prepare-for-class section, and a ViewPager of lesson-list fragments. onCreate
 * registers with EventBus and runs initView, which reads prodId, classId and version from the
 * intent and starts the class-detail, download-switch and unpurchased-lesson requests.
 * bindClassDetail then fills the header, builds the tabs and grows the collapsing area by fixed
 * amounts, while a global-layout listener recomputes that height from measured children until it
 * stops changing. The app bar offset drives toolbar opacity and the fragments' pull-to-refresh,
 * and screen touches slide a draggable floating questionnaire icon out and back in.
 */
package com.norrotia.course.mycourse;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pellemex.exercises.examination.bean.LaunchMiniProgramEvent;
import com.pellemex.exercises.questionnaire.QuestionnaireCallback;
import com.pellemex.exercises.questionnaire.QuestionnaireManager;
import com.pellemex.exercises.questionnare.bean.QuestionnaireBean;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.constants.ApiRequestSigner;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.CourseInfoConfig;
import com.norrotia.base.widget.customview.CourseInfoView;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.customview.PopupWindow.CommonPopupWindow;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.base.widget.tablayout.SlidingTabLayout;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.CourseIntroActivity;
import com.norrotia.course.homepage.adapter.CoursePagerAdapter;
import com.norrotia.course.mycourse.adapter.AiEvaluateCourseAdapter;
import com.norrotia.course.mycourse.bean.PublicAccountInfo;
import com.norrotia.course.mycourse.bean.ResponseCourseExam;
import com.norrotia.course.mycourse.bean.UkeClassBean;
import com.norrotia.course.mycourse.bean.UkeClassDownloadBean;
import com.norrotia.course.mycourse.bean.UnPurchaseLessonNumBean;
import com.norrotia.course.mycourse.event.DownloadCountEvent;
import com.norrotia.course.payment.holder.FlagHolder;
import com.norrotia.course.salesservice.bean.CheckValidBean;
import com.norrotia.course.salesservice.dialog.ChangeCourseDialog;
import com.norrotia.course.salesservice.config.CloseAfterSaleEvent;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.userorder.BuyLessonListActivity;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CommonPopupWindow.ViewInterface so that getChildView can wire the toolbar menu
 * popup's buttons. It also implements AppBarLayout.OnOffsetChangedListener, but it is attached
 * only between onResume and onPause.
 */
@Route(path = "/mycourse/CourseDetailActivity", extras = 1)
/**
 * 课程详情页（包含已上课和待上课）
 */
public class CourseDetailActivity extends BaseActivity implements CommonPopupWindow.ViewInterface, AppBarLayout.OnOffsetChangedListener {

    /**
     * Header card. bindClassDetail fills it with a full CourseInfoConfig, and resetCourseInfo
     * fills it with an empty one when detail loading fails.
     */
    @BindView(R.id.view_course_info)
    CourseInfoView courseInfoView;
    @BindView(R.id.tv_course_information)
    TextViewBgAlpha tvCourseInformation;
    @BindView(com.norrotia.libpro.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.tv_phase_test)
    TextViewBgAlpha tvPhaseTest;
    @BindView(R.id.tv_performance_curve)
    TextViewBgAlpha tvPerformanceCurve;
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(com.norrotia.libpro.R.id.toolbar_menu)
    ImageView toolbarMenu;
    /**
     * Bulk-download entry. It is only made visible when the server's download switch is on and the
     * last DownloadCountEvent reported more than zero items.
     */
    @BindView(R.id.iv_download)
    ImageView iv_download;
    @BindView(R.id.view_line)
    View viewLine;
    /**
     * Back button shown over the loading skeleton. It finishes the screen the same way as
     * iv_return, so the user can leave before the detail arrives.
     */
    @BindView(R.id.iv_back_skeleton)
    ImageView ivBackSkeleton;
    /**
     * Placeholder layout shown by loadClassDetail and hidden once the detail request succeeds or
     * fails.
     */
    @BindView(R.id.skeleton_layout)
    LinearLayout skeletonLayout;

    /**
     * Floating questionnaire entry. floatTouchListener drags it vertically, and dispatchTouchEvent
     * slides it out while the page scrolls.
     */
    @BindView(R.id.iv_float_questionnaire)
    ImageView ivFloatQuestionnaire;

    @BindView(R.id.cl_course)
    ConstraintLayout clCourse;
    @BindView(R.id.iv_prepare_class_open)
    ImageView ivPrepareClassOpen;
    @BindView(R.id.cl_public_account)
    ConstraintLayout clPublicAccount;
    @BindView(R.id.cl_wechat_account)
    ConstraintLayout clWechatAccount;
    @BindView(R.id.cl_wechat_group_account)
    ConstraintLayout clWechatGroupAccount;
    @BindView(R.id.cl_prepare_class)
    ConstraintLayout clPrepareClass;
    @BindView(R.id.tv_add_wechat)
    TextViewBgAlpha tvAddWechat;
    @BindView(R.id.tv_add_wechat_group)
    TextViewBgAlpha tvAddWechatGroup;

    @BindView(R.id.tv_buy_lesson_hint)
    TextView tvBuyLessonHint;

    /**
     * Bottom bar offering unpurchased lessons. loadUnPurchaseLessons shows or hides it, and
     * slideBuyLessonOut/In move it by its own height.
     */
    @BindView(R.id.tv_buy_lesson_layout)
    LinearLayout buyLessonLayout;

    @BindView(R.id.tv_all_lesson_finished)
    TextView tvLessonFinishedHint;

    @BindView(R.id.kao_shi_qu_xian)
    RelativeLayout mRlExaminationTrackEntrance;

    @BindView(R.id.rl_detail_ai_evaluate)
    RelativeLayout rlDetailAiEvaluate;

    @BindView(R.id.rv_evaluation)
    RecyclerView rvEvaluation;

    @BindView(R.id.tv_evaluate_title)
    TextView tvEvaluationTitle;

    @BindView(R.id.tv_evaluate_prompt)
    TextView tvEvaluationPrompt;

    @BindView(R.id.tv_follow)
    TextViewBgAlpha tvFollow;

    /**
     * Closing-report button. It is shown only when the detail reports a generated report, and its
     * height is added into the collapsing-header calculation.
     */
    @BindView(R.id.closingReportBtn)
    ImageViewBgAlpha closingReportBtn;

    /**
     * Holds Integer.MIN_VALUE when the intent has no classId. Every request then sends null for it
     * instead of the sentinel.
     */
    private int classId;
    private String prodId;
    /**
     * Uses the same MIN_VALUE-to-null convention as classId. It is also forwarded unchanged to the
     * course intro screen from the popup menu.
     */
    private int version;
    private String courseLevel;
    /**
     * Copied from the detail response. setupTabs branches on it to decide how many fragments to
     * create, and showSlidingTab only reveals the tabs for value 1.
     */
    private int classStatus;
    private CommonPopupWindow popupWindow;
    /**
     * Null until the first successful detail response. Click handlers, changeCourse and
     * openMonthlyReport check it before reading course fields.
     */
    private UkeClassBean.DataBean classDetail;
    /**
     * Download switch from the second request in loadClassDetail. setupTabs passes the value it
     * holds at that moment into each fragment, and the download icon logic rereads it later.
     */
    private boolean switched;
    private int downloadCount;
    /**
     * Records whether the floating icon was last animated in. startFloatAnimation flips it on
     * every call, even when the icon itself is hidden.
     */
    private boolean bottomVisible = true;
    /**
     * Set only when the detail's showPaper flag is true. The performance-curve click uses it only
     * while that button is selected.
     */
    private String examAnswerUrl;
    /**
     * Both titles are always handed to the pager adapter, including the single-fragment case where
     * only the first fragment exists.
     */
    private final String[] tabTitles = {"待上课", "已上课"};
    /**
     * Filled by setupTabs. With two tabs, index 0 is the pending list and index 1 the finished
     * list, and onPageSelected relies on that order. finish, refreshLessonLists and
     * onOffsetChanged iterate it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Raw Y of the last ACTION_DOWN. dispatchTouchEvent compares it against later moves to decide
     * whether the page is being scrolled.
     */
    private float touchDownY;
    private QuestionnaireBean questionnaire;
    /**
     * Set when the questionnaire is opened. onResume consumes it once to refetch questionnaires,
     * so the entry reflects the user having answered.
     */
    private boolean questionnaireOpened = false;
    /**
     * Set after a mini program is launched from the prepare section. onResume clears it and
     * reloads only the QR-code statuses.
     */
    private boolean needRefreshPrepare = false;
    /**
     * True while a gesture has passed over the floating icon's strip on the right edge. Until the
     * gesture ends, the scroll-driven hide/show animation is suppressed.
     */
    private boolean touchOnFloat = false;
    /**
     * Lets the user drag the floating icon up and down. The listener tells a tap from a drag by
     * the total distance travelled between down and up.
     */
    private View.OnTouchListener floatTouchListener = new View.OnTouchListener() {
        // Raw screen coordinates at down and up, used only for the tap-or-drag decision.
        private float startX, endX, startY, endY;
        // Y inside the view at ACTION_DOWN. Each move adds the difference from this to the view's
        // current Y, so the icon stays under the finger.
        private float startLocalY;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every view id falls through to the default branch, so the same handling applies to
            // whatever view the listener is attached to.
            switch (v.getId()) {
                default:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startLocalY = event.getY();
                            startX = event.getRawX();
                            startY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // toolbar不算进范围
                            int toolbarHeight = toolbar.getHeight();
                            // Moves above the toolbar bottom are excluded, so the icon can never
                            // be dragged under the toolbar.
                            if (ivFloatQuestionnaire != null) {
                                // New position equals the current Y plus the finger's offset from
                                // the grab point. For example, an icon at 800 grabbed at local 20
                                // and moved to local 30 goes to 810.
                                float distance = ivFloatQuestionnaire.getY() + (event.getY() - startLocalY);
                                // The move is applied only strictly between the toolbar height and
                                // the screen height minus the icon height. Outside that range the
                                // event is ignored and the icon stays where it was.
                                if (distance > toolbarHeight && distance < ScreenUtils.getScreenHeight() - ivFloatQuestionnaire.getHeight())
                                    ivFloatQuestionnaire.setTranslationY(distance);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // A straight-line travel under 15 pixels counts as a tap. For example,
                            // down at (100,200) and up at (103,204) gives 5, so false is returned
                            // and the click handler opens the questionnaire. A 40-pixel drag
                            // returns true and swallows the click.
                            endX = event.getRawX();
                            endY = event.getRawY();
                            // 移动过则消费up事件，否则点击事件会穿透
                            return !(Math.sqrt(Math.abs(startX - endX) * Math.abs(startX - endX)
                                    + Math.abs(startY - endY) * Math.abs(startY - endY)) < 15);
                    }
            }

            // Down and move events are not consumed, so the view still receives them and can
            // produce a click.
            return false;
        }
    };

    /**
     * Measured in adjustCollapsingHeight. updateToolbarAlpha uses it as the scroll distance over
     * which the toolbar fades from transparent to opaque.
     */
    private int toolbarHeight;
    /**
     * Starts at MAX_VALUE so that the first real offset can never equal it and is always
     * processed.
     */
    private int lastOffset = Integer.MAX_VALUE;
    /**
     * Once true, onOffsetChanged skips repeated callbacks with the same offset.
     * adjustCollapsingHeight sets it when the header height has settled.
     */
    private boolean offsetUnchanged = false;
    /**
     * Last measured height of the prepare-for-class section. It starts at MAX_VALUE so the first
     * measurement cannot count as unchanged.
     */
    private int prepareClassHeight = Integer.MAX_VALUE;

    /**
     * Updated only when the server reports remaining lectures above zero. The slide animations do
     * nothing while it is zero.
     */
    private int remainLessonCount;

    /**
     * Added each time the app bar reaches offset 0. adjustCollapsingHeight removes it once the
     * computed height matches the current one, and onDestroy removes it as well.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            adjustCollapsingHeight();
        }
    };
    /**
     * Set after the detail request ends either way. Without a prepare section,
     * adjustCollapsingHeight treats the height as settled once this is true.
     */
    private boolean requestDone = false;

    private AiEvaluateCourseAdapter aiEvaluateAdapter;
    /**
     * Copied from the detail response and forwarded, together with courseLevel, to the download
     * chooser.
     */
    private int courseLevelId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_detail;
    }

    /**
     * 显示AI评测模块及未完成测评的数量提示
     *
     * @param mExamList 课程列表里对应的测评集合
     */
    private void showAiEvaluate(List<ResponseCourseExam.DataBean> mExamList) {
        if (rlDetailAiEvaluate != null) {
            rlDetailAiEvaluate.setVisibility(View.VISIBLE);
        }
        int examNotDoCount = 0;
        if (mExamList != null && !mExamList.isEmpty()) {
            for (ResponseCourseExam.DataBean bean : mExamList) {
                if (null == bean) continue;
                if (bean.getExamInfoStatus() == 1) {
                    examNotDoCount++;
                }
            }
        }
        if (tvEvaluationPrompt != null) {
            tvEvaluationPrompt.setVisibility(examNotDoCount >= 1 ? View.VISIBLE : View.GONE);
            tvEvaluationPrompt.setText(String.format(Locale.CHINESE, "%d个测评待完成", examNotDoCount));
        }
        if (aiEvaluateAdapter != null) {
            aiEvaluateAdapter.setData(mExamList);
        }
    }

    /**
     * ViewTreeObserver throws IllegalStateException once it is no longer alive, and that exception
     * is caught here. This lets onDestroy and adjustCollapsingHeight call it at any time.
     */
    private void removeLayoutListener() {
        if (appBarLayout != null) {
            try {
                appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callers show the loading dialog first, and every exit path here dismisses it, including the
     * early return when no detail has loaded.
     */
    private void changeCourse() {
        if (classDetail == null) {
            dismissLoadingDialog();
            return;
        }
        // Asks the server whether this purchase may be switched to another course, using the
        // payment, product, original-product state and version taken from the loaded detail.
        getSubscription().add(
                CourseApi.checkValidCourse(classDetail.getPaymentId(), classDetail.getProdId(),
                        classDetail.getOriginalProdIdState(), classDetail.getVersion().intValue())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ApiObserver<PelleMexBaseResponseBean<CheckValidBean>>() {
                            @Override
                            public void doNext(PelleMexBaseResponseBean<CheckValidBean> o) {
                                dismissLoadingDialog();
                                // If the response has no data, the dialog is dismissed silently
                                // and no change-course dialog is shown.
                                if (o != null && o.getData() != null && classDetail != null) {
                                    ChangeCourseDialog dialog = new ChangeCourseDialog();
                                    Bundle args = new Bundle();
                                    // The change-course dialog receives the validity result plus
                                    // the current payment id so it can identify the purchase being
                                    // replaced.
                                    args.putSerializable("data", o.getData());
                                    args.putString("originalPaymentId", classDetail.getPaymentId());
                                    dialog.setArguments(args);
                                    dialog.displayIn(getSupportFragmentManager());
                                }
                            }

                            @Override
                            public void doError(Throwable e) {
                                dismissLoadingDialog();
                                ToastUtils.showShortToast(e.getMessage());
                            }

                            @Override
                            public void doCompleted() {

                            }
                        })
        );
    }

    private void loadCourseExams() {
        Disposable disposable = CourseApi.queryCourseExam(getApplication(), classId, prodId,
                new ApiObserver<ResponseCourseExam>() {
                    @Override
                    public void doNext(ResponseCourseExam responseCourseExam) {
                        List<ResponseCourseExam.DataBean> examList = (List<ResponseCourseExam.DataBean>) responseCourseExam.getData();
                        if (examList != null && !examList.isEmpty()) {
                            showAiEvaluate(examList);
                        } else {
                            hideAiEvaluate();
                        }
                    }

                    @Override
                    public void doError(Throwable e) {
                        hideAiEvaluate();
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
        getSubscription().add(disposable);
    }

    /**
     * Refetches questionnaires with the current access token. On success it rereads the cached
     * entry, and on failure it hides the icon and clears its animation.
     */
    private void refreshQuestionnaire() {
        QuestionnaireManager.getInstance().fetchQuestionnaires(PellemexDaoAppLib.instance().getAccessToken(),
                new QuestionnaireCallback() {
                    @Override
                    public void onResult(boolean success, String message) {
                        // Returns early if the bound icon view is null by the time the callback
                        // arrives.
                        if (ivFloatQuestionnaire == null) {
                            return;
                        }
                        if (success) {
                            refreshQuestionnaireEntry();
                        } else {
                            ivFloatQuestionnaire.clearAnimation();
                            ivFloatQuestionnaire.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Public entry point for refreshing the screen's lesson data. It reloads the unpurchased
     * count, then asks each fragment to reload its list, and does nothing once the activity is
     * finishing.
     */
    public void refreshLessonLists() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        loadUnPurchaseLessons();
        // Each element is cast to LessonListFragment, which holds because setupTabs adds only that
        // type.
        for (int i = 0; i < fragments.size(); i++) {
            ((LessonListFragment) fragments.get(i)).loadLessons();
        }
    }

    /**
     * Fetches how many lectures of this product remain unpurchased, then shows or hides the buy
     * bar to match.
     */
    private void loadUnPurchaseLessons() {
        Disposable disposable = CourseApi.getUnPurchaseLessonNum(getApplication(), prodId,
                new DisposableObserver<PelleMexBaseResponseBean<UnPurchaseLessonNumBean>>() {

                    @Override
                    public void onNext(PelleMexBaseResponseBean<UnPurchaseLessonNumBean> unPurchaseLessonNumBean) {
                        // Example: 3 remaining lectures shows the bar, stores 3 and formats 3 into
                        // the hint. A result of 0 or missing data hides the bar and leaves
                        // remainLessonCount at its previous value.
                        if (unPurchaseLessonNumBean.getData() != null && unPurchaseLessonNumBean.getData().getRemainLectures() > 0) {
                            if (buyLessonLayout != null) {
                                buyLessonLayout.setVisibility(View.VISIBLE);
                            }
                            remainLessonCount = unPurchaseLessonNumBean.getData().getRemainLectures();
                            if (tvBuyLessonHint != null) {
                                tvBuyLessonHint.setText(getString(R.string.app_lesson_remain_to_learn2, unPurchaseLessonNumBean.getData().getRemainLectures()));
                            }
                        } else {
                            if (buyLessonLayout != null) {
                                buyLessonLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the bar is hidden, so a failed request never leaves a stale
                        // offer on screen.
                        if (buyLessonLayout != null) {
                            buyLessonLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
        getSubscription().add(disposable);
    }

    private void hideAiEvaluate() {
        if (rlDetailAiEvaluate != null) {
            rlDetailAiEvaluate.setVisibility(View.GONE);
        }
    }

    private void hideSkeleton() {
        if (skeletonLayout != null) {
            skeletonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the drag listener, places the icon once it has been measured, and shows whatever
     * questionnaire the manager already holds.
     */
    private void setupFloatQuestionnaire() {
        ivFloatQuestionnaire.setOnTouchListener(floatTouchListener);
        ivFloatQuestionnaire.post(() -> {
            if (ivFloatQuestionnaire != null) {
                // 默认位置：屏幕底部往上212dp，再加两倍状态栏高度
                int distance = (ScreenUtils.getScreenHeight() - ivFloatQuestionnaire.getHeight() - ScreenUtils.dpToPx(212f))
                        + ScreenUtils.getStatusBarHeight(this) * 2;
                // Example at density 3: screen 2000, icon 150, 212dp is 636 and the status bar is
                // 75, so the icon goes to 2000 - 150 - 636 + 150 = 1364. The post is needed
                // because getHeight is 0 before layout.
                ivFloatQuestionnaire.setTranslationY(distance);
            }
        });
        refreshQuestionnaireEntry();
    }

    /**
     * Starts two independent requests with identical parameters, one for class detail and one for
     * the download switch. Their responses may arrive in either order.
     */
    private void loadClassDetail() {
        showSkeleton();

        Map<String, Object> params = CourseApi.createBaseParams();
        // MIN_VALUE means the intent carried no value, so null is sent instead.
        params.put("classId", classId != Integer.MIN_VALUE ? classId : null);
        params.put("version", version != Integer.MIN_VALUE ? version : null);
        params.put("prodId", prodId);
        // RequestHelper receives the parameter map, the observer and a Function. The Function
        // turns the map it is given into the getClassInfo call authorised with the stored access
        // token.
        Disposable result = RequestHelper.request(
                params,
                new ApiObserver<UkeClassBean>() {
                    @Override
                    public void doNext(UkeClassBean o) {
                        hideSkeleton();
                        // A response without data shows the server message and falls back to an
                        // empty header, just as the error path does.
                        if (o.getData() != null) {
                            bindClassDetail(o.getData());
                        } else {
                            ToastUtils.showShortToast(o.getMessage());
                            // 向courseInfo发送空数据
                            resetCourseInfo();
                        }
                        // Set only after the skeleton is hidden and the header is bound, so the
                        // layout listener sees the final content when it checks this flag.
                        requestDone = true;
                    }

                    @Override
                    public void doError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                        hideSkeleton();
                        resetCourseInfo();
                        requestDone = true;
                    }

                    @Override
                    public void doCompleted() {
                    }
                },
                new Function<Map<String, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Map<String, Object> map) throws Exception {
                        return ApiClient.getInstance()
                                .createMobileService(CourseApiService.class)
                                .getClassInfo(PellemexDaoAppLib.instance().getAccessToken(), map);
                    }
                }
        );
        getSubscription().add(result);

        Map<String, Object> downloadParams = CourseApi.createBaseParams();
        downloadParams.put("classId", classId != Integer.MIN_VALUE ? classId : null);
        downloadParams.put("version", version != Integer.MIN_VALUE ? version : null);
        downloadParams.put("prodId", prodId);
        Disposable downloadResult = RequestHelper.request(
                downloadParams,
                new ApiObserver<UkeClassDownloadBean>() {
                    @Override
                    public void doNext(final UkeClassDownloadBean resultBean) {
                        // The switch is taken only when the code is "0" and data is present.
                        // Otherwise switched keeps its previous value and the server message is
                        // shown.
                        if (resultBean.getCode().equals("0") && resultBean.getData() != null) {
                            switched = resultBean.getData().isSwitched();
                        } else {
                            ToastUtils.showShortToast(resultBean.getMessage());
                        }
                    }

                    @Override
                    public void doError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void doCompleted() {

                    }
                },
                new Function<Map<String, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Map<String, Object> map) {
                        return ApiClient.getInstance()
                                .createMobileService(CourseApiService.class)
                                .getDownloadSwitch(PellemexDaoAppLib.instance().getAccessToken(), map);
                    }
                }
        );
        getSubscription().add(downloadResult);
    }

    /**
     * Gives the header a config built with false. This is the path used whenever detail data is
     * missing or the request failed.
     */
    private void resetCourseInfo() {
        CourseInfoConfig config = new CourseInfoConfig(false);

        if (courseInfoView != null) {
            courseInfoView.setConfig(config);
        }
    }


    private void showSkeleton() {
        if (skeletonLayout != null) {
            skeletonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the questionnaire the manager holds for page key 8. A missing entry or an empty
     * image URL hides the icon, and clearAnimation drops any fill-after slide state.
     */
    private void refreshQuestionnaireEntry() {
        questionnaire = QuestionnaireManager.getInstance().getQuestionnaireByPage(8);
        if (questionnaire == null || TextUtils.isEmpty(questionnaire.getEntryImgUrl())) {
            ivFloatQuestionnaire.clearAnimation();
            ivFloatQuestionnaire.setVisibility(View.GONE);
        } else {
            ivFloatQuestionnaire.setVisibility(View.VISIBLE);
            // The entry image is loaded into the icon by ImageLoaderUtils.loadBottomTabPng.
            ImageLoaderUtils.loadBottomTabPng(this, questionnaire.getEntryImgUrl(), ivFloatQuestionnaire);
        }
    }

    /**
     * Recomputes the collapsing header's height from measured children. The global-layout listener
     * calls it, and it keeps applying the new height until a pass finds it unchanged.
     */
    private void adjustCollapsingHeight() {
        if (isFinishing() || isDestroyed() || toolbar == null) {
            return;
        }
        // The toolbar height also becomes the card's top margin below, so the course card starts
        // just under the toolbar.
        toolbarHeight = ((ViewGroup) toolbar).getHeight();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) clCourse.getLayoutParams();
        lp.setMargins(ScreenUtils.dpToPx(10f), toolbarHeight, ScreenUtils.dpToPx(10f), ScreenUtils.dpToPx(25f));
        clCourse.setLayoutParams(lp);
        AppBarLayout.LayoutParams collapseParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        int pcHeight = 0;
        // With a visible prepare section, the height counts as settled only when the same non-zero
        // height is measured twice in a row. This setting lets onOffsetChanged skip duplicate
        // offsets.
        if (readyOfTheClass && clPrepareClass.getVisibility() == View.VISIBLE) {
            pcHeight = clPrepareClass.getHeight();
            if (pcHeight > 0 && prepareClassHeight == pcHeight) {
                offsetUnchanged = true;
            }
            // Remembered for the next pass's comparison, even when it is 0.
            prepareClassHeight = pcHeight;
        } else {
            // 没有准备上课模块时，如果请求已结束，则认为没有高度变化
            offsetUnchanged = requestDone;
        }
        // 结课报告高度
        int btnReportHeight = 0;
        // A hidden report button contributes nothing. A visible one adds its measured height.
        if (closingReportBtn.getVisibility() == View.VISIBLE) {
            btnReportHeight = closingReportBtn.getHeight();
        }
        // Example at density 3: toolbar 150 + card 600 + 35dp (105) + prepare 180 + report 0 gives
        // 1035 pixels.
        collapseParams.height =
                toolbarHeight
                        + clCourse.getHeight() + ScreenUtils.dpToPx(35f)
                        + pcHeight
                        + btnReportHeight;

        // Setting new params triggers another layout and so another call. Once the height matches,
        // the listener removes itself, which ends the loop.
        if (collapsingToolbarLayout.getHeight() != collapseParams.height) {
            collapsingToolbarLayout.setLayoutParams(collapseParams);
        } else {
            removeLayoutListener();
        }
    }

    /**
     * Sets up the toolbar and floating icon, reads the route arguments, then starts loading. The
     * arguments must be read before loadClassDetail and loadUnPurchaseLessons, which send them.
     */
    private void initView() {
        //解决沉浸式状态栏
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        // Back arrow starts white because the header begins expanded and the toolbar is
        // transparent.
        toolbarBack(toolbar, null, R.drawable.icon_return_white);
        // Alpha 0 ORed into the colour's top byte gives fully transparent white.
        // updateToolbarAlpha later raises that alpha as the header collapses.
        int alpha = 0;
        int women = ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0x00FFFFFF;
        toolbar.setBackgroundColor(women | (alpha << 24));
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarMenu.setVisibility(View.GONE);
        toolbarMenu.setImageResource(R.drawable.icon_course_detail_white);

        // The original left, top and right padding are captured so the posted update changes only
        // the bottom padding, to 30dp.
        final int paddingLeft = clCourse.getPaddingLeft();
        final int paddingTop = clCourse.getPaddingTop();
        final int paddingRight = clCourse.getPaddingRight();

        clCourse.post(new Runnable() {
            @Override
            public void run() {
                if (clCourse != null) {
                    clCourse.setPadding(paddingLeft, paddingTop, paddingRight, ScreenUtils.dpToPx(30f));
                }
            }
        });

        setupFloatQuestionnaire();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle args = intent.getExtras();
            if (args != null) {
                prodId = args.getString("prodId");
                // Missing ints default to MIN_VALUE, the sentinel the request builders map to
                // null.
                classId = args.getInt("classId", Integer.MIN_VALUE);
                version = args.getInt("version", Integer.MIN_VALUE);
            }
        }
        loadClassDetail();
        loadUnPurchaseLessons();
    }

    /**
     * Builds the closing-report URL and opens it in the web activity, tagging the page with the
     * given event type. It does nothing before the detail has loaded.
     */
    private void openMonthlyReport(String eventType) {
        if (classDetail == null) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", String.valueOf(PellemexDaoAppLib.instance().getUserId()));
        params.put("lessonId", classDetail.getBenchmarkLessonId());
        // limit is sent only when non-zero.
        if (classDetail.getLimit() != 0) {
            params.put("limit", classDetail.getLimit());
        }
        params.put("prodId", classDetail.getProdId());
        // The parameters are encoded through ApiRequestSigner and appended as the query string
        // after the report path.
        String suffix = ApiRequestSigner.encodeParams(params);
        // Debug builds use the configurable hybrid server base, and other builds use a fixed base.
        String url = CourseConstants.isDebugEnabled() ? AppUrlConfig.getHybridServerUrl() : "https://room.course.example/hybrid-server/";
        url += "monthlyReportV2?" + suffix;
        ARouter.getInstance()
                .build("/app/mycourse/CourseDetailWebActivity")
                .withString("type", eventType)
                .withString("url", url)
                .navigation();
    }

    /**
     * Public entry point. Tabs are revealed only for classStatus 1, because status 2 has a single
     * finished list and no tab strip.
     */
    public void showSlidingTab() {
        if (classStatus == 1) {
            slidingTabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler for every bound clickable view, dispatched by view id.
     */
    @OnClick({R.id.closingReportBtn, R.id.tv_add_wechat, R.id.tv_add_wechat_group, R.id.iv_return, R.id.iv_back_skeleton, R.id.tv_phase_test, com.norrotia.libpro.R.id.toolbar_menu, R.id.tv_course_information, R.id.tv_performance_curve, R.id.iv_download, R.id.iv_float_questionnaire, R.id.iv_prepare_class_open, R.id.tv_follow, R.id.tv_buy_lesson, 2131299313})
    void clickEvent(View view) {
        switch (view.getId()) {
            // Opens the lesson purchase list for this course, tagged with the COURSE request type.
            case R.id.tv_buy_lesson: {
                Bundle args = new Bundle();
                args.putString("prodId", prodId);
                args.putInt("classId", classId);
                args.putString("requestType", BuyLessonListActivity.REQUEST_TYPE.COURSE.getValue());
                ARouter.getInstance()
                        .build("/course/userorder/BuyLessonListActivity")
                        .with(args)
                        .navigation();
                break;
            }
            case R.id.iv_back_skeleton:
            case R.id.iv_return: {
                finish();
                break;
            }
            case R.id.tv_phase_test: {
                // The selected state is set from the detail's aiExam flag in bindClassDetail and
                // serves as an availability flag. Unselected shows a toast instead of navigating.
                if (tvPhaseTest.isSelected()) {
                    HashMap<String, Object> eventMap = new HashMap<>();
                    if (classDetail != null) {
                        eventMap.put("course_name", classDetail.getCourseTitle());
                    }
                    AgentConstant.onEventNormal("attend_class_details_ceping", eventMap);
                    ARouter.getInstance()
                            .build("/mycourse/AiPhaseExmListActivity")
                            .withInt("BD_KEY_CLASS_ID", classId)
                            .withString("BD_KEY_PROD_ID", prodId)
                            .navigation();
                } else {
                    ToastUtils.showShortToastRes(R.string.course_detail_no_test);
                }
                break;
            }
            case R.id.tv_performance_curve: {
                // Selected mirrors showPaper, which is also the only case where examAnswerUrl is
                // filled.
                if (tvPerformanceCurve.isSelected()) {
                    ARouter.getInstance()
                            .build("/app/mycourse/CourseDetailWebActivity")
                            .withString("title", "考试成绩曲线")
                            .withString("url", examAnswerUrl)
                            .navigation();
                    HashMap<String, Object> eventMap = new HashMap<>();
                    if (classDetail != null) {
                        eventMap.put("course_name", classDetail.getCourseTitle());
                    }
                    AgentConstant.onEventNormal("mylesson_see_examcurve", eventMap);
                } else {
                    ToastUtils.showShortToastRes(R.string.course_detail_no_curver);
                }
                break;
            }
            case R.id.tv_course_information: {
                ARouter.getInstance()
                        .build("/mycourse/NoteCloudDisActivity")
                        .withString("BD_KEY_PROD_ID", prodId)
                        .withInt("BD_KEY_CLASS_ID", classId)
                        .navigation();
                HashMap<String, Object> eventMap = new HashMap<>();
                if (classDetail != null) {
                    eventMap.put("course_name", classDetail.getCourseTitle());
                }
                AgentConstant.onEventNormal("app_stu_kcxqy_kczl", eventMap);
                break;
            }
            // The menu icon is only visible when the detail's gridingShow flag is set.
            case com.norrotia.libpro.R.id.toolbar_menu: {
                showPopupWindow(view);
                break;
            }
            // Hands the class, product, level name and level id to the download chooser.
            case R.id.iv_download: {
                AgentConstant.onEvent(this, "bulk_download_click");
                Bundle bundle = new Bundle();
                bundle.putInt("classId", classId);
                bundle.putString("prodId", prodId);
                bundle.putString("courseLevel", courseLevel);
                bundle.putInt("courseLevelId", courseLevelId);
                Intent intent = new Intent(this, DownloadCourseChooseActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.iv_float_questionnaire: {
                // Nothing happens if no questionnaire is loaded. Otherwise a sticky AdJumpBean is
                // posted for a subscriber to open the questionnaire URL.
                if (questionnaire != null) {
                    // 记录打开过问卷，返回时刷新问卷入口
                    questionnaireOpened = true;
                    AdJumpBean adJumpBean = new AdJumpBean(questionnaire.getQuestionnaireUrl(), false, true, "0");
                    EventBusHelper.postStickyEvent(adJumpBean);
                }
                break;
            }
            case R.id.tv_follow: {
                // Returns before logging anything when the detail carried no public-account info.
                if (publicAccountInfo == null) return;
                AgentConstant.onEventNormal("mylesson_official_account");
                String userName = publicAccountInfo.getUserName();
                int miniType = publicAccountInfo.getMiniprogramType();
                String path = publicAccountInfo.getPath();
                // The account's path template has its $(uuid) placeholder replaced with this
                // device's UUID before the mini program launch event is posted.
                path = path.replace("$(uuid)", DeviceUtils.getUuid(this));
                EventBus.getDefault().post(new LaunchMiniProgramEvent(userName, path, miniType));
                break;
            }
            case R.id.iv_prepare_class_open: {
                // Flips the open state and the visible rows. updateCollapsingHeight(true) then
                // adds or removes 66dp per shown item so the header fits.
                if (prepareClassOpen) {
                    AgentConstant.onEventNormal("mylesson_close_preclass");
                    // 已打开，点击收起
                    prepareClassOpen = false;
                    togglePrepareClass(false);
                } else {
                    AgentConstant.onEventNormal("mylesson_open_preclass");
                    // 已收起，点击打开
                    prepareClassOpen = true;
                    togglePrepareClass(true);
                }
                updateCollapsingHeight(true);
                break;
            }
            case R.id.tv_add_wechat: {
                AgentConstant.onEventNormal("attend_class_add_teacher_wechat");
                // The click is always logged. A launch is attempted only when a tutor QR string
                // exists.
                if (!TextUtils.isEmpty(tutorWechatQrCode)) {
                    launchMiniProgram(1, tutorWechatQrCode);
                }
                break;
            }
            case R.id.tv_add_wechat_group: {
                AgentConstant.onEventNormal("attend_class_add_class_wechat");
                if (!TextUtils.isEmpty(wechatGroupQrCode)) {
                    launchMiniProgram(2, wechatGroupQrCode);
                }
                break;
            }
            // Opens the closing report with event type closingReport.
            case R.id.closingReportBtn: {
                AgentConstant.onEventNormal("app_stu_kcxqy_jkbg");
                openMonthlyReport("closingReport");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Calls super.finish directly, skipping this class's finish, so no needRefresh result is set
     * on this path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeAct(CloseAfterSaleEvent event) {
        super.finish();
    }

    /**
     * Slides the floating icon out once a move passes the touch slop and back in on up or cancel.
     * Touches over the icon are excluded. The event is always passed on afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts as on the icon when it lies within 50dp of the right screen edge
                // and between the icon's translationY and translationY plus its height.
                if (ivFloatQuestionnaire != null && ivFloatQuestionnaire.getVisibility() == View.VISIBLE
                        && ev.getRawX() > ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(50f)
                        && ev.getRawY() > ivFloatQuestionnaire.getTranslationY()
                        && ev.getRawY() < ivFloatQuestionnaire.getTranslationY() + ivFloatQuestionnaire.getHeight()) {
                    touchOnFloat = true;
                } else if (!touchOnFloat && Math.abs(touchDownY - ev.getRawY()) >= ViewConfiguration.get(this).getScaledTouchSlop()) {
                    toggleFloatAnimation(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A gesture that touched the icon just clears the flag and leaves the icon in
                // place.
                if (touchOnFloat) {
                    touchOnFloat = false;
                } else {
                    toggleFloatAnimation(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Every close through finish reports whether any lesson-list fragment wants a refresh, so the
     * previous screen can reload its course list.
     */
    @Override
    public void finish() {
        boolean comeBack = false;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof LessonListFragment && ((LessonListFragment) fragment).needRefreshOnResume) {
                comeBack = true;
                break;
            }
        }
        //回到我的课程页之后通知刷新我的课程
        Intent intent = new Intent();
        intent.putExtra("needRefresh", comeBack);
        // The extra is returned under the fixed result code 34.
        setResult(34, intent);
        super.finish();
    }

    /**
     * Called by CommonPopupWindow with the inflated popup view. It wires the course-intro and
     * change-course rows when they are present in the layout.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        TextView tvShow = view.findViewById(R.id.tv_show);
        if (tvShow != null) {
            tvShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before navigating so it does not remain over the next
                    // screen.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("prodId", prodId);
                    bundle.putInt("version", version);
                    Intent intent = new Intent(CourseDetailActivity.this, CourseIntroActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AgentConstant.onEvent("syspush_les_intro");
                }
            });
        }
        TextView changeCourse = view.findViewById(R.id.tv_change_course);
        // The change-course row is wired only after the detail has loaded, and its visibility
        // follows the detail's showAfterSale flag.
        if (changeCourse != null && classDetail != null) {
            changeCourse.setVisibility(classDetail.isShowAfterSale() ? View.VISIBLE : View.GONE);
            changeCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // The loading dialog shown here is dismissed inside changeCourse on every
                    // path.
                    showLoadingDialog();
                    changeCourse();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before initView so events posted while loading are delivered.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeLayoutListener();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadCountEvent event) {
        // This handler only ever shows the icon, for the single-fragment layout. Hiding and the
        // two-tab case are left to onPageSelected.
        downloadCount = event.getCount();
        // 两个tab时处理会在onPageSelected里
        if (fragments.size() == 1 && switched && downloadCount > 0) {
            iv_download.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlagHolder holder) {
        if (holder.getEnabled()) {
            // An enabled, checked holder reloads the lists. A disabled holder closes the screen
            // through finish, and an enabled but unchecked one does nothing.
            if (holder.getChecked())
                refreshLessonLists();
        } else {
            finish();
        }
    }

    /**
     * The offset is 0 when the header is fully expanded and grows more negative as it collapses.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // Duplicate offsets are skipped only after the header height has been marked as settled.
        if (lastOffset == offset && offsetUnchanged) {
            return;
        }

        // Each fragment's pull-to-refresh is enabled only at offset 0, so pulling down never
        // fights the collapsing header.
        lastOffset = offset;
        // 下拉到顶部开启刷新
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof LessonListFragment) {
                ((LessonListFragment) fragment).setRefreshEnabled(offset == 0);
            }
        }

        if (appBarLayout != null) {
            if (offset == 0) {
                // Reaching the fully expanded state re-arms the height listener so the header is
                // re-measured.
                appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }
            // The alpha update is posted with this callback's offset so it runs after the current
            // layout pass.
            appBarLayout.post(new Runnable() {
                @Override
                public void run() {
                    updateToolbarAlpha(offset);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (appBarLayout != null) {
            // Detaching here and re-attaching in onResume means no offset callbacks arrive while
            // the screen is paused.
            appBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        // Both flags are cleared before their reloads run, so each reload happens at most once per
        // return to the screen.
        if (questionnaireOpened) {
            questionnaireOpened = false;
            refreshQuestionnaire();
        }
        if (needRefreshPrepare) {
            needRefreshPrepare = false;
            loadQrCodeStatus();
        }
    }

    /**
     * Slides the buy bar down by its own height over 300ms. It does nothing when no lectures
     * remain.
     */
    public void slideBuyLessonOut(String lessonCount) {
        if (remainLessonCount > 0) {
            ObjectAnimator.ofFloat(buyLessonLayout, "translationY", 0, buyLessonLayout.getHeight()).setDuration(300).start();
        }
    }

    /**
     * Reverses slideBuyLessonOut, bringing the bar from its own height back to 0.
     */
    public void slideBuyLessonIn(String lessonCount) {
        if (remainLessonCount > 0) {
            ObjectAnimator.ofFloat(buyLessonLayout, "translationY", buyLessonLayout.getHeight(), 0).setDuration(300).start();
        }
    }

    /**
     * Shows the divider once the header is fully collapsed. It also sets toolbar opacity from the
     * scroll distance and swaps the icons and title at the toolbar height.
     */
    private void updateToolbarAlpha(int offset) {
        if (isFinishing() || isDestroyed() || appBarLayout == null) {
            return;
        }

        if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }
        // Example: with a toolbar height of 150, an offset of -75 gives 127. An offset of -300
        // gives 510, which is capped at 255 on the next line.
        int alpha = (int) (Math.abs(offset) * 1.0 / toolbarHeight * 255);
        alpha = Math.min(alpha, 255);
        int women = ContextCompat.getColor(getApplicationContext(), R.color.mainWhite) & 0x00FFFFFF;
        toolbar.setBackgroundColor(women | (alpha << 24));
        // Past one toolbar height the background is nearly opaque white, so the dark icons and the
        // title are used instead of the white icons.
        if (Math.abs(offset) >= toolbarHeight) {
            toolbar.setNavigationIcon(R.drawable.icon_return);
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarMenu.setImageResource(R.drawable.icon_course_detail_black);
        } else {
            toolbar.setNavigationIcon(R.drawable.icon_return_white);
            toolbarTitle.setVisibility(View.GONE);
            toolbarMenu.setImageResource(R.drawable.icon_course_detail_white);
        }
    }

    private void toggleFloatAnimation(boolean hide) {
        // 滑动时隐藏问卷入口，停止滑动时显示
        if (hide) {
            // Each direction animates only when bottomVisible says the icon is on the opposite
            // side, so repeated calls do not replay the animation.
            if (bottomVisible) {
                startFloatAnimation(R.anim.bottom_slide_out);
            }
        } else {
            if (!bottomVisible) {
                startFloatAnimation(R.anim.bottom_slide_in);
            }
        }
    }

    /**
     * Counts the items the prepare section can show, being the tutor QR, the group QR and the
     * public account. It adds 66dp of header per item when open, and removes the same amount only
     * when refreshPrepare is true.
     */
    private void updateCollapsingHeight(boolean refreshPrepare) {
        // 按准备上课展示的条目数调整折叠区高度
        int itemCount = 0;
        if (!TextUtils.isEmpty(tutorWechatQrCode)) {
            itemCount++;
        }

        if (!TextUtils.isEmpty(wechatGroupQrCode)) {
            itemCount++;
        }

        if (publicAccountInfo != null) {
            itemCount++;
        }

        if (prepareClassOpen) {
            // Example at density 3: all three items present gives 3 × 198 = 594 pixels added.
            collapsingToolbarLayout.getLayoutParams().height += ScreenUtils.dpToPx(66f) * itemCount;
        } else {
            // bindClassDetail passes false, so a section that starts closed leaves the height
            // untouched, while the toggle click passes true to shrink it.
            if (refreshPrepare) {
                collapsingToolbarLayout.getLayoutParams().height -= ScreenUtils.dpToPx(66f) * itemCount;
            }
        }
    }

    /**
     * false gives a disabled grey button, and true gives an enabled white button with a red
     * outline. Alpha is reset to 1 in both cases.
     */
    private void updateWechatGroupButton(boolean show) {
        if (!show) {
            tvAddWechatGroup.setEnabled(false);
            tvAddWechatGroup.setText(R.string.course_detail_prepare_text_11);
            tvAddWechatGroup.setTextColor(Color.WHITE);
            tvAddWechatGroup.setBackgroundResource(R.drawable.bg_corner_25dp_solid_d6d7da);
        } else {
            tvAddWechatGroup.setEnabled(true);
            tvAddWechatGroup.setText(R.string.course_detail_prepare_text_9);
            tvAddWechatGroup.setTextColor(ContextCompat.getColor(this, R.color.red_ef4c4f));
            tvAddWechatGroup.setBackgroundResource(R.drawable.app_shape_corner_15_solid_white_stroke_red);
        }
        tvAddWechatGroup.setAlpha(1f);
    }

    /**
     * Same two states as the group button, with the tutor-wechat texts.
     */
    private void updateWechatButton(boolean show) {
        if (!show) {
            tvAddWechat.setEnabled(false);
            tvAddWechat.setText(R.string.course_detail_prepare_text_10);
            tvAddWechat.setTextColor(Color.WHITE);
            tvAddWechat.setBackgroundResource(R.drawable.bg_corner_25dp_solid_d6d7da);
        } else {
            tvAddWechat.setEnabled(true);
            tvAddWechat.setText(R.string.course_detail_prepare_text_6);
            tvAddWechat.setTextColor(ContextCompat.getColor(this, R.color.red_ef4c4f));
            tvAddWechat.setBackgroundResource(R.drawable.app_shape_corner_15_solid_white_stroke_red);
        }
        tvAddWechat.setAlpha(1f);
    }

    /**
     * Fill-after keeps the icon at the animation's end position. bottomVisible flips even when the
     * icon is not visible, so it tracks requested state rather than what is drawn.
     */
    private void startFloatAnimation(int animRes) {
        Animation animation = AnimationUtils.loadAnimation(this, animRes);
        animation.setFillAfter(true);
        if (ivFloatQuestionnaire != null && ivFloatQuestionnaire.getVisibility() == View.VISIBLE) {
            ivFloatQuestionnaire.startAnimation(animation);
        }
        bottomVisible = !bottomVisible;
    }

    /**
     * Copies the detail into fields and views, builds the tabs, and adds fixed amounts to the
     * collapsing height for the report button and the prepare section. The layout listener later
     * corrects this height from measurements.
     */
    private void bindClassDetail(final UkeClassBean.DataBean data) {
        classDetail = data;
        if (toolbarTitle != null) {
            toolbarTitle.setText(data.getCourseTitle());
        }
        // The menu icon becomes visible only when the detail's gridingShow flag is set.
        if (data.isGridingShow()) {
            toolbarMenu.setVisibility(View.VISIBLE);
        } else {
            toolbarMenu.setVisibility(View.GONE);
        }
        boolean showPaper = data.getShowPaper();
        if (showPaper) {
            examAnswerUrl = data.getExamAnawerUrl();
        }

        boolean aiExam = data.isAiExam();
        tvPerformanceCurve.setSelected(showPaper);
        tvPhaseTest.setSelected(aiExam);

        CourseInfoConfig config = new CourseInfoConfig();
        String teacherName = data.getTeacherName();
        // For a proxy lesson the header shows the proxy teacher's name instead of the regular one.
        if (data.getCourseLesson() != null && data.getCourseLesson().getProxyLesson()) {
            teacherName = data.getCourseLesson().getProxyTeaName();
        }
        config
                .setCourseName(data.getCourseTitle())
                .setClassType(data.getClassType())
                .setSubjectName(data.getSubject()) // 学科
                .setCourseTime(getResources().getString(R.string.tv_course_intro, data.getCourseIntro(), String.valueOf(data.getTotalLessonNum())))
                .setTeacherName(teacherName)
                .setTutorName(data.getTutorName())
                .setTeacherAvatar(data.getTeacherAvatar())
                .setTutorAvatar(data.getTutorAvatar())
                .setCourseLevel(data.getCourseLevel())
                .setCourseMark(data.getCourseMark())
                .setEdition(data.getEdition())
                .setGrindingScenario(data.getGrindingScenario())
                .setBuyType(data.getBuyType());
        if (courseInfoView != null) {
            courseInfoView.setConfig(config);
        }

        courseLevelId = data.getCourseLevelId();
        courseLevel = data.getCourseLevel();
        classStatus = data.getClassStatus();
        // A report state of 2 shows the closing-report button and adds 48dp to the header.
        if (data.getHadGeneratedReport() == 2) {
            // 结课报告
            closingReportBtn.setVisibility(View.VISIBLE);
            collapsingToolbarLayout.getLayoutParams().height += ScreenUtils.dpToPx(48f);
        } else {
            closingReportBtn.setVisibility(View.GONE);
        }
        // 已上课和待上课的tab
        setupTabs(data);

        // 准备上课
        prepareClassOpen = data.isShowReadyOfTheClass();
        // These values feed togglePrepareClass, updateCollapsingHeight, the QR click handlers and
        // launchMiniProgram.
        tutorWechatQrCode = data.getTutorWechatQRCode();
        wechatGroupQrCode = data.getWechatGroupQRCode();
        readyOfTheClass = data.isReadyOfTheClass();
        publicAccountInfo = data.getWeChatYukeAccount();
        tutorWechatQrCodeStatus = data.getTutorWechatQRCodeStatus();
        wechatGroupQrCodeStatus = data.getWechatGroupQRCodeStatus();
        tutorAndClassQrCodeKey = data.getTutorAndClassWechatQRCodeKey();
        tutorId = data.getTutorId();
        // The prepare section adds 60dp to the header. Both branches then call
        // updateCollapsingHeight(false), so only an initially open section adds its 66dp rows.
        if (readyOfTheClass) {
            clPrepareClass.setVisibility(View.VISIBLE);
            collapsingToolbarLayout.getLayoutParams().height += ScreenUtils.dpToPx(60f);
            if (prepareClassOpen) {
                togglePrepareClass(true);
                updateCollapsingHeight(false);
            } else {
                togglePrepareClass(false);
                updateCollapsingHeight(false);
            }
        } else {
            clPrepareClass.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while a popup is already showing. Otherwise it builds a new popup each time,
     * with this activity supplying its child views.
     */
    private void showPopupWindow(View anchorView) {
        if (popupWindow != null && popupWindow.isShowing()) return;
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_layout)
                .setViewOnclickListener(this)
                .create();

        popupWindow.showAsDropDown(anchorView);
    }

    /**
     * Appends fragments by classStatus and attaches the pager and tabs. Status 1 gives pending and
     * finished lists, status 2 gives only the finished list, and any other value gives no
     * fragments and a toast.
     */
    private void setupTabs(final UkeClassBean.DataBean data) {
        // 课程状态(1：待上课和已上课两个tab  2：只有已上课）
        if (classStatus == 1) {
            if (slidingTabLayout != null) {
                slidingTabLayout.setVisibility(View.VISIBLE);
            }
            if (tvLessonFinishedHint != null) {
                tvLessonFinishedHint.setVisibility(View.GONE);
            }
            // Each fragment receives the switched value held at this moment, along with the buy
            // type and class type.
            fragments.add(LessonListFragment.newInstance(LessonListFragment.LESSON_TYPE.PrepareForClass, data.getId(), prodId, version, switched, data.getBuyType(), data.getClassType()));
            fragments.add(LessonListFragment.newInstance(LessonListFragment.LESSON_TYPE.FinishedClass, data.getId(), prodId, version, switched, data.getBuyType(), data.getClassType()));
        } else if (classStatus == 2) {
            if (tvLessonFinishedHint != null) {
                Integer totalCount = data.getTotalLessonNum();
                // A null total lesson count is shown as "0" in the all-finished hint.
                tvLessonFinishedHint.setText(getString(R.string.all_lesson_finished, totalCount == null ? "0" : String.valueOf(totalCount)));
                // Buy type 3 keeps the all-finished hint hidden.
                tvLessonFinishedHint.setVisibility(data.getBuyType() == 3 ? View.GONE : View.VISIBLE);
            }
            if (slidingTabLayout != null) {
                slidingTabLayout.setVisibility(View.GONE);
            }
            fragments.add(LessonListFragment.newInstance(LessonListFragment.LESSON_TYPE.FinishedClass, data.getId(), prodId, version, switched, data.getBuyType(), data.getClassType()));
        } else {
            ToastUtils.showShortToast("数据出错");
        }
        // The adapter always gets both titles, with whatever fragments were added above.
        viewPager.setAdapter(new CoursePagerAdapter(getSupportFragmentManager(), Arrays.asList(tabTitles), fragments));
        slidingTabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        slidingTabLayout.updateTabSelection(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // 单页面有可下载内容时显示下载按钮，双页面仅在已上课页显示
                if (fragments.size() == 1) {
                    if (downloadCount > 0 && switched) {
                        if (iv_download != null) {
                            iv_download.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (iv_download != null) {
                        // Example: on the second tab (position 1) with 5 downloadable items and
                        // the switch on, the icon shows. On the first tab it is hidden.
                        iv_download.setVisibility(position == 1 && downloadCount > 0 && switched ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }

    /**
     * QR strings and statuses from the detail. A status of "1" turns the matching button into its
     * disabled grey state.
     */
    private String tutorWechatQrCode, wechatGroupQrCode, tutorWechatQrCodeStatus, wechatGroupQrCodeStatus;
    private boolean prepareClassOpen, readyOfTheClass;
    private PublicAccountInfo publicAccountInfo;
    /**
     * Key sent to queryMiniInfo. Without it, QR-code clicks do nothing beyond logging.
     */
    private String tutorAndClassQrCodeKey;
    private long tutorId;

    /**
     * 通过key向服务端请求小程序信息，如果有则打开小程序
     *
     * @param source       1.辅导老师微信，2.班级微信群
     * @param qrCodeMiniId 二维码内容
     */
    private void launchMiniProgram(int source, String qrCodeMiniId) {
        // Returns before showing the loading dialog, so an absent key leaves no dialog open.
        if (TextUtils.isEmpty(tutorAndClassQrCodeKey)) {
            return;
        }
        showLoadingDialog();
        Disposable subscribe = CourseApi
                .queryMiniInfo(this, tutorAndClassQrCodeKey, new ApiObserver<PelleMexBaseResponseBean<ResponseMiniInfo>>() {
                    @Override
                    public void doNext(PelleMexBaseResponseBean<ResponseMiniInfo> info) {
                        // If the activity is gone, the callback returns without touching the
                        // dialog or posting anything.
                        if (!ActivityUtils.isActivityAlive(CourseDetailActivity.this)) {
                            //页面不存在
                            return;
                        }
                        dismissLoadingDialog();
                        if (info == null) {
                            return;
                        }

                        ResponseMiniInfo data = info.getData();

                        if (data == null || TextUtils.isEmpty(data.getPath())) {
                            return;
                        }
                        // Set before the launch is posted, so the next onResume reloads the QR
                        // statuses that opening the mini program may have changed.
                        needRefreshPrepare = true;

                        // Fills the server's path template. For example, source 2 and classId 42
                        // turn $(source) into 2 and $(classId) into 42, alongside the user id, QR
                        // string, tutor id and device UUID.
                        String path = data.getPath()
                                .replace("$(userId)", PellemexDaoAppLib.instance().getUserId() + "")
                                .replace("$(source)", source + "")
                                .replace("$(qrCodeStr)", qrCodeMiniId)
                                .replace("$(classId)", classId + "")
                                .replace("$(tutorId)", tutorId + "")
                                .replace("$(uuid)", DeviceUtils.getUuid(CourseDetailActivity.this));
                        EventBus.getDefault().post(new LaunchMiniProgramEvent(data.getUserName(), path, data.getMiniprogramType()));
                    }

                    @Override
                    public void doCompleted() {

                    }

                    @Override
                    public void doError(Throwable t) {
                        if (!ActivityUtils.isActivityAlive(CourseDetailActivity.this)) {
                            //页面不存在
                            return;
                        }
                        dismissLoadingDialog();
                        ToastUtils.showShortToast(t.getMessage());
                    }
                });

        getSubscription().add(subscribe);
    }


    /**
     * Opening shows each row only when its data exists and sets the button states from the
     * statuses. Closing hides all three rows and swaps the arrow icon.
     */
    private void togglePrepareClass(boolean open) {
        if (open) {
            ivPrepareClassOpen.setImageResource(R.drawable.ic_logistics_close);
            if (TextUtils.isEmpty(tutorWechatQrCode)) {
                clWechatAccount.setVisibility(View.GONE);
            } else {
                clWechatAccount.setVisibility(View.VISIBLE);
                updateWechatButton(!"1".equals(tutorWechatQrCodeStatus));
            }
            if (TextUtils.isEmpty(wechatGroupQrCode)) {
                clWechatGroupAccount.setVisibility(View.GONE);
            } else {
                clWechatGroupAccount.setVisibility(View.VISIBLE);
                updateWechatGroupButton(!"1".equals(wechatGroupQrCodeStatus));
            }
            if (publicAccountInfo != null) {
                clPublicAccount.setVisibility(View.VISIBLE);
            } else {
                clPublicAccount.setVisibility(View.GONE);
            }
        } else {
            ivPrepareClassOpen.setImageResource(R.drawable.ic_logistics_open);
            clPublicAccount.setVisibility(View.GONE);
            clWechatAccount.setVisibility(View.GONE);
            clWechatGroupAccount.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新准备上课的二维码状态
     */
    private void loadQrCodeStatus() {
        Map<String, Object> params = CourseApi.createBaseParams();
        params.put("classId", classId != Integer.MIN_VALUE ? classId : null);
        params.put("version", version != Integer.MIN_VALUE ? version : null);
        params.put("prodId", prodId);
        Disposable result = RequestHelper.request(
                params,
                new ApiObserver<UkeClassBean>() {
                    @Override
                    public void doNext(UkeClassBean o) {
                        if (!ActivityUtils.isActivityAlive(CourseDetailActivity.this)) {
                            //页面不存在
                            return;
                        }

                        // Nothing else from the response is applied, so the header and tabs are
                        // untouched by this refresh.
                        if (o != null && o.getData() != null) {
                            // 仅刷新二维码状态和对应按钮
                            tutorWechatQrCodeStatus = o.getData().getTutorWechatQRCodeStatus();
                            wechatGroupQrCodeStatus = o.getData().getWechatGroupQRCodeStatus();
                            updateWechatButton(!"1".equals(tutorWechatQrCodeStatus));
                            updateWechatGroupButton(!"1".equals(wechatGroupQrCodeStatus));
                        }
                    }

                    @Override
                    public void doError(Throwable e) {
                        // no ops
                    }

                    @Override
                    public void doCompleted() {
                    }
                },
                new Function<Map<String, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Map<String, Object> map) throws Exception {
                        return ApiClient.getInstance()
                                .createMobileService(CourseApiService.class)
                                .getClassInfo(PellemexDaoAppLib.instance().getAccessToken(), map);
                    }
                }
        );
        getSubscription().add(result);
    }
}
