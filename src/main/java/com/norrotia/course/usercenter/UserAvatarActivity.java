/*
 * Shows the current avatar and lets the user replace it from the camera or the album. A captured
 * photo goes to UserAvatarEditActivity for cropping. That page posts a MessageEvent with the
 * cropped file's path, which this activity displays and hands to the presenter for upload. If the
 * crop page is cancelled with its retake option, it posts a RetakePhotoEvent, and that event
 * starts the camera here again.
 */
package com.norrotia.course.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.FileUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.PopupWindow.SlideFromBottomPopup;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homework.submit.AlbumImageSelectActivity;
import com.norrotia.course.usercenter.account2.AddressEditView;
import com.norrotia.course.usercenter.event.RetakePhotoEvent;
import com.norrotia.course.usercenter.event.MessageEvent;
import com.norrotia.course.usercenter.event.UserInfoRefreshEvent;
import com.norrotia.course.usercenter.presenter.AvatarPresenter;
import com.norrotia.course.usercenter.presenter.AvatarPresenterImpl;
import com.norrotia.libprotocol.common.AgentConstant;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAvatarActivity extends TakePhotoActivity implements AddressEditView {

    private RoundImageView avatarView;
    private AvatarPresenter presenter;
    private Toolbar toolbar;
    private ImageView menuIcon;

    /**
     * Bridges the bottom popup's two choices to the camera and the album. It is cleared in
     * onDestroy, so it must not be used after the activity is gone.
     */
    SlideFromBottomPopup.ClickItemListener itemListener = new SlideFromBottomPopup.ClickItemListener() {
        @Override
        public void takePhoto() {
            takePhotoCapture();
        }

        @Override
        public void pickFromAlbum() {
            openAlbum();
        }
    };

    private void openAlbum() {
        // The album flow hands off to AlbumImageSelectActivity with an arguments bundle built for
        // the avatar use. This class does not receive its result directly.
        Bundle bundle = AlbumImageSelectActivity.createArguments("头像");
        LoginRedirectManager.getInstance().jumpWithBundle(this, AlbumImageSelectActivity.class, bundle);
    }

    private void showPickerPopup() {
        new SlideFromBottomPopup(this, itemListener, "更换头像").showPopupWindow();
        AgentConstant.onEvent("my_photo");
    }

    private void takePhotoCapture() {
        // A null Uri means no temporary file could be created. In that case the camera is never
        // started, and a storage-space toast is shown instead.
        Uri file = FileUtils.createTempImageUri();
        if (file != null) {
            getTakePhoto().onPickFromCapture(file);
        } else {
            ToastUtils.showShortToast("获取图片失败,请检查手机存储空间是否足够");
        }
    }

    private void initView() {
        avatarView = findViewById(R.id.riv_avatar);
        menuIcon = findViewById(com.norrotia.libpro.R.id.toolbar_menu);
        toolbar = findViewById(com.norrotia.libpro.R.id.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        blackToolbarBack(toolbar, "头像");
        menuIcon.setVisibility(View.VISIBLE);
        menuIcon.setImageResource(R.drawable.icon_course_detail_white);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickerPopup();
            }
        });
        // The stored avatar URL is shown before the presenter exists. The savedInstanceState
        // argument is not used by loadAvatar.
        loadAvatar(savedInstanceState);
        presenter = new AvatarPresenterImpl(getApplicationContext(), this);
        EventBusHelper.registerIfNotRegistered(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_avatar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
        // Dropping the listener reference here means a popup that is still open cannot call back
        // into this activity's camera or album methods.
        itemListener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        // The message is the local path of the cropped image. It is displayed immediately, before
        // upload, and then passed to the presenter only if the activity has not released it.
        String path = event.getMessage();
        YKLogger.e(path);
        ImageLoaderUtils.loadCenterCrop(path, avatarView);
        if (presenter != null) {
            presenter.updateAvatar(path);
        }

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
    public void showEditError(String message) {
        {
            // Posts a UserInfoRefreshEvent tagged "avatar" carrying the presenter's message, so
            // other listeners can refresh the user info, then shows the success toast.
            EventBusHelper.postEvent(new UserInfoRefreshEvent("avatar", message));
            ToastUtils.showShortToast("头像更新成功");
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        YKLogger.e(msg);

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the original path of the captured image is used. It opens the crop page in retake
        // mode, so that page's cancel button reads VALUE_RETAKE and triggers a new capture. An
        // empty path only shows a toast.
        TImage image = result.getImage();
        if (null != image) {
            String path = image.getOriginalPath();
            if (!TextUtils.isEmpty(path)) {
                LoginRedirectManager.getInstance().jumpWithBundle(this, UserAvatarEditActivity.class,
                        UserAvatarEditActivity.createArguments(path, "重拍"));
            } else {
                ToastUtils.showShortToast("获取图片失败,请重试~");
            }
        }
    }

    private void loadAvatar(Bundle savedInstanceState) {
        String url = PellemexDaoAppLib.instance().getUserAvatar();
        ImageLoaderUtils.loadCenterCrop(url, this.avatarView);
    }

    @Override
    public void hideEditLoading() {
        // Shows the upload progress dialog. showEditResult dismisses it.
        showLoadingDialog("上传中...");
    }

    @Override
    public void showEditResult(String... message) {
        dismissLoadingDialog();
        ToastUtils.showShortLines(message);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RetakePhotoEvent event) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        // Sent by the crop page's cancel button in retake mode. It reopens the camera directly,
        // without showing the popup again.
        takePhotoCapture();
    }
}
