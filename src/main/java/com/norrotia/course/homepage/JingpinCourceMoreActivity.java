/*
 * Screen listing free featured courses in a JingpinCourseView, fed from the public static
 * courseList as it stands when onCreate runs. The activity acts as the view's VideoCallback: a
 * detached player is moved into a full-screen dialog, and the dialog closes when the player is
 * attached again. isFullscreen records which of the two states the player is in.
 */
package com.norrotia.course.homepage;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.cyvozo.pellemex.playerview.ui.ExoVideoView;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.course.R;
import com.norrotia.course.homepage.bean.HomeAlbumDataBean;
import com.norrotia.course.homepage.customviews.JingpinCourseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费精品课列表
 */
public class JingpinCourceMoreActivity extends BaseActivity implements JingpinCourseView.VideoCallback {
    @BindView(R.id.jingpincourse)
    JingpinCourseView jingpincourse;
    /**
     * Static, so its contents outlive this activity and are shared with whatever code fills it.
     * setList receives this same list object, not a copy made here.
     */
    public static List<HomeAlbumDataBean.JingpinCourceBean> courseList = new ArrayList<>();
    private Toolbar toolbar;
    private boolean isFullscreen = false;
    private Dialog fullscreenDialog;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_jingpin_course_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(com.norrotia.libpro.R.id.toolbar);
        toolbarBack(toolbar, "免费精品课");
        findViewById(com.norrotia.libpro.R.id.toolbar_line).setVisibility(View.VISIBLE);
        initData();
        initFullscreenDialog();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not still showing when the
        // activity is destroyed, which Android reports as a leaked window.
        if (fullscreenDialog != null && fullscreenDialog.isShowing()) {
            fullscreenDialog.dismiss();
        }
        super.onDestroy();
        if (jingpincourse != null) {
            jingpincourse.releaseAll();
            jingpincourse = null;
        }
    }

    private void initFullscreenDialog() {
        // Built once and reused for every full-screen entry. It is a full-screen theme with no
        // title bar, so the player fills the whole screen.
        fullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen){
            @Override
            public void onBackPressed() {
                // When the player is in full screen, Back first tells it to leave full screen,
                // then super.onBackPressed closes the dialog.
                if (isFullscreen) {
                    ExoVideoView pellemexVideo = (ExoVideoView) fullscreenDialog.findViewById(R.id.video_view);
                    if (pellemexVideo != null) {
                        pellemexVideo.exitFullScreen();
                    }
                }
                super.onBackPressed();
            }
        };
    }

    private void initData(){
        jingpincourse.setCallBack(this);
        jingpincourse.setTag("jingpin_more");
        jingpincourse.setDatalimit(-1);
        jingpincourse.setdataCanScroll(true);
        jingpincourse.setList(courseList);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The view is null after onDestroy, so the check keeps a late stop from touching it.
        if (jingpincourse != null) {
            jingpincourse.restoreActiveCover();
        }
    }

    @Override
    public void onCoverClicked() {

    }

    @Override
    public void onVideoAttached(ExoVideoView pellemexVideo) {
        isFullscreen = false;
        fullscreenDialog.dismiss();
    }

    @Override
    public void onVideoDetached(ExoVideoView pellemexVideo) {
        // A view can have only one parent, so the player is removed from its list cell before
        // being added to the dialog. If it has no parent, the call throws and the exception is
        // ignored.
        try {
            ((ViewGroup)pellemexVideo.getParent()).removeView(pellemexVideo);
        } catch (Exception e) {

        }
        fullscreenDialog.addContentView(pellemexVideo,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        isFullscreen = true;
        fullscreenDialog.show();
    }
}
