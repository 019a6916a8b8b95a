/*
 * Shows a non-cancelable operating-activity dialog whose background and link come from
 * OperationAdManager when the fragment is created. The background loads as an SVGA animation or,
 * for other files, through Glide into the same view. Tapping it jumps to the ad link with the
 * manager's link type and login requirement, sets a shown-and-jumped flag in AppPrefs, logs an
 * event with the ad id and hides the dialog. hide, and any showDialog call that cannot show, post
 * a DismissDialogEvent with this class's tag.
 */
package com.norrotia.course.operationaction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.course.R;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import org.jetbrains.annotations.NotNull;

public class OperatingActivitiesDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String fragmentTag = OperatingActivitiesDialogFragment.class.getSimpleName();

    private String backgroundUrl;            //背景地址
    private String forwardUrl;               //弹框跳转地址
    private SVGAImageView svgaView;

    private void loadBackground() {
        // Does nothing when there is no URL or the view has not been found yet.
        if (!TextUtils.isEmpty(backgroundUrl) && (svgaView != null)) {
            // The suffix check ignores case; anything not ending in .svga loads as an ordinary
            // image.
            if (backgroundUrl.toLowerCase().endsWith(".svga")) {
                ImageLoaderUtils.loadSvgaPic(getContext(), backgroundUrl, false, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        SVGADrawable drawable =
                                new SVGADrawable(videoItem);
                        // Parsing finishes asynchronously, so the view is checked again before
                        // use.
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
        svgaView = view.findViewById(R.id.dialog_ad_container_svga);
        svgaView.setOnClickListener(this);
        View closeBtn = view.findViewById(R.id.dialog_close_btn);
        closeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_ad_container_svga) {         //点击跳转
            // The link comes from onCreate, but the link type, login flag and ad id are read from
            // OperationAdManager at click time. The jump happens before the flag, the analytics
            // event and hide.
            CourseViewUtils.handleAdJump(forwardUrl, OperationAdManager.getSkipUrlType(), OperationAdManager.isNeedLogin(), null, UserSourceType.HOME_ACTIVITY);
            AppPrefs.setSourceShowJumped(true, 15);
            AgentConstant.onEventNormal("home_active_window", CourseViewUtils.buildActivityParams(String.valueOf(OperationAdManager.getAdId())));
            this.hide();
        } else if (id == R.id.dialog_close_btn) {           //点击关闭弹框
            this.hide();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before the fragment's view is created, so the values are set by the
        // time the view-based setup loads the background.
        backgroundUrl = OperationAdManager.getPicUrl();
        forwardUrl = OperationAdManager.getSkipUrl();
    }

    public static void showDialog(FragmentActivity activity, Bundle bundle) {
        if ((null != activity) && (!activity.isDestroyed()) && (!activity.isFinishing())) {
            OperatingActivitiesDialogFragment newsDialog = new OperatingActivitiesDialogFragment();
            newsDialog.setArguments(bundle);
            newsDialog.show(activity.getSupportFragmentManager(), fragmentTag);
        } else {
            // Posts the dismiss event even when nothing is shown, so the event fires either way.
            EventBusHelper.postEvent(new DismissDialogEvent(fragmentTag));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.app_fragment_operating_dialog;
    }
}
