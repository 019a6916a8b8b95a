/*
 * Shows a set of homework page images as a horizontally swiped viewer that snaps one page at a
 * time, with a "current/total" counter in the toolbar. The page list arrives through the static
 * pendingPages field set by start, while the start index, checked flag and remark arrive as Intent
 * extras. onCreate restores any saved list, then initPages fills the list and wires the
 * RecyclerView, and initData reads the extras, scrolls to the start index and sets the first
 * counter. Tapping a page toggles between shown bars and a fullscreen mode. Tapping the message
 * row opens a bottom popup with the remark.
 */
package com.norrotia.course.homework.submit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.widget.customview.PopupWindow.TeacherMessageBottomPopup;
import com.norrotia.course.R;
import com.norrotia.course.util.CourseViewUtils;

import java.util.ArrayList;

public class HomeworkResultActivity extends BaseActivity {

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.norrotia.libpro.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(com.norrotia.libpro.R.id.toolbar_line)
    View toolbarLine;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.open_teacher_message)
    LinearLayout openTeacherMessage;
    @BindView(R.id.message_layout)
    RelativeLayout messageLayout;

    /**
     * Shared toggle state: the image click handler reads it to choose hide or show, and hideBars'
     * end listener rechecks it so that a showBars call made meanwhile keeps the bar from being set
     * to GONE.
     */
    boolean barsVisible = true;
    private LinearLayoutManager layoutManager;
    private PreviewAdapter adapter;
    /**
     * Start index, checked flag and remark are read from the Intent in initData; position defaults
     * to 0 and checked to false when the extras are absent.
     */
    private int position;
    private boolean checked;
    private String remark;
    /**
     * Backing list for the adapter and the page counter; onCreate may replace it with a restored
     * list before initPages appends any pending entries.
     */
    private ArrayList<String> pages = new ArrayList<>();
    /**
     * Carries the page list from start to onCreate instead of the Intent. initPages reads it once
     * and clears it.
     */
    private static ArrayList<String> pendingPages;

    static final String EXTRA_POSITION = "position";
    static final String EXTRA_IS_CHECKED = "isChecked";
    static final String EXTRA_RE_MARK = "reMark";
    private static final String STATE_PAGES = "pages";
    /**
     * Kept so that showBars can cancel a hide animation that is still running.
     */
    private ObjectAnimator hideToolbarAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved list is present only when the activity is being recreated; with no saved state
        // the list stays empty until initPages copies the pending pages.
        if (savedInstanceState != null) {
            ArrayList<String> savedPages = savedInstanceState.getStringArrayList(STATE_PAGES);
            if (savedPages != null) {
                pages = savedPages;
            }
        }
        // Order matters: initPages must attach the adapter and layout manager and fill pages
        // before initData scrolls to the start index and divides by pages.size() for the counter.
        initView();
        initPages();
        initData();
        initExtra();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the list lets a recreated activity still show its pages after pendingPages has
        // been cleared by the first onCreate.
        outState.putStringArrayList(STATE_PAGES, pages);
    }

    /**
     * 初始化页面
     */
    private void initPages() {
        // Entries are copied into this activity's own list. If the field is already null, for
        // example on a later onCreate, pages keeps what was restored from the saved state.
        if (pendingPages != null) {
            // Copying into this.pages leaves the caller's list untouched and appends after
            // anything restored from saved state.
            for (int i = 0; i < pendingPages.size(); i++) {
                pages.add(pendingPages.get(i));
            }
        }
        // Cleared even when it was null, so any later onCreate of this class sees no pending pages
        // unless start runs again.
        pendingPages = null;

        // PagerSnapHelper below makes each fling settle on exactly one full-width page.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        adapter = new PreviewAdapter();
        recyclerView.setAdapter(adapter);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        //切换页面时候，改变显示页数
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Updating only once scrolling stops avoids changing the counter while a page is
                // halfway through a swipe.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (toolbarTitle != null) {
                        // After snapping, one page fills the view, so its index is the last
                        // visible one; settling on index 2 of 5 pages shows "3/5".
                        toolbarTitle.setText((lastVisiblePosition + 1) + "/" + pages.size());
                    }
                }
            }
        });

    }

    private void hideBars() {
        barsVisible = false;
        // Slides the app bar up by its own height over 300 ms; with a height of 240 px it moves
        // from 0 to -240, fully off screen.
        ObjectAnimator hideToolbar = ObjectAnimator.ofFloat(appBarLayout, "translationY", 0, -appBarLayout.getHeight()).setDuration(300);
        hideToolbar.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onAnimationEnd also runs when showBars cancels this animator, and barsVisible is
                // then true, so the bar is left visible in that case.
                if (appBarLayout != null && !barsVisible) {
                    appBarLayout.setVisibility(View.GONE);
                    // The status bar is hidden 5 ms after the app bar is set to GONE, so the bar
                    // has already been removed when the fullscreen flags change.
                    appBarLayout.postDelayed(new Runnable() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void run() {
                            setFullscreen(false);
                        }
                    }, 5);

                }
            }
        });
        hideToolbarAnimator = hideToolbar;
        hideToolbar.start();

        // The message panel slides down by its own height at the same time, mirroring the app bar
        // going up.
        ObjectAnimator
                .ofFloat(messageLayout, "translationY", 0, messageLayout.getHeight()).setDuration(300).start();

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showBars() {
        barsVisible = true;
        // Cancelling stops a hide in progress; its end listener then sees barsVisible true and
        // skips the GONE and fullscreen steps.
        if (hideToolbarAnimator != null) {
            hideToolbarAnimator.cancel();
        }
        // The status bar comes back first, and the bar animation starts 100 ms later on the posted
        // runnable.
        setFullscreen(true);

        //延时执行显示动画
        appBarLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (appBarLayout != null) {
                    // Starts from the current translation instead of the full offset, so a hide
                    // that was cancelled halfway returns from where it stopped.
                    ObjectAnimator showToolbar = ObjectAnimator.ofFloat(appBarLayout, "translationY", appBarLayout.getTranslationY(), 0).setDuration(300);
                    showToolbar.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            if (appBarLayout != null) {
                                // Needed because a finished hide leaves the bar GONE, and a
                                // translation alone would not make it appear.
                                appBarLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    showToolbar.start();

                    ObjectAnimator
                            .ofFloat(messageLayout, "translationY",
                                    messageLayout.getTranslationY(), 0).setDuration(300).start();
                }
            }
        }, 100);
    }


    /**
     * 设置状态栏显示：true 显示，false 隐藏
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setFullscreen(boolean enable) {
        if (enable) {
            // LAYOUT_FULLSCREEN alone keeps the content laid out behind the status bar while the
            // bar itself is shown.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            // Adding FULLSCREEN hides the status bar; the layout flag stays set so the content
            // does not shift when the bar goes away.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void initData() {
        // remark is null when the extra is missing, and is passed as is to the popup.
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        checked = getIntent().getBooleanExtra(EXTRA_IS_CHECKED, false);
        remark = getIntent().getStringExtra(EXTRA_RE_MARK);

        // The teacher message panel appears only when the homework is marked as checked.
        if(checked){
            messageLayout.setVisibility(View.VISIBLE);
        } else {
            messageLayout.setVisibility(View.GONE);
        }

        recyclerView.scrollToPosition(position);
        // Index 0 with 4 pages shows "1/4"; later updates come from the scroll listener.
        toolbarTitle.setText((position + 1) + "/" + pages.size());
    }

    private void initView() {
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, null, R.drawable.icon_return);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarLine.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.open_teacher_message)
    void clickEvent(View view) {
        int i = view.getId();
        if ( i == R.id.open_teacher_message) {
            // A new popup is built on every tap with the remark read in initData.
            TeacherMessageBottomPopup teacherMessageBottomPopup = new TeacherMessageBottomPopup(this, remark);
            teacherMessageBottomPopup.showPopupWindow();
        }
    }

    private void initExtra() {
    }

    public static void start(Activity context, int position, ArrayList<String> pages, boolean checked, String remarks) {
        // The list reference is held statically until the new activity's initPages copies it, so
        // it never travels in the Intent.
        pendingPages = pages;
        Intent intent = new Intent(context, HomeworkResultActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_IS_CHECKED, checked);
        intent.putExtra(EXTRA_RE_MARK, remarks);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homework_result;
    }


    class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
            // Each string is handed to the image loader, which fits the picture into the item's
            // ImageView.
            ImageLoaderUtils.loadPicFitSize(pages.get(position), holder.image);
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }

        @NonNull
        @Override
        public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            final PreviewViewHolder holder = new PreviewViewHolder(LayoutInflater.from(HomeworkResultActivity.this)
                    .inflate(R.layout.preview_item, viewGroup, false));

            // The listener is attached once per holder and toggles all the bars through the
            // activity, whichever page is tapped.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (barsVisible) {
                        hideBars();
                        // Only the tapped holder's shadow view changes colour: black while the
                        // bars are hidden, white when they are shown.
                        holder.shadowView.setBackgroundColor(getResources().getColor(R.color.black));
                    } else {
                        showBars();
                        holder.shadowView.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
            });

            return holder;
        }

        class PreviewViewHolder extends RecyclerView.ViewHolder {
            private ImageView image;
            private View shadowView;

            PreviewViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.iv_item_img);
                shadowView = itemView.findViewById(R.id.bg_shadow);
            }
        }
    }
}
