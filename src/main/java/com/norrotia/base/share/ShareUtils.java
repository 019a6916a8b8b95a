/*
 * Static helpers that send an image URL, a bitmap, plain text or a web link through the Umeng
 * ShareAction API to one SHARE_MEDIA target. Each one first calls isInstall, which toasts and
 * stops when the target app is missing; text and web shares skip that check for SHARE_MEDIA.SINA.
 * Every share gets a new listener from createShareListener, which shows a toast only on error or
 * cancel.
 */
package com.norrotia.base.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.ubase.R;

/**
 * @desc 工具类
 */
public class ShareUtils {

    /**
     * onStart and onResult are empty, so a successful share gives no feedback from here, and an
     * error with a null throwable shows nothing.
     */
    private static UMShareListener createShareListener() {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {}

            @Override
            public void onResult(SHARE_MEDIA share_media) {}

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (throwable != null) {
                    ToastUtils.showShortToast(throwable.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showShortToast("分享取消");
            }
        };
    }

    /**
     * 检查分享平台是否安装
     */
    public static boolean isInstall(Activity context, SHARE_MEDIA shareMedia) {
        // The install query goes to UMShareAPI. On false, SINA, QQ and the two WEIXIN targets each
        // get a not-installed toast, and any other platform returns false silently.
        boolean isInstall = UMShareAPI.get(context).isInstall(context, shareMedia);
        if (isInstall) {
            return true;
        }
        if (shareMedia == SHARE_MEDIA.SINA) {
            ToastUtils.showShortToast("未安装新浪微博");
        } else if (shareMedia == SHARE_MEDIA.QQ) {
            ToastUtils.showShortToast("未安装QQ");
        } else if (shareMedia == SHARE_MEDIA.WEIXIN || shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
            ToastUtils.showShortToast("未安装微信");
        }

        return false;
    }


    /**
     * 分享图片 url 图片的链接地址
     *
     * @param url       图片的链接地址
     * @param shareType 分享的平台
     */
    public static void shareImage(Activity context, SHARE_MEDIA shareType, String url) {
        if (!isInstall(context, shareType)) {
            return;
        }
        ShareAction shareAction = new ShareAction(context);
        // The URL passes through BitmapUtils2.normalizeUrl before the UMImage is built; a missing
        // app has already returned above.
        url = BitmapUtils2.normalizeUrl(url);
        UMImage image = new UMImage(context, url);
        shareAction.withMedia(image);
        shareAction.setPlatform(shareType)
                .setCallback(createShareListener())
                .share();
    }

    /**
     * 分享文字
     */
    public static void shareText(Activity context, SHARE_MEDIA shareType, String input) {
        // For SHARE_MEDIA.SINA the share is attempted with no install check; for every other
        // target, a missing app ends the call after isInstall's toast.
        if (shareType != SHARE_MEDIA.SINA) {
            // 除了新浪微博外的平台，先判断该平台是否安装了
            if (!isInstall(context, shareType)) {
                // 没有安装该平台，提示后，直接退出
                return;
            }
        }
        ShareAction shareAction = new ShareAction(context);
        shareAction.withText(input);
        shareAction.setPlatform(shareType)
                .setCallback(createShareListener())
                .share();
    }

    /**
     * 分享网页
     *
     * @param thumbImage  缩略图地址
     */
    public static void shareWeb(Activity context, SHARE_MEDIA shareType, String webUrl, String title, String description, String thumbImage) {
        if (shareType != SHARE_MEDIA.SINA) {
            // 除了新浪微博外的平台，先判断该平台是否安装了
            if (!isInstall(context, shareType)) {
                // 没有安装该平台，提示后，直接退出
                return;
            }
        }
        ShareAction shareAction = new ShareAction(context);

        UMImage image;
        // A null thumbImage, or any value that normalizeUrl turns into an empty string, falls back
        // to the bundled R.mipmap.share image. Otherwise the normalized URL is used, so on that
        // path normalizeUrl runs twice.
        if (thumbImage == null || "".equals(BitmapUtils2.normalizeUrl(thumbImage))) {
            image = new UMImage(context, R.mipmap.share);
        } else {
            thumbImage = BitmapUtils2.normalizeUrl(thumbImage);
            image = new UMImage(context, thumbImage);
        }

        // webUrl, title and description are passed as given, with no null or empty checks here.
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        web.setThumb(image);  //缩略图
        shareAction.withMedia(web);
        shareAction.setPlatform(shareType)
                .setCallback(createShareListener())
                .share();
    }

    /**
     * 分享bitmap图片
     */
    public static void shareImage(Activity context, SHARE_MEDIA shareType, Bitmap bitmap) {
        if (!isInstall(context, shareType)) {
            return;
        }
        ShareAction shareAction = new ShareAction(context);
        // Same flow as the URL overload, but the bitmap goes into UMImage directly with no
        // normalization.
        UMImage image = new UMImage(context, bitmap);
        shareAction.withMedia(image);
        shareAction.setPlatform(shareType)
                .setCallback(createShareListener())
                .share();
    }

}
