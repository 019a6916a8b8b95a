/*
 * Renders a two-sided PK match panel: placeholder slots and live VideoView tiles for each side,
 * per-side score counters, a progress slider giving the left side's share, an elapsed-time clock,
 * a pre-start countdown animation and an end-of-match result view. The host first calls
 * setOverlayViews to supply the full-screen background, result and ready containers. It then calls
 * initPk and updateLayoutSize to build the windowed layout with wait slots, and showPkState to
 * switch to the running or full-screen state. Video tiles come from createVideoView and go in
 * through addVideoView or out through removeVideoView. updateScores and calcWinner both take each
 * side's totals as current counts minus initial counts, summed over that side's users. Fields such
 * as leftPkVideo and the score TextViews are rebound whenever the mode or full-screen state
 * changes, so later calls act on whichever layout was bound last.
 */
package com.cyvozo.pellemex.mini.videopk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.bean.PkAddUserBean;
import com.cyvozo.pellemex.mini.bean.PkBasicInfoBean;
import com.cyvozo.pellemex.mini.bean.PkUserInfo;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.skin.SkinObserver;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeEnum;
import com.cyvozo.pellemex.mini.strategy.SvgaDegradeStrategy;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeTask;
import com.cyvozo.pellemex.mini.strategy.DegradeConfig;
import com.cyvozo.pellemex.mini.view.PkResultView;
import com.cyvozo.pellemex.mini.view.VideoView;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.libprotocol.bean.UserInfo;

import java.util.List;

/**
 * Registers itself with SkinManager at construction, so applySkin can recolor the title when the
 * skin changes.
 */
public class VideoPkView extends FrameLayout implements SkinObserver {
    private TextView timeText;
    private TextView titleText;
    /**
     * Created by the first startTimer call on the calling thread's looper and reused afterwards,
     * together with timerRunnable.
     */
    private Handler timerHandler;
    /**
     * Epoch milliseconds the clock counts from. startTimer sets it from the server timestamp, or
     * from the local clock when that timestamp is 0, and initPk resets it to 0.
     */
    private long startTime;
    /**
     * Checked at the top of each tick, so a tick that is already queued exits without rescheduling
     * once stopPk has set it.
     */
    private boolean timerStopped;
    private Runnable timerRunnable;

    private View topLayout;
    private View fullLayout;
    private View leftLayout;
    private View rightLayout;

    /**
     * Winner codes produced by calcWinner and passed to the result view's bind.
     */
    public static final int WINNER_LEFT = 0;
    public static final int WINNER_RIGHT = 1;
    public static final int WINNER_DRAW = 2;
    private LinearLayout leftPkVideoBg;   /* 左边视频占位布局*/
    private LinearLayout rightPkVideoBg;   /* 右边视频占位布局*/
    /**
     * In full-screen mode showPkState repoints this field and rightPkVideo at the full-screen
     * containers, so addVideoView and removeVideoView then work on those.
     */
    private LinearLayout leftPkVideo;     /* 左边视频布局*/
    private LinearLayout rightPkVideo;    /* 右边视频布局*/
    private View leftVideoWrap;
    private View rightVideoWrap;

    /**
     * These are rebound by bindScoreViews or by the full-screen branch of showPkState to whichever
     * counters match the mode. updateScores returns early while leftCaihong is still null.
     */
    private TextView leftCaihong;
    private TextView rightCaihong;
    private TextView leftZan;
    private TextView rightZanView;
    private PkSeekBar sliderView;

    /**
     * Set by showResult and cleared by clearResult; onPkStateChanged forwards state only while it
     * is non-null.
     */
    private PkResultView resultView;   /* PK 结果展示控件*/

    private ImageView fullBg;

    private View leftCzLayout;
    private View rightCzLayout;
    private View leftTopCzLayout;
    private View rightTopCzLayout;
    /**
     * Both containers come from setOverlayViews and must be set before initPk, showPkState or
     * showResult run; stopPk likewise needs fullBg.
     */
    private FrameLayout resultContainer;
    private FrameLayout readyContainer;

    private int pkMode;/*1 - 1v1, 2 - 2v2, 3 - 3v3*/
    /* 全屏整体布局*/
    private View fullLeft1v1Cz;
    private View fullRight1v1Cz;
    private View fullLeft2v2Layout;
    private View fullRight2v2Layout;
    /* 全屏背景*/
    private View fullLeftBg;
    private View fullRightBg;

    private TextView leftNameText;
    private TextView rightNameText;
    private ImageView leftHeadImage;
    private ImageView rightHeadImage;

    private ImageView leftClose;
    private ImageView rightClose;

    /**
     * 1v1 左边头像
     */
    private View left1v1;
    /**
     * 1v1 右边头像
     */
    private View right1v1;
    /**
     * 2v2 或者 3v3 左边头像
     */
    private View leftGp;
    /**
     * 2v2 或者 3v3 右边头像
     */
    private View rightGp;

    /**
     * Per-side collapse flags toggled by the close buttons; initPk resets both to false, so every
     * new match starts expanded.
     */
    private boolean leftCollapsed;
    private boolean rightCollapsed;
    private Context context;

    private SVGAImageView readySvga;
    /**
     * Created on the first ready animation and kept for later ones.
     */
    private SvgaDegradeStrategy pkController;
    /**
     * Slot size from updateLayoutSize, used for wait placeholders and new video tiles; both stay 0
     * until that call.
     */
    private int itemWidth;
    private int itemHeight;
    private TextView leftTopCzTitle;
    private TextView rightTopCzTitle;

    /**
     * Both constructors inflate the base layout right away. The PK-specific views are looked up
     * later by bindPkViews, which initPk and showPkState call each time they run.
     */
    public VideoPkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindViews();
    }

    /**
     * 恢复倒计时状态
     *
     * @param isFullScreen 是否是全屏状态
     */
    private void resetReadyState(boolean isFullScreen) {
        // readySvga is null until inflateReadyView has run, hence the check; removing the
        // container's children drops the inflated countdown views.
        if (readySvga != null) {
            readySvga.setVisibility(GONE);
        }
        readyContainer.setVisibility(GONE);
        readyContainer.removeAllViews();

        // In windowed mode only the countdown is hidden. The full-screen branch brings back the
        // top bar, slider and clock, and keeps the title hidden.
        if (isFullScreen) {
            fullLayout.setVisibility(VISIBLE);
            titleText.setVisibility(GONE);
            sliderView.setVisibility(VISIBLE);
            topLayout.setVisibility(VISIBLE);
            timeText.setVisibility(VISIBLE);
        }
    }

    private void bindViews() {
        // Inflating with attachToRoot true adds the layout as a child of this view, so
        // findViewById on this view reaches its ids.
        LayoutInflater.from(context).inflate(R.layout.video_pk_layout, this, true);
        timeText = (TextView) findViewById(R.id.pk_time);
        topLayout = findViewById(R.id.pk_top_layout);
        leftLayout = findViewById(R.id.pk_left_layout);
        rightLayout = findViewById(R.id.pk_right_layout);
        fullLayout = findViewById(R.id.full_layout);

        fullLeftBg = findViewById(R.id.full_left_bg);
        fullRightBg = findViewById(R.id.full_right_bg);

        // Registration happens once per instance. applySkin copes with being called before
        // bindPkViews, because titleText may still be null.
        SkinManager.getInstance().addObserver(this);
    }

    /**
     * 填充 PK 开始前的 布局信息
     */
    private void inflateReadyView() {
        // Clears any earlier ready layout first, so repeated showPkState calls do not stack copies
        // inside readyContainer.
        readyContainer.removeAllViews();
        // View.inflate with a parent attaches the layout and returns that parent, so the lookups
        // below search the whole container.
        View view = View.inflate(readyContainer.getContext(), R.layout.video_pk_start_before, readyContainer);
        leftNameText = view.findViewById(R.id.txt_left);
        rightNameText = view.findViewById(R.id.txt_right);
        leftHeadImage = view.findViewById(R.id.head_left);
        rightHeadImage = view.findViewById(R.id.head_right);
        left1v1 = view.findViewById(R.id.left_1v1);
        right1v1 = view.findViewById(R.id.right_1v1);
        leftGp = view.findViewById(R.id.left_gp);
        rightGp = view.findViewById(R.id.right_gp);
        readySvga = view.findViewById(R.id.svga_ready);
    }

    private void bindPkViews() {
        // Re-queries every PK view on each call, which also points leftPkVideo and rightPkVideo
        // back at the windowed containers after a full-screen session.
        titleText =  findViewById(R.id.txt_pk_title);
        // Uses the same color and alpha as applySkin, so the title matches the current skin right
        // after binding.
        titleText.setTextColor(SkinManager.getInstance().getSubTextColor());
        titleText.setAlpha(0.8f);

        sliderView =  findViewById(R.id.slider_view);
        leftPkVideoBg = findViewById(R.id.left_pk_video_bg);
        rightPkVideoBg = findViewById(R.id.right_pk_video_bg);
        leftVideoWrap = findViewById(R.id.left_video_wrap);
        rightVideoWrap = findViewById(R.id.right_video_wrap);
        leftCzLayout =  findViewById(R.id.pk_left_cz_layout);
        leftTopCzTitle = findViewById(R.id.left_top_cz_title);
        leftTopCzLayout =  findViewById(R.id.left_top_cz_layout);
        rightCzLayout =  findViewById(R.id.pk_right_cz_layout);
        rightTopCzTitle = findViewById(R.id.right_top_cz_title);
        rightTopCzLayout =  findViewById(R.id.right_top_cz_layout);
        leftTopCzTitle.setText(R.string.pk_A);
        rightTopCzTitle.setText(R.string.pk_B);
        leftClose = findViewById(R.id.left_close);
        rightClose = findViewById(R.id.right_close);
        leftPkVideo = findViewById(R.id.left_pk_video);
        rightPkVideo = findViewById(R.id.right_pk_video);

        /* 全屏 */
        fullLeft1v1Cz = findViewById(R.id.full_left_1v1_cz);
        fullRight1v1Cz = findViewById(R.id.full_right_1v1_cz);
        fullLeft2v2Layout = findViewById(R.id.full_left_2v2_layout);
        fullRight2v2Layout = findViewById(R.id.full_right_2v2_layout);
    }

    /**
     * 重置分数
     */
    private void resetScores() {
        // The score views must already be bound, through bindScoreViews or the full-screen branch
        // of showPkState.
        leftCaihong.setText("0");
        leftZan.setText("0");
        rightCaihong.setText("0");
        rightZanView.setText("0");
    }

    /**
     * 设置 PK 预备动画
     */
    private void setupReadyAnimation() {
        // Every callback method is empty, so nothing here reacts to animation events; the overlay
        // is hidden by the fixed delay in showPkState instead.
        readySvga.setCallback(new SVGACallback() {
            @Override
            public void onRepeat() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        // The animation is not started directly: a ViewDegradeTask for the PK_START_READY case on
        // readySvga is handed to the strategy, which then runs it.
        ViewDegradeEnum t = ViewDegradeEnum.PK_START_READY;
        if (pkController == null) {
            pkController = DegradeConfig.createSvgaStrategy();
        }
        ViewDegradeTask task = new ViewDegradeTask(readySvga, t);
        // execute runs only when a strategy is available.
        if(pkController != null) {
            pkController.execute(task);
        }
    }

    /**
     * Must be called before the PK flow starts. The three views are only stored here and are not
     * added as children of this view.
     */
    public void setOverlayViews(ImageView fullBg , FrameLayout resultView,FrameLayout readyView) {
        this.fullBg = fullBg;
        this.resultContainer = resultView;
        this.readyContainer = readyView;
    }

    @Override
    public void applySkin(String skinName) {
        // titleText is null until bindPkViews has run, so a skin change before the first PK is
        // ignored.
        if (titleText != null) {
            titleText.setTextColor(SkinManager.getInstance().getSubTextColor());
            titleText.setAlpha(0.8f);
        }
    }

    /**
     * 初始化 PK 信息
     *
     * @param pkMode 模式
     */

    public void initPk(int pkMode) {
        // Clears the clock origin left over from any earlier match.
        startTime = 0;

        // Binding first also points leftPkVideo and rightPkVideo back at the windowed containers
        // after a full-screen session.
        bindPkViews();

        this.pkMode = pkMode;

        boolean is1v1 = pkMode == 1;
        titleText.setText(R.string.pk_title_init);
        titleText.setVisibility(VISIBLE);
        // Emptying both placeholder and video containers drops the slots and tiles of a previous
        // match; updateLayoutSize adds fresh slots later.
        leftPkVideoBg.removeAllViews();
        rightPkVideoBg.removeAllViews();
        leftPkVideo.removeAllViews();
        rightPkVideo.removeAllViews();

        // 大人，引导流程弹窗布局
        leftLayout.setVisibility(VISIBLE);
        rightLayout.setVisibility(VISIBLE);
        topLayout.setVisibility(VISIBLE);
        // 1v1 shows the side score panels beside the videos. Team modes show the titled panels on
        // top, plus a close button for each side.
        leftCzLayout.setVisibility(is1v1 ? VISIBLE : GONE);
        rightCzLayout.setVisibility(is1v1 ? VISIBLE : GONE);
        leftTopCzTitle.setVisibility(is1v1 ? GONE : VISIBLE);
        leftTopCzLayout.setVisibility(is1v1 ? GONE : VISIBLE);
        rightTopCzTitle.setVisibility(is1v1 ? GONE : VISIBLE);
        rightTopCzLayout.setVisibility(is1v1 ? GONE : VISIBLE);
        leftClose.setVisibility( is1v1 ? GONE : VISIBLE);
        rightClose.setVisibility( is1v1 ? GONE : VISIBLE);

        // The flag is forced to expanded, so the ternaries below always choose VISIBLE and the
        // close icon.
        leftCollapsed = false;
        leftPkVideo.setVisibility(leftCollapsed ? GONE : VISIBLE);
        leftPkVideoBg.setVisibility(leftCollapsed ? GONE : VISIBLE);
        leftClose.setImageResource(leftCollapsed ? R.drawable.pk_open : R.drawable.pk_close);
        // Each tap flips the flag, hides or shows the tiles and placeholders, and swaps the icon.
        // It also sets each tile's surface to INVISIBLE or VISIBLE, because setVideosVisibility
        // works on the surfaces inside the tiles.
        leftClose.setOnClickListener(view -> {
            leftCollapsed = !leftCollapsed;
            if (leftPkVideo != null) {
                leftPkVideo.setVisibility(leftCollapsed ? GONE : VISIBLE);
            }
            leftPkVideoBg.setVisibility(leftCollapsed ? GONE : VISIBLE);
            leftClose.setImageResource(leftCollapsed ? R.drawable.pk_open : R.drawable.pk_close);
            setVideosVisibility(leftPkVideo, leftCollapsed ? View.INVISIBLE : View.VISIBLE);
        });

        rightCollapsed = false;
        rightPkVideo.setVisibility(rightCollapsed ? GONE : VISIBLE);
        rightPkVideoBg.setVisibility(rightCollapsed ? GONE : VISIBLE);
        rightClose.setImageResource(rightCollapsed ? R.drawable.pk_open : R.drawable.pk_close);
        // Mirrors the left-side handler with the right-side flag and views.
        rightClose.setOnClickListener(view -> {
            rightCollapsed = !rightCollapsed;
            if (rightPkVideo != null) {
                rightPkVideo.setVisibility(rightCollapsed ? GONE : VISIBLE);
            }
            rightPkVideoBg.setVisibility(rightCollapsed ? GONE : VISIBLE);
            rightClose.setImageResource(rightCollapsed ? R.drawable.pk_open : R.drawable.pk_close);
            setVideosVisibility(rightPkVideo, rightCollapsed ? View.INVISIBLE : View.VISIBLE);
        });

        // 大人全屏布局
        fullLayout.setVisibility(GONE);

        // 全屏布局中滑动栏隐藏
        sliderView.setVisibility(GONE);
        // The slider, ready overlay and clock stay hidden until showPkState switches state.
        readyContainer.setVisibility(GONE);
        timeText.setVisibility(GONE);

        /* 查询 分数布局 */
        bindScoreViews( is1v1 );
        // The score views were bound just above by bindScoreViews, so they can now be reset to 0.
        resetScores();
    }

    public void clearResult() {
        // Only drops the reference, so onPkStateChanged ignores later state. The inflated result
        // stays in resultContainer, and showResult will not inflate a new one while the container
        // has children.
        resultView = null;
    }

    /**
     * Edits the slider's LinearLayout params in place: a fixed width and an 8 dp top margin,
     * replacing the MATCH_PARENT width that updateLayoutSize sets.
     */
    public void setZmlWidth(int width) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sliderView.getLayoutParams();
        lp.width = width;
        lp.topMargin = ScreenUtils.dp2px(
                8);
    }

    /**
     * Has no effect before bindPkViews has set titleText.
     */
    public void updateTitle(boolean isInitPk) {

        if (titleText != null) {
            titleText.setText(isInitPk ? R.string.pk_title_init : R.string.pk_title_wait);
        }
    }

    public VideoPkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        bindViews();
    }

    /**
     * Every child of the container is cast to VideoView, so only VideoView tiles may be added
     * there. Only each tile's surface changes visibility, not the tile itself.
     */
    private void setVideosVisibility(LinearLayout ll, int visibility) {
        if (null == ll) {
            return;
        }
        for (int i = 0; i < ll.getChildCount(); i++) {
            VideoView childAt = (VideoView) ll.getChildAt(i);
            View surface = childAt.getSurface();
            if (surface != null) {
                surface.setVisibility(visibility);
            }
        }
    }

    /**
     * 查找分数布局
     */
    private void bindScoreViews(boolean is1v1) {
        // 1v1 reads the side score views and team modes read the top ones, matching the panels
        // initPk made visible.
        if (is1v1) {
            leftCaihong =  findViewById(R.id.pk_left_caihong);
            leftZan =  findViewById(R.id.pk_left_zan);
            rightCaihong =  findViewById(R.id.pk_right_caihong);
            rightZanView =  findViewById(R.id.pk_right_zan);
        } else {
            leftCaihong =  findViewById(R.id.pk_left_top_caihong);
            leftZan =  findViewById(R.id.pk_left_top_zan);
            rightCaihong =  findViewById(R.id.pk_right_top_caihong);
            rightZanView =  findViewById(R.id.pk_right_top_zan);
        }
    }

    /**
     * 停止 pk
     */
    public void stopPk() {
        // Hides the full-screen background and layout and stops the clock. removeCallbacks drops a
        // pending tick and the flag stops one already running. The handler is kept, so startTimer
        // can restart it.
        fullBg.setVisibility( GONE);
        fullLayout.setVisibility(GONE);
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        timerStopped = true;
    }

    /**
     * Needs pkMode from initPk and the views from bindPkViews. Video columns get itemWidth. Team
     * modes widen the wrappers by 16 dp, while 1v1 zeroes the margins of the four containers whose
     * params are FrameLayout params.
     */
    public void updateLayoutSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        leftCzLayout.getLayoutParams().height = itemHeight;
        rightCzLayout.getLayoutParams().height = itemHeight;

        // 设置视频框大小
        //left container for video
        leftPkVideo.getLayoutParams().width = itemWidth;
        rightPkVideo.getLayoutParams().width = itemWidth;
        // Example: itemWidth 300 px in 2v2 gives wrappers of 300 px plus 16 dp, and slider side
        // margins of that width plus 15 dp. In 1v1 the wrappers stay at 300 px and the margins add
        // 47 dp.
        int videoLeft = itemWidth;
        if (pkMode > 1) {
            videoLeft += ScreenUtils.dp2px(16);
        } else {
            if (leftPkVideoBg.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams leftPkVideoBgLayoutParams = (FrameLayout.LayoutParams) leftPkVideoBg.getLayoutParams();
                leftPkVideoBgLayoutParams.setMargins(0, 0, 0, 0);
            }
            if (leftPkVideo.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams leftPkVideoLayoutParams = (FrameLayout.LayoutParams) leftPkVideo.getLayoutParams();
                leftPkVideoLayoutParams.setMargins(0, 0, 0, 0);
            }

            if (rightPkVideoBg.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams rightPkVideoBgLayoutParams = (FrameLayout.LayoutParams) rightPkVideoBg.getLayoutParams();
                rightPkVideoBgLayoutParams.setMargins(0, 0, 0, 0);
            }
            if (rightPkVideo.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams rightPkVideoLayoutParams = (FrameLayout.LayoutParams) rightPkVideo.getLayoutParams();
                rightPkVideoLayoutParams.setMargins(0, 0, 0, 0);
            }
        }
        leftVideoWrap.getLayoutParams().width = videoLeft;
        rightVideoWrap.getLayoutParams().width = videoLeft;

        // 设置滑动条
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sliderView.getLayoutParams();
        lp.leftMargin = videoLeft + (pkMode == 1 ? ScreenUtils.dp2px(
                47) : ScreenUtils.dp2px(
                15));
        lp.rightMargin = videoLeft + (pkMode == 1 ? ScreenUtils.dp2px(
                47) : ScreenUtils.dp2px(
                15));
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.topMargin = ScreenUtils.dp2px(
                7);

        //等待图片
        addWaitViews(pkMode);
    }

    /**
     * Appends pkMode placeholder slots to each side, each itemWidth by itemHeight, and team modes
     * add an 8 dp bottom gap; for example, pkMode 3 adds three slots per side. Nothing is cleared
     * here, so the containers need emptying first, as initPk does.
     */
    void addWaitViews(int pkMode) {
        for (int i = 0; i < pkMode; i++) {
            //add pk left wait join view
            View leftWait = View.inflate(getContext(), R.layout.video_pk_wait_join, null);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            if (pkMode > 1) {
                llp.bottomMargin = ScreenUtils.dp2px(
                        8);
            }
            leftPkVideoBg.addView(leftWait, llp);

            //add pk right wait join view
            View rightWait = View.inflate(getContext(), R.layout.video_pk_wait_join, null);
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            if (pkMode > 1) {
                rlp.bottomMargin = ScreenUtils.dp2px(
                        8);
            }
            rightPkVideoBg.addView(rightWait, rlp);
        }
    }


    /**
     * 显示 pk的状态
     *
     * @param pkMode       模式
     * @param isFullScreen 是否显示全屏
     * @param showAdvance  是否显示倒计时
     */
    public void showPkState(int pkMode, boolean isFullScreen, boolean showAdvance) {
        this.pkMode = pkMode;

        // Binding and inflating the ready view on each call refreshes left1v1, readySvga and the
        // name views that updateUsers later uses.
        bindPkViews();
        inflateReadyView();

        boolean is1v1 = pkMode == 1;
        // Windowed mode starts the bar at 50, an even split, and replaces the title with the
        // slider and clock.
        if (!isFullScreen) {

            titleText.setVisibility(GONE);
            sliderView.setVisibility(VISIBLE);
            timeText.setVisibility(VISIBLE);
            sliderView.setProgress(50);
        } else {

            // 大人，引导流程弹窗布局
            leftLayout.setVisibility(GONE);
            rightLayout.setVisibility(GONE);
            topLayout.setVisibility(GONE);

            // 全屏布局信息
            fullBg.setVisibility(VISIBLE);
            fullBg.setImageResource(R.drawable.pk_full_bg);
            // Full-screen mode shows either the 1v1 panels and avatars or the team ones, chosen by
            // mode.
            fullLeft1v1Cz.setVisibility(is1v1 ? VISIBLE : GONE);
            fullRight1v1Cz.setVisibility(is1v1 ? VISIBLE : GONE);
            fullLeft2v2Layout.setVisibility( is1v1 ? GONE : VISIBLE);
            fullRight2v2Layout.setVisibility(is1v1 ? GONE : VISIBLE);
            left1v1.setVisibility(is1v1 ? VISIBLE : GONE);
            right1v1.setVisibility(is1v1 ? VISIBLE : GONE);
            leftGp.setVisibility(is1v1 ? GONE : VISIBLE);
            rightGp.setVisibility(is1v1 ? GONE : VISIBLE);
            // Surfaces hidden by a collapse are made visible again before the tiles are removed.
            setVideosVisibility(leftPkVideo, View.VISIBLE);
            setVideosVisibility(rightPkVideo, View.VISIBLE);
            // 先移除视频布局
            clearVideoContainers();
            // From here on, leftPkVideo and rightPkVideo point at the full-screen containers, so
            // addVideoView and removeVideoView target those until bindPkViews runs again.
            leftPkVideo = findViewById(R.id.full_left_video);
            rightPkVideo = findViewById(R.id.full_right_video);

            topLayout.getLayoutParams().height = ScreenUtils.dp2px(60);

            // Score views are rebound to the full-screen counters and then reset to 0. 1v1 gets a
            // transparent side background and team modes get drawable backgrounds.
            if (is1v1) {
                leftCaihong = findViewById(R.id.full_left_1v1_caihong);
                leftZan = findViewById(R.id.full_left_1v1_zan);
                rightCaihong = findViewById(R.id.full_right_1v1_caihong);
                rightZanView = findViewById(R.id.full_right_1v1_zan);

                fullLeftBg.setBackgroundColor(Color.parseColor("#00000000"));
                fullRightBg.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                leftCaihong = findViewById(R.id.full_left_top_caihong);
                leftZan = findViewById(R.id.full_left_top_zan);
                rightCaihong = findViewById(R.id.full_right_top_caihong);
                rightZanView = findViewById(R.id.full_right_top_zan);

                fullLeftBg.setBackgroundResource(R.drawable.pk_left_2v2_bg);
                fullRightBg.setBackgroundResource(R.drawable.pk_right_2v2_bg);
            }
            resetScores();

            sliderView.setProgress(50);
        }

        // With showAdvance the countdown overlay is shown, then restored after a fixed 2410 ms
        // delay; the delayed task bails out once the context is no longer alive. Without it the
        // ready state is reset at once.
        if (showAdvance) {
            readyContainer.setVisibility(VISIBLE);
            readySvga.setVisibility(VISIBLE);
            //延时后隐藏预备pk的 svga 和 文字说明
            fullLayout.postDelayed(() -> {
                if (!ActivityUtils.isContextAlive(getContext()))
                    return;
                resetReadyState(isFullScreen);
            }, 2410);
            // The animation is set up after the delayed reset is posted, and that reset does not
            // wait on any animation callback.
            setupReadyAnimation();
        } else {
            resetReadyState(isFullScreen);
        }
    }

    /**
     * Looks the titles up by id on each call, overwriting the default strings that bindPkViews
     * sets.
     */
    public void setCzTitles(String leftTitle, String rightTitle) {
        ((TextView) findViewById(R.id.left_top_cz_title)).setText(leftTitle);
        ((TextView) findViewById(R.id.right_top_cz_title)).setText(rightTitle);
    }

    /**
     * 显示 PK 的结果界面
     *
     * @param addUserBean PK结束后的用户信息
     * @param pkMode      模式
     */
    public void showResult(PkAddUserBean addUserBean, int pkMode) {

        // The container is made visible before the guard, so a repeat call still shows an existing
        // result.
        resultContainer.setVisibility(VISIBLE);

        // 已添加过结果界面则不再重复添加
        if (resultContainer.getChildCount() > 0) {
            return;
        }
        View view = View.inflate(resultContainer.getContext(), R.layout.video_pk_end, resultContainer);
        resultView = view.findViewById(R.id.pk_result_view);

        // The winner is computed either way, but bind runs only when both sides have at least one
        // user; otherwise the inflated view stays unbound.
        int winFlag = calcWinner(addUserBean);
        if (addUserBean.leftUsers != null && !addUserBean.leftUsers.isEmpty() && addUserBean.rightUsers != null && !addUserBean.rightUsers.isEmpty()) {
            resultView.bind(addUserBean, pkMode, winFlag);
        }
    }



    /**
     * 隐藏视频占位界面
     *
     * @param index  index
     * @param isLeft 是否是左边
     */
    private void hideVideoSlot(int index, boolean isLeft) {
        // An index outside the slot range makes getChildAt return null, so it is skipped; the
        // catch logs anything else that is thrown.
        try {
            if (isLeft && leftPkVideoBg != null) {
                View bg = leftPkVideoBg.getChildAt(index);
                if (bg != null) {
                    bg.setVisibility(View.INVISIBLE);
                }
            }
            if (!isLeft && rightPkVideoBg != null) {
                View bg = rightPkVideoBg.getChildAt(index);
                if (bg != null) {
                    bg.setVisibility(View.INVISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新信息
     *
     * @param bean bean
     * @param mode mode
     */
    public void updateUsers(PkAddUserBean bean, int mode) {
        // Needs the views from inflateReadyView, so showPkState must run first. Only 1v1 fills
        // names and avatars, from the first user on each side; every mode gets the group names.
        boolean is1v1 = mode == 1;
        left1v1.setVisibility(is1v1 ? VISIBLE : GONE);
        right1v1.setVisibility(is1v1 ? VISIBLE : GONE);
        leftGp.setVisibility(is1v1 ? GONE : VISIBLE);
        rightGp.setVisibility(is1v1 ? GONE : VISIBLE);

        if (is1v1) {
            if (bean.leftUsers != null && !bean.leftUsers.isEmpty()) {
                PkUserInfo pkUserInfo = bean.leftUsers.get(0);
                leftNameText.setText(pkUserInfo.getName());
                ImageLoaderUtils.loadPic(bean.leftUsers.get(0).getAvatar(),leftHeadImage);
            }

            if (bean.rightUsers != null && !bean.rightUsers.isEmpty()) {
                PkUserInfo pkUserInfo = bean.rightUsers.get(0);
                rightNameText.setText(pkUserInfo.getName());
                ImageLoaderUtils.loadPic(bean.rightUsers.get(0).getAvatar(),rightHeadImage);
            }
        }

        // set team name
        setGroupNames(bean.leftGroupName, bean.rightGroupName);
    }

    /**
     * Looks both views up by id on every call.
     */
    public void setGroupNames(String left, String right) {
        ((TextView) findViewById(R.id.txt_left_group)).setText(left);
        ((TextView) findViewById(R.id.txt_right_group)).setText(right);
    }

    /**
     * Forwards the basic info only when a result view exists and the state equals close, ignoring
     * case.
     */
    public void onPkStateChanged(PkBasicInfoBean bean) {
        if (resultView != null && "close".equalsIgnoreCase(bean.getState())) {
            /* pk 关闭 */
            resultView.setBasicInfo(bean);
        }
    }

    /**
     * 计算出胜利着
     *
     * @param bean bean
     * @return 胜利着
     */
    private int calcWinner(PkAddUserBean bean) {
        if (bean == null) {
            return WINNER_DRAW;
        }

        // A side's gain is its summed current count minus its summed initial count. Coins decide
        // first, and thumbUp gains only break a coin tie. Example: left coins 30-10=20 and right
        // 25-5=20 tie; then left thumbUp 7-2=5 beats right 4-0=4, giving WINNER_LEFT.
        int leftCoin = 0;
        int leftInitCoin = 0;
        int leftPraise = 0;
        int leftInitPraise = 0;

        // A null list counts as 0 for that side.
        if (bean.leftUsers != null) {
            for (PkUserInfo pkUserInfo : bean.leftUsers) {
                leftInitCoin += pkUserInfo.initCoinCount;
                leftInitPraise += pkUserInfo.initThumbUpCount;
                leftCoin += pkUserInfo.getCoinCount();
                leftPraise += pkUserInfo.thumbUp;
            }
        }

        int rightCoin = 0;
        int rightInitCoin = 0;
        int rightPraise = 0;
        int rightInitPraise = 0;

        if (bean.rightUsers != null) {
            for (PkUserInfo pkUserInfo : bean.rightUsers) {
                rightInitCoin += pkUserInfo.initCoinCount;
                rightInitPraise += pkUserInfo.initThumbUpCount;
                rightCoin += pkUserInfo.getCoinCount();
                rightPraise += pkUserInfo.thumbUp;
            }
        }
        leftCoin = leftCoin - leftInitCoin;
        rightCoin = rightCoin - rightInitCoin;
        if (leftCoin > rightCoin) {
            return WINNER_LEFT;
        } else if (leftCoin < rightCoin) {
            return WINNER_RIGHT;
        } else {
            leftPraise = leftPraise - leftInitPraise;
            rightPraise = rightPraise - rightInitPraise;
            if (leftPraise > rightPraise) {
                return WINNER_LEFT;
            } else if (leftPraise < rightPraise) {
                return WINNER_RIGHT;
            } else {
                return WINNER_DRAW;
            }
        }
    }

    /**
     * 添加视频
     *
     * @param view   view
     * @param isLeft 是否是左边
     * @param index  索引
     * @param mode   模式
     * @param isSelf 是否是自己
     */
    public void addVideoView(VideoView view, boolean isLeft, int index, int uid, int mode, boolean isSelf) {
        // Only a 2v2 self tile gets its own params: 80 by 60 dp with an 8 dp bottom gap. These
        // cast the view's existing params, so the view must already carry LinearLayout params, as
        // createVideoView gives it.
        LinearLayout.LayoutParams layoutParams = null;
        if (mode == 2 && isSelf) {
            layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = ScreenUtils.dp2px(80);
            layoutParams.height = ScreenUtils.dp2px(60);
            layoutParams.bottomMargin = ScreenUtils.dp2px(8);
        }
        // Adds to the side's current container, which may be a full-screen one after showPkState.
        if (isLeft && leftPkVideo != null) {
            if (layoutParams != null) {
                leftPkVideo.addView(view, layoutParams);
            } else {
                leftPkVideo.addView(view);
            }
        } else if(rightPkVideo!=null) {
            if (layoutParams != null) {
                rightPkVideo.addView(view, layoutParams);
            } else {
                rightPkVideo.addView(view);
            }
        }
        // Hides the placeholder at index so the new tile stands in its place.
        hideVideoSlot(index, isLeft);

    }

    /**
     * Makes every placeholder on one side visible again and leaves the tiles where they are.
     */
    public void showAllSlots(boolean isLeft) {
        if (isLeft && leftPkVideoBg != null) {
            for (int i = 0; i < leftPkVideoBg.getChildCount(); i++) {
                leftPkVideoBg.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }

        if (!isLeft && rightPkVideoBg != null) {
            for (int i = 0; i < rightPkVideoBg.getChildCount(); i++) {
                rightPkVideoBg.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 移除数据
     *
     * @param uid    标识符
     * @param isLeft 是否是左边
     */
    public void removeVideoView(int uid, boolean isLeft) {
        // uid is used as a child index in the container. After removal, the first n placeholders
        // stay hidden for the n remaining tiles and the rest reappear: with 3 slots and 2 tiles
        // left, slots 0 and 1 are invisible and slot 2 is visible.
        if (isLeft) {
            if (leftPkVideo != null) {
                View childAt = leftPkVideo.getChildAt(uid);
                if (childAt != null) {
                    leftPkVideo.removeView(childAt);
                }
            }
            int ncount = leftPkVideo.getChildCount();
            for (int i = 0; i < leftPkVideoBg.getChildCount(); i++) {
                leftPkVideoBg.getChildAt(i).setVisibility(i < ncount ? View.INVISIBLE : View.VISIBLE);
            }
        } else {
            if (rightPkVideo != null) {
                View childAt = rightPkVideo.getChildAt(uid);
                if (childAt != null) {
                    rightPkVideo.removeView(childAt);
                }
            }
            int ncount = rightPkVideo.getChildCount();
            for (int i = 0; i < rightPkVideoBg.getChildCount(); i++) {
                rightPkVideoBg.getChildAt(i).setVisibility(i < ncount ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    /**
     * Looks the containers up by id rather than through the fields, so it empties both the
     * full-screen and the windowed containers whatever leftPkVideo currently points at.
     */
    public void clearVideoContainers() {
        //清理全屏
        LinearLayout fullLeftContainer =  findViewById(R.id.full_left_video);
        fullLeftContainer.removeAllViews();
        LinearLayout fullRightContainer =  findViewById(R.id.full_right_video);
        fullRightContainer.removeAllViews();
        //清理1v1/2v2开启视频区域
        LinearLayout leftPkContainer = findViewById(R.id.left_pk_video);
        leftPkContainer.removeAllViews();
        LinearLayout rightPkContainer = findViewById(R.id.right_pk_video);
        rightPkContainer.removeAllViews();
    }

    /**
     * The tile is itemWidth by itemHeight, so updateLayoutSize should already have run. The bottom
     * gap is 0 for right tiles in 1v1 and for left tiles in 1v1 with uid 1, otherwise 8 dp. The
     * role is set to STUDENT on the passed object before binding.
     */
    public VideoView createVideoView(UserInfo userInfo, int pkMode, boolean isLeft, int uid) {
        VideoView videoView = new VideoView(context);
        //add student view
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        if (isLeft) {
            if (pkMode == 1 && uid == 1) {
                llp.bottomMargin = 0;
            } else {
                llp.bottomMargin = ScreenUtils.dp2px(
                        8);
            }
        } else {
            if (pkMode == 1) {
                llp.bottomMargin = 0;
            } else {
                llp.bottomMargin = ScreenUtils.dp2px(
                        8);
            }
        }
        videoView.setLayoutParams(llp);
        userInfo.setRole("STUDENT");
        videoView.setData(userInfo);
        return videoView;
    }

    /**
     * A server timestamp of 0 falls back to the local clock. The runnable is built once along with
     * the handler and reposts itself every 1000 ms until timerStopped is set.
     */
    public void startTimer(long severTs) {
        if (severTs == 0) {
            startTime = System.currentTimeMillis();
        } else {
            startTime = severTs;
        }

        timerStopped = false;

        if (timerHandler == null) {
            timerHandler = new Handler();
            timerRunnable = () -> {
                if (timerStopped) {
                    return;
                }
                // Elapsed ms is now minus ClassroomSession.getLastUpdateTime() minus startTime,
                // split into whole hours, minutes and seconds. Example: 3,725,000 ms gives time
                // 3725, fen1 62, hour 1, fen 2 and miao 5, shown as 01:02:05; 125,000 ms shows as
                // 02:05.
                long haveTime = System.currentTimeMillis() - ClassroomSession.getLastUpdateTime() - startTime;
                int time = (int) (haveTime / 1000);
                int fen1 = time / 60;
                int hour = fen1 / 60;
                int fen = fen1 - hour * 60;
                int miao = time % 60;

                String minutesStr = null;
                String secondsStr;
                String hourStr;

                // minutesStr holds the hour, secondsStr the minutes and hourStr the seconds. The
                // hour part appears only once at least one hour has passed, always with a single 0
                // in front.
                if (hour > 0) {
                    minutesStr = "0" + hour;
                }
                secondsStr = String.valueOf(fen);
                if (fen < 10) {
                    secondsStr = "0" + secondsStr;
                }
                hourStr = String.valueOf(miao);
                if (miao < 10) {
                    hourStr = "0" + hourStr;
                }

                if (minutesStr != null) {
                    timeText.setText(minutesStr + ":" + secondsStr + ":" + hourStr);
                } else {
                    timeText.setText(secondsStr + ":" + hourStr);
                }
                timerHandler.postDelayed(timerRunnable, 1000);
            };
        }
        // Posting at once shows the first tick without waiting a second.
        timerHandler.post(timerRunnable);
    }

    /**
     * Both lists are iterated directly and must be non-null; the early return covers calls made
     * before any score view is bound.
     */
    public void updateScores(List<PkUserInfo> left, List<PkUserInfo> right) {
        // 判断布局是否初始化
        if (leftCaihong == null) {
            return;
        }
        /* update score */

        int leftValue = 0;
        int leftInitValue = 0;
        int leftPraise = 0;
        int leftInitPraise = 0;

        for (PkUserInfo pkUserInfo : left) {
            leftInitValue += pkUserInfo.initCoinCount;
            leftInitPraise += pkUserInfo.initThumbUpCount;
            leftValue += pkUserInfo.getCoinCount();
            leftPraise += pkUserInfo.thumbUp;
        }

        int rightValue = 0;
        int rightInitValue = 0;
        int rightPraise = 0;
        int rightInitPraise = 0;

        for (PkUserInfo pkUserInfo : right) {
            rightInitValue += pkUserInfo.initCoinCount;
            rightInitPraise += pkUserInfo.initThumbUpCount;
            rightValue += pkUserInfo.getCoinCount();
            rightPraise += pkUserInfo.thumbUp;
        }

        // 可显示的值
        YKLogger.i("event= updateUserCoinPraise  leftCoin = " + leftValue + " , " + leftInitValue + " ,praise " + leftPraise + " , " + leftInitPraise);
        YKLogger.i("event= updateUserCoinPraise  rightCoin = " + rightValue + " , " + rightInitValue + " ,praise " + rightPraise + " , " + rightInitPraise);

        // Shown values are gains since the initial counts, by the same rule calcWinner uses.
        int _leftCaihong = leftValue - leftInitValue;
        int _leftZan = leftPraise - leftInitPraise;

        int _rightCaihong = rightValue - rightInitValue;
        int _rightZan = rightPraise - rightInitPraise;

        leftCaihong.setText(String.valueOf(_leftCaihong));
        leftZan.setText(String.valueOf(_leftZan));
        rightCaihong.setText(String.valueOf(_rightCaihong));
        rightZanView.setText(String.valueOf(_rightZan));

        // 赠送彩虹为主，赞为辅
        int score;
        // The bar shows the left share of the caihong gains, falls back to zan when caihong is
        // tied, and shows 50 when both tie. Example: caihong 30 vs 10 gives 3000/40 = 75; caihong
        // tied with zan 1 vs 3 gives 100/4 = 25.
        if (_leftCaihong != _rightCaihong) {
            score = (int) ((float) (_leftCaihong * 100) / (_leftCaihong + _rightCaihong));
        } else if (_leftZan == _rightZan) {
            score = 50;
        } else {
            score = (int) ((float) (_leftZan * 100) / (_leftZan + _rightZan));
        }
        sliderView.setProgress(score);
        YKLogger.i("event= updateUserCoinPraise  score = " + score);
    }
}
