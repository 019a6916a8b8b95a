/*
 * Plays a class video through ExoPlayerWrapper in a PlayerView, overlaid with top and bottom
 * control bars. A tap on the content slides the bars in, and they slide out on the next tap or
 * after five seconds. Player errors show an error group whose reload button restarts playback, and
 * the back button reports onStateReset to the VoiceRoomCallback. seekTo stores a target position;
 * buffering raises that target to the player's position, and the ready state seeks to it when it
 * is ahead by more than progressGap. Detaching releases the player and drops both listeners.
 */
package com.cyvozo.pellemex.mini.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.player.ExoPlayerWrapper;
import app.player.PlayerListener;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.DisplayUtils;

public class AiClassRoomView extends FrameLayout implements View.OnClickListener {

    /**
     * Delay after which toggleControls' posted hideControlsTask hides the bars.
     */
    private static final long AUTO_HIDE_DELAY_MS = 5 * 1000;

    private PlayerView playerView;
    private ConstraintLayout contentLayout;
    private RelativeLayout topConsole;
    private FrameLayout bottomConsole;
    private ImageView backButton;
    private TextView titleText;
    // 进度差超过该值时跳转
    private long progressGap = 3 * 1000;
    private Group errorGroup;
    private ExoPlayerWrapper player;
    private PlayerListener playerListener;
    private String videoUrl;
    /**
     * Target playback position in ms: set by seekTo, raised by syncPosition, and compared with the
     * player in onPlaybackReady and seekTo.
     */
    private long positionMs;
    // 是否需要显示顶部topConsole
    private boolean controlsShown = false;
    private VoiceRoomCallback classroomListener;


    public AiClassRoomView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public AiClassRoomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AiClassRoomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_back) {
            if (classroomListener != null) {
                classroomListener.onStateReset();
            }
        } else if (id == R.id.ui_content) { //点击展示/隐藏布局
            toggleControls();
        } else if (id == R.id.tv_state_reload_socket) {
            // Reload needs a player from an earlier startPlayback; startPlayback releases that
            // player and builds a new one for the same URL.
            if (player != null) {
                startPlayback(videoUrl);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The callback is cleared here, so after reattaching setClassroomViewListener must be
        // called again; a later startPlayback builds a new player.
        super.onDetachedFromWindow();
        if (player != null) {
            player.release();
            player = null;
        }
        playerListener = null;
        classroomListener = null;
    }

    public void setClassroomViewListener(VoiceRoomCallback listener) {
        classroomListener = listener;
    }

    public void setProgressGap(long progressGap) {
        // Zero or negative values fall back to 3000 ms, so the gap stays positive.
        if (progressGap <= 0) {
            this.progressGap = 3 * 1000;
        } else {
            this.progressGap = progressGap;
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ai_layout_classroom, this);
        playerView = (PlayerView) findViewById(R.id.player_view);
        contentLayout = (ConstraintLayout) findViewById(R.id.ui_content);
        topConsole = (RelativeLayout) findViewById(R.id.top_float_console);
        bottomConsole = (FrameLayout) findViewById(R.id.bottom_float_console);
        backButton = (ImageView) findViewById(R.id.iv_title_back);
        titleText = (TextView) findViewById(R.id.tv_lesson_title);
        errorGroup = (Group) findViewById(R.id.group_state_error);
        findViewById(R.id.tv_state_reload_socket).setOnClickListener(this);
        backButton.setOnClickListener(this);
        contentLayout.setOnClickListener(this);

        // Keeps PlayerView's built-in controller hidden; this view shows its own top and bottom
        // bars instead.
        playerView.hideController();
        //去掉聊天入口
        try {
            // If the player layout has no rl_chat view, findViewById returns null, and the
            // resulting exception is only printed.
            playerView.findViewById(R.id.rl_chat).setVisibility(GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

        applyStatusBarPadding();
    }

    private void applyStatusBarPadding() {
        int height = ScreenUtils.getStatusBarHeight(getContext());
        // Status bar height goes into left and right padding only; a height of zero or less leaves
        // the padding unchanged.
        if (height > 0) {
            contentLayout.setPadding(height, 0, height, 0);
        }
    }


    /**
     * Sets both bars to GONE once the slide-out animation ends, so they stay visible while they
     * slide.
     */
    private Animator.AnimatorListener hideAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (topConsole != null) {
                topConsole.setVisibility(GONE);
            }
            if (bottomConsole != null) {
                bottomConsole.setVisibility(GONE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };


    /**
     * Posted on topConsole by toggleControls; the controlsShown check turns a run after a manual
     * hide into a no-op.
     */
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (controlsShown) {
                hideControls();
            }
        }
    };

    private void hideControls() {
        // Clearing the flag and cancelling the pending task first keeps the auto-hide from
        // starting a second slide-out.
        controlsShown = false;
        if (topConsole != null) {
            topConsole.removeCallbacks(hideControlsTask);
        }
        if (hideAnimatorListener != null) {
            int topHeight, displayHeight = ScreenUtils.getScreenHeight();
            // Bars move two fifths of the screen height; e.g. a 2000px screen slides the top bar
            // up 800px and the bottom bar down 800px.
            topHeight = displayHeight * 2 / 5;
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator topAni = ObjectAnimator.ofFloat(topConsole, "translationY", 0f, -topHeight);
            ObjectAnimator bottomAni = ObjectAnimator.ofFloat(bottomConsole, "translationY", 0f, topHeight);
            animatorSet.addListener(hideAnimatorListener);
            animatorSet.playTogether(topAni, bottomAni);
            animatorSet.start();
        } else {
            if (topConsole != null) {
                topConsole.setVisibility(GONE);
            }
            if (bottomConsole != null) {
                bottomConsole.setVisibility(GONE);
            }
        }
    }

    private void onPlaybackReady() {
        errorGroup.setVisibility(GONE);
        // Seeks only when the target is ahead of the player by more than progressGap; e.g. target
        // 20000, player 15000 and gap 3000 seek, but target 17000 does not. A target behind the
        // player never seeks.
        if (player != null && positionMs - player.getPosition() > progressGap) {
            player.seekTo(positionMs);
        }
    }

    private void syncPosition() {
        // Raises the stored target to the player's position when the player is further ahead, and
        // never lowers it.
        if (player != null && positionMs < player.getPosition()) {
            positionMs = player.getPosition();
        }
    }

    private void toggleControls() {
        // Visible while controlsShown is false is the state from hideControls until its animation
        // ends, so taps during the slide-out are ignored.
        if (!controlsShown && topConsole.getVisibility() == VISIBLE) {
            return;
        }
        // Visible with controlsShown true means the bars are showing and this tap hides them;
        // otherwise they become visible and slide in from the same offsets.
        if (topConsole.getVisibility() == VISIBLE) {
            hideControls();
        } else {
            controlsShown = true;
            // Cancelling the pending hide before posting a new one restarts the five-second delay
            // from this tap.
            topConsole.removeCallbacks(hideControlsTask);

            bottomConsole.setVisibility(View.VISIBLE);
            topConsole.setVisibility(View.VISIBLE);

            int topHeight, displayHeight;
            displayHeight = ScreenUtils.getScreenHeight();
            topHeight = displayHeight * 2 / 5;
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator topAni = ObjectAnimator.ofFloat(topConsole, "translationY", -topHeight, 0f);
            ObjectAnimator bottomAni = ObjectAnimator.ofFloat(bottomConsole, "translationY", topHeight, 0f);
            animatorSet.playTogether(topAni, bottomAni);
            animatorSet.start();

            topConsole.postDelayed(hideControlsTask, AUTO_HIDE_DELAY_MS);
        }
    }

    public void startPlayback(String url) {
        videoUrl = url;
        // Each call releases any earlier player, then creates a new listener and player and
        // overwrites the old references.
        if (player != null) {
            player.release();
            player = null;
        }
        playerListener = new PlayerListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            }

            @Override
            public void onRenderedFirstFrame() {
                // A rendered frame clears any error shown by an earlier onPlayerError.
                errorGroup.setVisibility(GONE);
                if (playerView != null) {

                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Buffering shows PlayerView's spinner and records the player's position; ready
                // hides it and may seek to the stored target.
                if (playbackState == Player.STATE_BUFFERING) {
                    playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);
                    syncPosition();
                } else if (playbackState == Player.STATE_READY) {
                    playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER);
                    onPlaybackReady();
                }
            }

            @Override
            public void onPlayerError(int errCode, int type, Exception exception) {
                // The group stays visible until a later ready state or first rendered frame hides
                // it.
                errorGroup.setVisibility(VISIBLE);
            }
        };
        player = new ExoPlayerWrapper(getContext(), playerView, videoUrl, playerListener);
        player.play();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // Does nothing before startPlayback or after detach, when player is null.
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    public void seekTo(long positionMs) {
        // Seeks now only when the player has a positive position and the request is more than
        // progressGap ahead. The target is stored either way, so with the player at 0 ms the jump
        // can happen on the next ready state instead.
        if (player != null && player.getPosition() > 0 && (positionMs - player.getPosition()) > progressGap) {
            player.seekTo(positionMs);
        }
        this.positionMs = positionMs;
    }
}
