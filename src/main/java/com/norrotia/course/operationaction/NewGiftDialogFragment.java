/*
 * Shows a non-cancelable new-user gift dialog with an animated or still background and a clickable
 * area that follows a forward link, asking the user to log in first when they are not logged in.
 * onAttach copies the link, background, forward type, activity id and force-login flag from the
 * arguments, and initData loads the background into the SVGA view. A click while logged out posts
 * a login event and sets pendingLogin, and resumeAfterLogin completes the jump when it is called.
 * Every hide posts a DismissDialogEvent with this class's tag.
 */
package com.norrotia.course.operationaction;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import org.jetbrains.annotations.NotNull;

public class NewGiftDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String fragmentTag = NewGiftDialogFragment.class.getSimpleName();

    private int activityId;
    private int forwardType;
    private String backgroundUrl;
    private String forwardUrl;
    private boolean forceLogin;
    /**
     * Set only when the ad area is clicked while logged out; cleared by resumeAfterLogin, by a
     * logged-in click or by close.
     */
    private boolean pendingLogin;
    private SVGAImageView svgaView;
    private View adClickView;
    private ImageViewBgAlpha closeButton;

    private void loadBackground() {
        if (TextUtils.isEmpty(backgroundUrl)) {
            return;
        }
        // The suffix check ignores case, so a name ending in .SVGA is also parsed as an SVGA
        // animation; any other name goes to Glide as an ordinary image.
        if (backgroundUrl.toLowerCase().endsWith(".svga")) {
            ImageLoaderUtils.loadSvgaPic(getContext(), backgroundUrl, false, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable =
                            new SVGADrawable(videoItem);
                    // Parsing finishes asynchronously, so the view is checked again before use.
                    if (svgaView != null) {
                        svgaView.setImageDrawable(drawable);
                        svgaView.startAnimation();
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            Glide.with(this).load(backgroundUrl).into(svgaView);
        }
    }

    @Override
    public void hide() {
        EventBusHelper.postEvent(new DismissDialogEvent(fragmentTag));
        super.hide();
    }

    @Override
    protected void initData() {
        setCancelable(false);
        loadBackground();
    }

    @Override
    protected void initView(View view) {
        svgaView = view.findViewById(R.id.dialog_ad_container);
        adClickView = view.findViewById(R.id.dialog_ad_click_v);
        adClickView.setOnClickListener(this);
        closeButton = view.findViewById(R.id.dialog_close_btn);
        closeButton.setOnClickListener(this);
    }

    /**
     * Returns true and performs the deferred jump and hide only while a logged-out click is still
     * pending; otherwise it returns false and does nothing. Clearing the flag first means a
     * repeated call cannot jump twice.
     */
    public boolean resumeAfterLogin() {
        if (pendingLogin) {
            pendingLogin = false;
            CourseViewUtils.handleAdJump(forwardUrl, forwardType, forceLogin, null, null);
            hide();
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys fall back to empty strings, 0 and false. With no arguments at all, the
            // fields keep their null, 0 and false defaults, and loadBackground returns early.
            forwardUrl = arguments.getString("forwardUrl", "");
            backgroundUrl = arguments.getString("backgroundSource", "");
            forwardType = arguments.getInt("forwardType", 0);
            activityId = arguments.getInt("activityId", 0);
            forceLogin = arguments.getBoolean("forceLogin", false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_ad_click_v) {
            // The click is logged before the login check, so it is counted whether or not the user
            // is logged in.
            AgentConstant.onEventNormal("home_news_window_confirm", CourseViewUtils.buildActivityParams(String.valueOf(activityId)));
            if (!PellemexDaoAppLib.instance().isLogin()) {
                pendingLogin = true;
                Bundle bundle = new Bundle();
                bundle.putSerializable("source_login_register_type", UserSourceType.HOME_NEW_USER);
                // The dialog stays open while login runs, so resumeAfterLogin can finish the jump
                // and close it.
                CoreApplication.postNormalLoginEvent(bundle);
            } else {
                pendingLogin = false;
                CourseViewUtils.handleAdJump(forwardUrl, forwardType, forceLogin, null, null);
                hide();
            }
        } else if (id == R.id.dialog_close_btn) {
            pendingLogin = false;
            AgentConstant.onEventNormal("home_news_window_close");
            hide();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.app_fragment_new_gift_dialog;
    }
}
