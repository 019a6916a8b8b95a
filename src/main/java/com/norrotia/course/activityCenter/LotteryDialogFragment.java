/*
 * Shows a non-cancelable dialog with one of two panels, a QR-code panel or a lottery-entry panel,
 * chosen by the TYPE argument read in onCreate. The title, images, draw count, subtitle and
 * activity URL all come from the argument Bundle. Saving builds an AspectJ join point, lets
 * CheckPermissionAop check storage permissions, and reaches saveBitmapToGallery through
 * SaveBitmapClosure; the bitmap is taken from the whole content layout. Drawing either posts an
 * AdJumpBean for the stored URL or, with no URL, switches to the QR panel. Closing posts a
 * ShowCouponAward event.
 */
package com.norrotia.course.activityCenter;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.course.R;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.lib_aop.click.CheckPermissionAop;
import com.norrotia.lib_aop.click.CheckPermissions;
import com.norrotia.libprotocol.constants.StoragePaths;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LotteryDialogFragment extends BaseDialogFragment {
    Unbinder binder;
    @BindView(R.id.iv_gift)
    RoundImageView giftImage;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.layout_qrcode)
    FrameLayout qrCodeLayout;
    @BindView(R.id.layout_lottery)
    ConstraintLayout lotteryLayout;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.iv_close)
    ImageViewBgAlpha ivClose;
    @BindView(R.id.tv_lottery_count)
    TextView tvLotteryCount;
    @BindView(R.id.iv_qr_code)
    ImageView qrCodeImage;
    private String activityUrl;

    /**
     * These are argument keys that initData reads from the Bundle; TYPE, declared below, selects
     * the panel instead.
     */
    public static final String DIALOG_TITLE = "dialog_title";
    public static final String HOME_PIC_URL = "home_pic_url";
    public static final String WEIXIN_QR_URL = "weixin_qr_url";
    public static final String DRAW_LOTTERY_COUNT = "draw_lottery_count";
    public static final String SUB_TITLE = "sub_title";
    public static final String ACTIVITY_URL = "activity_url";

    /**
     * The join-point static part is built once in the static initializer, and the annotation is
     * cached on the first save. Both are shared by every instance.
     */
    private static JoinPoint.StaticPart saveViewBitmapStaticPart;
    private static Annotation saveViewBitmapAnnotation;

    static {
        initJoinPoints();
    }

    public static final String TAG = LotteryDialogFragment.class.getSimpleName();

    public static final String TYPE = "type";

    private int displayMode = 1; //1:显示二维码 ；2：显示抽奖入口

    public static void showDialog(FragmentActivity activity, Bundle bundle) {

        // Returns without showing when the activity is null, destroyed or finishing, so no
        // fragment transaction is started on a dead activity.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        LotteryDialogFragment fragment = new LotteryDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), TAG);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, or with no TYPE key, displayMode stays 1 and the QR panel is
            // shown.
            displayMode = bundle.getInt(TYPE, 1);
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialogFragmentTrans);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_fragment_lottery;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString(DIALOG_TITLE);
            String pictureUrl = bundle.getString(HOME_PIC_URL);
            String qrcodeUrl = bundle.getString(WEIXIN_QR_URL);
            // getInt returns 0 for a missing key, so the count text then shows 0.
            int lotteryCount = bundle.getInt(DRAW_LOTTERY_COUNT);

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            CourseViewUtils.loadRoundedImage(qrcodeUrl, qrCodeImage, ScreenUtils.dp2px(8.0F));
            CourseViewUtils.loadImageOptionalCrop(pictureUrl, giftImage, false);

            // The count is formatted into the tv_lottery_count string resource; for example, 3
            // fills that resource's placeholder with 3.
            tvLotteryCount.setText(getResources().getString(R.string.tv_lottery_count, lotteryCount));
            // Kept for drawLottery, which decides between jumping and showing the QR panel based
            // on it.
            activityUrl = bundle.getString(ACTIVITY_URL);

            String subTitle = bundle.getString(SUB_TITLE);
            if (!TextUtils.isEmpty(subTitle)) {
                tvSubTitle.setText(subTitle);
            } else {
                ////副标题隐藏了
                if (qrCodeImage != null){
                    // With no subtitle text, the QR image's top margin is set to 0.
                    // getMarginLayoutParams supplies margin params even when the current params
                    // have none.
                    ViewGroup.MarginLayoutParams marginLayoutParams = getMarginLayoutParams(qrCodeImage);
                    marginLayoutParams.topMargin = ScreenUtils.dp2px(0.0F);
                    qrCodeImage.setLayoutParams(marginLayoutParams);
                }
            }
        }
    }

    @Override
    protected void initView(View view) {
        binder = ButterKnife.bind(this, view);
        // Back presses and outside touches do not dismiss the dialog; the close button is the way
        // out.
        setCancelable(false);

        // A TYPE value other than 1 or 2 leaves both panels at the visibility set in the layout.
        if (displayMode == 1) {
            qrCodeLayout.setVisibility(View.VISIBLE);
            lotteryLayout.setVisibility(View.GONE);
        } else if (displayMode == 2) {
            qrCodeLayout.setVisibility(View.GONE);
            lotteryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binder is null if the view was destroyed before initView ran.
        if (binder != null) {
            binder.unbind();
        }

    }


    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        // The dialog is hidden first, then a ShowCouponAward event with a null payload is posted.
        hide();
        EventBusHelper.postEvent(new MessageEvent(MessageType.ShowCouponAward, null));
    }

    @OnClick(R.id.tv_save)
    public void saveQRCode() {
        // The capture covers contentLayout, so the saved picture is the whole content area rather
        // than only the QR image.
        b(contentLayout);
    }

    // Woven form of saveViewBitmap: CheckPermissionAop decides whether saveBitmapToGallery runs.
    // The method is looked up by its name "b" below.
    @CheckPermissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void b(View view){
        try {
            // The fragment is both the "this" and the target of the join point, and the view is
            // its only argument. The state array order (fragment, view, join point) must match the
            // indexes SaveBitmapClosure.run reads.
            JoinPoint joinPoint = Factory.makeJP(saveViewBitmapStaticPart, this, this, view);
            CheckPermissionAop aspect = CheckPermissionAop.aspectOf();
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SaveBitmapClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = saveViewBitmapAnnotation;
            // On the first call the @CheckPermissions annotation is fetched reflectively and
            // cached in the static field; later calls reuse it.
            if (annotation == null) {
                annotation = LotteryDialogFragment.class.getDeclaredMethod("b", View.class).getAnnotation(CheckPermissions.class);
                saveViewBitmapAnnotation = annotation;
            }
            // check receives the closure-backed join point; saveBitmapToGallery runs only through
            // that closure's run.
            aspect.check(proceedingJoinPoint, (CheckPermissions) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, leaves this method as is, without wrapping.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Runs once from the static initializer. Modifier "2" is Java's private flag, so the signature
     * describes a private void saveViewBitmap(View view).
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LotteryDialogFragment.java", LotteryDialogFragment.class);
        saveViewBitmapStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "saveViewBitmap", "com.norrotia.course.activityCenter.LotteryDialogFragment",
                "android.view.View", "view", "", "void"), 202);
    }

    static final void saveBitmapToGallery(LotteryDialogFragment owner, View view, JoinPoint joinPoint) {
        // A null view ends the save silently, with no toast.
        if (view == null) {
            return;
        }

        // A null capture shows the failure toast. Otherwise the success toast follows
        // saveBitmapToFile without reading any result from it.
        Bitmap bitmap = CourseViewUtils.captureViewBitmap(view);
        if (bitmap != null) {
            CourseViewUtils.saveBitmapToFile(bitmap, StoragePaths.picturesDir, "示例应用");
            ToastUtils.showShortToast("保存成功");
        } else {
            ToastUtils.showShortToast("图片保存失败");
        }

    }

    @OnClick(R.id.tv_draw_lottery)
    public void drawLottery() {
        // With a null or empty URL the dialog falls back to the QR panel. The views are
        // null-checked because unbind clears these fields.
        if (TextUtils.isEmpty(activityUrl)) {
            if (qrCodeLayout != null) {
                qrCodeLayout.setVisibility(View.VISIBLE);
            }
            if (lotteryLayout != null) {
                lotteryLayout.setVisibility(View.GONE);
            }
        } else {
            // With a URL, the dialog stays open and the jump is left to whatever handles the
            // posted AdJumpBean.
            EventBusHelper.postStickyEvent(new AdJumpBean(activityUrl, false, true,null));
        }
    }

    private ViewGroup.MarginLayoutParams getMarginLayoutParams(View view)
    {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Existing margin params are returned as they are, so margin changes apply to the view's
        // own params. Otherwise a new MarginLayoutParams copies only width and height, and the
        // caller must set it on the view.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams)layoutParams;
        }
        return new ViewGroup.MarginLayoutParams(layoutParams);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }

}
