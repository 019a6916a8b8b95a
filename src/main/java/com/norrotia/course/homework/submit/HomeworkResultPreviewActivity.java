/*
 * Shows a student's submitted homework images for one lesson of one class: one pager page per
 * title number, each page a vertical list of that title's uploads. onCreate runs initView first,
 * which sets up the toolbar, the pager and a one-time swipe guide animation. It then runs
 * initData, which reads classId and lessonId from the intent and asks the presenter to load.
 * showOfflineWork stores the response and builds the score bundle and dialog; updateUI then groups
 * uploads by title into uploadUrlsByTitle, pads missing titles with placeholders and refreshes the
 * pager. currentPage (1-based, the map key of the visible page), currentUploadUrl and
 * isAdditionalUpload carry the chosen upload from the popups through the camera, album or reupload
 * screen back to onActivityResult, which edits or extends the map in place.
 */
package com.norrotia.course.homework.submit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.widget.customview.PopupWindow.CommonPopupWindow;
import com.norrotia.base.widget.customview.PopupWindow.SlideFromBottomPopup;
import com.norrotia.base.widget.viewpages.jzviewpager.JazzyViewPager;
import com.norrotia.base.widget.viewpages.jzviewpager.OutlineContainer;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.homework.submit.bean.ResponseNotifyChangeCheckStatusBean;
import com.norrotia.course.homework.submit.bean.responose.OfflineWorkResponse;
import com.norrotia.course.homework.submit.presenter.OfflineWorkPresenter;
import com.norrotia.course.homework.submit.presenter.OfflineWorkPresenterImpl;
import com.norrotia.course.homework.submit.view.OfflineWorkView;
import com.norrotia.course.mycourse.bean.UkeHworkUploadUrl;
import com.norrotia.course.util.CourseViewUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.EventBus;

/**
 * Opened through the router path below; the caller puts int extras classId and lessonId, each read
 * as 0 when absent.
 */
@Route(path = "/course/homework/submit/HomeworkResultPreviewActivity")
public class HomeworkResultPreviewActivity extends TakePhotoActivity implements
        CommonPopupWindow.ViewInterface, SlideFromBottomPopup.ClickItemListener, OfflineWorkView {

    @BindView(R.id.jazzy_pager)
    JazzyViewPager viewPager;
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.norrotia.libpro.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(com.norrotia.libpro.R.id.toolbar_tv_menu)
    TextView toolbarMenu;
    @BindView(com.norrotia.libpro.R.id.toolbar_line)
    View toolbarLine;
    @BindView(R.id.tv_submit_new_homework)
    TextView submitNewHomework;
    @BindView(R.id.guide_layout)
    FrameLayout guideLayout;
    @BindView(R.id.small_ball)
    View smallBall;
    @BindView(R.id.big_ball)
    View bigBall;

    /**
     * Last non-empty response given to showOfflineWork, null until then; the page listener,
     * updateUI and PreviewClickListener all check it before use.
     */
    OfflineWorkResponse response;
    /**
     * Keys are 1-based title numbers from getTitleNum, values keep the response order; pager
     * position p reads key p + 1. After updateUI every key from 1 to the total upload number is
     * present. PreviewClickListener reads this map too.
     */
    Map<Integer, List<UkeHworkUploadUrl>> uploadUrlsByTitle = new HashMap<>();
    /**
     * Filled in step with recyclerViews by instantiateItem, so index i of both lists is the same
     * page; onActivityResult relies on that pairing.
     */
    List<WorkResultPreAdapter> weekAdapters;
    List<RecyclerView> recyclerViews;
    private CommonPopupWindow popupWindow;
    private int classId;
    private int lessonId;
    private OfflineWorkPresenter presenter;
    private PreviewPagerAdapter pagerAdapter;
    /**
     * Starts at 1 so that updateUI's supplement check looks at the first page before any page
     * change is reported.
     */
    private int currentPage = 1;
    /**
     * Set to true by the supplement button and to false by both popup menu actions;
     * onActivityResult uses it to choose between appending a new entry and editing
     * currentUploadUrl.
     */
    private boolean isAdditionalUpload;
    /**
     * The upload that the popup menu or supplement button acted on; its title number and upload id
     * go to the reupload screen and back into the map.
     */
    private UkeHworkUploadUrl currentUploadUrl;
    final String tag = HomeworkResultPreviewActivity.class.getSimpleName();
    /**
     * Filled by showOfflineWork and passed both to the score dialog and, from the toolbar menu, to
     * HomeworkScoreDetailActivity; the menu stays disabled until it exists.
     */
    private Bundle scoreBundle;
    private HomeworkScoreDialog scoreDialog;
    ImagePreviewDialog imagePreviewDialog;
    /**
     * Distance of the guide animation in dp: the small ball slides 110 dp and the big ball widens
     * to 110 + 48 = 158 dp.
     */
    private final int initialScrollDp = 110;
    /**
     * On every page change, sets the toolbar title to "page/total" and decides whether the
     * supplement button shows. It shows only when the page's first entry has a real image URL (not
     * a placeholder), the page has fewer entries than the total upload count, and its last entry
     * is corrected. Example: total 3, page 2 holds one corrected upload → 1 < 3, button visible.
     */
    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stays 0 until a response arrives, so the title then reads "n/0" and the size
                // check below can never pass.
                int total = 0;
                if (response != null) {
                    total = response.getTotalUploadNum();
                }
                // 作业总张数切换
                if (toolbarTitle != null) {
                    toolbarTitle.setText(getString(R.string.homework_index, (position + 1) + "/" + total));
                }
                currentPage = position + 1;
                if (submitNewHomework != null) {
                    // 是否可以补传
                    submitNewHomework.setVisibility(View.GONE);
                    if (uploadUrlsByTitle != null) {
                        List<UkeHworkUploadUrl> urlList = uploadUrlsByTitle.get(currentPage);
                        if (!CollectionUtils.isEmpty(urlList)) {
                            UkeHworkUploadUrl uploadUrl = urlList.get(0);
                            if (uploadUrl != null && uploadUrl.getUploadUrl() != null) {
                                // 需要补传的条件
                                if (urlList.size() < total &&
                                        isLastCorrected(currentPage)) {
                                    submitNewHomework.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the loading dialog; showOfflineWork, showError and showUrls each dismiss it. Does
     * nothing before initData creates the presenter.
     */
    private void requestData() {
        if (presenter != null) {
            showLoadingDialog();
            presenter.loadOfflineWork(this, classId, lessonId);
        }
    }

    /**
     * Reports the check-state change to the server with 0 and the first upload's hworkUploadId. On
     * success it posts a ChangeHomeworkCheckState event on the default EventBus for other
     * listeners; errors and completion are ignored. updateUI calls this only when
     * getStuCheckStatus is 1.
     */
    private void requestCheckStatusChange() {
        if (response != null && !CollectionUtils.isEmpty(response.getHworkUploadUrlList())) {
            List<UkeHworkUploadUrl> hworkUploadUrlList = response.getHworkUploadUrlList();
            Disposable observerDisposable = CourseApi.notifyChangeCheckStatus(this.getApplicationContext(),
                    0,
                    hworkUploadUrlList.get(0).getHworkUploadId(),
                    new ApiObserver<ResponseNotifyChangeCheckStatusBean>() {
                        @Override
                        public void doNext(ResponseNotifyChangeCheckStatusBean bean) {
                            EventBus.getDefault().post(new MessageEvent(MessageType.ChangeHomeworkCheckState, null));
                        }

                        @Override
                        public void doCompleted() {

                        }

                        @Override
                        public void doError(Throwable e) {

                        }
                    });
            // Kept in the activity's subscription container with its other requests.
            getSubscription().add(observerDisposable);
        }
    }

    /**
     * Lists the uploads of one pager page. pageIndex is the 0-based pager position, so every
     * lookup reads key pageIndex + 1; the map is read on each call, so entries added in
     * onActivityResult appear after notifyDataSetChanged.
     */
    class WorkResultPreAdapter extends RecyclerView.Adapter<WorkResultPreAdapter.WorkResultViewHolder> {
        // 供 PreviewClickListener 访问所属的 Activity
        final HomeworkResultPreviewActivity activity = HomeworkResultPreviewActivity.this;
        int pageIndex;

        public WorkResultPreAdapter(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public int getItemCount() {
            // Relies on the key existing, which updateUI's padding ensures; a placeholder page
            // counts as one row.
            return uploadUrlsByTitle.get(pageIndex + 1).size();
        }

        @Override
        public void onBindViewHolder(@NonNull WorkResultViewHolder holder, int position) {
            // Placeholder entries, made from a title number alone in updateUI, have no upload URL:
            // the row switches to the blank layout at full height and skips the rest. Height is
            // set in both branches because holders are recycled between the two kinds of row.
            if (uploadUrlsByTitle.get(pageIndex + 1).get(position).getUploadUrl() == null) {
                holder.contentLayout.setVisibility(View.GONE);
                holder.blankLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.rootLayout.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.rootLayout.setLayoutParams(layoutParams);
                return;
            } else {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.blankLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = holder.rootLayout.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.rootLayout.setLayoutParams(layoutParams);
            }
            // Status 0 means not yet corrected: the row shows the uploaded image and the edit
            // menu. Any other status shows the corrected image and hides the menu, so corrected
            // uploads cannot be replaced from this row.
            boolean uncheckedStatus =
                    uploadUrlsByTitle.get(pageIndex + 1).get(position).getStatus() == 0;
            if (uncheckedStatus) {
                holder.statusIcon.setImageResource(R.drawable.icon_homework_unchecked);
                ImageLoaderUtils.loadRoundedWithCenterCrop(uploadUrlsByTitle.get(pageIndex + 1).get(position).getUploadUrl(), holder.homeworkImage, ScreenUtils.dpToPx(8.0F));
                holder.checkStatusText.setText("待批改");
                holder.menuIcon.setVisibility(View.VISIBLE);
                holder.uncheckMemoText.setVisibility(View.VISIBLE);
            } else {
                holder.statusIcon.setImageResource(R.drawable.icon_homework_checked);
                ImageLoaderUtils.loadRoundedWithCenterCrop(uploadUrlsByTitle.get(pageIndex + 1).get(position).getCorrectUrl(), holder.homeworkImage, ScreenUtils.dpToPx(8.0F));
                holder.checkStatusText.setText("已批改");
                holder.menuIcon.setVisibility(View.GONE);
                holder.uncheckMemoText.setVisibility(View.GONE);
            }
            // Label looked up by the entry's sequence; entries appended in onActivityResult take
            // the list size at that moment as their sequence.
            holder.sequenceText.setText(CourseConstants.SUBMIT_LABELS.get(uploadUrlsByTitle.get(pageIndex + 1).get(position).getSequence()));
            holder.submitTimeText.setText(getResources().getString(R.string.submit_time, TimeFormatUtils.formatTime(uploadUrlsByTitle.get(pageIndex + 1).get(position).getUpdateTime())));
            // Records the tapped row's entry as currentUploadUrl before opening the popup, so both
            // popup actions apply to it. The position is the one captured at bind time; an index
            // error only shows its message as a toast.
            holder.menuIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        currentUploadUrl = uploadUrlsByTitle.get(pageIndex + 1).get(position);
                        showPopup(holder.menuIcon);
                    } catch (IndexOutOfBoundsException e) {
                        ToastUtils.showShortToast(e.getMessage().toString());
                    }
                }
            });
            // Preview opens through PreviewClickListener, which looks the entry up again from this
            // adapter and position.
            holder.homeworkImage.setOnClickListener(new PreviewClickListener(this, position));

        }

        @NonNull
        @Override
        public WorkResultPreAdapter.WorkResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WorkResultViewHolder(
                    LayoutInflater.from(HomeworkResultPreviewActivity.this).inflate(R.layout.home_work_result_preview_item, parent, false));
        }

        class WorkResultViewHolder extends RecyclerView.ViewHolder {
            private FrameLayout rootLayout;
            private LinearLayout contentLayout;
            private RelativeLayout blankLayout;
            private ImageView statusIcon;
            private ImageView homeworkImage;
            private ImageView menuIcon;
            private TextView sequenceText;
            private TextView checkStatusText;
            private TextView submitTimeText;
            private TextView uncheckMemoText;

            public WorkResultViewHolder(@NonNull View itemView) {
                super(itemView);
                rootLayout = itemView.findViewById(R.id.root_layout);
                contentLayout = itemView.findViewById(R.id.content_layout);
                blankLayout = itemView.findViewById(R.id.blank_layout);
                statusIcon = itemView.findViewById(R.id.iv_homework_status);
                homeworkImage = itemView.findViewById(R.id.imageView);
                menuIcon = itemView.findViewById(R.id.iv_menu);
                sequenceText = itemView.findViewById(R.id.tv_submit_sequence);
                checkStatusText = itemView.findViewById(R.id.tv_check_status);
                submitTimeText = itemView.findViewById(R.id.tv_submit_time);
                uncheckMemoText = itemView.findViewById(R.id.tv_uncheck_memo);

            }
        }
    }

    /**
     * One page per key in uploadUrlsByTitle, so the count is 0 until updateUI fills the map. Each
     * page is a fresh RecyclerView registered with JazzyViewPager under its position, and
     * destroyItem uses that registration to find the view to remove.
     */
    private class PreviewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return uploadUrlsByTitle.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // When the page view is an OutlineContainer, its first child is compared with the
            // stored object; otherwise the view itself is.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == object;
            } else {
                return view == object;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewPager.findViewFromObject(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            YKLogger.e(tag, "初始化：" + position);
            RecyclerView itemView = new RecyclerView(HomeworkResultPreviewActivity.this);
            itemView.setLayoutManager(new LinearLayoutManager(HomeworkResultPreviewActivity.this, LinearLayoutManager.VERTICAL, false));
            // Appended to both lists in the same order, keeping index i of recyclerViews and
            // weekAdapters on the same page.
            recyclerViews.add(itemView);
            WorkResultPreAdapter weekAdapter = new WorkResultPreAdapter(position);
            weekAdapters.add(weekAdapter);
            itemView.setAdapter(weekAdapter);
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewPager.setObjectForPosition(itemView, position);
            return itemView;
        }
    }

    /**
     * True when the last entry under the given key has any status other than 0. Example: [status
     * 1, status 0] → false, so no supplement. Throws on a missing key or an empty list; callers
     * check the list first.
     */
    private boolean isLastCorrected(int currentPage) {
        return uploadUrlsByTitle.get(currentPage).get(uploadUrlsByTitle.get(currentPage).size() - 1).getStatus() != 0;
    }

    @Override
    public void showError(String msg, int errorCode) {
        dismissLoadingDialog();
    }

    @Override
    public void showUrls(String... urls) {
        dismissLoadingDialog();
        ToastUtils.showShortLines(urls);
    }

    @Override
    public void showOfflineWork(OfflineWorkResponse response) {
        dismissLoadingDialog();
        if (response != null && !CollectionUtils.isEmpty(response.getHworkUploadUrlList())) {
            this.response = response;
            scoreBundle = new Bundle();
            scoreBundle.putLong("correctTime",
                    response.getCorrectTime() == null ?
                            0 : response.getCorrectTime());
            scoreBundle.putString("REMARK", response.getRemark());
            scoreBundle.putDouble("score",
                    response.getScore() == null ?
                            0 : response.getScore());
            scoreBundle.putInt("SUBJECTIVESTATUS",
                    response.getSubjectiveStatus() == null ?
                            0 : response.getSubjectiveStatus());
            scoreDialog = HomeworkScoreDialog.newInstance(scoreBundle);
            scoreDialog.setCancelable(false);
            toolbarMenu.setEnabled(true);
        } else {
            ToastUtils.showShortToast("随堂巩固数据为空!");
            return;
        }
        updateUI();
    }

    /**
     * Runs in this order: optional score dialog, grouping the uploads by title, the supplement
     * check, padding absent titles, pager refresh, then the check-state report. Grouping appends
     * in response order; e.g. entries with titles [1, 1, 2] give {1: [a, b], 2: [c]}.
     */
    private void updateUI() {
        if (response != null) {
            if (response.getStuPopupStatus() != null) {
                // 需要弹出成绩
                if (response.getStuPopupStatus() == 1) {
                    if (scoreDialog != null) {
                        scoreDialog.show(getSupportFragmentManager(), "score");
                    }
                }
            }

            List<UkeHworkUploadUrl> list = response.getHworkUploadUrlList();
            Integer totalNum = response.getTotalUploadNum();

            if (!CollectionUtils.isEmpty(list)) {
                if (toolbarTitle != null) {
                    // The pager starts on its first page, so the title starts at "1/total".
                    toolbarTitle.setText(getString(R.string.homework_index, "1/" + totalNum));
                }
                for (int i = 0, size = list.size(); i < size; i++) {
                    UkeHworkUploadUrl ukeHworkUploadUrl = list.get(i);
                    if (ukeHworkUploadUrl != null) {
                        int titleNum = ukeHworkUploadUrl.getTitleNum();
                        if (uploadUrlsByTitle != null && !uploadUrlsByTitle.containsKey(titleNum)) {
                            ArrayList<UkeHworkUploadUrl> urlList = new ArrayList<>();
                            urlList.add(ukeHworkUploadUrl);
                            uploadUrlsByTitle.put(titleNum, urlList);
                        } else if (uploadUrlsByTitle != null) {
                            List<UkeHworkUploadUrl> urlList = uploadUrlsByTitle.get(titleNum);
                            if (urlList != null) {
                                urlList.add(ukeHworkUploadUrl);
                            }
                        }
                    }
                }
            }

            if (submitNewHomework != null) {
                // 是否可以补传
                submitNewHomework.setVisibility(View.GONE);
                if (uploadUrlsByTitle != null) {
                    // This check runs before padding, so a title with no uploads yields null here
                    // and the button stays hidden.
                    List<UkeHworkUploadUrl> urlList = uploadUrlsByTitle.get(currentPage);
                    if (urlList != null) {
                        // 需要补传的条件
                        if (urlList.size() < totalNum && isLastCorrected(currentPage)) {
                            submitNewHomework.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            if (uploadUrlsByTitle != null) {
                // Pads the map with one-entry placeholder pages up to totalNum, so the pager shows
                // a page for every title. Every key from 1 to totalNum that has no received title
                // gets a placeholder. For example, titles 1, 2 and 4 with totalNum 5 add pages 3
                // and 5.
                for (int page = 1; page <= totalNum; page++) {
                    if (uploadUrlsByTitle.containsKey(page)) {
                        continue;
                    }
                    List<UkeHworkUploadUrl> title = new ArrayList<>();
                    title.add(new UkeHworkUploadUrl(page));
                    uploadUrlsByTitle.put(page, title);
                }
            }
        }
        // Called after the map is complete, so getCount and every page adapter see all keys.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        // Only check status 1 triggers the server report.
        if (response != null && response.getStuCheckStatus() == 1) {
            requestCheckStatusChange();
        }
    }

    @OnClick({com.norrotia.libpro.R.id.toolbar_tv_menu, R.id.tv_submit_new_homework})
    void clickEvent(View view) {
        switch (view.getId()) {
            case com.norrotia.libpro.R.id.toolbar_tv_menu: {
                Intent intent = new Intent(this, HomeworkScoreDetailActivity.class);
                intent.putExtras(scoreBundle);
                startActivity(intent);
            }
            break;
            case R.id.tv_submit_new_homework: {
                isAdditionalUpload = true;
                if (uploadUrlsByTitle != null) {
                    List<UkeHworkUploadUrl> urlList = uploadUrlsByTitle.get(currentPage);
                    if (!CollectionUtils.isEmpty(urlList)) {
                        currentUploadUrl = urlList.get(0);
                    }
                }
                if (currentUploadUrl == null) {
                    return;
                }
                SlideFromBottomPopup slideFromBottomPopup = new SlideFromBottomPopup(this, this);
                slideFromBottomPopup.showPopupWindow();
            }
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        TextView reupload = view.findViewById(R.id.tv_edit_assignment);
        reupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isAdditionalUpload = false;
                startReupload(true, currentUploadUrl.getUploadUrl());
            }
        });
        TextView uploadAnother = view.findViewById(R.id.tv_reupload_assignment);
        uploadAnother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    popupWindow.dismiss();
                    isAdditionalUpload = false;
                    SlideFromBottomPopup slideFromBottomPopup = new SlideFromBottomPopup(HomeworkResultPreviewActivity.this, HomeworkResultPreviewActivity.this);
                    slideFromBottomPopup.showPopupWindow();
                } catch (Throwable ignore) {

                }
            }
        });
    }

    private void showPopup(View parent) {
        // A popup already on screen blocks a second one.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_item_layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        // Places the popup just below the anchor and 55 dp left of its left edge. Example: anchor
        // at x 600, y 400, height 60 at density 3 → popup at (435, 460).
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.NO_GRAVITY,
                location[0] - ScreenUtils.dpToPx(HomeworkResultPreviewActivity.this, 55.0F),
                location[1] + parent.getHeight());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setupPageListener();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homework_result_preview;
    }

    /**
     * How far animator3 has scrolled the pager back so far, so each frame scrolls only by the new
     * difference.
     */
    int scrollOffset;

    /**
     * Guide animation: the ball slides left by offset while the pager content is scrolled by the
     * same amount, showing part of the next page. The ball then fades out and slides back while
     * the pager scrolls back. Child start delays count from the end of the previous animator, so
     * the whole run takes about 350 + 800 + 1100 = 2250 ms.
     */
    private void animateSmallBall(int offset) {
        if (smallBall == null || viewPager == null) return;
        if (isFinishing()) return;

        scrollOffset = 0;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(smallBall, "translationX",
                -offset);
        animator1.setDuration(350);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(smallBall, "alpha", 1, 0);
        animator2.setStartDelay(700);
        animator2.setDuration(100);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(smallBall, "translationX",
                -offset, 0);
        animator3.setStartDelay(800);
        animator3.setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animator1, animator2, animator3);
        set.start();

        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                float fraction = animation.getAnimatedFraction();
                // Sets an absolute scroll position. Example: offset 330 px (110 dp at density 3)
                // and fraction 0.5 → scrollTo(165, 0).
                int scroll = (int) (fraction * offset);
                viewPager.scrollTo(scroll, 0);
            }
        });
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                float fraction = animation.getAnimatedFraction();
                int scroll = (int) (fraction * offset);
                // Scrolls back by the step since the last frame. Example: fractions 0.2 then 0.5
                // give scroll 66 then 165, so steps of 66 and 99 px, and 330 px in total at
                // fraction 1.
                int diff = scroll - scrollOffset;
                viewPager.scrollBy(-diff, 0);
                scrollOffset = scroll;
            }
        });
    }

    private void initData() {
        // Missing extras leave both ids at 0; the presenter gets this activity as its view and the
        // load starts immediately.
        Intent rootIntent = getIntent();
        if (rootIntent != null) {
            classId = rootIntent.getIntExtra("classId", 0);
            lessonId = rootIntent.getIntExtra("lessonId", 0);
        }
        presenter = new OfflineWorkPresenterImpl(this);
        requestData();
    }

    private void initView() {
        // The score menu starts disabled until the data arrives. Up to five pages on each side
        // stay alive, so their RecyclerViews remain in recyclerViews. The guide shows only while
        // the AppPrefs flag is set; the flag is cleared at once, so it plays a single time, with
        // both balls starting 500 ms after setup.
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarBack(toolbar, null, R.drawable.icon_return);
        toolbarMenu.setText("得分");
        toolbarMenu.setTextColor(getResources().getColor(R.color.black_33));
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbarMenu.setEnabled(false);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarLine.setVisibility(View.VISIBLE);
        weekAdapters = new ArrayList<>();
        recyclerViews = new ArrayList<>();
        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        viewPager.setOffscreenPageLimit(5);
        pagerAdapter = new PreviewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageMargin(30);
        if (AppPrefs.isCheckHomeWork()) {
            guideLayout.setVisibility(View.VISIBLE);
            MainThreadUtils2.runOnMainThreadDelayed(() -> {
                animateSmallBall(ScreenUtils.dpToPx(initialScrollDp));
                animateBigBall(ScreenUtils.dpToPx(initialScrollDp + 48));
            }, 500);
            AppPrefs.setCheckHomeWork(false);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
    }
    private void animateBigBall(int width) {
        // Widens the big ball to the given width over 350 ms through ViewWidthWrapper, then fades
        // it out after a 700 ms delay over 100 ms. With a single target value, ofInt starts from
        // the wrapper's getWidth.
        if (bigBall == null) return;
        if (isFinishing()) return;

        ObjectAnimator animator1 = ObjectAnimator.ofInt(new ViewWidthWrapper(bigBall), "width", width);
        animator1.setDuration(350);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(bigBall, "alpha", 1, 0);
        animator2.setStartDelay(700);
        animator2.setDuration(100);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animator1, animator2);
        set.start();

    }

    @Override
    public void takePhoto() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        getTakePhoto().onPickFromCapture(imageUri);
    }

    @Override
    public void pickFromAlbum() {
        startActivityForResult(new Intent(this, AlbumImageSelectActivity.class), 25);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        startReupload(false, result.getImages().get(0).getOriginalPath());
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * 处理从相册选择图片及重新上传页面返回的结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 25 is the request code used by pickFromAlbum.
        if (requestCode == 25) {
            if (resultCode == 32) {
                String imgPath = data.getStringExtra("img_path");
                startReupload(false, imgPath);
            }
        } else if (requestCode == 37) {
            if (resultCode == 38) {
                if (data != null) {
                    submitNewHomework.setVisibility(View.GONE);
                    String imgUrl = data.getStringExtra("imgUrl");
                    long timeStamp = data.getLongExtra("timeStamp", System.currentTimeMillis());
                    if (isAdditionalUpload) {
                        UkeHworkUploadUrl uploadUrl = new UkeHworkUploadUrl(imgUrl, timeStamp,
                                uploadUrlsByTitle.get(currentUploadUrl.getTitleNum()).size(), currentUploadUrl.getHworkUploadId(), currentUploadUrl.getTitleNum());
                        uploadUrlsByTitle.get(currentUploadUrl.getTitleNum()).add(uploadUrl);
                    } else {
                        if (currentUploadUrl != null) {
                            currentUploadUrl.setUploadUrl(imgUrl);
                            currentUploadUrl.setUpdateTime(timeStamp);
                        }
                    }
                    for (int i = 0; i < recyclerViews.size(); i++) {
                        weekAdapters.get(i).notifyDataSetChanged();
                        recyclerViews.get(i).smoothScrollToPosition(weekAdapters.get(i).getItemCount() - 1);
                    }
                }
            }
        }
    }

    private void startReupload(boolean isEdit, String imgPath) {
        // Does nothing without a chosen upload. The reupload screen gets the image, the edit and
        // addition flags, and currentUploadUrl's title number and upload id; its result returns
        // under request code 37.
        if (currentUploadUrl == null) return;
        Intent intent = new Intent(HomeworkResultPreviewActivity.this, ReUploadPictureActivity.class);
        intent.putExtra("imgUrl", imgPath);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("isAdditionalImg", isAdditionalUpload);
        intent.putExtra("titleNum", currentUploadUrl.getTitleNum());
        intent.putExtra("uploadId", currentUploadUrl.getHworkUploadId());
        startActivityForResult(intent, 37);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(null);
        }
    }

    // ObjectAnimator 通过属性名 "width" 反射调用 getWidth/setWidth
    private static class ViewWidthWrapper {
        private View view;

        public ViewWidthWrapper(View view) {
            this.view = view;
        }

        /**
         * Reads the layout parameter width, not the measured width, so the animation starts from
         * the declared width.
         */
        public int getWidth() {
            return view.getLayoutParams().width;
        }

        public void setWidth(int width) {
            // requestLayout makes the new width apply on the next layout pass.
            view.getLayoutParams().width = width;
            view.requestLayout();
        }
    }
}
