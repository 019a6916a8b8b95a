/*
 * Drives the user settings screen. It loads toggle states from shared preferences and application
 * state into switches, writes each switch change back, and routes row taps to other screens or to
 * confirmation dialogs. A SettingPresenter created in onCreate fills the filing row through
 * showDialog and performs logout, reporting back through this activity's view callbacks. Cache
 * size is computed off the main thread and posted back to the UI. The activity also listens on
 * EventBus for a sticky TrackEvent2 and closes itself when that event is visible.
 */
package com.norrotia.course.usercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.base.event.TrackEvent2;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ActivityStackUtils;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.ThreadUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.usercenter.presenter.SettingPresenter;
import com.norrotia.course.usercenter.presenter.SettingPresenterImpl;
import com.norrotia.course.usercenter.account2.UserActionView;
import com.norrotia.libpro.R;
import com.norrotia.libprotocol.common.AgentConstant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe: 设置页面
 */

@Route(path = "/usercenter/SettingActivity")
public class SettingActivity extends BaseActivity implements UserActionView,
        View.OnClickListener {

    private Toolbar toolbar;
    private View toolbarLine;
    private RelativeLayout accountLayout;
    private RelativeLayout cacheLayout;
    private RelativeLayout filingLayout;
    private RelativeLayout aboutLayout;
    private Button loginButton;
    private TextView filingText;
    private TextView cacheText;
    private TextView versionText;
    private Switch eyeSwitch;
    private Switch personalizeSwitch;
    private RelativeLayout rapidlyLayout;


    /**
     * Set together by showDialog and read by openWebPage; both stay null until the presenter
     * reports a filing entry.
     */
    private String url;
    private String title;


    /**
     * Created in onCreate and nulled in onDestroy, so dialog callbacks that fire later must check
     * it for null.
     */
    private SettingPresenter presenter;

    private void showClearCacheDialog() {
        new AlertFragmentDialog.Builder(this).setContent("你要清除缓存吗？").setCancel(true)
                .setFixedWidth(true).setLeftBtnText("取消").setRightBtnText("确定")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        // The cache is cleared and every shared preference is wiped before the
                        // size is recomputed, so the label shows the size after clearing.
                        ActivityStackUtils.handleLowStorage(getApplication());
                        SharedPrefsUtils.clearAll(getApplicationContext());
                        refreshCacheSize();
                        // If eye mode was on, unchecking fires the switch listener, which flips
                        // the stored mode from true to false; the next call then pins the mode to
                        // false whatever the listener did.
                        eyeSwitch.setChecked(false);
                        CoreApplication.setProtectEyesMode(false, false);
                        setEyeMode(false);
                        ((Switch) findViewById(com.norrotia.course.R.id.sw_zml_rapidly)).setChecked(
                                SharedPrefsUtils.getBoolean(SharedPrefsUtils.keyZmlLoadMode, true));
                        // After clearAll, the remaining switches are re-read from preferences. The
                        // rapid-load switch falls back to its default of true, and if its checked
                        // state changes its listener writes that value back to preferences.
                        personalizeSwitch.setChecked(SharedPrefsUtils.getBoolean(SettingActivity.this,
                                SharedPrefsUtils.keyGeXingHuaTuiJian));
                    }
                }).build();
    }

    private void openWebPage() {
        // If showDialog has not run yet, title and url are passed as null.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        ARouter.getInstance().build("/lib_common/webview/CommonWebViewActivity").with(bundle)
                .navigation();
    }

    private void openAboutPage() {
        LoginRedirectManager.getInstance().jump(this, AboutZMActivity.class);
    }

    private void openAddressList() {
        UserAddressActivity.openForEdit();
    }

    /**
     * 后台计算缓存大小并刷新显示
     */
    private void refreshCacheSize() {
        // getCacheSize runs on a pool thread, and only the resulting string is handed to the UI
        // thread to update the label.
        ThreadUtils.executeOnThreadPool(new Runnable() {
            @Override
            public void run() {
                final String cacheSize = ActivityStackUtils.getCacheSize(getApplication());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result can arrive after the user has left the screen, so a finishing
                        // or destroyed activity is skipped instead of having its view touched.
                        if (!isFinishing() && !isDestroyed()) {
                            cacheText.setText(cacheSize);
                        }
                    }
                });
            }
        });
    }

    /**
     * 显示登出对话框
     */
    private void showLogoutDialog() {
        // When no user is logged in, the tap does nothing beyond the event already reported by
        // onClick.
        if (PellemexDaoAppLib.instance().isLogin()) {
            new AlertFragmentDialog.Builder(SettingActivity.this).setContent("确定退出登录？")
                    .setCancel(true).setFixedWidth(true).setLeftBtnText("取消")
                    .setRightBtnText("确定")
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            //埋点
                            AgentConstant.onEventNormal("lgo-0002", AgentConstant.generateParam("type", 0));
                            // presenter is null once onDestroy has run, so a confirmation that
                            // arrives late does not call logout.
                            if (presenter != null) {
                                presenter.logout();
                            }
                        }
                    }).build();
        }
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbarLine = findViewById(R.id.toolbar_line);
        accountLayout = findViewById(com.norrotia.course.R.id.rl_account);
        // Every clickable row and the logout button share this activity as listener, and onClick
        // dispatches on the view id.
        accountLayout.setOnClickListener(this);
        cacheLayout = findViewById(com.norrotia.course.R.id.ll_cache);
        filingLayout = findViewById(com.norrotia.course.R.id.ll_filing);
        filingText = findViewById(com.norrotia.course.R.id.tv_filing);
        filingLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        cacheText = findViewById(com.norrotia.course.R.id.tv_cache);
        aboutLayout = findViewById(com.norrotia.course.R.id.ll_about);
        aboutLayout.setOnClickListener(this);
        versionText = findViewById(com.norrotia.course.R.id.tv_version);
        loginButton = findViewById(com.norrotia.course.R.id.btn_login);
        loginButton.setOnClickListener(this);
        View complaintLayout = findViewById(com.norrotia.course.R.id.rl_complaint);


        complaintLayout.setOnClickListener(this);

        eyeSwitch = findViewById(com.norrotia.course.R.id.iv_switch_eyes);
        // The initial state is set before the listener is attached, so loading it does not count
        // as a toggle.
        eyeSwitch.setChecked(CoreApplication.isProtectEyesMode());
        eyeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Flips the stored mode instead of copying isChecked, so the reported event name
                // reflects the mode after the flip.
                CoreApplication.setProtectEyesMode(!CoreApplication.isProtectEyesMode(), true);
                AgentConstant.onEventNormal(CoreApplication.isProtectEyesMode() ? "eyeon-0002" : "eyeof-0002");
                // setChecked with the state the switch already has does not notify the listener
                // again, so this does not recurse.
                eyeSwitch.setChecked(isChecked);
                //上报
                AgentConstant.onEventNormal("my_set_huyan");
            }
        });

        //zml极速模式开关
        rapidlyLayout = findViewById(com.norrotia.course.R.id.rl_zml_rapidly);
        Switch sw = (Switch) findViewById(com.norrotia.course.R.id.sw_zml_rapidly);
        // With no stored value, rapid-load mode counts as on.
        boolean isRapidMode = SharedPrefsUtils.getBoolean(SharedPrefsUtils.keyZmlLoadMode, true);
        sw.setChecked(isRapidMode);
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the preference is written here; nothing on this screen reloads content.
                SharedPrefsUtils.setBoolean(SharedPrefsUtils.keyZmlLoadMode, isChecked);
            }
        });

        //个性化
        personalizeSwitch = findViewById(com.norrotia.course.R.id.iv_ge_xing_hua);
        personalizeSwitch.setChecked(SharedPrefsUtils.getBoolean(this, SharedPrefsUtils.keyGeXingHuaTuiJian));
        personalizeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefsUtils.setBoolean(SharedPrefsUtils.keyGeXingHuaTuiJian, isChecked);
                // Like the eye switch, re-applying the current state does not re-enter this
                // listener.
                personalizeSwitch.setChecked(isChecked);
            }
        });
    }


    /**
     * 退出登录成功
     */
    @Override
    public void hideLoading() {
        ((CoreApplication) getApplication()).logout();
        // hideLoading is the presenter's signal that logout succeeded. The application session is
        // cleared first, then the activity resets and closes.
        finishWithReset();
    }

    protected void finishWithReset() {
        // A login event with an empty bundle is posted before finishing, so other subscribers
        // learn of the logout.
        CoreApplication.postNormalLoginEvent(new Bundle());
        finish();
    }

    /**
     * Because the subscription is sticky, a TrackEvent2 posted before this activity registered is
     * still delivered when it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void afterLoginUserRefresh(TrackEvent2 loginEvent) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Only a visible event closes the screen; other events are ignored.
        if (loginEvent.isVisible()) {
            finish();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each case matches an id wired up in initView, and unknown ids fall through to the
        // default without effect.
        switch (v.getId()) {
            case com.norrotia.course.R.id.rl_complaint:
                //意见反馈
                LoginRedirectManager.getInstance().jump(this, ComplaintActivity.class);
                break;
            case com.norrotia.course.R.id.rl_account:
                ARouter.getInstance().build("/usercenter/SettingSafeAccountActivity").navigation();
                AgentConstant.onEvent("my_Idsafe");
                break;
            case com.norrotia.course.R.id.ll_about:
                AgentConstant.onEventNormal("my_set_about");
                openAboutPage();
                break;
            case com.norrotia.course.R.id.ll_cache:
                showClearCacheDialog();
                break;
            case com.norrotia.course.R.id.ll_filing:
                openWebPage();
                break;
            case com.norrotia.course.R.id.btn_login:
                //上报
                AgentConstant.onEventNormal("my_set_log_out");
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be found before toolbarBack and refreshViews, since both use the fields
        // that initView assigns.
        initView();
        toolbarBack(toolbar);
        refreshViews(savedInstanceState);
        // The presenter is created after the views exist because its showDialog callback writes to
        // filingLayout and filingText.
        presenter = new SettingPresenterImpl(getApplicationContext(), this);
        presenter.loadFiling();
        EventBusHelper.registerIfNotRegistered(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity unregisters first, then the presenter is released and nulled so pending
        // callbacks see no presenter.
        EventBusHelper.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("清理中...");
    }

    @Override
    public void showMessage(String msg) {
        // Any message ends the loading dialog that showLoading opened, and an empty or null
        // message shows no toast.
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void showDialog(String content, String url) {
        // The filing row is made visible only once the presenter supplies content. That content
        // serves as both the row text and the web page title.
        filingLayout.setVisibility(View.VISIBLE);
        filingText.setText(content);
        this.url = url;
        this.title = content;
    }

    @SuppressLint("SetTextI18n")
    protected void refreshViews(Bundle savedInstanceState) {
        refreshCacheSize();
        String versionName = AppInfoUtils.getVersionName(this.getApplication());
        // For example, version name 3.2.0 gives V3.2.0, and debug builds append a fixed build tag
        // after a comma.
        if (CourseConstants.isDebugEnabled()) {
            versionText.setText("V" + versionName + ", 20240705_1552");
        } else {
            versionText.setText("V" + versionName);
        }
        // The account and rapid-load rows are shown only for a logged-in user and are otherwise
        // removed from the layout.
        accountLayout.setVisibility(PellemexDaoAppLib.instance().isLogin() ? View.VISIBLE : View.GONE);
        rapidlyLayout.setVisibility(PellemexDaoAppLib.instance().isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return com.norrotia.course.R.layout.activity_setting;
    }
}
