/*
 * Shows the app's version, channel and update status, and opens the privacy policy and user
 * agreement pages. onCreate binds the views and starts an automatic update check; tapping the
 * update row starts a manual one. checkUpdate reads version data from ChannelGrayApp off the main
 * thread, wraps it in a response bean and passes it to handleUpdateResponse on the main thread.
 * That method then posts an AppUpgradeEvent, refreshes the version text, or opens UpdateActivity.
 * Each new check disposes the previous subscription, so one check runs at a time.
 */
package com.norrotia.course.usercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.update.uke.bean.DataBean;
import com.norrotia.base.update.uke.dialog.UpdateActivity;
import com.norrotia.base.update.uke.event.AppUpgradeEvent;
import com.norrotia.base.update.uke.utils.PublicFunctionUtils;
import com.norrotia.base.update.uke.utils.UpdateWrapperUtil;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.channelgraysdk.ChannelGrayApp;
import com.norrotia.course.R;
import com.norrotia.course.login.activity.PrivacyAgreementActivity;
import com.norrotia.course.util.InitUtil;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.libprotocol.common.AgentConstant;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class AboutZMActivity extends BaseActivity implements View.OnClickListener {

    private View divider;
    private RelativeLayout updateLayout;
    private TextView versionText;
    private TextView versionTitle;
    private Toolbar toolbar;
    private ImageView logoImage;
    private ImageView arrowImage;
    private TextView privacyProtocolView;
    /**
     * Set only just before startUpdateActivity, which parcels it into the intent; it stays null
     * until a manual check finds a newer version.
     */
    private DataBean updateData;
    /**
     * Result of the last version comparison in handleUpdateResponse; false until a check gets that
     * far.
     */
    private boolean hasNewVersion;
    /**
     * Held so a new check can dispose a still-running one before starting.
     */
    private Disposable updateDisposable;

    /**
     * Opens PrivacyAgreementActivity with a title and page URL in the extras; openUserAgreement
     * does the same with its own title and URL.
     */
    private void openPrivacyPolicy() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "隐私政策");
        bundle.putString("url", "https://www.course-app.example/privacy-agreement.html");
        Intent intent = new Intent(this, PrivacyAgreementActivity.class).putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Needs updateData set first, since it is the parcelable under "model". The extras turn off
     * the toast, allow background download and supply the notification icon.
     */
    private void startUpdateActivity() {
        Intent intent = new Intent(this, UpdateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", updateData);
        intent.putExtra("notification_icon", R.mipmap.ic_pellemex_launcher);
        intent.putExtra("is_show_toast", false);
        intent.putExtra("is_show_background_download", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openUserAgreement() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "用户协议");
        bundle.putString("url", "https://www.course-app.example/service-agreement.html");
        Intent intent = new Intent(this, PrivacyAgreementActivity.class).putExtras(bundle);
        startActivity(intent);
    }

    // 检查更新
    private void checkUpdate(final boolean isClicked, final int duration) {
        // Disposing any earlier check first means a fast second tap cannot deliver two responses
        // to handleUpdateResponse.
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
        }
        // just(1) is only a trigger: its value is ignored, and map does the real work on the io
        // thread so the SDK read never blocks the UI.
        updateDisposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, PelleMexBaseResponseBean<DataBean>>() {
                    @Override
                    public PelleMexBaseResponseBean<DataBean> apply(Integer integer) throws Exception {
                        String versionStr = ChannelGrayApp.instance().getVersionCheckData();
                        PelleMexBaseResponseBean<DataBean> pelleMexBaseResponseBean = new PelleMexBaseResponseBean<>();
                        // Both branches report success and differ only in data and code. Non-empty
                        // text is parsed into a DataBean with code "0". Empty or null text gives a
                        // null payload with code "1", which handleUpdateResponse treats like an
                        // error.
                        if (!TextUtils.isEmpty(versionStr)) {
                            pelleMexBaseResponseBean.setData(JsonUtils.fromJson2(versionStr, DataBean.class));
                            pelleMexBaseResponseBean.setCode("0");
                            pelleMexBaseResponseBean.setSuccess(true);
                            pelleMexBaseResponseBean.setMessage("请求成功");
                        } else {
                            pelleMexBaseResponseBean.setData(null);
                            pelleMexBaseResponseBean.setCode("1");
                            pelleMexBaseResponseBean.setSuccess(true);
                            pelleMexBaseResponseBean.setMessage("没有新版本");
                        }
                        return pelleMexBaseResponseBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<PelleMexBaseResponseBean<DataBean>>() {
                    @Override
                    public void doError(Throwable e) {
                        // A failed read or parse posts AppUpgradeEvent(true), the same event the
                        // no-update paths post, and leaves the version text unchanged.
                        EventBusHelper.postEvent(new AppUpgradeEvent(true));
                    }

                    @Override
                    public void doNext(PelleMexBaseResponseBean<DataBean> resp) {
                        handleUpdateResponse(resp, duration, isClicked);
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
        // Also added to getSubscription(), so the base class holds it along with its other
        // subscriptions.
        getSubscription().add(updateDisposable);
    }

    /**
     * Example: versionName "2.3" with hasNewVersion true gives the text announcing that V2.3 is
     * online and asking for an update; false gives the text saying the current V2.3 is the latest.
     */
    private void showVersionText(String versionName, boolean hasNewVersion) {
        if (hasNewVersion) {
            versionText.setText("最新版本V" + versionName + "已上线,请更新");
        } else {
            versionText.setText("当前为最新版本V" + versionName);
        }
    }

    private void initView() {
        // The toolbar and its divider come from the library's resources, the rest from this
        // module's layout.
        divider = findViewById(com.norrotia.libpro.R.id.toolbar_line);
        updateLayout = (RelativeLayout) findViewById(R.id.ll_update);
        updateLayout.setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.tv_version);
        versionTitle = (TextView) findViewById(R.id.tv_ver_title);
        toolbar = (Toolbar) findViewById(com.norrotia.libpro.R.id.toolbar);
        logoImage = (ImageView) findViewById(R.id.iv_zm);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow_ver);
        privacyProtocolView = findViewById(R.id.tv_private_protocol);
        privacyProtocolView.setOnClickListener(this);
        findViewById(R.id.tv_user_protocol).setOnClickListener(this);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap checks with isClicked true, so a newer version opens UpdateActivity directly; 500
        // is the duration handed to the interval check, against 300 for the automatic check.
        if (id == R.id.ll_update) {
            AgentConstant.onEventNormal("my_set_about_update");
            checkUpdate(true, 500);
        } else if (id == R.id.tv_private_protocol) {
            AgentConstant.onEventNormal("my_set_about_view_yinsixieyi");
            openPrivacyPolicy();
        } else if (id == R.id.tv_user_protocol) {
            openUserAgreement();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        toolbarBack(toolbar);
        showAppTitle(savedInstanceState);

        // Runs after initView because the response writes into versionText.
        checkUpdate(false, 300);//启动方式：自动检查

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
    protected int getLayoutResId() {
        return R.layout.activity_about_zm;
    }

    @SuppressLint("SetTextI18n")
    protected void showAppTitle(Bundle outState) {
        String version = AppInfoUtils.getVersionName(getApplication());
        versionTitle.setText("云课堂V" + version + ":" + InitUtil.getChannel());
    }

    private void handleUpdateResponse(PelleMexBaseResponseBean<DataBean> resp, long duration, boolean isClicked) {
        // A missing payload, including the code "1" case from checkUpdate, ends the check with an
        // AppUpgradeEvent and no text change.
        if (resp == null || resp.getData() == null) {
            EventBusHelper.postEvent(new AppUpgradeEvent(true));
            return;
        }
        DataBean data = resp.getData();
        // The skip branch needs both the interval check to pass and isForced to equal "0". A null
        // or any other isForced value always takes the full path. Example: isForced "1" refreshes
        // the text, and may open the update page, whatever the timing.
        if (UpdateWrapperUtil.checkUpdateTime(this, duration) //判断时间间隔
                && "0".equals(data.getIsForced())) {
            EventBusHelper.postEvent(new AppUpgradeEvent(true));
        } else {
            //记录当前的时间戳
            PublicFunctionUtils.setLastCheckTime(this, System.currentTimeMillis());
            // The check time is recorded only on this path, so a skipped check does not move the
            // interval window.
            hasNewVersion = AppInfoUtils.isVersionNewer(this, data.getCltVersion());
            showVersionText(data.getCltVersion(), hasNewVersion);
            // Example: an automatic check (isClicked false) that finds a newer version only
            // updates the text and posts the event. The same result from a tap also stores the
            // data and opens UpdateActivity, and then posts no event.
            if (isClicked && hasNewVersion) {
                //isClicked 是否为手动点击触发的 如果是手动点击的，直接跳转更新界面
                updateData = data;
                startUpdateActivity();
            } else {
                EventBusHelper.postEvent(new AppUpgradeEvent(true));
            }
        }
    }
}
