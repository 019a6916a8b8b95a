/*
 * Hosts a web page inside the shared web view activity and registers bridge handlers that the page
 * calls for share setup, navigation, phone-number login, token and user info, toolbar titles and
 * invite sharing. Handlers store values in fields (share title, content, URL, invite image), and
 * the share methods read them later, for example when the toolbar share icon is tapped. Login runs
 * from loginAction through h5Login, the registerAppointment request and saveUserToDao to
 * postStickyEvent, and each outcome is pushed back to the page through notifyLoginStateChanged.
 * setupToolbar registers this activity on the event bus so address picks can reach the page, and
 * onDestroy unregisters it.
 */
package com.norrotia.course.push.webview;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pellemex.exercises.examination.bean.LaunchMiniProgramEvent;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.event.TrackEvent2;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.share.ShareDialog;
import com.norrotia.base.share.bean.ShareBean;
import com.norrotia.base.share.model.ShareModelImpl;
import com.norrotia.base.share.utils.ShareUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.PasswordEncryptor;
import com.norrotia.base.utils.JsonUtils2;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.base.utils.SelectedValues;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.base.widget.webview.bean.InviteFriendH5Params;
import com.norrotia.course.R;
import com.norrotia.course.R2;
import com.norrotia.course.activityCenter.LotteryDialogFragment;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.homepage.TeacherIntroActivity;
import com.norrotia.course.homepage.bean.FreeAppointmentBean;
import com.norrotia.course.integralCenter.placeholder.EmptyHolder;
import com.norrotia.course.push.bean.LoginInfoBean;
import com.norrotia.course.usercenter.UserAddressActivity;
import com.norrotia.course.usercenter.bean.ResponseUserAddressListBean;
import com.norrotia.course.usercenter.chat.SobotChatLauncher;
import com.norrotia.course.usercenter.event.AddressListItemHolder;
import com.norrotia.course.usercoupon.CouponListActivity;
import com.norrotia.course.util.ClipboardUtils;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.lib_aop.click.CheckPermissions;
import com.norrotia.libprotocol.common.AgentConstant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened through ARouter by this path; buildStartBundle produces extras in the shape that
 * getTopTitle reads for the "title" key.
 */
@Route(path = "/push/webview/PushWebViewActivity", extras = 4)
public class PushWebViewActivity extends CommonWebViewActivity {
    /**
     * shareTitle, shareContent and shareUrl are filled by the passParamsToApp handler and read by
     * handleShare only when it gets no ShareBean, which is the toolbar menu path.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private ShareDialog shareDialog;
    /**
     * Invite text from ykPrivateInviteShareInAndroid; it is only copied to the clipboard and never
     * put into a share bean.
     */
    private String shareText;

    /**
     * Data of the most recent successful registration response; it is kept only when the response
     * code is "0" and the data is non-null.
     */
    private FreeAppointmentBean appointmentBean;
    /**
     * Read again from the intent extras on every h5Login call, sent as activitySite, and used to
     * decide whether the register tracking event fires.
     */
    private String activitySite;

    /**
     * Raw string from the invite handler; only "1" and "2" lead to a share, and any other value
     * just copies the text.
     */
    private String shareType;
    /**
     * Null until initData runs from setupToolbar, so getTopTitle returns null before then.
     */
    private Bundle mBundle;
    /**
     * Image URL from the invite handler; doShareOld sends it as the only content of the image
     * share.
     */
    private String mIntegralPicUrl;

    /**
     * Builds extras with "title" and "url" keys; a non-empty title makes initData set the toolbar
     * title and makes needUpdateTitle return false.
     */
    public static Bundle buildStartBundle(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        return bundle;
    }

    @Override
    protected void registerHandler() {
        // The base handlers are registered first; each handler below is keyed by the name the page
        // calls it with.
        super.registerHandler();
        mWebView.registerHandler("passParamsToApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // With hasShare true the share icon is shown and the three fields are overwritten,
                // and a missing key stores null. For example {"hasShare":true,"title":"A"} gives
                // shareTitle "A" and null content and URL. With hasShare false or absent only the
                // icon is hidden, and the old field values stay.
                boolean hasShare = JsonUtils2.getBoolean(data, "hasShare", false);
                if (hasShare) {
                    mIvToolbarRight.setVisibility(View.VISIBLE);
                    shareTitle = JsonUtils2.getString(data, "title", null);
                    shareContent = JsonUtils2.getString(data, "subTitle", null);
                    shareUrl = JsonUtils2.getString(data, "shareUrl", null);
                } else {
                    mIvToolbarRight.setVisibility(View.GONE);
                }
            }
        });
        mWebView.registerHandler("selectCourse", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A missing teacherId gives null, so the toast reads "数据错误:null". The
                // lesson_teacher event is logged in both branches.
                Long teacherId = JsonUtils2.getLong(data, "teacherId", null);
                if (teacherId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("teacherId", teacherId);
                    bundle.putInt("tabIndex", 1);
                    Intent intent = new Intent(PushWebViewActivity.this, TeacherIntroActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast("数据错误:" + teacherId);
                }
                AgentConstant.onEvent("lesson_teacher");
            }
        });
        mWebView.registerHandler("gotoMainPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only closes this activity; no data from the page is read.
                finish();
            }
        });
        mWebView.registerHandler("getActionData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Empty payloads are ignored, so the page gets no reply.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // The action sits one level down, as data.data.target, and its arguments in
                // data.data.params. Each level is pulled out as a string and looked up again. For
                // example {"data":{"target":"ukeQRCode","params":{"QRCodeURL":"u"}}} reaches
                // gotoLotteryDialog with the params string.
                String params = JsonUtils2.getString(data, "data", "");
                String target = JsonUtils2.getString(params, "target", "");
                // An empty target, or one that matches no branch below, does nothing.
                if (!TextUtils.isEmpty(target)) {
                    if ("ukeToHomepage".equals(target)) {
                        // 去主页
                        int type = JsonUtils2.getInt(JsonUtils2.getString(params, "params", ""), "targetTabIndex", 0);
                        Bundle bundle = new Bundle();
                        bundle.putInt("current_position", type);
                        ARouter.getInstance().build("/framework/MainActivity").with(bundle).navigation();
                    } else if ("ukeSelectAddress".equals(target)) {
                        // 选择地址
                        UserAddressActivity.openCallback();
                    } else if ("ukeShowShareView".equals(target)) {
                        // This dialog path goes through shareActionDialog, so the storage
                        // permissions are requested before handleShare runs.
                        String params2 = JsonUtils2.getString(params, "params", "");
                        ShareBean shareBean = new Gson().fromJson(params2, ShareBean.class);
                        shareActionDialog(shareBean);
                    } else if ("ukeShare".equals(target)) {
                        String params3 = JsonUtils2.getString(params, "params", "");
                        ShareBean shareBean = null;
                        // If the params are not valid JSON, shareBean stays null and doShareNew
                        // returns without sharing.
                        try {
                            shareBean = new Gson().fromJson(params3, ShareBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        doShareNew(shareBean);
                    } else if ("ukeToRainbowCoinDetail".equals(target)) {
                        ARouter.getInstance().build("/app/integralCenter/RainBowDetailsActivity").navigation();
                    } else if ("ukeToCouponList".equals(target)) {
                        // 跳转优惠券列表
                        LoginRedirectManager.getInstance().jump(PushWebViewActivity.this, CouponListActivity.class);
                    } else if ("ukeQRCode".equals(target)) {
                        String params4 = JsonUtils2.getString(params, "params", "");
                        // The lottery dialog is shown with a draw count of 0, and nothing is shown
                        // if QRCodeURL is missing.
                        gotoLotteryDialog(params4, false, 0);
                    } else if ("ukeToWechatMiniProgram".equals(target)) {
                        String params5 = JsonUtils2.getString(params, "params", "");
                        String targetUserName = JsonUtils2.getString(params5, "userName", "");
                        String path = JsonUtils2.getString(params5, "path", "");
                        // miniProgramType defaults to 2 when it is absent, and the launch is left
                        // to whichever subscriber handles LaunchMiniProgramEvent.
                        int miniProgramType = JsonUtils2.getInt(params5, "miniProgramType", 2);
                        EventBusHelper.postEvent(new LaunchMiniProgramEvent(targetUserName, path, miniProgramType));
                    } else if ("ukeToCustomerService".equals(target)) {
                        // Opens the chat with a fixed source key whatever the params hold.
                        SobotChatLauncher.openChat(PushWebViewActivity.this, "dingdan_customer_service");
                    }
                }
            }
        });
        // 传递登录数据到h5
        mWebView.registerHandler("getAccessToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies at once with the current access token and SelectedValues' current value
                // as pid, serialized by Gson.
                function.onCallBack(new Gson().toJson(generateParams()));
            }
        });

        // 邀请好友分享
        mWebView.registerHandler("ykPrivateInviteShareInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    // The whole payload is read as a flat string map; any parse or later exception
                    // is printed and stops the rest of the handler.
                    Type type = new TypeToken<HashMap<String, String>>(){}.getType();
                    Gson gson = new Gson();
                    HashMap<String, String> paramMap = gson.fromJson(data, type);
                    mIntegralPicUrl = paramMap.get("imageUrl");
                    shareText = paramMap.get("shareText");
                    shareType = paramMap.get("shareType");
                    // The text is saved under the "inviteText" label before sharing, because the
                    // share built by doShareOld carries only the image.
                    ClipboardUtils.saveText(PushWebViewActivity.this, "inviteText", shareText);
                    if (!TextUtils.isEmpty(shareType)){
                        // "1" shares to WEIXIN_CIRCLE and "2" to WEIXIN through doShareOld, using
                        // mIntegralPicUrl set just above.
                        if (shareType.equals("1")){
                            doShareOld(1);
                        } else if (shareType.equals("2")){
                            doShareOld(2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler("getTitleInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    Type type = new TypeToken<HashMap<String, String>>(){}.getType();
                    Gson gson = new Gson();
                    HashMap<String, String> paramMap = gson.fromJson(data, type);
                    String title = paramMap.get("title");
                    // The title view is updated only when it exists, and it is hidden for an empty
                    // title.
                    if (mTvTitle != null) {
                        mTvTitle.setText(title);
                        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                    }
                    // An empty subTitle hides the right text button. Otherwise the button shows
                    // the subtitle and, when tapped, runs the listener set in setupToolbar, which
                    // calls the page's inviteFriendRule handler.
                    if (TextUtils.isEmpty(paramMap.get("subTitle"))) {
                        mTvToolbarRight.setVisibility(View.GONE);
                    } else {
                        mTvToolbarRight.setText(paramMap.get("subTitle"));
                        mTvToolbarRight.setVisibility(View.VISIBLE);
                        mTvToolbarRight.setOnClickListener(mBtnRightClickLister);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 登录动作
        mWebView.registerHandler("loginAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // There are three cases. When not logged in and data is present, the phone from
                // "mobile" is stored in AppPrefs and h5Login registers it. When not logged in and
                // data is empty, nothing happens and the page gets no callback. When already
                // logged in, the page is told success ("0") at once.
                if (!PellemexDaoAppLib.instance().isLogin()) {
                    // 去登录
                    if (!TextUtils.isEmpty(data)) {
                        String phone = JsonUtils2.getString(data, "mobile", "");
                        AppPrefs.setUserPhoneNum(phone);
                        h5Login(phone);
                        return;
                    }

                } else {
                    notifyLoginStateChanged("0", null);
                }
            }
        });
        // 获取登录用户的信息
        mWebView.registerHandler("getLoginInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The user id and name are always sent. The access token is included only when
                // isOpenedOrigin() is true and is null otherwise.
                LoginInfoBean.UserInfo userInfo = new LoginInfoBean.UserInfo(PellemexDaoAppLib.instance().getUserId(), PellemexDaoAppLib.instance().getUserName());
                LoginInfoBean bean = new LoginInfoBean(isOpenedOrigin() ? PellemexDaoAppLib.instance().getAccessToken() : null, userInfo);
                function.onCallBack(new Gson().toJson(bean));
            }
        });
    }

    /**
     * 登录状态变更通知
     *
     * @param code    错误码
     * @param message 错误信息
     */
    private void notifyLoginStateChanged(String code, String message) {
        // Sends {"code":..., "message":...} to the page's loginStateChange handler. Callers use
        // "0" for success with a null message and "1" for failure. The page's reply is ignored,
        // and nothing is sent once mWebView is null.
        if (mWebView != null) {
            Map<String, String> params = new HashMap<>();
            params.put("code", code);
            params.put("message", message);
            String data = JsonUtils.toJson(params);
            mWebView.callHandler("loginStateChange", data, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }

    private InviteFriendH5Params generateParams() {
        // Payload for getAccessToken: the stored access token and the current SelectedValues value
        // as pid.
        InviteFriendH5Params params = new InviteFriendH5Params();
        params.setAccessToken(PellemexDaoAppLib.instance().getAccessToken());
        params.setPid(SelectedValues.getCurrentValue());
        return params;
    }

    private void initData() {
        // Caches the extras for getTopTitle. A non-empty title replaces the toolbar title that
        // setupToolbar set from mTitle just before.
        if (getIntent() != null) {
            mBundle = getIntent().getExtras();
        }
        String topTitle = getTopTitle();
        if (!TextUtils.isEmpty(topTitle)) {
            toolbarBack(toolbar, topTitle, R.drawable.icon_return);
        }
    }

    /**
     * Returns the "title" extra, or null when the extras are not cached yet or carry no such key.
     */
    private String getTopTitle() {
        String topTitle = null;
        if (mBundle != null) {
            topTitle = mBundle.getString("title");
        }
        return topTitle;
    }

    /**
     * Reads the intent extras fresh on each call, apart from the cached mBundle.
     */
    private Bundle getBundle() {
        if (getIntent() != null) {
            return getIntent().getExtras();
        }
        return null;
    }

    /**
     * 分发消息统一回调
     *
     * @param event 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressItemSelect(AddressListItemHolder event) {
        // Delivered on the main thread while this activity is registered, from setupToolbar until
        // onDestroy. A null event or null address is dropped. Otherwise the id goes to the page's
        // getAddressId handler as a decimal string, for example 42 becomes "42".
        if (event == null) {
            return;
        }

        int addressId;
        ResponseUserAddressListBean.DataBean.ListBean bean = event.getAddress();
        if (bean != null) {
            addressId = bean.getId();
        } else {
            return;
        }

        if (mWebView != null) {
            mWebView.callHandler("getAddressId", String.valueOf(addressId), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }


    /**
     * @param drawLotteryCount 抽奖次数
     */
    private void gotoLotteryDialog(String response, boolean navigatorPage, int drawLotteryCount) {
        // Nothing is shown without QRCodeURL. An empty title falls back to the default text, and
        // the dialog gets type 1 with null home picture and activity URLs. navigatorPage is not
        // read here.
        String weixinQR = JsonUtils2.getString(response, "QRCodeURL", "");
        String mTitle = JsonUtils2.getString(response, "title", "");
        String subTitle = JsonUtils2.getString(response, "subTitle", "");
        if (TextUtils.isEmpty(weixinQR)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("home_pic_url", null);
        bundle.putInt("draw_lottery_count", drawLotteryCount);
        bundle.putString("activity_url", null);
        bundle.putString("weixin_qr_url", weixinQR);
        bundle.putInt("type", 1);
        bundle.putString("dialog_title", TextUtils.isEmpty(mTitle) ? "进入公众号参与上传截图" : mTitle);
        bundle.putString("sub_title", subTitle);

        LotteryDialogFragment.showDialog(this, bundle);
    }


    @OnClick(R2.id.toolbar_menu)
    void clickEvent(View view) {
        // The id is compared with the library's R id, which is what the R2-bound toolbar_menu
        // click delivers.
        if (view.getId() == com.norrotia.libpro.R.id.toolbar_menu) {
            shareActionDialog(null);
        }
    }

    /**
     * 首先申请权限，再打开对话框
     *
     * @param shareBean ShareBean
     */
    @CheckPermissions({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    private void shareActionDialog(ShareBean shareBean) {
        // The toolbar path passes null here, so handleShare falls back to the fields filled by
        // passParamsToApp.
        handleShare(shareBean);
    }

    /**
     * 打开分享对话框
     */
    private void handleShare(ShareBean shareBean) {
        // A fresh bean is built so the page's bean is not passed on as-is. The page fields are
        // mapped as descr to content, webUrl to url and shareImage to imageUrl. The null case uses
        // share type 1, the stored fields, and no image.
        ShareBean sh = new ShareBean();
        if (shareBean != null) {
            sh.setShareType(shareBean.getShareType());
            sh.setTitle(shareBean.getTitle());
            sh.setContent(shareBean.getDescr());
            sh.setUrl(shareBean.getWebUrl());
            sh.setImageUrl(shareBean.getShareImage());
        } else {
            sh.setShareType(1);
            sh.setTitle(shareTitle);
            sh.setContent(shareContent);
            sh.setUrl(shareUrl);
        }

        // One dialog is created lazily and reused with a new bean on each share; onDestroy clears
        // and drops it.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, null, null);
        }
        shareDialog.setShareBean(sh);
        shareDialog.show();
    }

    /**
     * 直接分享到指定平台
     *
     * @param shareBean shareBean
     */
    private void doShareNew(ShareBean shareBean) {
        if (shareBean == null) {
            return;
        }
        // WEIXIN_CIRCLE is the fallback. An unparseable platformType (null also throws
        // NumberFormatException) leaves shareType at 0, and 0 or any value outside 1 to 4 keeps
        // the circle. For example "2" picks WEIXIN and "7" keeps WEIXIN_CIRCLE.
        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN_CIRCLE;
        String shareTypeStr = shareBean.getPlatformType();
        int shareType = 0;
        try {
            shareType = Integer.parseInt(shareTypeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        //1-微信朋友圈  2-微信好友  3-qq好友  4-微博
        switch (shareType) {
            case 1:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 2:
                media = SHARE_MEDIA.WEIXIN;
                break;
            case 3:
                media = SHARE_MEDIA.QQ;
                break;
            case 4:
                media = SHARE_MEDIA.SINA;
                break;
            default:
                break;
        }

        // If the chosen platform app is not installed, a toast is shown and nothing is shared.
        if (!ShareUtils.isPlatformInstall(this, media)) {
            ToastUtils.showShortToast("您没有安装微信,请安装后重试");
            return;
        }

        // Copies the page-facing getters into the fields the share model reads: shareImage to
        // imageUrl, descr to content and webUrl to url.
        shareBean.setShareType(shareBean.getShareType());
        shareBean.setImageUrl(shareBean.getShareImage());
        shareBean.setTitle(shareBean.getTitle());
        shareBean.setContent(shareBean.getDescr());
        shareBean.setUrl(shareBean.getWebUrl());
        ShareModelImpl mShareModel = new ShareModelImpl(this);
        mShareModel.share(media, shareBean, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so it receives the outcome of the platform screens it
        // opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EmptyHolder is posted while this activity is still registered, then the activity is
        // unregistered and the share dialog is cleared.
        EventBusHelper.postEvent(new EmptyHolder());
        EventBusHelper.unregisterIfRegistered(this);
        if (shareDialog != null) {
            shareDialog.clearData();
            shareDialog = null;
        }
    }

    /**
     * 直接分享到微信
     *
     * @param type 1: 朋友圈, 2: 微信
     */
    private void doShareOld(int type) {
        // Any type other than 1, not only 2, selects WEIXIN.
        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN_CIRCLE;
        if (type == 1) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else {
            media = SHARE_MEDIA.WEIXIN;
        }

        if (!ShareUtils.isPlatformInstall(this, media)) {
            ToastUtils.showShortToast("您没有安装微信,请安装后重试");
            return;
        }

        // An image-only bean (share type 2) whose only content is mIntegralPicUrl; the invite text
        // reaches the user only through the clipboard.
        ShareBean shareBean = new ShareBean();
        {
            // 图片
            shareBean.setShareType(2);
            shareBean.setImageUrl(mIntegralPicUrl);
        }
        ShareModelImpl mShareModel = new ShareModelImpl(this);
        mShareModel.share(media, shareBean, null);
    }

    /**
     * 配置WEBVIEW
     */
    @Override
    protected void configWebSettings() {
        // Appends " zmuke device=Android" to the existing user agent, so the page can tell from
        // the agent that it runs in this app.
        mWebView.getSettings().setUserAgent(mWebView.getSettings().getUserAgentString() + " zmuke device=Android");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The soft keyboard is hidden whenever the activity pauses.
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected void setupToolbar() {
        // Order matters here. The title first comes from mTitle, and initData may then replace it
        // with the "title" extra. The inviteFriendRule listener is set before any
        // getTitleInAndroid call can attach it. Event bus registration comes last and pairs with
        // the unregister in onDestroy.
        super.setupToolbar();
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, mTitle, R.drawable.icon_return);
        mTvTitle.setVisibility(View.VISIBLE);
        mIvToolbarRight.setImageResource(R.drawable.icon_course_share);
        mToolbarLine.setVisibility(View.VISIBLE);
        mBtnRightClickLister = v -> mWebView.callHandler("inviteFriendRule", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
        initData();
        EventBusHelper.registerIfNotRegistered(this);
    }

    @Override
    protected boolean needUpdateTitle() {
        // Returns true only when the extras carry no title.
        String title = getTopTitle();
        return TextUtils.isEmpty(title);
    }

    @Override
    protected void immersionBar() {
        // Only sets isImmersionBarEnabled to true.
        isImmersionBarEnabled = true;
    }

    private void h5Login(String mobile) {
        // activity_site is read fresh on each call; without extras the field keeps its earlier
        // value.
        if (getBundle() != null) {
            activitySite = getBundle().getString("activity_site");
        }

        Map<String, Object> params = CourseApi.createBaseParams();
        // If encryption throws, "mobile" is left out and the request is still sent.
        try {
            params.put("mobile", new PasswordEncryptor().encrypt(mobile));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String vcode = "c4ca4238a0b923820dcc509a6f75849b";
        params.put("activitySite", activitySite);
        params.put("vcode", vcode);
        params.put("eventType", "Register");
        params.put("asyn", false);
        params.put("bu", "5");
        params.put("ukeSource", SelectedValues.getCurrentValue());
        params.put("appointmentType", "appH5Register");
        // RequestParams.buildParams wraps the base and extra fields into the final request map.
        // The call runs on the io scheduler, delivers on the main thread, and is added to
        // getSubscription().
        params = RequestParams.buildParams(this, params);
        Disposable disposable = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .registerAppointment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PelleMexBaseResponseBean<FreeAppointmentBean>>() {
                    @Override
                    public void onNext(PelleMexBaseResponseBean<FreeAppointmentBean> freeAppointmentBeanPelleMexBaseResponseBean) {

                        // Success requires a non-null response with code "0" and non-null data. It
                        // saves the user, tells the page "0" right away without waiting for the
                        // save callback, and logs yk_all_register-0099 only when activitySite is
                        // non-empty.
                        if (freeAppointmentBeanPelleMexBaseResponseBean != null && "0".equals(freeAppointmentBeanPelleMexBaseResponseBean.getCode())) {
                            appointmentBean = freeAppointmentBeanPelleMexBaseResponseBean.getData();
                            if (appointmentBean != null) {
                                saveUserToDao(appointmentBean);
                                notifyLoginStateChanged("0", null); //登录成功
                                if (!TextUtils.isEmpty(activitySite)) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("activity_site", activitySite);
                                    AgentConstant.onEventNormal("yk_all_register-0099", map);
                                }
                            } else {
                                notifyLoginStateChanged("1","数据为空"); //失败
                            }
                        } else {
                            // A non-"0" code sends "1" with the server message to the page and
                            // shows it as a toast. A null response sends nothing, so the page gets
                            // no callback.
                            if (freeAppointmentBeanPelleMexBaseResponseBean != null) {
                                notifyLoginStateChanged("1",freeAppointmentBeanPelleMexBaseResponseBean.getMessage()); //登录失败
                                ToastUtils.showShortToast(freeAppointmentBeanPelleMexBaseResponseBean.getMessage());

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse error sends "1" with the throwable's message to the
                        // page and shows no toast.
                        notifyLoginStateChanged("1",e.getMessage()); //登录失败
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        getSubscription().add(disposable);
    }

    /**
     * 保存用户信息到数据库
     *
     * @param freeAppointmentBean freeAppointmentBean
     */
    private void saveUserToDao(FreeAppointmentBean freeAppointmentBean) {
        // Saves the token and user data. On success the user is cached and the sticky event is
        // posted; on failure the error is only printed, after the page has already been told the
        // login succeeded.
        PellemexDaoAppLib.instance().saveUserToDao(freeAppointmentBean.getAccessToken()
                , freeAppointmentBean.getUserVo(), new ApiObserver<UserInfoDTO>() {
                    @Override
                    public void doError(Throwable ex) {
                        ex.printStackTrace();
                    }

                    @Override
                    public void doNext(UserInfoDTO userInfoDTO) {
                        PellemexDaoAppLib.instance().initCacheUser(userInfoDTO);
                        postStickyEvent();

                    }

                    @Override
                    public void doCompleted() {

                    }

                });
    }
    /**
     * 粘性消息
     */
    private void postStickyEvent() {
        // The event is posted only when CoreApplication.hasMobile() is true. Because it is sticky,
        // subscribers that register later still receive the latest TrackEvent2.
        if (CoreApplication.hasMobile()) {
            EventBusHelper.postStickyEvent(new TrackEvent2(true, 1));
        }
    }
}
