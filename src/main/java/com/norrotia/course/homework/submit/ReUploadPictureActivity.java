/*
 * Lets the user check one homework picture, rotate it in 90-degree steps and submit it as a
 * replacement. Intent extras set the mode. In edit mode the image is a remote one and submit stays
 * disabled until the rotation differs from the start. Otherwise it is a local file and submit
 * starts enabled. After confirmation, compressAndUpload rotates or copies the picture on an io
 * thread, compresses it, base64-encodes it and deletes the temporary files. uploadImage then sends
 * it and returns the new URL with result code 38. finish asks before discarding changes.
 */
package com.norrotia.course.homework.submit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.FileUtils;
import com.norrotia.logmansdk.utils.FileUtils2;
import com.norrotia.base.utils.ImageCompressor;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.homework.submit.bean.ResponseHomeworkUploadBean;
import com.norrotia.course.homework.submit.bean.SelectImageEntity;
import com.norrotia.course.util.CourseViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;

public class ReUploadPictureActivity extends HelperActivity {

    @BindView(R.id.iv_image)
    PhotoView imageView;
    @BindView(R.id.tv_submit)
    TextView submitImage;
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar;


    /**
     * Only chooses which success toast uploadImage shows.
     */
    private boolean isAdditionalImg;
    private boolean isEdit;
    private String imageUrl;
    private int titleNum;
    private int uploadId;
    /**
     * Set when submit is tapped and returned alongside the new URL.
     */
    private long timeStamp;
    /**
     * Records the rotation steps. It is created in initView from the image URL.
     */
    private  SelectImageEntity selectImage;
    private final String[] permissions2 = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Once true, finish closes without asking. The exit dialog and the submit button both set it.
     */
    private boolean exitConfirmed = false;

    private void showExitConfirmDialog() {
        new AlertFragmentDialog.Builder(this)
                .setContent("已编辑的内容将不会被保存")
                .setContentColor(R.color.black_333)
                .setTitle("你要退出吗?")
                .setCancel(true)
                .setLeftBtnText("取消")
                .setRightBtnText("确定")
                .setRightColor(R.color.red_ef4c4f)
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        // Set before finish so the override closes directly instead of reopening
                        // this dialog.
                        exitConfirmed = true;
                        finish();
                    }
                }).build();
    }


    private void setSubmitEnabled(boolean isEnabled) {
        submitImage.setEnabled(isEnabled);
        // Requires the submit background to be a GradientDrawable; its fill color is changed in
        // place.
        GradientDrawable drawable = (GradientDrawable) submitImage.getBackground();
        if (isEnabled) {
            drawable.setColor(getResources().getColor(R.color.red_fef4c4e));
        } else {
            drawable.setColor(getResources().getColor(R.color.color_d6d7da));
        }
    }

    /**
     * 压缩并且上传图片
     */
    @SuppressLint("CheckResult")
    private void compressAndUpload(String imgUrl, String cachePath) {
        // Closed by the error handler below or by either uploadImage callback.
        showLoadingDialog(false);
        //图片缓存文件夹
        File cacheDirFile = new File(cachePath);
        if (!cacheDirFile.exists()) {
            // Creates the cache folder so the output file can be written into it.
            cacheDirFile.mkdirs();
        }
        Observable.just(1)
                .map(integer -> {
                    File filePath;
                    if (isEdit) {
                        // Glide's get() blocks until the download finishes, which works here
                        // because the chain subscribes on Schedulers.io. SIZE_ORIGINAL keeps the
                        // full resolution.
                        filePath = Glide.with(this).load(imgUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    } else {
                        filePath = new File(imgUrl);
                    }
                    return filePath;
                })
                .map(file -> {
                    String name = file.getName();
                    // Only the last extension is cut, so "a.b.png" becomes "a.b" and the output is
                    // cachePath/a.b.jpg.
                    int index = name.lastIndexOf(".");

                    if (index > -1) {
                        name = name.substring(0, index);
                    }
                    String outputPath = cachePath + File.separator + name + ".jpg";
                    // The angle is reduced modulo 360, so 450 becomes 90 and a full turn of 360
                    // takes the plain copy branch.
                    int angle = selectImage.getRotateAngle() % 360;
                    if(angle != 0) {
                        Bitmap bitmap = BitmapUtils2.decodeRotatedBitmapFromFile(file.getAbsolutePath(), -angle);
                        BitmapUtils2.saveBitmapToFile(bitmap, outputPath);
                        // The bitmap is freed right after saving, so its memory is released before
                        // compression.
                        if (bitmap != null && bitmap.isRecycled() == false) {
                            bitmap.recycle();
                            System.gc();
                        }
                    }else{
                        FileUtils.copyFile(file.getAbsolutePath(), outputPath);
                    }
                    File imageFile =new File(outputPath);
                    // New local pictures and rotated ones are compressed; an unrotated edit keeps
                    // the copied download as it is.
                    if (angle != 0 || !isEdit) {
                        imageFile = new ImageCompressor.Builder(this)
                                .setName(name)
                                .build()
                                .compress(imageFile);
                    }
                    // The data URI prefix is added to the Base64 text, which must be read before
                    // the files below are deleted.
                    String base64 = "data:image/jpeg;base64," + FileUtils2.readFileAsBase64(imageFile);
                    // Both the copy and the compressed file are removed. When they share a path,
                    // the second delete finds nothing.
                    deleteLocalFile(outputPath);
                    deleteLocalFile(imageFile.getAbsolutePath());
                    return base64;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imgPath -> {
                    uploadImage(imgPath);

                }, throwable -> {
                    // Any failure in reading, rotating or compressing ends here, hiding the loader
                    // and showing a failure toast.
                    dismissLoadingDialog();
                    ToastUtils.showShortToast("随堂巩固提交失败，请退出重新提交！");
                }, () -> {

                });
    }

    private void initView() {
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, null, R.drawable.icon_close_choose_subject);
        if (getIntent() != null) {
            isAdditionalImg = getIntent().getBooleanExtra("isAdditionalImg", false);
            isEdit = getIntent().getBooleanExtra("isEdit", false);
            imageUrl = getIntent().getStringExtra("imgUrl");
            titleNum =  getIntent().getIntExtra("titleNum", 0);
            uploadId = getIntent().getIntExtra("uploadId", 0);
            selectImage = new SelectImageEntity(imageUrl);
        }
        // An unchanged edit matches the existing answer, so submit starts disabled.
        if (isEdit) {
            setSubmitEnabled(false);
        } else {
            setSubmitEnabled(true);
        }
        ImageLoaderUtils.loadPicFitSize(imageUrl, imageView);
    }


    /**
     * 删除文件
     */
    private void deleteLocalFile(String path) {
        File imgFile = new File(path);
        if (imgFile.exists()) {
            imgFile.delete();
        }
    }

    /**
     * 回传上传结果
     */
    private void returnResult(String resultUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", resultUrl);
        bundle.putLong("timeStamp", timeStamp);
        // Reuses the launching intent, so its extras come back with imgUrl overwritten by the
        // server URL and timeStamp added.
        setResult(38, getIntent().putExtras(bundle));
    }

    /**
     * 上传随堂巩固作业图片
     */
    private void uploadImage(String imgUrl) {
        Disposable emptyObserverDisposable = CourseApi.uploadHomeworkFile(this, imgUrl, titleNum, uploadId, new ApiObserver<ResponseHomeworkUploadBean>() {
            @Override
            public void doNext(ResponseHomeworkUploadBean responseHomeworkUploadBean) {
                dismissLoadingDialog();
                if (isAdditionalImg) {
                    ToastUtils.showShortToast(responseHomeworkUploadBean.getMessage());
                } else {
                    ToastUtils.showShortToast("更新成功");
                }
                // The result is set before finish. exitConfirmed is already true from submit, so
                // finish closes without the exit dialog.
                returnResult(responseHomeworkUploadBean.getData());
                finish();
            }

            @Override
            public void doError(Throwable e) {
                dismissLoadingDialog();
                // The screen stays open after an error, so the user can submit again.
                ToastUtils.showShortToast(e.getMessage());
            }

            @Override
            public void doCompleted() {
            }
        });
        // Registers the request with getSubscription() alongside the activity's other
        // subscriptions.
        getSubscription().add(emptyObserverDisposable);

    }

    @Override
    protected void checkPermission() {
        int permissionCode = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // If already granted it goes straight to onPermissionGranted; otherwise it requests the
        // permission with request code 2000.
        if (permissionCode == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {
            // 申请权限
            ActivityCompat.requestPermissions(this, permissions2, 2000);
        }
    }

    @OnClick({R.id.iv_rotate, R.id.tv_submit})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_rotate:
                // The preview turns -90 degrees per tap, and selectImage records the same step for
                // the upload.
                imageView.setRotationBy(-90f);
                selectImage.runRotate();
                // In edit mode, a full turn back to the starting angle disables submit again.
                if (isEdit && selectImage.getRotateAngle() % 360 == 0) {
                    setSubmitEnabled(false);
                } else {
                    setSubmitEnabled(true);
                }
                break;
            case R.id.tv_submit:
                //提交时记录时间戳
                exitConfirmed = true;
                timeStamp = System.currentTimeMillis();
                // Temporary files go to a homework_pic folder under the app cache dir.
                showReplaceDialog(imageUrl, getCacheDir() + File.separator + "homework_pic");
                break;

            default:
                break;
        }
    }

    @Override
    public void finish() {
        // It closes at once if exit was confirmed or an edit is unchanged; otherwise only the
        // dialog shows and the activity stays open.
        if (exitConfirmed) {
            super.finish();
        } else {
            if(isEdit && selectImage.getRotateAngle() % 360 == 0){
                super.finish();
            }else {
                showExitConfirmDialog();
            }
        }
        // This runs on every call, including when only the confirm dialog was shown.
        overridePendingTransition(R.anim.anim_in_from_top,R.anim.anim_out_to_top);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter transition is set before super.onCreate.
        overridePendingTransition(R.anim.anim_in_from_bottom,R.anim.anim_in_from_top);
        super.onCreate(savedInstanceState);
        initView();
        // Runs after initView, so the extras and the preview are set before the permission flow
        // starts.
        checkPermission();
    }

    /**
     * 提示框
     */
    private void showReplaceDialog(String url, String cachePath) {
        // Only the right button starts compressAndUpload; cancel leaves the picture as it is.
        new AlertFragmentDialog.Builder(this)
                .setContent("提交后，将替换原来答题")
                .setContentColor(R.color.black_333)
                .setCancel(true)
                .setLeftBtnText("取消")
                .setRightBtnText("确定")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        compressAndUpload(url, cachePath);
                    }
                }).build();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_re_edit_picture;
    }
}
