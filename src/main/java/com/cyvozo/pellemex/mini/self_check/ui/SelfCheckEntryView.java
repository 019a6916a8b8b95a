/*
 * Entry panel for a device self-check: it plays a looping SVGA greeting, labels its start button
 * from the previous check state, and on a start click requests microphone, camera and storage
 * permissions before calling SelfCheckFacade.runSelfCheck. A close button removes the panel from
 * its parent and hides that parent. The animation is decoded asynchronously from assets at
 * construction, can be restarted or stopped by the host through startAnimation and pauseAnimation,
 * and is stopped with clearing on detach.
 */
package com.cyvozo.pellemex.mini.self_check.ui;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseAppCompatActivity;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.libprotocol.constants.SelfCheck;
import com.norrotia.libprotocol.router.SelfCheckFacade;

import org.aspectj.lang.JoinPoint;

import java.util.List;

/**
 * 自检入口UI
 *
 */
public class SelfCheckEntryView extends FrameLayout implements View.OnClickListener {

    private SVGAImageView svgaView;
    private TextView checkButton;
    public SelfCheckEntryView(@NonNull Context context) {
        this(context, null);
    }

    public SelfCheckEntryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfCheckEntryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.self_check_entry_layout, this, true);
        checkButton = (TextView) findViewById(R.id.tv_enter_check);
        findViewById(R.id.tv_enter_check).setOnClickListener(this);
        findViewById(R.id.iv_close_entry).setOnClickListener(this);
        svgaView = (SVGAImageView) findViewById(R.id.svga_hello);
        loadEntryAnimation();
        // SelfCheck.state of -1 gives the "立即调试" label; any other value gives "再次调试".
        if (SelfCheck.state == -1) {
            checkButton.setText("立即调试");
        } else {
            checkButton.setText("再次调试");
        }
    }

    public void startAnimation() {
        if (svgaView != null) {
            // stepToFrame(0, true) jumps to the first frame and plays, so the animation restarts
            // rather than continuing from where it stopped.
            svgaView.stepToFrame(0, true);
        }
    }

    public void pauseAnimation() {
        if (svgaView != null) {
            svgaView.stopAnimation();
        }
    }

    /**
     * Only state 0 selects "再次调试"; every other value, including -1, selects "立即调试".
     */
    public void setCheckState(int state) {
        if (checkButton != null) {
            if (state == 0) {
                checkButton.setText("再次调试");
            } else {
                checkButton.setText("立即调试");
            }
        }
    }
    private void requestPermissions() {
        FragmentActivity context = (FragmentActivity) getContext();
        // The permission request goes only through BaseActivity.requestRunPermission; with any
        // other host the click does nothing further.
        if (context != null && context instanceof BaseActivity) {

            final BaseActivity activity = (BaseActivity) context;
            activity.requestRunPermission(new String[] {Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA
                            ,Manifest.permission.READ_EXTERNAL_STORAGE
                            ,Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , new BaseAppCompatActivity.PermissionResultListener() {
                        @Override
                        public void onPermissionsGranted() {
                            // Granting the four permissions is what starts the self-check; there
                            // is no other path to runSelfCheck in this view.
                            SelfCheckEntryView.this.onPermissionGranted();
                        }

                        @Override
                        public void onPermissionsDenied(List<String> deniedPermissions) {
                            // Builds a toast naming the denied microphone and camera permissions,
                            // each followed by a space; denied storage permissions add nothing.
                            // Example: denied RECORD_AUDIO and CAMERA gives "请开启：麦克风 相机 权限", while
                            // a null or empty list gives "请开启：权限".
                            StringBuilder sb = new StringBuilder("请开启：");
                            if (!CollectionUtils.isEmpty(deniedPermissions)) {
                                for (int i = 0; i < deniedPermissions.size(); i++) {
                                    if (Manifest.permission.RECORD_AUDIO.equals(deniedPermissions.get(i))) {
                                        sb.append("麦克风");
                                        sb.append(" ");
                                    } else if (Manifest.permission.CAMERA.equals(deniedPermissions.get(i))) {
                                        sb.append("相机");
                                        sb.append(" ");
                                    }
                                }
                            }
                            sb.append("权限");
                            ToastUtils.showShortToast(sb.toString());
                        }
                    });

        }
    }

    private void onPermissionGranted() {
        SelfCheckFacade.runSelfCheck();
    }

    private void loadEntryAnimation() {
        try {
            SVGAParser parser = new SVGAParser(getContext());
            // Decoding is asynchronous; until onComplete arrives the image view has no video, and
            // a decode error leaves it empty.
            parser.decodeFromAssets("self_check_entry.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {

                }

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (svgaView != null) {
                        svgaView.setVideoItem(videoItem);
                        svgaView.stepToFrame(0, true);
                    }
                }
            });
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError while setting up the parser is caught so the panel still appears
            // without its animation.
            e.printStackTrace();
        }
    }

    private void releaseAnimation() {
        if (svgaView != null) {
            // Passing true asks the player to clear the frame as well as stop, unlike the plain
            // stopAnimation used by pauseAnimation.
            svgaView.stopAnimation(true);
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {

        if (R.id.tv_enter_check ==v.getId()) {
            requestPermissions();
        }
        else if (R.id.iv_close_entry == v.getId()) {
            // The panel detaches itself and hides the parent container, so the space it occupied
            // is not left visible and empty.
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
                parent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The click as replayed by SelfCheckEntryViewClickCall.
     */
    static final void handleClick(SelfCheckEntryView entryView, View v, JoinPoint joinPoint) {
        entryView.onClick(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops and clears the animation when the view leaves the window so the player does not
        // keep running for a detached view.
        releaseAnimation();
    }
}
