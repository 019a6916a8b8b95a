/*
 * Base Activity for a full-screen Lego container that keeps the screen on. onCreate inflates the
 * landscape layout and hooks soft-keyboard open and close to lifecycle events. It then builds
 * ContainerProps from the saved state or the Intent, lets the subclass fill them in, and creates a
 * ContainerController. After that, resume, pause, activity results and destroy are forwarded to
 * the controller, and a first back-key press is posted to DorlarioEventBus as a lifecycle event
 * instead of finishing the Activity. Every posted event carries the props' timestamp id and
 * business id.
 */
package com.dorlario.lego.open.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.kit.input.SoftKeyBroadManager;
import com.dorlario.lego.R;
import com.dorlario.lego.core.ContainerController;
import com.dorlario.lego.core.ContainerProps;
import com.dorlario.lego.event.LegoLifecycleEvent;

public abstract class LegoLandscapeContainerActivity extends Activity {

    protected ContainerProps props;

    protected ContainerController containerController;

    protected FrameLayout rootView;

    /**
     * 软键盘监听
     */
    protected SoftKeyBroadManager softKeyBroadManager;

    /**
     * Subclass hook, called once from onCreate after the props are built and before the
     * ContainerController is created from them. It receives the same saved-state Bundle, which is
     * null on a fresh start.
     */
    abstract protected void initContainerProps(ContainerProps props, Bundle savedInstanceState);

    private void initContainer(Bundle savedInstanceState) {
        int bizId = 0;
        String bizName = "";
        // Saved state that holds "bizId" takes priority over the Intent, so a recreated Activity reads "bizId" and
        // "bizName" from the Bundle. Missing values give 0 and null.
        if (savedInstanceState != null && savedInstanceState.containsKey("bizId")) {
            bizId = savedInstanceState.getInt("bizId", 0);
            bizName = savedInstanceState.getString("bizName");
        } else if (getIntent() != null) {
            bizId = getIntent().getIntExtra("bizId", 0);
            bizName = getIntent().getStringExtra("bizName");
        }

        // Bad parameters only show a toast and the container is still built. For example, a launch
        // without extras goes ahead with bizId 0 and a null name.
        if (bizId == 0 || TextUtils.isEmpty(bizName)) {
            DorlarioProvider.toast("Lego 参数异常 bizId = " + bizId + ", bizName = " + bizName);
        }

        props = new ContainerProps(bizId, bizName, this);
        if (props != null) {
            initContainerProps(props, savedInstanceState);
            containerController = new ContainerController(props);
        } else {
            DorlarioProvider.toast("BizID 异常 : " + bizId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (containerController != null) {
            containerController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 强制全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_lego_landscape_container);

        rootView = findViewById(R.id.lego_root_container);
        //软键盘关闭打开通知
        softKeyBroadManager = new SoftKeyBroadManager(rootView);
        // The callbacks read props when the keyboard changes, not at registration. props is
        // assigned by initContainer at the end of onCreate, before the window is shown.
        softKeyBroadManager.addSoftKeyboardStateListener(new SoftKeyBroadManager.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                DorlarioEventBus.post(
                        new LegoLifecycleEvent()
                                .setAction(LegoLifecycleEvent.LEGO_LIFECYCLE_EVENT_CONTAINER_SOFT_KEYBOARD_OPEN)
                                .setSoleId(props.getSoldId())
                                .setBizId(props.getBizId())
                );
            }

            @Override
            public void onSoftKeyboardClosed() {
                DorlarioEventBus.post(
                        new LegoLifecycleEvent()
                                .setAction(LegoLifecycleEvent.LEGO_LIFECYCLE_EVENT_CONTAINER_SOFT_KEYBOARD_CLOSE)
                                .setSoleId(props.getSoldId())
                                .setBizId(props.getBizId())
                );
            }
        });

        initContainer(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a container that never got a controller. Clearing the field
        // afterwards turns any later forwarding into a no-op.
        if (containerController != null) {
            containerController.onDestroy();
        }
        containerController = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first KEYCODE_BACK down event is consumed. Returning true stops the default
        // back handling, which would finish the Activity, so closing is left to whoever handles
        // the posted event. Held-key repeats and all other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            DorlarioEventBus.post(
                    new LegoLifecycleEvent()
                            .setAction(LegoLifecycleEvent.LEGO_LIFECYCLE_EVENT_CONTAINER_ON_KEY_DOWN_BACK)
                            .setSoleId(props.getSoldId())
                            .setBizId(props.getBizId())
            );
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (containerController != null) {
            containerController.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (containerController != null) {
            containerController.onResume();
        }
    }
}
