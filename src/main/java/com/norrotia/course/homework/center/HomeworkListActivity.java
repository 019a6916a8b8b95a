/*
 * Shows a paged homework list, ten items per request, that can be filtered by subject and
 * completion status, and hosts a draggable floating questionnaire button. Filter changes,
 * pull-to-refresh and load-more all go through the presenter, which answers through the
 * HomeworkView callbacks. Each callback is matched against an id built from the current page,
 * status and subjectId, so replies to an older query are dropped. Tapping a list item asks the
 * presenter for the course state, and the reply then opens photo upload, the online homework page,
 * a refund notice or a purchase prompt. Scrolling the screen slides the floating button out, and
 * releasing it slides the button back in.
 */
package com.norrotia.course.homework.center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pellemex.exercises.questionnaire.QuestionnaireCallback;
import com.pellemex.exercises.questionnaire.QuestionnaireManager;
import com.pellemex.exercises.questionnare.bean.QuestionnaireBean;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.ResultEvent;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.PopupWindow.GridPopupWindow;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homework.center.bean.HomeworkCourseStateBean;
import com.norrotia.course.homework.center.bean.HomeworkItemBean;
import com.norrotia.course.homework.center.bean.HomeworkSubjectBean;
import com.norrotia.course.homework.submit.SelectPictureActivity;
import com.norrotia.course.payment.bean.PlaceCourseOrderBeanReq;
import com.norrotia.course.userorder.BuyLessonListActivity;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.network.CheckNetwork;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/homework/center/HomeworkListActivity", extras = 2)
public class HomeworkListActivity extends BaseActivity implements HomeworkView {
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.filter)
    LinearLayout mLlFilter;
    @BindView(R.id.content)
    FrameLayout mFlContent;
    @BindView(R.id.subject)
    TextView mTvSubject;
    @BindView(R.id.status)
    TextView mTvStatus;
    @BindView(R.id.anchor)
    View mAnchor;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Subjects from the last showSubjects call; popup index i maps to subjects.get(i - 1), because
     * index 0 is "all".
     */
    private List<HomeworkSubjectBean.Data> subjects;
    /**
     * True while the floating button is slid in, so slideBottomBar only animates on a real change
     * of state.
     */
    private boolean openFilter = true;
    /**
     * Questionnaire behind the floating button; null when none is available, in which case a tap
     * does nothing.
     */
    private QuestionnaireBean questionnaire;
    /**
     * Set when the questionnaire is opened, so that onResume fetches questionnaires again once the
     * user comes back.
     */
    private boolean isBackQuestionnaire = false;
    /**
     * Set while a move gesture lies over the floating button, so the gesture neither hides the
     * button nor reshows it on release.
     */
    private boolean mIsTouchFloatView = false;

    /**
     * isRefresh and isLoadMore mark which request is pending; showHomeworkList and showError use
     * them to decide between replacing items, appending them or stepping page back.
     */
    private boolean isRefresh = true;
    private boolean isLoadMore = false;

    private HomeworkListAdapter adapter;
    private HomeworkCenterPresenter presenter;
    private View emptyView;
    private TextView emptyMessageView;
    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * -1 means all subjects; otherwise it holds the id of the chosen subject.
     */
    private int subjectId = -1;
    private static final int ALL_STATUS = 0;
    /**
     * 2 means all, 1 completed and 0 not completed, going by the labels set in the status popup
     * and by showEmptyMessage.
     */
    private int status = 0;
    private int page = FIRST_PAGE;
    /**
     * Raw Y of the last ACTION_DOWN, used to measure how far a move has travelled against the
     * touch slop.
     */
    private float startY;

    private String[] subjectStrings = null;
    private int subjectIndex = 0;
    /**
     * Popup order is all, not completed, completed, which differs from the numeric status values,
     * so the status click handler maps between the two.
     */
    private String[] statusStrings = {"全部", "未完成", "已完成"};
    @BindView(R.id.iv_float_questionnaire)
    ImageView ivFloatQuestionnaire;

    // Drags the floating questionnaire button vertically; a short tap is left to the click handler
    private View.OnTouchListener floatTouchListener = new View.OnTouchListener() {
        // Raw down and up positions measure how far a gesture travelled; offsetY is the touch
        // point within the view plus the status bar height.
        private float downX;
        private float upX;
        private float downY;
        private float upY;
        private float offsetY;

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            view.getId();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Adding the status bar height puts offsetY in the same frame as the
                    // translation that the move step computes.
                    offsetY = event.getY() + ScreenUtils.getStatusBarHeight(HomeworkListActivity.this);
                    downX = event.getRawX();
                    downY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    upX = event.getRawX();
                    upY = event.getRawY();
                    // Returning true consumes the release when the finger moved 15 px or more, so
                    // a drag does not also fire the click handler. A move of 3 px by 4 px gives 5
                    // px, which returns false and lets the tap through.
                    return !(Math.sqrt(Math.abs(downX - upX) * Math.abs(downX - upX)
                            + Math.abs(downY - upY) * Math.abs(downY - upY)) < 15.0);
                case MotionEvent.ACTION_MOVE:
                    int toolbarHeight = mToolbar.getHeight();
                    if (ivFloatQuestionnaire != null) {
                        // Shifts the current position by how far the finger has moved from its
                        // offset at down. The result is applied only while it stays below the
                        // toolbar and above the bottom edge minus the button and status bar
                        // heights.
                        float newY = ivFloatQuestionnaire.getY() + (event.getY() - offsetY);
                        if (newY > toolbarHeight && newY < ScreenUtils.getScreenHeight()
                                - ivFloatQuestionnaire.getHeight()
                                - ScreenUtils.getStatusBarHeight(HomeworkListActivity.this)) {
                            ivFloatQuestionnaire.setTranslationY(newY);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets down and move events reach the view's normal handling as well.
            return false;
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homework_list;
    }

    /**
     * Sizes the popup to fill the content area below the anchor. With content height 1800, anchor
     * top 300 and anchor height 100, the popup gets 1400 px and the full content width.
     */
    private void adjustPopwindow(PopupWindow popupWindow) {
        int[] anchorInView = new int[2];
        mAnchor.getLocationInWindow(anchorInView);
        View contentView = getWindow().findViewById(android.R.id.content);
        int bottomContainerHeight = contentView.getHeight();
        popupWindow.setHeight(bottomContainerHeight - mAnchor.getHeight() - anchorInView[1]);
        popupWindow.setWidth(contentView.getWidth());
    }

    /**
     * Shows the red up arrow while a filter popup is open and the black down arrow once it closes.
     */
    private void changeDrawable(TextView textView, boolean isOpen) {
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, isOpen ? getResources().getDrawable(R.mipmap.icon_red_arrow_up) : getResources().getDrawable(R.mipmap.icon_black_arrow_down), null);
        }
    }

    @OnClick(value = {R.id.iv_float_questionnaire})
    @SingleClick
    public void clickEvent(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_float_questionnaire) {
            // Posts a sticky AdJumpBean carrying the questionnaire URL and marks
            // isBackQuestionnaire so that onResume reloads the questionnaire afterwards.
            if (questionnaire != null) {
                isBackQuestionnaire = true;
                EventBusHelper.postStickyEvent(new AdJumpBean(questionnaire.getQuestionnaireUrl(), false, true, "0"));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Watches every gesture before the views receive it, then always hands it on to super, so
        // list scrolling and clicks still work.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //浮窗可见时滑动事件隐藏浮窗
                if (ivFloatQuestionnaire != null && ivFloatQuestionnaire.getVisibility() == View.VISIBLE
                        && ev.getRawX() > ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(50)
                        && ev.getRawY() > ivFloatQuestionnaire.getTranslationY() + ScreenUtils.getStatusBarHeight(HomeworkListActivity.this)
                        && ev.getRawY() < ivFloatQuestionnaire.getTranslationY() + ScreenUtils.getStatusBarHeight(HomeworkListActivity.this) + ivFloatQuestionnaire.getHeight()
                ) {
                    // The hit area is the 50 dp strip at the right edge, between the button's
                    // translationY and its bottom, both shifted down by the status bar height.
                    mIsTouchFloatView = true;
                } else if (!mIsTouchFloatView && Math.abs(startY - ev.getRawY()) >= ViewConfiguration.get(HomeworkListActivity.this).getScaledTouchSlop()) {
                    // Any other vertical move of at least the system touch slop slides the
                    // floating button out.
                    slideBottomBar(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing a gesture that started on the button only clears the flag; any other
                // release slides the button back in.
                if (mIsTouchFloatView) {
                    mIsTouchFloatView = false;
                } else {
                    slideBottomBar(false);
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows no message: it turns off pull-to-refresh, clears isRefresh and hides the filter bar.
     */
    @Override
    public void showToast(String msg) {
        mSmartRefreshLayout.setEnableRefresh(false);
        isRefresh = false;
        mLlFilter.setVisibility(View.GONE);
    }

    /**
     * Closes the loading dialog opened for a course-state request before showing the text as a
     * toast.
     */
    @Override
    public void showNotice(String msg) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initRecyclerView creates the adapter that the first list reply uses, and
        // initRefresh attaches its listener before loadData starts the first refresh.
        super.onCreate(savedInstanceState);
        EventBusHelper.registerIfNotRegistered(this);
        toolbarBack(mToolbar, "随堂巩固");
        setTvClickEvent();
        initRecyclerView();
        initRefresh();
        initExtras();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a ResultEvent(1, true) on the way out, before this activity stops listening for
        // events.
        EventBusHelper.postEvent(new ResultEvent(1, true));
        EventBusHelper.unregisterIfRegistered(this);
        isRefresh = false;
        isLoadMore = false;
        if (presenter != null) {
            // Detaching and nulling the presenter turns any later refresh, loadMore or item tap
            // into a no-op, since each of them checks it for null.
            presenter.detach();
            presenter = null;
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            // Updates the selected item through the adapter, passing true after online work
            // completes and false after an offline upload succeeds.
            case OnlineWorkComplete:
                if (adapter != null) {
                    adapter.updateSelectedWorkStatus(true);
                }
                break;
            case UploadOfflineWorkSuccess:
                if (adapter != null) {
                    adapter.updateSelectedWorkStatus(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only once after a questionnaire tap; clearing the flag first stops every later
        // resume from fetching again.
        if (isBackQuestionnaire) {
            isBackQuestionnaire = false;
            loadQuestionnaire();
        }
    }

    @Override
    public void showSubjects(List<HomeworkSubjectBean.Data> subjects) {
        this.subjects = subjects;
        mLlFilter.setVisibility(View.VISIBLE);
        // The subject filter is hidden when only one subject exists. Its popup labels are still
        // built.
        if (subjects.size() == 1) {
            mTvSubject.setVisibility(View.GONE);
        }
        // Index 0 holds the "all" label and subjects follow it shifted by one. Subjects A and B
        // give {"全部", "A", "B"}.
        subjectStrings = new String[subjects.size() + 1];
        subjectStrings[0] = "全部";
        for (int i = 0; i < this.subjects.size(); i++) {
            subjectStrings[i + 1] = this.subjects.get(i).getSubject();
        }
    }


    @Override
    public void showHomeworkList(int reqType, int requestId, List<HomeworkItemBean.Data> list) {
        // Drops replies to a query the user has since changed. Page 2, status 1 and subjectId 7
        // give 2000 + 500 + 7 = 2507, so a reply tagged 2507 is shown only while those three
        // values are unchanged.
        if (requestId != page * 1000 + status * 500 + subjectId) {
            return;
        }
        // An empty page turns off load-more. The empty view shows when a refresh returns nothing
        // or when nothing is listed at all.
        if (list == null || list.isEmpty()) {
            mSmartRefreshLayout.setEnableLoadMore(false);
            if (isRefresh || adapter.getItemCount() == 0) {
                //没有列表项，显示空状态错误提示
                showEmptyMessage();
            }
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
            hideEmptyView();
        }
        if (isRefresh) {
            // An empty refresh replaces the current items with nothing.
            adapter.replaceItems(list != null ? list : new ArrayList<>());
            // After a refresh, a load-more that was also flagged is finished as well, so the
            // footer does not stay spinning.
            mSmartRefreshLayout.finishRefresh();
            isRefresh = false;
            if (isLoadMore) {
                mSmartRefreshLayout.finishLoadMore();
                isLoadMore = false;
            }
        } else if (isLoadMore) {
            // A non-refresh reply that arrives while no load-more is pending changes nothing in
            // the list.
            adapter.appendItems(list);
            mSmartRefreshLayout.finishLoadMore();
            isLoadMore = false;
        }
    }


    @Override
    public void showError(int reqType, String msg) {
        // Uses the same page, status and subject id as showHomeworkList, so errors from a stale
        // query are ignored.
        if (reqType != page * 1000 + status * 500 + subjectId) {
            return;
        }
        ToastUtils.showShortToast(msg);
        if (isRefresh) {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh();
            }
            isRefresh = false;
            if (isLoadMore) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                }
                isLoadMore = false;
            }
        } else {
            if (isLoadMore) {
                // Steps the page back after a failed load-more so the next attempt asks for the
                // same page again. If page 3 fails, page returns to 2 and the next loadMore
                // requests 3.
                page--;
            }
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishLoadMore();
            }
            isLoadMore = false;
        }

    }

    private void setTvClickEvent() {
        mTvSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentConstant.onEvent(HomeworkListActivity.this, "zuoyelibiao_kemu");
                changeDrawable(mTvSubject, true);
                mTvSubject.setTextColor(getResources().getColor(R.color.red_ef4c4f));
                PopupWindow popupWindow = new GridPopupWindow(HomeworkListActivity.this, subjectStrings, 3, subjectIndex, new GridPopupWindow.PopupItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        changeDrawable(mTvSubject, false);
                        mTvSubject.setTextColor(getResources().getColor(R.color.text_333333));
                        // A position of -1, or reselecting the current index, only resets the
                        // arrow and colour without reloading.
                        if (position != -1 && subjectIndex != position) {
                            subjectIndex = position;
                            // Index 0 resets the filter to all subjects (-1); any other index uses
                            // the id of subjects.get(index - 1).
                            subjectId = subjectIndex != 0 ? subjects.get(subjectIndex - 1).getSubjectId() : -1;
                            mTvSubject.setText(subjectIndex == 0 ? "全部" : subjects.get(subjectIndex - 1).getSubject());
                            reloadList();
                        }
                    }
                });
                adjustPopwindow(popupWindow);
                popupWindow.showAsDropDown(mAnchor);
            }
        });
        mTvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentConstant.onEvent(HomeworkListActivity.this, "zuoyelibiao_zhuangtai");
                changeDrawable(mTvStatus, true);
                // Turns the stored status into a popup index: status 2 selects index 0, status 1
                // selects index 2, and status 0 selects index 1.
                int i = status == 2 ? 0 : (status == 1 ? 2 : 1);
                mTvStatus.setTextColor(getResources().getColor(R.color.red_ef4c4f));
                PopupWindow popupWindow = new GridPopupWindow(HomeworkListActivity.this, statusStrings, 3, i, new GridPopupWindow.PopupItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        changeDrawable(mTvStatus, false);
                        mTvStatus.setTextColor(getResources().getColor(R.color.text_333333));
                        // The reverse mapping: index 0 gives status 2, index 2 gives status 1, and
                        // index 1 gives status 0. A position of -1 also gives 0, but the guard
                        // below stops it.
                        int realStatus = position == 0 ? 2 : (position == 2 ? 1 : 0);
                        if (position != -1 && realStatus != status) {
                            status = realStatus;
                            mTvStatus.setText(status == 2 ? "全部" : (status == 1 ? "已完成" : "未完成"));
                            reloadList();
                        }
                    }
                });
                adjustPopwindow(popupWindow);
                popupWindow.showAsDropDown(mAnchor);
            }
        });
    }

    private void loadQuestionnaire() {
        // Fetches questionnaires with the stored access token. The callback re-reads the
        // questionnaire through updateFloatButton when the fetch succeeds and hides the button
        // when it fails.
        QuestionnaireManager.getInstance().fetchQuestionnaires(PellemexDaoAppLib.instance().getAccessToken(), new QuestionnaireCallback() {
            @Override
            public void onResult(boolean success, String text) {
                // The callback can arrive after the view reference is gone, so it checks for null
                // before touching the button.
                if (ivFloatQuestionnaire == null) return;
                if (success) {
                    updateFloatButton();
                } else {
                    ivFloatQuestionnaire.clearAnimation();
                    ivFloatQuestionnaire.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initExtras() {
        ivFloatQuestionnaire.setOnTouchListener(floatTouchListener);
        // Posted so it runs after layout, when the button height is known. The start offset is the
        // screen height minus the button height and 212 dp, plus the status bar height.
        ivFloatQuestionnaire.post(() -> {
            if (ivFloatQuestionnaire != null) {
                int y = ScreenUtils.getScreenHeight() - ivFloatQuestionnaire.getHeight() - ScreenUtils.dp2px(212)
                        + ScreenUtils.getStatusBarHeight(HomeworkListActivity.this);
                ivFloatQuestionnaire.setTranslationY(y);
            }
        });
        // Uses whatever questionnaire the manager already holds; a fresh fetch happens only
        // through loadQuestionnaire.
        updateFloatButton();
    }


    /**
     * Makes sure a presenter exists and resets the load-more state, keeping load-more off until a
     * non-empty page arrives. It then requests both the subjects and the first page.
     */
    private void loadData() {
        if (presenter == null) {
            presenter = new HomeworkCenterPresenter(this);
        }
        isLoadMore = false;
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.setEnableLoadMore(false);
        if (presenter != null) {
            presenter.loadSubjects(this);
        }
        refresh();
    }

    private void reloadList() {
        isLoadMore = false;
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.setEnableLoadMore(false);
        // Clears the old items at once so results for the previous filter are not left showing
        // while page one loads.
        adapter.replaceItems(new ArrayList<>());
        refresh();
    }

    @CheckNetwork
    private void refresh() {
        // Always restarts from the first page; replies from this request replace the adapter's
        // items.
        isRefresh = true;
        page = FIRST_PAGE;
        if (presenter != null) {
            presenter.loadHomeworkList(this, page, PAGE_SIZE, subjectId, status);
        }
    }

    @CheckNetwork
    private void loadMore() {
        isLoadMore = true;
        // page is raised before the request so the reply's id matches. showError lowers it again
        // if the request fails.
        page++;
        if (presenter != null) {
            presenter.loadHomeworkList(this, page, PAGE_SIZE, subjectId, status);
        }
    }


    private void updateFloatButton() {
        // Page key 7 selects which questionnaire this screen uses. Without an entry image there is
        // nothing to show, so the button is hidden and any running slide animation is stopped.
        questionnaire = QuestionnaireManager.getInstance().getQuestionnaireByPage(7);
        if (questionnaire == null || TextUtils.isEmpty(questionnaire.getEntryImgUrl())) {
            ivFloatQuestionnaire.clearAnimation();
            ivFloatQuestionnaire.setVisibility(View.GONE);
        } else {
            ivFloatQuestionnaire.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadBottomTabPng(HomeworkListActivity.this, questionnaire.getEntryImgUrl(), ivFloatQuestionnaire);
        }
    }

    /**
     * Animates only the floating button. setFillAfter keeps it in the slid-out or slid-in position
     * once the animation ends, and a button that is not visible is left unanimated.
     */
    private void slideBottomBar(boolean isDown) {
        Animation animation;
        if (isDown) {
            if (openFilter) {
                openFilter = !openFilter;
                animation = AnimationUtils.loadAnimation(HomeworkListActivity.this,
                        R.anim.bottom_slide_out);
                animation.setFillAfter(true);
                if (ivFloatQuestionnaire != null && ivFloatQuestionnaire.getVisibility() == View.VISIBLE) {
                    ivFloatQuestionnaire.startAnimation(animation);
                }
            }
        } else if (!openFilter) {
            openFilter = !openFilter;
            animation = AnimationUtils.loadAnimation(HomeworkListActivity.this,
                    R.anim.bottom_slide_in);
            animation.setFillAfter(true);
            if (ivFloatQuestionnaire != null && ivFloatQuestionnaire.getVisibility() == View.VISIBLE) {
                ivFloatQuestionnaire.startAnimation(animation);
            }
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeworkListAdapter(this);
        adapter.setSubmitListener(new HomeworkListAdapter.OnHomeworkSubmitListener() {
            @Override
            public void onHomeworkSubmit(HomeworkItemBean.Data data) {
                if (presenter != null) {
                    showLoadingDialog();
                    // Tags the request with the list id and the selection, packed as
                    // selectedPosition * 10 + clickType. Item 4 tapped with click type 3 gives 43.
                    // This packing holds only for click types 0 through 9.
                    int reqType = page * 1000 + status * 500 + subjectId;
                    int position = adapter.getSelectedPosition() * 10 + adapter.getClickType();
                    presenter.loadCourseState(HomeworkListActivity.this, reqType, position, data.getLessonId(), data.getClassId(), data.getProdId());
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showCourseState(int reqType, int position, HomeworkCourseStateBean.Data data) {
        // The loading dialog is closed even when the reply turns out to be stale.
        dismissLoadingDialog();
        int requestId = page * 1000 + status * 500 + subjectId;
        int requestPos = adapter.getSelectedPosition() * 10 + adapter.getClickType();
        // Ignored if the filter, page or selection changed while the request was in flight.
        if (reqType != requestId || position != requestPos) {
            return;
        }
        if (data.isBought()) {
            if (data.isRefunding()) {
                AgentConstant.onEvent(this, "refund_toast");
                String refundNoLesson = getResources().getString(R.string.refund_no_lesson_live);
                String noLessonText = getResources().getString(R.string.report_to_teacher);
                new AlertFragmentDialog.Builder(this)
                        .setTitle(refundNoLesson)
                        .setContent(noLessonText)
                        .setContentColor(R.color.black_66)
                        .setTitle(getResources().getString(R.string.refund_no_lesson_live))
                        .setCancel(true)
                        .setRightBtnText("我知道了")
                        .setRightColor(R.color.red_ef4c4f)
                        .build();
            } else {
                // Recovers the click type from the packed position, so 43 gives 3. Values other
                // than 2 or 3 open nothing.
                int clickType = position % 10;
                Bundle bundle = new Bundle();
                bundle.putInt("classId", adapter.getSelectedItem().getClassId());
                bundle.putInt("lessonId", adapter.getSelectedItem().getLessonId());
                bundle.putString("lessonName", adapter.getSelectedItem().getLessonName());
                if (clickType == 2) {//手机照片上传
                    Intent intent = new Intent(HomeworkListActivity.this, SelectPictureActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (clickType == 3) {//在线做本次随堂巩固
                    ARouter.getInstance().build("/homework/webview/DoHomeworkActivity")
                            .with(bundle)
                            .navigation();
                }
            }
        } else {
            //不能做需要购买
            new AlertFragmentDialog.Builder(this)
                    .setContent("购买后即可做随堂巩固")
                    .setContentColor(R.color.black_66)
                    .setTitle("未购买该讲次不能做随堂巩固")
                    .setCancel(true)
                    .setLeftBtnText("稍后再说")
                    .setRightBtnText("立即购买")
                    .setRightColor(R.color.red_ef4c4f)
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            // Buy type 1 starts an order for this item at once; any other buy type
                            // opens the lesson list for its class and product.
                            if (data.getBuyType() == 1) {
                                placeOrder(adapter.getSelectedItem());
                            } else {
                                Intent intent = new Intent(HomeworkListActivity.this, BuyLessonListActivity.class);
                                intent.putExtra("classId", adapter.getSelectedItem().getClassId());
                                intent.putExtra("lessonNum", adapter.getSelectedItem().getLessonNum());
                                intent.putExtra("prodId", adapter.getSelectedItem().getProdId());
                                intent.putExtra("requestType", BuyLessonListActivity.REQUEST_TYPE.COURSE.getValue());
                                startActivity(intent);
                            }
                        }
                    }).build();
        }

    }

    private void placeOrder(HomeworkItemBean.Data data) {
        Bundle bundle = new Bundle();
        // Wraps a single order request in a list stored under "data_list" in a Bundle, which is
        // passed to the payment route under the key "bundle". The item's version goes through
        // Integer.valueOf.
        ArrayList dataList = new ArrayList();

        PlaceCourseOrderBeanReq bean = new PlaceCourseOrderBeanReq(Integer.valueOf(data.getVersion()), data.getProdId(), null, null);
        dataList.add(bean);
        bundle.putParcelableArrayList("data_list", dataList);

        ARouter.getInstance()
                .build("/payment/PlaceOrderActivity")
                .withBundle("bundle", bundle)
                .navigation(HomeworkListActivity.this);
    }


    /**
     * The empty view is created on first use and then reused. Its text depends on the status
     * filter: all, completed or not completed.
     */
    private void showEmptyMessage() {
        if (emptyView == null) {
            createEmptyView();
        }

        String message = "";
        if (status == 2) {
            message = "没有随堂巩固";
        } else if (status == 1) {
            message = "没有已完成随堂巩固";
        } else {
            message = "没有未完成随堂巩固";
        }
        emptyMessageView.setText(message);

        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(View.GONE);
    }

    private void createEmptyView() {
        // Inflated without attaching to the container so it can be added explicitly, which places
        // it above the views already in the content frame.
        emptyView = LayoutInflater.from(this).inflate(R.layout.lay_loading_empty_lesson, mFlContent, false);
        mFlContent.addView(emptyView);
        emptyMessageView = (TextView) mFlContent.findViewById(R.id.tv_msg);
    }


    private void initRefresh() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A load-more gesture during a pending refresh is cancelled, and a second
                // load-more while one is pending is ignored, so only one list request runs at a
                // time.
                if (isRefresh) {
                    isLoadMore = false;
                    mSmartRefreshLayout.finishLoadMore();
                } else {
                    if (!isLoadMore) {
                        loadMore();
                    }
                }
            }
        });
    }
}
