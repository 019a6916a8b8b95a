/*
 * Renders one participant tile: a container for the video surface, a placeholder image behind it,
 * the name, a microphone icon, ten audio-level bars and a praise counter. setData fills the tile
 * from a UserInfo and lays it out one way for the "STUDENT" role and another way for any other
 * role. setVideo, setMic and setAudioLevel then follow live camera, microphone and volume changes.
 * showControls and disableInteraction switch between the placeholder and the bottom cover, while
 * enableInteraction and hideControls remove the attached surface. The micOn and selfCheckMode
 * flags are read by later calls, so they only take effect on calls made after they are set.
 */
package com.cyvozo.pellemex.mini.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.listener.UserVideoListener;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.online.help.OnlineHelpDataConfig;

/**
 * 视频/图像View抽象
 */
public class VideoView extends ConstraintLayout implements UserVideoListener {

    /**
     * 视频的用户信息
     */
    private UserInfo userInfo;


    /**
     * Surface容器
     */
    private LinearLayout surfaceContainer;
    /**
     * 用户名称
     */
    private TextView nameView;
    /**
     * 默认背景图
     */
    private ImageView defaultBgView;

    private ImageView aiPhotoView;

    /**
     * 麦克风图标
     */
    private ImageView micIcon;
    /**
     * 标记自己
     */
    private ImageView meSelectedIcon;
    /**
     * 点赞数量
     */
    private TextView praiseNumView;

    /**
     * 点赞图标
     */
    private ImageView praiseIcon;

    /**
     * 覆盖图
     */
    private ImageView bottomCover;
    /**
     * 自检模式
     */
    private boolean selfCheckMode;
    /**
     * Shown for non-student tiles and by setTeacherPhoto unless selfCheckMode is on; hidden for
     * student tiles and when self-check mode is set.
     */
    private ImageView waterMarkView;

    /**
     * Holds the last mic state from setData or setMic; setAudioLevel hides every bar while it is
     * false.
     */
    private boolean micOn;

    /**
     * Ten bar ids in display order; each loop below indexes them with 0 to 9, so this array and
     * those loops must keep the same length.
     */
    private int[] audioBarIds = new int[]{R.id.audio_0, R.id.audio_1, R.id.audio_2, R.id.audio_3,
            R.id.audio_4, R.id.audio_5, R.id.audio_6, R.id.audio_7, R.id.audio_8, R.id.audio_9};
    /**
     * Only stored and returned through setUserd and getUserd; nothing else in this class reads it.
     */
    private boolean userd = false;

    public VideoView(Context context) {
        super(context);
        initView(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Sets every bar to the idle white colour and shows it; used when the mic is on but at level
     * 0.
     */
    private void showAllAudioBars() {
        for (int i = 0; i < 10; i++) {
            View bar = findViewById(audioBarIds[i]);
            if (bar != null) {
                bar.setBackgroundColor(getResources().getColor(R.color.color_white_33));
                bar.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Adds the view to the surface container without removing older children, so hasSurface and
     * getSurface see the first one added.
     */
    @Override
    public void attachView(View view) {
        if (surfaceContainer != null) {
            surfaceContainer.addView(view);
        }
    }

    /**
     * 移除视频画面并重置视图
     */
    @Override
    public void hideControls() {
        // Surfaces are removed first, then the labels are reset and the avatar is restored.
        enableInteraction();
        resetView();
    }

    /**
     * 隐藏所有标签
     */
    public void resetView() {
        // userInfo is not cleared, so getData still returns the last user after a reset.
        nameView.setText("");
        micIcon.setVisibility(View.GONE);
        hideAudioBars();
        applyDefaultAvatar();
    }

    public void hideAudioBars() {
        for (int i = 0; i < 10; i++) {
            View bar = findViewById(audioBarIds[i]);
            if (bar != null) {
                bar.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 点赞动画
     */
    public void playPraiseAnimation() {
        // Scales praiseIcon up to 1.4 times and back to normal over 600 ms, on both axes at once.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(praiseIcon, "scaleX", 1f, 1.4f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(praiseIcon, "scaleY", 1f, 1.4f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(600);
        animatorSet.start();
    }

    /**
     * Surface是否存在
     */
    public boolean hasSurface() {
        // True once attachView has added at least one child and enableInteraction has not removed
        // it since.
        return surfaceContainer != null && surfaceContainer.getChildCount() > 0;
    }

    /**
     * 应用默认头像
     */
    public void applyDefaultAvatar() {
        if (defaultBgView != null) {
            defaultBgView.setImageResource(SkinManager.getInstance().getAvatarResId());
        }
    }

    /**
     * 返回视频的用户数据
     */
    public UserInfo getData() {
        return userInfo;
    }

    public View getSurface() {
        // Returns the first attached child, or null when the container is empty.
        return surfaceContainer.getChildAt(0);
    }
    public boolean getUserd(){
        return this.userd;
    }

    /**
     * 设置麦克风音量
     */
    public void setAudioLevel(final int level) {
        // All checks run inside the Runnable, so micOn is read when the Runnable executes, not
        // when setAudioLevel is called.
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Valid levels are 0 to 10; any other value leaves the bars as they are.
                if (level > 10 || level < 0) {
                    return;
                }
                if (!micOn) {
                    hideAudioBars();
                    return;
                }
                // Level 0 shows all ten bars in the idle colour instead of hiding them.
                if (level == 0) {
                    showAllAudioBars();
                    return;
                }
                // Example: level 4 colours bars 0 to 3 green and bars 4 to 9 white; level 10
                // colours all ten green.
                for (int i = 0; i < 10; i++) {
                    View bar = findViewById(audioBarIds[i]);
                    if (bar != null) {
                        if (i < level) {
                            bar.setBackgroundColor(getResources().getColor(R.color.color_green_44d27d));
                        } else {
                            bar.setBackgroundColor(getResources().getColor(R.color.color_white_33));
                        }
                        if (bar.getVisibility() != VISIBLE) {
                            bar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 填充数据
     */
    @Override
    public void setData(final UserInfo userInfo) {
        // A null user is ignored, and the previous data stays on screen.
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        if (this.userInfo != null) {
            setName(this.userInfo.getName());
            ViewGroup.MarginLayoutParams iconLp = ((ViewGroup.MarginLayoutParams) micIcon.getLayoutParams());
            ViewGroup.MarginLayoutParams nameLp = ((ViewGroup.MarginLayoutParams) nameView.getLayoutParams());
            int num = 0;
            // "STUDENT" gets a smaller name, a 14dp mic icon, the praise counter and the
            // background image; any other role gets a larger name, the avatar and the watermark.
            if ("STUDENT".equals(this.userInfo.getRole())) {
                nameView.setTextSize(10.0F);
                nameLp.bottomMargin = ScreenUtils.dpToPx(2.0F);
                iconLp.height = ScreenUtils.dpToPx(14.0F);
                iconLp.bottomMargin = ScreenUtils.dpToPx(2.0F);
                iconLp.leftMargin = ScreenUtils.dpToPx(0.0F);
                // Missing praise data counts as zero, and counts above 99 show as "99+": 150 shows
                // "99+" and 42 shows "42".
                if (userInfo.getPraiseCount() != null) {
                    num = userInfo.getPraiseCount().getThumbCount();
                }
                praiseNumView.setText(num > 99 ? "99+" : String.valueOf(num));
                praiseNumView.setVisibility(VISIBLE);
                praiseIcon.setVisibility(VISIBLE);
                micIcon.setVisibility(VISIBLE);
                if (waterMarkView != null) {
                    waterMarkView.setVisibility(GONE);
                }
                // Runs after the icons were made visible, so self-check mode always hides them on
                // student tiles.
                if (selfCheckMode) {
                    micIcon.setVisibility(GONE);
                    praiseNumView.setVisibility(GONE);
                    praiseIcon.setVisibility(GONE);
                }
                // Marks the tile as the local user's by calling equals on
                // ClassroomSession.getUserId(), so this needs a non-null session id.
                if (ClassroomSession.getUserId().equals(userInfo.getUserId())) {
                    meSelectedIcon.setVisibility(VISIBLE);
                } else {
                    meSelectedIcon.setVisibility(GONE);
                }
                defaultBgView.setImageResource(SkinManager.getInstance().getBgResId());
            } else {
                // Rendering a non-student tile also writes that user's camera and mic state,
                // inverted into "closed" flags, into the shared OnlineHelpDataConfig teacher
                // status.
                OnlineHelpDataConfig.getInstance().getCheckStatus().teacher.videoClose = !this.userInfo.isOnVideo();
                OnlineHelpDataConfig.getInstance().getCheckStatus().teacher.audioClose = !this.userInfo.isOnMic();

                nameView.setTextSize(11.0F);
                applyDefaultAvatar();
                nameLp.bottomMargin = ScreenUtils.dpToPx(6.0F);
                iconLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                iconLp.bottomMargin = ScreenUtils.dpToPx(4.0F);
                iconLp.leftMargin = ScreenUtils.dpToPx(6.0F);
                if (waterMarkView != null && (!selfCheckMode)) {
                    waterMarkView.setVisibility(VISIBLE);
                }
                micIcon.setVisibility(VISIBLE);
            }

            // The edited params are assigned back so the new margins and height take effect.
            nameView.setLayoutParams(nameLp);
            micIcon.setLayoutParams(iconLp);
            // micOn is stored before the icon is chosen, so later setAudioLevel calls follow this
            // user's mic state.
            micOn = this.userInfo.isOnMic();
            if (this.userInfo.isOnMic()) {
                micIcon.setImageResource(R.drawable.icon_mic_open);
                showAllAudioBars();
            } else {
                micIcon.setImageResource(R.drawable.icon_mic_close);
                hideAudioBars();
            }
        }
    }

    /**
     * 设置默认显示的图片
     */
    public void setDefaultPhoto(int resId) {
        // showControls runs first, which makes the placeholder visible and hides the bottom cover
        // before the image changes.
        showControls();
        if (defaultBgView != null) {
            defaultBgView.setImageResource(resId);
        }
    }

    @Override
    public void setMic(boolean isOn) {
        if (userInfo != null) {
            userInfo.setOnMic(isOn);
        }
        // micOn is updated even when no user is set, so the bars follow the last setMic call.
        micOn = isOn;
        if (isOn) {
            showAllAudioBars();
            micIcon.setImageResource(R.drawable.icon_mic_open);
        } else {
            micIcon.setImageResource(R.drawable.icon_mic_close);
            hideAudioBars();
        }
    }

    /**
     * 设置用户名称
     */
    public void setName(String userName) {
        // A null name is shown as empty text.
        nameView.setText(userName == null ? "" : userName);
    }

    /**
     * 填充纯图片数据
     */
    public void setOnlyImageData(final UserInfo userInfo) {
        // The work is posted to run later on this view; the UserInfo is read only for its role and
        // is not stored, so getData is unchanged.
        post(new Runnable() {
            @Override
            public void run() {
                if (userInfo != null) {
                    if ("STUDENT".equals(userInfo.getRole())) {
                        nameView.setTextSize(10.0F);
                        defaultBgView.setImageResource(SkinManager.getInstance().getBgResId());
                        micIcon.getLayoutParams().height = ScreenUtils.dpToPx(14.0F);
                        ((ViewGroup.MarginLayoutParams) nameView.getLayoutParams()).bottomMargin = ScreenUtils.dpToPx(2.0F);
                        ((ViewGroup.MarginLayoutParams) micIcon.getLayoutParams()).bottomMargin = ScreenUtils.dpToPx(2.0F);
                        ((ViewGroup.MarginLayoutParams) micIcon.getLayoutParams()).leftMargin = ScreenUtils.dpToPx(0.0F);
                    } else {
                        nameView.setTextSize(11.0F);
                        applyDefaultAvatar();
                        micIcon.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        ((ViewGroup.MarginLayoutParams) nameView.getLayoutParams()).bottomMargin = ScreenUtils.dpToPx(6.0F);
                        ((ViewGroup.MarginLayoutParams) micIcon.getLayoutParams()).bottomMargin = ScreenUtils.dpToPx(4.0F);
                        ((ViewGroup.MarginLayoutParams) micIcon.getLayoutParams()).leftMargin = ScreenUtils.dpToPx(6.0F);

                    }
                }
            }
        });
    }

    public void setPraiseNum(int num) {
        if (praiseNumView != null) {
            // Uses the same cap as setData, so 100 shows as "99+".
            praiseNumView.setText(num > 99 ? "99+" : String.valueOf(num));
            if (praiseNumView.getVisibility() != VISIBLE) {
                praiseNumView.setVisibility(VISIBLE);
            }
        }
    }

    public void setSelfCheckMode(boolean selfCheckMode) {
        // The flag affects only later setData and setTeacherPhoto calls; the darker placeholder
        // background and the hidden watermark apply right away.
        this.selfCheckMode = selfCheckMode;
        defaultBgView.setBackgroundResource(R.color.color_black_20);
        waterMarkView.setVisibility(View.GONE);
    }

    public void setTeacherPhoto(int resId) {
        // Shows the photo through setDefaultPhoto, then shows the watermark unless self-check mode
        // is on.
        setDefaultPhoto(resId);
        if (waterMarkView != null && (!selfCheckMode)) {
            waterMarkView.setVisibility(VISIBLE);
        }
    }
    public void setUserd(boolean userd) {
        this.userd = userd;
    }

    /**
     * 设置摄像头
     */
    @Override
    public void setVideo(boolean isOn) {
        if (userInfo != null) {
            userInfo.setOnVideo(isOn);
        }

        // Camera on hides the placeholder and shows the bottom cover. Camera off restores a
        // placeholder chosen by role: the avatar for a known non-student user, and the background
        // image for a student or when no user is set.
        if (isOn) {
            if (defaultBgView != null) {
                defaultBgView.setVisibility(GONE);
            }
            if (bottomCover != null) {
                bottomCover.setVisibility(VISIBLE);
            }
        } else if (userInfo != null && !"STUDENT".equals(userInfo.getRole())) {
            setDefaultPhoto(SkinManager.getInstance().getAvatarResId());
        } else {
            setDefaultPhoto(SkinManager.getInstance().getBgResId());
        }
    }

    @Override
    public VideoView getVideoView() {
        return this;
    }

    /**
     * 显示默认背景并隐藏底部覆盖图
     */
    @Override
    public void showControls() {
        if (defaultBgView != null) {
            defaultBgView.setVisibility(View.VISIBLE);
        }
        if (bottomCover != null) {
            bottomCover.setVisibility(View.GONE);
        }
    }

    @Override
    public void enableInteraction() {
        if (surfaceContainer != null) {
            surfaceContainer.getChildAt(0);
            // Removes every attached surface, so afterwards hasSurface is false and getSurface
            // returns null.
            surfaceContainer.removeAllViews();
        }
    }

    @Override
    public void disableInteraction() {
        // Visibility is changed only when it differs from the target.
        if (defaultBgView != null && defaultBgView.getVisibility() != View.GONE) {
            defaultBgView.setVisibility(View.GONE);
        }

        if (bottomCover != null && bottomCover.getVisibility() != View.VISIBLE) {
            bottomCover.setVisibility(View.VISIBLE);
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mini_view_video, this, true);
        surfaceContainer = findViewById(R.id.video);
        nameView = findViewById(R.id.name);
        defaultBgView = findViewById(R.id.default_bg);
        micIcon = findViewById(R.id.icon_mic);
        meSelectedIcon = findViewById(R.id.me_selected);
        praiseNumView = (TextView) findViewById(R.id.praise_num);
        praiseIcon = (ImageView) findViewById(R.id.icon_praise);
        bottomCover = findViewById(R.id.bottom_cover);
        waterMarkView = findViewById(R.id.iv_water_mark);
        aiPhotoView = findViewById(R.id.ai_photo);
        // In replay mode the skin colour is not applied as the tile background.
        if (!ClassroomSession.isReplayMode()) {
            setBackgroundColor(SkinManager.getInstance().getViewColor());
        }
    }

    /**
     * Values are in pixels and are written into the name's existing ConstraintLayout params.
     */
    public void setNameMargins(int left, int bottom) {
        ((LayoutParams) nameView.getLayoutParams()).leftMargin = left;
        ((LayoutParams) nameView.getLayoutParams()).bottomMargin = bottom;
    }

    /**
     * Reapplies the skin: first the placeholder colour, then the placeholder image by role, with
     * the avatar when no user is set.
     */
    public void refreshSkin() {
        if (defaultBgView != null) {
            defaultBgView.setBackgroundColor(SkinManager.getInstance().getViewColor());
        }

        if (defaultBgView == null) {
            return;
        }

        if (userInfo == null) {
            defaultBgView.setImageResource(SkinManager.getInstance().getAvatarResId());
            return;
        }

        if ("STUDENT".equals(userInfo.getRole())) {
            defaultBgView.setImageResource(SkinManager.getInstance().getBgResId());
        } else {
            defaultBgView.setImageResource(SkinManager.getInstance().getAvatarResId());
        }
    }


}
