/*
 * Builds and launches a Umeng ShareAction from a ShareBean, picking web-link, text-plus-image or
 * image-only media by share type and platform. share() stores the caller's listener in a field,
 * attaches an anonymous UMShareListener and fires the share. Each callback first updates
 * isSharing, then forwards to whatever listener the field holds at that moment. So a later share()
 * call or clearData() changes who hears about an earlier share.
 */
package com.norrotia.base.share.model;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.norrotia.base.share.bean.ShareBean;
import com.norrotia.base.share.listener.ShareResultListener;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.ubase.R;

import java.lang.ref.WeakReference;

public class ShareModelImpl implements IShareModel {

    final String TAG = ShareModelImpl.class.getSimpleName();
    /**
     * Weak so a pending share doesn't keep the activity alive; onCancel checks for both a null
     * reference and a collected activity.
     */
    private WeakReference<FragmentActivity> activity;
    /**
     * Set true in onStart and cleared by each of the three terminal callbacks.
     */
    private boolean isSharing = false;
    private ShareResultListener shareResultListener;
    public ShareModelImpl (FragmentActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Drops the activity and listener; callbacks arriving afterwards reach no listener and skip
     * hiding the keyboard.
     */
    public void clearData(){
        activity = null;
        shareResultListener = null;
    }
    @Override
    public void share(SHARE_MEDIA platform , ShareBean data, ShareResultListener callback) {
        shareResultListener = callback;
        UMWeb web;
        ShareAction shareAction = new ShareAction(activity.get());
        if (data != null) {
            String imgUrl = data.getImageUrl();
            UMImage image ;
            // The normalized URL must be non-empty to count; otherwise the bundled default
            // drawable is used and imgUrl is nulled so the image-only branch below adds no remote
            // thumb.
            if(imgUrl!=null&& !"".equals(BitmapUtils2.normalizeUrl(imgUrl))) {
                imgUrl = BitmapUtils2.normalizeUrl(imgUrl);
                image = new UMImage(activity.get(), imgUrl);
            }else{
                imgUrl = null;
                image = new UMImage(activity.get(), R.drawable.ic_app_share_default);
            }

            //缩略图
            String thumbImage = data.getThumbImage();
            // Any non-empty thumbnail URL becomes the image's thumb; for share type 2 with a
            // remote image it is replaced below.
            if(!TextUtils.isEmpty(thumbImage)){
                UMImage thumbImages = new UMImage(activity.get(), thumbImage);
                image.setThumb(thumbImages);
            }
            if (data.getShareType() == 1) {
                // Sina gets the image plus text made of the URL followed directly by the content,
                // with no separator; e.g. URL "u" and content "c" give "uc".
                if (platform == SHARE_MEDIA.SINA) {
                    shareAction.withMedia(image).withText(data.getUrl()+data.getContent());
                } else {
                    web = new UMWeb(data.getUrl());
                    web.setTitle(data.getTitle());//标题
                    web.setDescription(data.getContent());//描述
                    web.setThumb(image);  //缩略图
                    shareAction.withMedia(web);
                }
            } else if (data.getShareType() == 2) {
                if (imgUrl != null) {
                    // The thumb is a second UMImage of the same remote URL, overriding any
                    // thumbImage set above.
                    image.setThumb(new UMImage(activity.get(), imgUrl));
                }
                shareAction.withMedia(image);
            }

            //分享文本复制到剪贴板
            String shareText = data.getShareText();
            // Copied before the share starts and for every share type, so the text is on the
            // clipboard even if the share fails or is cancelled.
            if (!TextUtils.isEmpty(shareText)) {
                ClipboardManager cmb = (ClipboardManager) activity.get().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(shareText);
            }

        } else {
            // Null data only shows a toast; no listener callback fires, although the listener is
            // already stored.
            ToastUtils.showShortToast("参数丢失,分享失败");
            return;
        }
        // Share types other than 1 or 2 reach here with no media attached.
        shareAction.setPlatform(platform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                YKLogger.i(TAG,"share onStart");
                isSharing = true;
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                YKLogger.i(TAG,"share onResult");
                isSharing = false;
                if(shareResultListener!=null){
                    shareResultListener.shareSuccess(platform);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                YKLogger.i(TAG,"share onError");
                isSharing = false;
                if(shareResultListener!=null){
                    shareResultListener.shareError(platform,t);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                FragmentActivity current = activity != null ? activity.get() : null;
                if (current != null) {
                    // Hides the soft keyboard before the cancel is forwarded.
                    KeyboardUtils.hideKeyboard((Activity) current);
                }
                isSharing = false;
                if(shareResultListener!=null){
                    shareResultListener.shareCancel(platform);
                }
            }
        }).share();
    }
}
