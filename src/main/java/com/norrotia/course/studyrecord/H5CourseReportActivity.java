/*
 * Shows the after-class course report web page and adds a toolbar share button to it. setupToolbar
 * styles the toolbar and then calls initData, which reads lesson and class extras from the
 * launching intent and, for notification launches, builds a signed report URL into mUrl. The first
 * tap on the share icon asks SharePresenter for share data, and showShare caches the reply and
 * opens a reused ShareDialog. A successful share reports a task to CourseApi and shows the
 * returned reward in a top snackbar. The page can close the activity through the getActionData
 * bridge handler.
 */
package com.norrotia.course.studyrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.sdk.WebSettings;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.constants.ApiRequestSigner;
import com.norrotia.base.constants.TaskType;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.share.ShareDialog;
import com.norrotia.base.share.bean.ShareBean;
import com.norrotia.base.share.listener.ShareResultListener;
import com.norrotia.base.utils.JsonUtils2;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.snackbar.TopSnackbar;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.studyrecord.bean.ShareBeanResp;
import com.norrotia.course.studyrecord.presenter.SharePresenter;
import com.norrotia.course.studyrecord.presenter.SharePresenterImpl;
import com.norrotia.course.studyrecord.view.ShareView;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.lib_aop.click.CheckPermissions;
import com.norrotia.libpro.R;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

@Route(path = "/studyrecord/H5CourseReportActivity", extras = 2)
public class H5CourseReportActivity extends CommonWebViewActivity implements ShareView, View.OnClickListener {

    /**
     * Created in initData with this activity as its ShareView; shareAction asks it for share data.
     */
    private SharePresenter reportPresenter;

    /**
     * Built on the first showShareDialog call and reused afterwards; cleared and dropped in
     * onDestroy.
     */
    private ShareDialog shareDialog;

    /**
     * Last share response with non-null data; showShareDialog reads every share field from it.
     */
    private ShareBeanResp shareResp;

    /**
     * Lesson id from the extras; used in the share request, the notification URL and as the share
     * reward task content.
     */
    private int lessonId;

    /**
     * Bundle.getInt yields 0 for an absent key, so a missing id is sent as 0.
     */
    private int classId;

    private int classType = 0;
    /**
     * Set only after showShare receives non-null data; while false, each share tap sends a new
     * request.
     */
    private boolean shareDataLoaded = false;

    /**
     * Optional; source and prodId join the notification URL parameters only when non-empty.
     */
    private String source;

    private String prodId;

    private String paramString;

    /**
     * Shows any error message passed in as a short toast.
     */
    @Override
    public void showError(String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
    }

    @Override
    protected void configWebSettings() {
        super.configWebSettings();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        // Keeps the existing user agent and appends a fixed app and device marker to it.
        webSettings.setUserAgent(webSettings.getUserAgentString() + " zmuke device=Android");
    }

    @Override
    protected void immersionBar() {
        // Overrides without calling super and only switches the immersion flag on.
        isImmersionBarEnabled = true;
    }

    @Override
    protected void loadComplete() {
        // Shows the share icon once the base class reports that the page has finished loading.
        mIvToolbarRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI, which needs it to finish share flows that
        // open other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the toolbar_menu view starts sharing; other views sent to this listener do nothing.
        if (id == R.id.toolbar_menu) {
            // 分享
            shareAction();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.clearData();
            shareDialog = null;
        }
    }

    @Override
    protected void registerHandler() {
        super.registerHandler();
        // Closes the page when action is "skip" (also the default when absent) and data.target is
        // "goback", e.g. {"data":{"target":"goback"}}; any other message is ignored and the
        // callback function is never called.
        mWebView.registerHandler("getActionData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String action = JsonUtils2.getString(data, "action", "skip");
                if (!action.equals("skip"))
                    return;
                String object = JsonUtils2.getString(data, "data", null);
                if (object == null)
                    return;
                String target = JsonUtils2.getString(object, "target", null);
                if (target != null && target.equals("goback")){
                    finish();
                }
            }
        });
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // Pads the toolbar for the status bar before the title and share icon are set.
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        mTitle = getResources().getString(com.norrotia.course.R.string.course_report_title);
        toolbarBack(toolbar, mTitle, com.norrotia.course.R.drawable.icon_return);
        mTvTitle.setVisibility(View.VISIBLE);
        mIvToolbarRight.setImageResource(com.norrotia.course.R.drawable.icon_share);
        mIvToolbarRight.setOnClickListener(this);
        mToolbarLine.setVisibility(View.VISIBLE);
        // Because initData runs from here, reportPresenter and the intent fields stay unset until
        // toolbar setup has run.
        initData();
    }

    /**
     * 初始化参数
     */
    private void initData() {
        reportPresenter = new SharePresenterImpl(this, this);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                // Missing int extras read as 0 and missing strings as null.
                lessonId = bundle.getInt("lessonId");
                classId = bundle.getInt("classId");
                classType = bundle.getInt("classType");
                source = bundle.getString("source");
                prodId = bundle.getString("prodId");
                paramString = bundle.getString("paramString");
                boolean fromNotification = bundle.getBoolean("fromNotification");

                // Only notification launches rebuild mUrl; otherwise the URL is left as the base
                // activity set it.
                if (fromNotification) {
                    Map<String, Object> paramMap = new HashMap<>();
                    paramMap.put("classId", classId);
                    paramMap.put("lessonId", lessonId);
                    if (!TextUtils.isEmpty(source)) {
                        paramMap.put("source", source);
                    }
                    if (!TextUtils.isEmpty(prodId)) {
                        paramMap.put("prodId", prodId);
                    }
                    // stuId is the logged-in user id from the local store.
                    paramMap.put("stuId", PellemexDaoAppLib.instance().getUserId());
                    // ApiRequestSigner builds and encodes the parameters; the result becomes the
                    // whole query string.
                    String signedParam = ApiRequestSigner.encodeParams(ApiRequestSigner.buildRequestParams(this, paramMap));
                    // Debug builds use the configurable report URL and release builds the fixed
                    // hybrid address, giving base + "?" + signed parameters.
                    String h5GradeUrl = CourseConstants.isDebugEnabled() ? AppUrlConfig.getMiddleCourseReportUrl() : "https://hybrid.example/middleCourseReport";
                    mUrl = h5GradeUrl + "?" + signedParam;
                }
            }
        }
    }

    @Override
    public void showShare(ShareBeanResp shareResp) {
        // Null data shows a retry toast and leaves shareDataLoaded false, so the next tap requests
        // again.
        if (shareResp.getData() != null) {
            shareDataLoaded = true;
            this.shareResp = shareResp;
            showShareDialog();
        } else {
            ToastUtils.showShortToast("分享出错:请重新分享!");
        }
    }

    private void showShareDialog(){
        // A new listener is built on every call but reaches only a newly created dialog, so the
        // first listener stays in use.
        ShareResultListener listener = new ShareResultListener() {
            @Override
            public void shareSuccess(SHARE_MEDIA media) {
                // Only a successful share reports the ShareCourseReport task with the lesson id;
                // cancel and error are ignored.
                shareReward(H5CourseReportActivity.this, TaskType.ShareCourseReport.getCode(), lessonId);
            }

            @Override
            public void shareCancel(SHARE_MEDIA media) {

            }

            @Override
            public void shareError(SHARE_MEDIA media, Throwable throwable) {

            }
        };
        // Rebuilt from the cached response on every call, so the dialog gets the latest data.
        ShareBean shareBean = new ShareBean();
        shareBean.setShareType(shareResp.getData().getShareType());
        shareBean.setTitle(shareResp.getData().getTitle());
        shareBean.setContent(shareResp.getData().getDescr());
        shareBean.setUrl(shareResp.getData().getWebUrl());
        shareBean.setImageUrl(shareResp.getData().getShareImage());
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, listener, null);
        }
        shareDialog.setShareBean(shareBean);
        shareDialog.show();
    }

    private void shareReward(Context context, String taskType, Object content) {
        Disposable disposable = CourseApi.reportTaskItem(context, taskType, content, new ApiObserver<PelleMexBaseResponseBean>() {
            @Override
            public void doNext(PelleMexBaseResponseBean pelleMexBaseResponseBean) {
                // The reward shows only when the code is "0" and data is present; data is cast to
                // Double, so 5.0 shows as "+5" with a duration argument of 3000.
                if (pelleMexBaseResponseBean.getCode() != null && pelleMexBaseResponseBean.getCode().equals("0")) {
                    if (pelleMexBaseResponseBean.getData() != null) {
                        TopSnackbar.make(getWindow().getDecorView(), getResources().getString(com.norrotia.course.R.string.app_share_course_reward), "+" + ((Double) pelleMexBaseResponseBean.getData()).intValue(), 3000).show();
                    }
                }
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {

            }
        });
        // Kept in the activity's subscription collection alongside its other requests.
        getSubscription().add(disposable);
    }

    /**
     * Carries the storage read and write permissions for the lib_aop CheckPermissions handling of
     * this method.
     */
    @CheckPermissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    private void shareAction() {
        // Cached data opens the dialog at once; otherwise the presenter is asked and the dialog
        // opens later from showShare.
        if (shareDataLoaded) {
            showShareDialog();
        } else {
            reportPresenter.requestShare(classType, lessonId, classId);
        }
    }
}
