/*
 * Runs a cashier web page inside a bridge-enabled web view and turns its navigation and JavaScript
 * messages into native actions. The custom web view client inspects each overridden URL: it
 * records whether the URL is a payment success page, hands dial and payment-app links to other
 * activities, and reloads the remaining URLs with a Referer header. The getActionData bridge
 * handler routes page requests to home tabs, order detail, course detail, login, the task center,
 * mini-programs, toolbar updates and sharing. The paymentSucceeded flag and the intentExtras
 * bundle are shared by the back button, the close button and exitPage. Together they decide
 * between opening order detail and simply finishing.
 */
package com.norrotia.course.homework.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pellemex.exercises.examination.bean.LaunchMiniProgramEvent;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.BridgeWebViewClient;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.event.TrackEvent2;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.share.ShareDialog;
import com.norrotia.base.share.bean.ShareBean;
import com.norrotia.base.utils.JsonUtils2;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.payment.holder.CountHolder;
import com.norrotia.course.payment.holder.FlagHolder;
import com.norrotia.course.userorder.OrderDetailActivity;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/homework/webview/CashierWebActivity", extras = 4)
public class CashierWebActivity extends CommonWebViewActivity {

    /**
     * Launch extras, captured in configWebSettings; until then this is null, and exitPage and
     * goToOrderDetail both handle that case.
     */
    private Bundle intentExtras;
    private ImageView closeIv;
    /**
     * Recomputed from every non-empty URL passed to shouldOverrideUrlLoading, so it reflects only
     * the latest overridden navigation.
     */
    private boolean paymentSucceeded = false;//支付是否成功

    /**
     * Share fields filled by the updateUI message and read by the toolbar right icon's click
     * listener; they stay null until that message arrives.
     */
    private String shareTitle;
    private String shareDescr;
    private String shareWebUrl;
    private String shareThumbImage;
    private int shareType;
    @Autowired
    String webType;
    @Autowired
    boolean noClose;

    /**
     * Chooses how to leave the page. A launch whose source extra equals 1 goes to order detail.
     * Otherwise a FlagHolder event is posted only after a successful payment, and the activity
     * finishes. Example: source 0 with paymentSucceeded true posts FlagHolder(true, true) and then
     * finishes.
     */
    private void exitPage() {
        if ((intentExtras != null) && (intentExtras.getInt("source", 0) == 1)) {
            goToOrderDetail();
        } else {
            if (paymentSucceeded) {
                FlagHolder event = new FlagHolder(true, true);
                EventBusHelper.postEvent(event);
            }
            finish();
        }
    }

    //去订单详情界面
    private void goToOrderDetail() {
        FlagHolder holder = new FlagHolder(true, true);
        EventBusHelper.postEvent(holder);
        Intent intent = new Intent(CashierWebActivity.this, OrderDetailActivity.class);
        if (intentExtras != null) {
            // The launch extras are reused as the order detail arguments, tagged with the payment
            // page as their origin. With no extras, order detail starts with a bare intent.
            intentExtras.putSerializable("page_source", OrderDetailActivity.PageSource.PAYMENT_ACTIVITY); //代表从哪个页面跳转过来
            intent.putExtras(intentExtras);
        }
        startActivity(intent);
        // Finishing removes the cashier page, so going back from order detail does not land here.
        finish();
    }

    /**
     * Sticky subscription: a TrackEvent2 posted before this activity registered in setupToolbar is
     * still delivered, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void afterLoginUserRefresh(TrackEvent2 trackEvent) {
        // A finishing or destroyed activity returns early without removing the sticky event.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The sticky event is removed first so a later registration does not receive it again and
        // reload the page a second time.
        EventBusHelper.removeStickyEvent(TrackEvent2.class);
        loadUrl();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void configWebSettings() {
        super.configWebSettings();
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        //启用多窗口的支持
        settings.setSupportMultipleWindows(true);
        // intentExtras is captured here, so exitPage sees the source extra only after web settings
        // have been configured.
        intentExtras = getIntent().getExtras();
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // View changes are posted to the UI thread, which hides the progress bar and runs
                // the shared page-finished hook.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        onWebPageFinished(view, url);
                    }
                });
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap favicon) {
                super.onPageStarted(webView, s, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // On a load error, the fail layout and toolbar divider are hidden after the
                // parent's own handling.
                mFailLayout.setVisibility(View.GONE);
                mToolbarLine.setVisibility(View.GONE);
            }

            /**
             * 专门处理url里面的交互，如果有特殊的可以识别过滤掉
             * @param uri
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String uri) {
                if (!TextUtils.isEmpty(uri)) {
                    YKLogger.d("overrider url--->" + uri);
                    // The success-page prefix depends on the debug switch: debug builds use the
                    // configured mobile base URL, other builds a fixed host.
                    String baseUrl = CourseConstants.isDebugEnabled() ? AppUrlConfig.getMobileBaseUrl() : "https://m.learning-app.example/";

                    // Assigned on every non-empty URL, so leaving a success page resets the flag.
                    // Example: a URL starting with baseUrl + "success" sets it true, and a
                    // following navigation to any other page sets it false again.
                    paymentSucceeded = uri.startsWith(baseUrl + "success")
                            || uri.startsWith(baseUrl + "appNewSellActivity/success");
                    //处理拨打电话协议
                    if (uri.startsWith("tel:")) {
                        // Dial links open the phone dialer instead of loading. A failure to start
                        // the dialer is only logged, and the URL is consumed either way.
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(uri));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }

                    //处理支付宝、微信支付跳转
                    if (uri.startsWith("alipays:") || uri.startsWith("alipay") || uri.startsWith("weixin://wap/pay?")) {
                        // Alipay and WeChat pay schemes are handed to whichever app handles them.
                        // Returning true keeps the web view from loading a non-web scheme itself.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }

                    // Bridge messages and any other URLs the parent client recognises stop here,
                    // before the manual load below.
                    if (super.shouldOverrideUrlLoading(webView, uri)) {
                        return true;
                    }
                    // Remaining URLs are loaded by hand with a Referer of the pay host, chosen by
                    // the same debug switch. The method then returns true so the web view does not
                    // also load them without the header.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", CourseConstants.isDebugEnabled() ? AppUrlConfig.getPayUrl()
                            : "https://pay.learning-app.example");
                    webView.loadUrl(uri, extraHeaders);
                    return true;
                }
                // Empty URLs are left to the parent client.
                return super.shouldOverrideUrlLoading(webView, uri);
            }
        });
    }


    @Override
    protected void immersionBar() {
        isImmersionBarEnabled = true;
    }

    @Override
    protected void loadComplete() {
    }

    @Override
    public void navigationOnClickListener() {
        // After a successful payment, web history is skipped so that back leaves the page instead
        // of returning to the payment steps. Otherwise back walks the web history until none is
        // left.
        if (!paymentSucceeded && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            exitPage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the share SDK receives the outcome of screens it launched from
        // the share dialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in setupToolbar.
        EventBusHelper.unregisterIfRegistered(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void registerHandler() {
        super.registerHandler();
        mWebView.registerHandler("getActionData", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Each message is JSON with an action and a data object; the data object's type,
                // target and params drive the dispatch. Only type app is handled, and no reply is
                // sent through the callback. Example: action skip with data {type: app, target:
                // ukeToHomepage, params: {targetTabIndex: 2}} calls goToHomeTab(2).
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // Missing keys fall back to the given defaults, so an absent action or target
                // becomes an empty string and matches no branch.
                String action = JsonUtils2.getString(data, "action", "");
                String data1 = JsonUtils2.getString(data, "data", "");
                String target = JsonUtils2.getString(data1, "target", "");
                String type = JsonUtils2.getString(data1, "type", "");
                String params = JsonUtils2.getString(data1, "params", "");
                if (!"app".equals(type)) {
                    return;
                }

                if ("skip".equals(action)) {
                    if (TextUtils.isEmpty(target)) {
                        return;
                    }
                    if ("ukeToHomepage".equals(target)) { //跳转首页
                        // A missing tab index defaults to 0.
                        int targetTabIndex = JsonUtils2.getInt(params, "targetTabIndex", 0);
                        goToHomeTab(targetTabIndex);
                    } else if ("ukeToOrderpage".equals(target)) { //跳转订单详情
                        goToOrderDetail();
                    } else if ("ukeToCourseDetail".equals(target)) {//跳转课程详情界面
                        // The string ids go through Integer.parseInt before routing; an absent
                        // classId or version becomes 0.
                        String classId = JsonUtils2.getString(params, "classId", "0");
                        String prodId = JsonUtils2.getString(params, "prodId", "");
                        String version = JsonUtils2.getString(params, "version", "0");
                        Bundle bundle = new Bundle();
                        bundle.putInt("classId", Integer.parseInt(classId));
                        bundle.putInt("version", Integer.parseInt(version));
                        bundle.putString("prodId", prodId);
                        ARouter.getInstance().build("/mycourse/CourseDetailActivity").with(bundle).navigation();
                    } else if ("ukeToNativeLogin".equals(target)) {//跳转原生登录页面
                        // The launch extras travel with the login event.
                        CoreApplication.postNormalLoginEvent(intentExtras);
                    } else if ("ukeToTaskCenter".equals(target)) {//跳转到任务中心
                        ARouter.getInstance().build("/taskcenter/TaskCenterActivity").navigation();
                    } else if ("goback".equals(target)) {
                        // goback only finishes, without the order detail or FlagHolder steps of
                        // exitPage.
                        finish();
                    }
                } else if ("ukeToOtherApp".equals(action)) {
                    if (TextUtils.isEmpty(target)) {
                        return;
                    }
                    if ("ukeToWechatMiniProgram".equals(target)) {//H5跳转微信小程序
                        String userName = JsonUtils2.getString(params, "userName", "");
                        String path = JsonUtils2.getString(params, "path", "");
                        // The mini-program launch is delegated through an event, and the program
                        // type defaults to 2 when absent.
                        int miniProgramType = JsonUtils2.getInt(params, "miniProgramType", 2);
                        EventBusHelper.postEvent(new LaunchMiniProgramEvent(userName, path, miniProgramType));
                    }
                } else if ("updateUI".equals(action)) {
                    if (TextUtils.isEmpty(target)) {
                        return;
                    }

                    if ("ukeNavigationRightItems".equals(target)) {//更新UI
                        try {
                            // Expects params to be an array whose first object holds the icon
                            // imageUrl and an otherActionData entry. A missing piece throws into
                            // the catch below, which only logs it.
                            JSONObject jsonObject = new JSONObject(data1);
                            mIvToolbarRight.setVisibility(View.VISIBLE);
                            JSONObject paramsJson = jsonObject.optJSONArray("params").getJSONObject(0);
                            String imageUrl = paramsJson.optString("imageUrl");
                            if (!TextUtils.isEmpty(imageUrl)) {
                                // A supplied image replaces the icon, with the share drawable as
                                // the placeholder.
                                ImageLoaderUtils.loadStudentAvatar(imageUrl, mIvToolbarRight, R.drawable.icon_course_share);
                            }
                            JSONObject otherActionData = paramsJson.optJSONObject("otherActionData");
                            String otherAction = otherActionData.optString("action");
                            JSONObject otherData = otherActionData.optJSONObject("data");
                            String otherTarget = otherData.getString("target");
                            // Only a nested share action targeting ukeShowShareView keeps the icon
                            // visible and stores the fields the toolbar click reads later. Any
                            // other nested action hides the icon. optString and optInt turn
                            // missing keys into empty strings and 0.
                            if ("share".equals(otherAction) && "ukeShowShareView".equals(otherTarget)) { //分享活动的页面
                                JSONObject paramsJson2 = otherData.optJSONObject("params");
                                shareTitle = paramsJson2.optString("title");
                                shareDescr = paramsJson2.optString("descr");
                                shareWebUrl = paramsJson2.optString("webUrl");
                                shareThumbImage = paramsJson2.optString("thumbImage");
                                shareType = paramsJson2.optInt("shareType");
                            } else {
                                mIvToolbarRight.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("ukeHideNavigationRightItems".equals(target)) {//隐藏分享按钮
                        mIvToolbarRight.setVisibility(View.GONE);
                    }
                } else if ("share".equals(action)) { //分享
                    if (TextUtils.isEmpty(target)) {
                        return;
                    }
                    if ("ukeShowShareView".equals(target)) {
                        ShareBean shareBean = new ShareBean();
                        // Unlike the toolbar path, this direct share defaults shareType to 1 and
                        // every text field to an empty string.
                        shareBean.setShareType(JsonUtils2.getInt(params, "shareType", 1));
                        shareBean.setTitle(JsonUtils2.getString(params, "title", ""));
                        shareBean.setContent(JsonUtils2.getString(params, "descr", ""));
                        shareBean.setUrl(JsonUtils2.getString(params, "webUrl", ""));
                        shareBean.setImageUrl(JsonUtils2.getString(params, "thumbImage", ""));
                        showShareDialog(shareBean);
                    }
                }
            }
        });
    }

    @Override
    protected boolean needUpdateTitle() {
        return true;
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        // Registering here enables the sticky login-refresh subscription; onDestroy unregisters
        // it.
        EventBusHelper.registerIfNotRegistered(this);
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, "", R.drawable.icon_return);
        mTvTitle.setVisibility(View.VISIBLE);
        mToolbarLine.setVisibility(View.VISIBLE);
        mIvToolbarRight.setImageResource(R.drawable.icon_course_share);
        mIvToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Taps are ignored until some share field has been stored. Because optString
                    // yields empty strings rather than null, any stored share message passes this
                    // check.
                    if (shareWebUrl == null && shareTitle == null && shareDescr == null) {
                        return;
                    }

                    ShareBean shareBean = new ShareBean();
                    shareBean.setShareType(shareType);
                    shareBean.setTitle(shareTitle);
                    shareBean.setContent(shareDescr);
                    shareBean.setUrl(shareWebUrl);
                    shareBean.setImageUrl(shareThumbImage);
                    showShareDialog(shareBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        closeIv = (ImageView) findViewById(R.id.close_iv);
        // The close icon is shown and wired to exitPage unless the noClose extra is true or the
        // layout has no close_iv view.
        if (!noClose && closeIv != null) {
            closeIv.setVisibility(View.VISIBLE);
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitPage();
                }
            });
        }
    }

    private void goToHomeTab(int tabIndex) {
        // Posts FlagHolder(false, true) and a CountHolder carrying the tab index before finishing,
        // leaving the tab switch to whoever receives those events.
        FlagHolder holder = new FlagHolder(false, true);
        EventBusHelper.postEvent(holder);
        EventBus.getDefault().post(new CountHolder(tabIndex));
        finish();
    }

    private void showShareDialog(ShareBean shareBean) {
        // Analytics events are sent only for the marketingCourse web type: once when the dialog
        // opens, and again with the chosen platform's name.
        if ("marketingCourse".equals(webType)) {
            AgentConstant.onEventNormal("marketing_course_details_course_share");
        }
        ShareDialog shareDialog = new ShareDialog(this, null, new ShareDialog.ClickItemListener() {
            @Override
            public void selectPlatform(SHARE_MEDIA share_media) {
                if ("marketingCourse".equals(webType)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("channel", share_media.getName());
                    AgentConstant.onEventNormal("marketing_course_details_course_share_channel", map);
                }
            }
        });
        shareDialog.setShareBean(shareBean);
        shareDialog.show();
    }
}
