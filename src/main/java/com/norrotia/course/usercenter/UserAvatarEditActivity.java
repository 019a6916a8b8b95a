/*
 * Crops a photo chosen on the avatar screen and sends the result back to UserAvatarActivity. The
 * photo path and the cancel-button label arrive in a bundle from createArguments and are restored
 * across recreation. Confirm clips the image into a new temporary file, posts its path as a
 * MessageEvent, and jumps back to the avatar page. Cancel closes the page, and when the label is
 * VALUE_RETAKE it first posts a RetakePhotoEvent.
 */
package com.norrotia.course.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringDef;

import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.FileUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.widget.ClipViewLayout;
import com.norrotia.course.R;
import com.norrotia.course.usercenter.event.RetakePhotoEvent;
import com.norrotia.course.usercenter.event.MessageEvent;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 头像编辑页
 */

public class UserAvatarEditActivity extends BaseActivity implements View.OnClickListener {

    private ClipViewLayout clipView;
    private TextView cancelView;
    private TextView confirmView;
    private RelativeLayout bottomLayout;

    private static final String KEY_PHOTO_PATH = "photo_file_path";
    private static final String KEY_ENTRANCE = "entrance_type";

    /**
     * Both values double as the visible text of the cancel button. onClick compares that text with
     * VALUE_RETAKE to decide whether to request a new capture.
     */
    public static final String VALUE_RETAKE = "重拍";
    public static final String VALUE_CANCEL = "取消";
    /**
     * A source-only annotation that restricts createArguments' second argument to VALUE_RETAKE or
     * VALUE_CANCEL at build time. It has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    @StringDef(value = {VALUE_RETAKE, VALUE_CANCEL})
    @interface EntranceType {

    }
    private String photoFilePath;
    private String entranceType;

    public static Bundle createArguments(String filePath, @EntranceType String entranceType) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PHOTO_PATH, filePath);
        bundle.putString(KEY_ENTRANCE, entranceType);
        return bundle;
    }

    private void initView() {
        clipView = findViewById(R.id.pv_img);
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        bottomLayout = findViewById(R.id.bottom_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadArgs(savedInstanceState);
    }

    /**
     * On first launch the intent extras are read. On recreation the saved bundle is read instead,
     * and it uses the same keys because onSaveInstanceState writes them.
     */
    private void loadArgs(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                readArgs(intent.getExtras());
            }
        } else {
            readArgs(savedInstanceState);
        }
    }

    private void readArgs(Bundle bundle) {
        if (bundle != null) {
            entranceType = bundle.getString(KEY_ENTRANCE);
            // The entrance type becomes the button label. A null entrance type therefore leaves
            // the button with no text, and tapping it never posts a retake event.
            cancelView.setText(entranceType);
            photoFilePath = bundle.getString(KEY_PHOTO_PATH);
            if (TextUtils.isEmpty(photoFilePath)) {
                ToastUtils.showShortToast("获取图片地址失败,请退出重试~");
            } else {
                // An empty path only shows a toast. A path that FileUtils.toFile cannot turn into
                // a File silently leaves the clip view without an image.
                File file = FileUtils.toFile(photoFilePath);
                if (file != null) {
                    Uri imgUri = Uri.fromFile(file);
                    clipView.setImageSrc(imgUri);
                }
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_avatar_edit;
    }

    /**
     * The temporary file is written before recycle() frees the bitmap's pixels, so the order
     * matters. The event is posted only when a file path exists. The method returns true whenever
     * clipView is present, even if no file could be created, so onClick still jumps back in that
     * case.
     */
    private boolean clipAndSave() {
        if (clipView == null) {
            return false;
        }
        Bitmap tailoredImg = clipView.clip();
        File file = FileUtils.createTempImageFile();
        String path = null;
        if (file != null) {
            path = file.getAbsolutePath();
            BitmapUtils2.saveBitmapToFile(tailoredImg, path);
        }
        if (tailoredImg != null) {
            tailoredImg.recycle();
        }
        if (!TextUtils.isEmpty(path)) {
            EventBusHelper.postEvent(new MessageEvent(path));
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (cancelView != null) {
                    String text = cancelView.getText().toString();
                    // The decision is made from the label currently shown rather than from
                    // entranceType. Both come from the same bundle value in readArgs.
                    if (VALUE_RETAKE.equals(text)) {
                        EventBusHelper.postEvent(new RetakePhotoEvent());
                    }
                }
                finish();
                break;
            case R.id.tv_confirm:
                boolean sent = clipAndSave();
                if (sent) {
                    // UserAvatarActivity is expected to receive the MessageEvent posted in
                    // clipAndSave. That event shows the cropped image there and starts the upload.
                    LoginRedirectManager.getInstance().jump(this, UserAvatarActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        entranceType = savedInstanceState.getString(KEY_ENTRANCE);
        photoFilePath = savedInstanceState.getString(KEY_PHOTO_PATH);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that readArgs can reload the image and the button label after recreation.
        outState.putString(KEY_ENTRANCE, entranceType);
        outState.putString(KEY_PHOTO_PATH, photoFilePath);
        super.onSaveInstanceState(outState);
    }
}
