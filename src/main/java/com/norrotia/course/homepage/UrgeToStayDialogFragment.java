/*
 * Shows a non-cancelable dialog with a background and two optional buttons, whose image URLs are
 * read from the arguments in onAttach. initView finds the views and wires the two click areas.
 * initData needs those views: it hides each button and its click area when the URL is empty, then
 * loads the three images from the cache directory. The exit area finishes the host activity. The
 * stay area records that the user stayed and forwards by forwardType, through a mini-program
 * lookup, a routed invite page or a sticky jump event. A pending lookup is held in disposable,
 * which decides when the dialog hides and is disposed together with the view.
 */
package com.norrotia.course.homepage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pellemex.exercises.examination.bean.LaunchMiniProgramEvent;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.EncryptUtils;
import com.norrotia.base.utils.FileUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import io.reactivex.disposables.Disposable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class UrgeToStayDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Tag under which the dialog is added to the fragment manager.
     */
    public static final String TAG = UrgeToStayDialogFragment.class.getSimpleName();

    private String bgUrl;
    private String leftBtnUrl;
    private String rightBtnUrl;
    /**
     * 跳转方式
     * 1：微信小程序
     * 2：邀请好友页
     * 其他：广告跳转
     */
    private int forwardType;
    private String forwardUrl;
    /**
     * Sent as the activity parameter of the stay click event.
     */
    private int activityId;

    private SVGAImageView bgImage;
    private SVGAImageView exitImage;
    private SVGAImageView stayImage;
    private View exitView;
    private View stayView;

    /**
     * Pending mini-program lookup; while it is live, the stay click leaves the dialog open until
     * the response arrives.
     */
    private Disposable disposable;

    /**
     * The Bundle must carry the keys read in onAttach; any that are missing leave the matching
     * fields null or 0.
     */
    public static void showDialog(FragmentActivity activity, Bundle bundle) {
        UrgeToStayDialogFragment urgeDialog = new UrgeToStayDialogFragment();
        urgeDialog.setArguments(bundle);
        urgeDialog.show(activity.getSupportFragmentManager(), TAG);
    }

    private void disposeRequest() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void initData() {
        setCancelable(false);
        // A missing button URL hides both the image and its click area, so no invisible area stays
        // tappable.
        boolean leftEmpty = TextUtils.isEmpty(leftBtnUrl);
        exitImage.setVisibility(leftEmpty ? View.GONE : View.VISIBLE);
        exitView.setVisibility(leftEmpty ? View.GONE : View.VISIBLE);
        boolean rightEmpty = TextUtils.isEmpty(rightBtnUrl);
        stayImage.setVisibility(rightEmpty ? View.GONE : View.VISIBLE);
        stayView.setVisibility(rightEmpty ? View.GONE : View.VISIBLE);
        loadImage(bgUrl, bgImage);
        loadImage(leftBtnUrl, exitImage);
        loadImage(rightBtnUrl, stayImage);
    }

    @Override
    protected void initView(View rootView) {
        bgImage = rootView.findViewById(R.id.utsd_bg_iv);
        exitImage = rootView.findViewById(R.id.utsd_exit_iv);
        stayImage = rootView.findViewById(R.id.utsd_stay_iv);
        exitView = rootView.findViewById(R.id.utsd_exit_v);
        stayView = rootView.findViewById(R.id.utsd_stay_v);
        exitView.setOnClickListener(this);
        stayView.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Reading here, before the views are built, has the URLs ready by the time initData runs.
        if (null != getArguments()) {
            bgUrl = getArguments().getString("bgUrl");
            leftBtnUrl = getArguments().getString("leftBtnUrl");
            rightBtnUrl = getArguments().getString("rightBtnUrl");
            forwardUrl = getArguments().getString("forwardUrl");
            forwardType = getArguments().getInt("forwardType");
            activityId = getArguments().getInt("activityId");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.utsd_exit_v:
                AgentConstant.onEventNormal("course_details_wanliu_window_cancel");
                if (null != getActivity()) {
                    // The host activity is finished before the dialog hides.
                    getActivity().finish();
                }
                hide();
                break;
            case R.id.utsd_stay_v:
                AgentConstant.onEventNormal("course_details_wanliu_window_canfirm", CourseViewUtils.buildActivityParams(String.valueOf(activityId)));
                AppPrefs.setUrgeToStayCourseIntroJumped(true);
                handleForward();
                // Forwarding types other than 1 leave no live request, so the dialog hides at
                // once. Type 1 hides from the response handler instead, and on an error it stays
                // open with a toast.
                if (null == disposable || disposable.isDisposed()) {
                    hide();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops a late response from hiding a dialog whose view is gone.
        disposeRequest();
    }

    private void loadImage(String url, SVGAImageView imgView) {
        // Null and empty URLs load nothing.
        if (url == null) {
            url = "";
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imgView == null) {
            return;
        }
        // Loads from a file in the cache's img_res_cache directory, named from the encrypted URL
        // plus its suffix, not from the URL itself.
        String result_url = EncryptUtils.encrypt(url);
        String imgName = FileUtils.getFileSuffix(url);
        File file = new File(imgView.getContext().getCacheDir().getPath() + "/img_res_cache/" + result_url + "_" + imgName);
        // The extension test ignores case. .svga files go through the SVGA loader and start
        // animating once parsed; parse errors are ignored and the view stays blank.
        if (url.toLowerCase().endsWith(".svga")) {
            ImageLoaderUtils.loadSvgaPic(getContext(), file.toString(), false, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    if (imgView != null) {
                        imgView.setImageDrawable(drawable);
                        imgView.startAnimation();
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            // Glide is tied to this fragment, so the load follows its lifecycle.
            Glide.with(this)
                    .load(file.toString())
                    .into(imgView);
        }
    }

    @Deprecated
    private Disposable requestMiniProgram(Context context, String url) {
        return CourseApi.queryMiniInfo(context, url, new ApiObserver<PelleMexBaseResponseBean<ResponseMiniInfo>>() {

            @Override
            public void doNext(PelleMexBaseResponseBean<ResponseMiniInfo> pelleMexBaseResponseBean) {
                // Drops the response without hiding if the context is gone.
                if (!ActivityUtils.isContextAlive(context)) {
                    return;
                }
                ResponseMiniInfo miniInfo = pelleMexBaseResponseBean.getData();
                if (null != miniInfo && !TextUtils.isEmpty(miniInfo.getPath())) {
                    String path = miniInfo.getPath();
                    // The path's "$(uuid)" placeholder is replaced with the device id before the
                    // launch event is posted; the dialog hides even when no path came back.
                    path = path.replace("$(uuid)", DeviceUtils.getUuid(context));
                    EventBus.getDefault().post(new LaunchMiniProgramEvent(miniInfo.getUserName(), path, miniInfo.getMiniprogramType()));
                }
                hide();
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {
                // On failure the dialog stays open and only shows the error message.
                ToastUtils.showShortToast(e.getMessage());
            }
        });
    }

    @Deprecated
    private void handleForward() {
        // No URL means no forwarding, and the caller then hides right away.
        if (TextUtils.isEmpty(forwardUrl)) {
            return;
        }
        switch (forwardType) {
            case 1:
                // Any earlier lookup is cancelled before a new one replaces disposable.
                disposeRequest();
                if (getContext() == null) return;
                disposable = requestMiniProgram(getContext(), forwardUrl);
                break;
            case 2:
                // The invite page gets the URL, a single-space title and update_title set to true.
                ARouter.getInstance().build("/app/integralCenter/InviteFriendsActivity").withString("url", forwardUrl).withString("title", " ").withBoolean("update_title", true).navigation();
                break;
            case 0:
            default:
                // Type 0 and every unlisted type post the URL as a sticky jump event through
                // EventBusHelper.
                EventBusHelper.postStickyEvent(new AdJumpBean(forwardUrl, false));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.urge_to_stay_dialog;
    }
}
