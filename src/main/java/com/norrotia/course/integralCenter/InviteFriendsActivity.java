/*
 * Hosts the invite-friends H5 page in the common web view and connects its JavaScript bridge
 * handlers to native actions. The handlers parse JSON from the page and then share an image or
 * link through ShareModelImpl, update the toolbar title and right button, open other screens, or
 * return the access token and pid to the page. The imageUrl field is shared state: the two share
 * handlers write it, and shareToPlatform and save read it later when SharePopupWindow calls back
 * into this activity as its listener. Address selection arrives over EventBus, which is registered
 * in setupToolbar and unregistered in onDestroy, and the chosen id is sent back to the page. The
 * ukeShowShareView action passes through CheckPermissionAop with the CheckPermissions annotation,
 * and launchShareDialog builds and shows a reused ShareDialog.
 */
package com.norrotia.course.integralCenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pellemex.exercises.examination.bean.LaunchMiniProgramEvent;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.share.ShareDialog;
import com.norrotia.base.share.bean.ShareBean;
import com.norrotia.base.share.model.ShareModelImpl;
import com.norrotia.base.share.utils.ShareUtils;
import com.norrotia.base.utils.JsonUtils2;
import com.norrotia.base.utils.SelectedValues;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.base.widget.webview.bean.InviteFriendH5Params;
import com.norrotia.course.R;
import com.norrotia.course.activityCenter.LotteryDialogFragment;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.usercenter.UserAddressActivity;
import com.norrotia.course.usercenter.bean.ResponseUserAddressListBean;
import com.norrotia.course.usercenter.event.AddressListItemHolder;
import com.norrotia.course.usercoupon.CouponListActivity;
import com.norrotia.course.util.ClipboardUtils;
import com.norrotia.lib_aop.click.CheckPermissionAop;
import com.norrotia.lib_aop.click.CheckPermissions;
import com.norrotia.libprotocol.constants.StoragePaths;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 邀请好友web页面
 */
@Route(path = "/app/integralCenter/InviteFriendsActivity", extras = 2)
public class InviteFriendsActivity extends CommonWebViewActivity implements SharePopupWindow.ShareListener {

    /**
     * Image address from whichever share handler ran last; shareToWeixin and save use this value,
     * not one passed to them.
     */
    private String imageUrl;

    /**
     * Created on first use in launchShareDialog and reused afterwards; only its ShareBean is
     * replaced on each show.
     */
    private ShareDialog shareDialog;

    /**
     * Lets onRequestPermissionsResult pick out the storage request from other permission results.
     */
    private static final int storagePermissionRequestCode = 1003;
    /**
     * Set by ykPrivateInviteShareInAndroid: "1" leads to WEIXIN_CIRCLE, "2" to WEIXIN, and any
     * other value only copies shareText.
     */
    private String shareType;
    private String shareText;
    private String shareUrl;

    /**
     * Returns true only when a request dialog was just started, so the caller must stop. Below API
     * 23 permissions are granted at install, so false there means go ahead.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        // Only denials produce a toast; a grant starts no download, so save runs again only when
        // it is called again.
        if (requestCode == storagePermissionRequestCode) {
            // An empty result array means the request was interrupted, and it is handled as a
            // denial.
            if (grantResults.length == 0) {
                ToastUtils.showShortToast("拒绝权限导致无法保存");
                return;
            }
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showShortToast("拒绝权限导致无法保存");
                    return;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs this result to complete shares that go out to another app and return
        // here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void shareToPlatform(int shareType) {
        // The popup's platform code is passed straight on, so every choice in the popup ends in
        // shareToWeixin.
        shareToWeixin(shareType);
    }

    /**
     * Code 1 selects WEIXIN_CIRCLE and any other value selects WEIXIN. Only imageUrl is shared,
     * with share type 2. If the client is not installed, a toast is shown and nothing is sent.
     */
    private void shareToWeixin(int shareType){
        SHARE_MEDIA platform;
        if (shareType == 1) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else {
            platform = SHARE_MEDIA.WEIXIN;
        }
        if (!ShareUtils.isPlatformInstall(this, platform)) {
            ToastUtils.showShortToast("您没有安装微信,请安装后重试");
        } else {
            ShareBean shareBean = new ShareBean();
            shareBean.setShareType(2);
            shareBean.setImageUrl(imageUrl);
            ShareModelImpl shareModel = new ShareModelImpl(this);
            shareModel.share(platform, shareBean, null);
        }
    }

    @Override
    public void save() {
        // When a request was just started, stop here; the user has to trigger save again after
        // granting.
        if (checkStoragePermission()) {
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // The name is the text after the last slash, so ".../img/qr.png" gives "qr.png". Both a
        // slash and a dot must appear somewhere in the address, or the name stays empty.
        String fileName = "";
        int lastSlash = imageUrl.lastIndexOf("/");
        int lastPoint = imageUrl.lastIndexOf(".");
        if (lastSlash > -1 && lastPoint > -1) {
            fileName = imageUrl.substring(lastSlash + 1);
        }
        String targetPath = StoragePaths.picturesDir + File.separator + fileName;


        // The toast goes through runOnUiThread so it shows on the main thread whichever thread
        // runs the finish listener.
        FileDownloader.getImpl().create(imageUrl)
                .setPath(targetPath)
                .addFinishListener(task -> {
                    // Only a completed download is passed to the media scanner so the picture
                    // becomes visible to galleries; any other finish state stays silent.
                    if (task.getStatus() == FileDownloadStatus.completed) {
                        MediaScannerConnection.scanFile(getApplicationContext(),
                                new String[]{task.getPath()}, null, null);
                        runOnUiThread(new SaveSuccessToastRunnable(InviteFriendsActivity.this));
                    }
                }).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void registerHandler() {
        super.registerHandler();
        //注册回调函数,为java提供html端的方法调用
        mWebView.registerHandler("ykInviteShareQRCodeInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    java.lang.reflect.Type type = new TypeToken<HashMap<String, String>>() {}.getType();
                    Gson gson = new Gson();
                    HashMap<String, String> baseInfo = gson.fromJson(data, type);
                    // This is null when the key is absent, and save then returns early because the
                    // address is empty.
                    imageUrl = baseInfo.get("imageUrl");
                    new SharePopupWindow(InviteFriendsActivity.this, InviteFriendsActivity.this).showPopupWindow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Unlike the QR code handler, this one opens no popup. It copies shareText to the
        // clipboard first and then shares imageUrl directly to the platform chosen by shareType.
        mWebView.registerHandler("ykPrivateInviteShareInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    java.lang.reflect.Type type = new TypeToken<HashMap<String, String>>() {}.getType();
                    Gson gson = new Gson();
                    HashMap<String, String> baseInfo = gson.fromJson(data, type);
                    imageUrl = baseInfo.get("imageUrl");
                    shareText = baseInfo.get("shareText");
                    shareType = baseInfo.get("shareType");
                    //点击的时候把邀请文案先拷贝到剪切板
                    ClipboardUtils.copyText(InviteFriendsActivity.this,"inviteText",shareText);
                    // An empty shareType ends the handler after the clipboard copy.
                    if (TextUtils.isEmpty(shareType)) return;
                    if (shareType.equals("1")) {
                        shareToWeixin(1);
                    } else if(shareType.equals("2")) {
                        shareToWeixin(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Ignores the incoming data and replies with generateParams serialized as JSON.
        mWebView.registerHandler("getAccessToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(new Gson().toJson(generateParams()));
            }
        });

        // An empty title hides the title view. An empty subTitle hides the right button and ends
        // the handler. Otherwise the button shows subTitle and uses the click listener set in
        // setupToolbar.
        mWebView.registerHandler("getTitleInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    java.lang.reflect.Type type = new TypeToken<HashMap<String, String>>() {}.getType();
                    Gson gson = new Gson();
                    HashMap<String, String> baseInfo = gson.fromJson(data, type);
                    String content = baseInfo.get("title");
                    if (mTvTitle != null) {
                        mTvTitle.setText(content);
                        mTvTitle.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(baseInfo.get("subTitle"))) {
                        mTvToolbarRight.setVisibility(View.GONE);
                        return;
                    }
                    mTvToolbarRight.setText(baseInfo.get("subTitle"));
                    mTvToolbarRight.setVisibility(View.VISIBLE);
                    mTvToolbarRight.setOnClickListener(mBtnRightClickLister);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Reads the nested "data" object, then its target and params strings. Target is compared
        // with each action name in turn, and an unknown target does nothing.
        mWebView.registerHandler("getActionData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String dataJson = JsonUtils2.getString(data, "data", "");
                String target = JsonUtils2.getString(dataJson, "target", "");
                String params = JsonUtils2.getString(dataJson, "params", "");
                if (TextUtils.isEmpty(target)) return;

                if ("integralCenter".equals(target)) {
                    openIntegralCenter(params);
                }
                if ("ukeQRCode".equals(target)) {
                    showQrCodeDialog(params);
                }
                if ("ukeToRainbowCoinDetail".equals(target)) {
                    ARouter.getInstance().build("/app/integralCenter/RainBowDetailsActivity").navigation();
                }
                if ("ukeToCouponList".equals(target)) {
                    LoginRedirectManager.getInstance().jump(InviteFriendsActivity.this, CouponListActivity.class);
                }
                if ("ukeSelectAddress".equals(target)) {
                    UserAddressActivity.openCallback();
                }
                if ("ukeShowShareView".equals(target)) {
                    // This share goes through the permission-checked shareActionDialog, while
                    // ukeShare below shares directly.
                    ShareBean shareBean = new Gson().fromJson(params, ShareBean.class);
                    shareActionDialog(shareBean);
                }
                if ("ukeShare".equals(target)) {
                    try {
                        ShareBean shareBean = new Gson().fromJson(params, ShareBean.class);
                        // Integer parsing in doShareNew can throw, and this try block catches that
                        // along with Gson errors.
                        if (shareBean != null) {
                            doShareNew(shareBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if ("ukeToHomepage".equals(target)) {
                    // A missing targetTabIndex opens tab 0, passed to the main screen as
                    // current_position.
                    int position = JsonUtils2.getInt(params, "targetTabIndex", 0);
                    Bundle bundle = new Bundle();
                    bundle.putInt("current_position", position);
                    ARouter.getInstance().build("/framework/MainActivity").with(bundle).navigation();
                }
                if ("ukeToWechatMiniProgram".equals(target)) {
                    String userName = JsonUtils2.getString(params, "userName", "");
                    String path = JsonUtils2.getString(params, "path", "");
                    // A missing miniProgramType defaults to 2. The launch is left to whatever
                    // receives the posted event.
                    int miniProgramType = JsonUtils2.getInt(params, "miniProgramType", 2);
                    EventBusHelper.postEvent(new LaunchMiniProgramEvent(userName, path, miniProgramType));
                }

                if ("placementTestGobackResponse".equals(target)) {
                    // A missing code reads as 0, so it also closes this screen.
                    int code = JsonUtils2.getInt(params,"code",0);
                    if (code == 0) {
                        finish();
                    }
                }

            }
        });
    }

    /**
     * Parses platformType: 1 gives WEIXIN_CIRCLE, 2 WEIXIN, 3 QQ, 4 SINA, and any other number
     * keeps WEIXIN_CIRCLE. A non-numeric value throws NumberFormatException.
     */
    private void doShareNew(ShareBean shareBean) {
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        int platformType = Integer.valueOf(shareBean.getPlatformType());
        switch (platformType) {
            case 1:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 2:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case 3:
                platform = SHARE_MEDIA.QQ;
                break;
            case 4:
                platform = SHARE_MEDIA.SINA;
                break;
                default: break;
        }

        if (!ShareUtils.isPlatformInstall(this, platform)) {
            ToastUtils.showShortToast("您没有安装微信,请安装后重试");
        } else {
            // Copies the page's own field names (shareImage, descr, webUrl) into imageUrl, content
            // and url before sharing.
            shareBean.setShareType(shareBean.getShareType());
            shareBean.setImageUrl(shareBean.getShareImage());
            shareBean.setTitle(shareBean.getTitle());
            shareBean.setContent(shareBean.getDescr());
            shareBean.setUrl(shareBean.getWebUrl());
            ShareModelImpl shareModel = new ShareModelImpl(this);
            shareModel.share(platform, shareBean, null);
        }

    }

    /**
     * Opens the integral center screen only when params hold a non-empty h5InviteUrl, which is
     * passed on as "url".
     */
    private void openIntegralCenter(String params) {
        String url = JsonUtils2.getString(params, "h5InviteUrl", "");
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance()
                    .build("/integralCenter/IntegralCenterActivity")
                    .withString("url", url)
                    .navigation();
        }
    }

    /**
     * Nothing is shown without a QRCodeURL. An empty title falls back to the default dialog text,
     * while an empty subTitle is passed as is.
     */
    private void showQrCodeDialog(String params) {
        String url = JsonUtils2.getString(params, "QRCodeURL", "");
        String dialogTitle = JsonUtils2.getString(params, "title", "");
        String subTitle = JsonUtils2.getString(params, "subTitle", "");
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("weixin_qr_url", url);
            bundle.putInt("type", 1);
            bundle.putString("dialog_title", TextUtils.isEmpty(dialogTitle) ? "进入公众号参与上传截图" : dialogTitle);
            bundle.putString("sub_title", subTitle);
            LotteryDialogFragment.showDialog(this, bundle);
        }
    }

    /**
     * Returns the stored access token and the current SelectedValues entry as the pid for the
     * page.
     */
    private InviteFriendH5Params generateParams() {
        InviteFriendH5Params params = new InviteFriendH5Params();
        params.setAccessToken(PellemexDaoAppLib.instance().getAccessToken());
        params.setPid(SelectedValues.getCurrentValue());
        return params;
    }

    /**
     * Runs on the main thread after an address is picked from the address list opened by
     * ukeSelectAddress. It sends the id as a string to the page's getAddressId handler and ignores
     * the reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressItemSelect(AddressListItemHolder holder) {
        if (holder == null) return;
        ResponseUserAddressListBean.DataBean.ListBean listBean = holder.getAddress();
        if (listBean == null) return;
        int addressId = listBean.getId();
        if (mWebView != null) {
            mWebView.callHandler("getAddressId", String.valueOf(addressId), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        // The right toolbar button asks the page for its invite rule, and InviteFriendsCallback
        // handles the reply. This listener exists before getTitleInAndroid attaches it to the
        // button.
        mBtnRightClickLister = v -> mWebView.callHandler("inviteFriendRule", "", new InviteFriendsCallback(this));
        mTitle = getResources().getString(R.string.invite_friend);
        EventBusHelper.registerIfNotRegistered(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops address events from reaching this activity after it is destroyed.
        EventBusHelper.unregisterIfRegistered(this);
    }

    /**
     * Copies the page bean with descr mapped to content, webUrl to url and shareImage to imageUrl.
     * A null bean yields an empty ShareBean. The dialog is built once with a ShareResultCallback
     * and reused.
     */
    static final void launchShareDialog(InviteFriendsActivity inviteFriendsActivity, ShareBean shareBean, JoinPoint joinPoint) {
        ShareResultCallback listener = new ShareResultCallback(inviteFriendsActivity);
        ShareBean share = new ShareBean();
        if (shareBean != null) {
            share.setShareType(shareBean.getShareType());
            share.setTitle(shareBean.getTitle());
            share.setContent(shareBean.getDescr());
            share.setUrl(shareBean.getWebUrl());
            share.setImageUrl(shareBean.getShareImage());
        }
        if (inviteFriendsActivity.shareDialog == null) {
            inviteFriendsActivity.shareDialog = new ShareDialog(inviteFriendsActivity, listener, null);
        }
        inviteFriendsActivity.shareDialog.setShareBean(share);
        inviteFriendsActivity.shareDialog.show();
    }

    /**
     * Cached CheckPermissions annotation, looked up by reflection on the first call only.
     */
    private static Annotation shareActionAnnotation;

    /**
     * Does not open the dialog itself. It wraps this activity, the bean and a join point in
     * InviteShareInvoker and passes them with the annotation, which lists read and write storage
     * permissions, to CheckPermissionAop.check.
     */
    @CheckPermissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void shareActionDialog(ShareBean shareBean) {
        try {
            ProceedingJoinPoint linkClosureAndJoinPoint = new InviteShareInvoker(new Object[]{this, shareBean, Factory.makeJP(shareActionStaticPart, this, this, shareBean)}).linkClosureAndJoinPoint(69648);
            Annotation annotation = shareActionAnnotation;
            if (annotation == null) {
                annotation = InviteFriendsActivity.class.getDeclaredMethod("shareActionDialog", ShareBean.class).getAnnotation(CheckPermissions.class);
                shareActionAnnotation = annotation;
            }
            CheckPermissionAop.aspectOf().check(linkClosureAndJoinPoint, (CheckPermissions) annotation);
        } catch (Throwable throwable) {
            // Passes any throwable on unchanged, checked ones included, without declaring them on
            // this method.
            throw rethrow(throwable);
        }
    }

    static {
        // Builds shareActionStaticPart when the class loads, before any shareActionDialog call
        // needs it.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart shareActionStaticPart;
    private static void initJoinPoints() {
        Factory factory = new Factory("InviteFriendsActivity.java", InviteFriendsActivity.class);
        // Describes the private method shareActionDialog, which takes one ShareBean named share
        // and returns void.
        shareActionStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "shareActionDialog", "com.norrotia.course.integralCenter.InviteFriendsActivity", "com.norrotia.base.share.bean.ShareBean", "share", "", "void"), 283);
    }

    // Rethrows any throwable without wrapping it, checked ones included
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write "throw rethrow(t)", so no return
        // statement is needed after the call.
        throw (T) thrown;
    }

}
