/*
 * Shows a bottom sheet of share targets and turns a tap into a share through ShareModelImpl,
 * passing itself as the result listener. setUiBeforShow wires clicks onto the views that
 * onCreateView stores, so it must run after onCreateView. A tap checks that the target is
 * installed, lazily builds one ShareModelImpl and hands it the current ShareBean. shareSuccess,
 * shareError and shareCancel each close the dialog; the optional outer ShareResultListener hears
 * only successes, and the optional ClickItemListener hears every platform tap.
 */
package com.norrotia.base.share;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norrotia.base.share.bean.ShareBean;
import com.norrotia.base.share.listener.ShareResultListener;
import com.norrotia.base.share.model.ShareModelImpl;
import com.norrotia.base.share.view.IShareView;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.ubase.R;

import java.lang.ref.WeakReference;

public class ShareDialog extends BottomBaseDialog<ShareDialog> implements IShareView, ShareResultListener {

    /**
     * Held weakly so the dialog does not keep the context reachable; get() can return null once
     * the context is collected, and clearData replaces the reference itself with null.
     */
    private WeakReference<Context> shareContext;   
    private TextView wechat;
    private TextView weixinFriend;
    private TextView qq;
    private TextView weibo;
    private TextView cancel;
    /**
     * Only shareSuccess forwards to this listener; cancel and error do not.
     */
    private ShareResultListener shareResultListener;
    private ShareBean shareBean;
    /**
     * Created on the first share and reused after that; clearData releases it.
     */
    private ShareModelImpl shareModel;
    private ClickItemListener clickItemListener;
    
    /**
     * Stores only the context; both listeners stay null, so their callbacks are skipped.
     */
    public ShareDialog(Context context) {
        super(context);
        shareContext = new WeakReference<>(context);
    }

    public ShareDialog(Context context, ShareResultListener shareResultListener) {
        this(context);
        this.shareResultListener = shareResultListener;
    }

    public ShareDialog(Context context, ShareResultListener shareResultListener, ClickItemListener clickItemListener) {
        this(context, shareResultListener);
        this.clickItemListener = clickItemListener;
    }


    /**
     * The casts require the constructor's context to be a FragmentActivity. When the platform is
     * missing, platformUninstallError toasts and dismisses, and no model is created. Otherwise the
     * ShareBean held at this moment is passed on (null if setShareBean was never called), with
     * this dialog as the result listener.
     */
    private void doShare(SHARE_MEDIA shareMedia) {
        if (!com.norrotia.base.share.utils.ShareUtils.isPlatformInstall((FragmentActivity) shareContext.get(), shareMedia)) {
            platformUninstallError(shareMedia);
            return;
        }
        if (shareModel == null) {
            shareModel = new ShareModelImpl((FragmentActivity)shareContext.get());
        }
        shareModel.share(shareMedia, shareBean, this);
    }
    
    /**
     * Call only once the dialog is done, because onCreateView and doShare read shareContext, which
     * this sets to null; the model is cleared and dropped, so a later share would build a new one.
     */
    public void clearData() {
        shareContext = null;
        shareResultListener = null;
        clickItemListener = null;

        if (shareModel != null) {
            shareModel.clearData();
            shareModel = null;
        }
    }
    
    @Override
    public View onCreateView() {
        // The five views are kept in fields so that setUiBeforShow can attach listeners to them.
        View contentView = View.inflate(shareContext.get(), R.layout.dialog_share_public_clas, null);
        wechat = (TextView) contentView.findViewById(R.id.weichat);
        weixinFriend = (TextView) contentView.findViewById(R.id.moments);
        qq = (TextView) contentView.findViewById(R.id.qq);
        weibo = (TextView) contentView.findViewById(R.id.weibo);
        cancel = (TextView) contentView.findViewById(R.id.cancel);
        return contentView;
    }

    @Override
    public void platformUninstallError(SHARE_MEDIA platform) {

        // Targets outside the four cases show no toast, but the dialog still dismisses.
        switch (platform) {
            case QQ:
                ToastUtils.showShortToast("您暂时没有安装QQ,请安装后重试");
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                ToastUtils.showShortToast("您暂时没有安装微信,请安装后重试");
                break;
            case SINA:
                ToastUtils.showShortToast("您暂时没有安装新浪微博,请安装后重试");
                break;
            default:
                break;
        }

        dismiss();
    }

    @Override
    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    @Override
    public void setUiBeforShow() {
        // Each target handler runs doShare, then dismiss, then notifies clickItemListener. The
        // notification happens even when doShare stopped early because the platform is missing.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(SHARE_MEDIA.WEIXIN);
                dismiss();
                if (clickItemListener != null) {
                    clickItemListener.selectPlatform(SHARE_MEDIA.WEIXIN);
                }
            }
        });
        weixinFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                if (clickItemListener != null) {
                    clickItemListener.selectPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(SHARE_MEDIA.QQ);
                dismiss();
                if (clickItemListener != null) {
                    clickItemListener.selectPlatform(SHARE_MEDIA.QQ);
                }
            }
        });
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(SHARE_MEDIA.SINA);
                dismiss();
                if (clickItemListener != null) {
                    clickItemListener.selectPlatform(SHARE_MEDIA.SINA);
                }
            }
        });
        // Cancel only dismisses, and neither listener is told.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void shareCancel(SHARE_MEDIA platform) {
        dismiss();
    }

    @Override
    public void shareError(final SHARE_MEDIA platform, Throwable t) {
        // Posting to the view's queue puts the toast on the UI thread, whatever thread the
        // callback arrives on; the dismiss below runs at once, before the posted toast. The
        // failure is not forwarded to shareResultListener.
        wechat.post(new Runnable() {
            @Override
            public void run() {
                switch (platform) {
                    case WEIXIN:
                        ToastUtils.showShortToast("微信 分享失败啦");
                        break;
                    case WEIXIN_CIRCLE:
                        ToastUtils.showShortToast("微信朋友圈 分享失败啦");
                        break;
                    case QQ:
                        ToastUtils.showShortToast("QQ 分享失败啦");
                        break;
                    case SINA:
                        ToastUtils.showShortToast("新浪微博 分享失败啦");
                        break;
                    default:
                        ToastUtils.showShortToast(platform + " 分享失败啦");
                        break;
                }
            }
        });

        dismiss();

    }

    @Override
    public void shareSuccess(SHARE_MEDIA platform) {
        // The outer listener goes first, then the toast, then dismiss; platforms outside the four
        // named cases get a toast built from the enum's string form.
        if (shareResultListener != null) {
            shareResultListener.shareSuccess(platform);
        }
        switch (platform) {
            case WEIXIN:
                ToastUtils.showShortToast("微信分享成功啦");
                break;
            case WEIXIN_CIRCLE:
                ToastUtils.showShortToast("微信朋友圈分享成功啦");
                break;
            case QQ:
                ToastUtils.showShortToast("QQ分享成功啦");
                break;
            case SINA:
                ToastUtils.showShortToast("新浪微博分享成功啦");
                break;
            default:
                ToastUtils.showShortToast(platform + " 分享成功啦");
                break;
        }

        dismiss();
    }


    /**
     * Receives the SHARE_MEDIA value the user tapped, after the dialog has been dismissed.
     */
    public interface ClickItemListener {
        void selectPlatform(SHARE_MEDIA shareMedia);
    }
}
