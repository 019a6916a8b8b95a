/*
 * Shows an image from imageUrl full screen and saves it to the pictures directory on request. The
 * BD_KEY_PAGE_STATUS extra picks the mode: status 1 downloads on tap, while status 2 reports
 * analytics and asks the server, on open and on tap, whether the last folder and this file pass
 * the check. Both requests are zipped. A failed check shows a LearnMaterialDialog whose cancel
 * finishes the page and posts TabChangeEvents chosen by resultStatus. A download asks for storage
 * permission and hides the download button behind a loading dialog. The button shows again when
 * the task completes, fails or finishes, or when the dialog closes.
 */
package com.norrotia.course.mycourse;

import android.Manifest;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tordalia.downloadsdk.callbacks.DownLoadCallBackAdapter;
import com.tordalia.downloadsdk.downloads.DownLoadTaskBuilder;
import com.tordalia.downloadsdk.downloads.DownloadManger;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseAppCompatActivity;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.LoadingDialogFragment;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.dialog.LearnMaterialDialog;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.mycourse.event.TabChangeEvent;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.libprotocol.constants.StoragePaths;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/mycourse/PngPreviewImageActivity", extras = 1)
public class PngPreviewImageActivity extends BaseActivity {

    /**
     * Intent extra key for the file id sent by the status-2 check. getFileId reads it, and the
     * same id is the tag under which the result dialog fragment is added.
     */
    public static final String EXTRA_FILE_ID = "fileId";
    @BindView(R.id.preview_img)
    ImageView previewImg;

    @BindView(R.id.download_img)
    ImageView downloadImg;

    /**
     * Filled from Intent extras of the same names by the ARouter Autowired injector. A null
     * imageUrl makes startDownload return early.
     */
    @Autowired
    String imageUrl;

    @Autowired
    String imageName;

    @Autowired
    int folderType;

    @Autowired
    String classRealm;
    private LearnMaterialDialog materialDialog;
    private LearnMaterialDialog.CancelListener dialogListener;
    /**
     * Read by the dialog's cancel listener to choose which tab events to post; the initial 9999
     * posts none and only finishes the page.
     */
    private int resultStatus = 9999;
    /**
     * Values of the BD_KEY_PAGE_STATUS extra. Any other value, including -1 when the extra is
     * absent, makes the download button inert and skips both the check and the analytics.
     */
    private static final int STATUS_DOWNLOAD_ONLY = 1;
    private static final int STATUS_CHECK_PURCHASE = 2;
    /**
     * Set only by a download tap in status 2. handleCheckResults starts a download on success only
     * when this is non-empty, so the check run from onCreate can show a failure dialog but never
     * downloads by itself.
     */
    private String clickSource = "";

    @OnClick({R.id.preview_img, R.id.download_img})
    void clickEvent(View view){
        // Ignores a tap that ActivityTracker judges too close to the previous one.
        if (ActivityTracker.isFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.preview_img) {
            finish();
        } else if (id == R.id.download_img) {
            // Status 1 downloads at once. Status 2 reports the tap, marks it as user-started and
            // rechecks before any download.
            if (getPageStatus() == STATUS_DOWNLOAD_ONLY) {
                startDownload();

            } else if (getPageStatus() == STATUS_CHECK_PURCHASE) {
                reportEvent("app_stu_kcxqy_kczl_xz");
                clickSource = "downloadImg";
                checkPurchaseStatus();

            }
        }
    }

    private void checkPurchaseStatus() {
        // Builds two parameter maps on the same base params: one carries the last folder id stored
        // in AppPrefs, the other this page's file id.
        String folderId = AppPrefs.getLastFolderId();
        Map<String, Object> folder = CourseApi.createBaseParams();
        folder.put("id", folderId);
        Map<String, Object> paramsFolder = RequestParams.buildParams(null, folder);
        Map<String, Object> file = CourseApi.createBaseParams();
        file.put("id", getFileId());
        Map<String, Object> paramsFile = RequestParams.buildParams(null, file);
        // Both checks call checkCloudArchiveExists with the current access token on the io
        // scheduler. zip waits for both and emits one list on the main thread, with the folder
        // result at index 0 and the file result at index 1. If either request fails, zip ends with
        // onError instead.
        Observable.zip(ApiClient.getInstance().createMobileService(CourseApiService.class)
                        .checkCloudArchiveExists(PellemexDaoAppLib.instance().getAccessToken(), paramsFolder),
                ApiClient.getInstance().createMobileService(CourseApiService.class).
                        checkCloudArchiveExists(PellemexDaoAppLib.instance().getAccessToken(), paramsFile),
                new BiFunction<PelleMexBaseResponseBean<Boolean>, PelleMexBaseResponseBean<Boolean>, List<PelleMexBaseResponseBean<Boolean>>>() {
                    @Override
                    public List<PelleMexBaseResponseBean<Boolean>> apply(PelleMexBaseResponseBean<Boolean> folderEntity,
                                                                      PelleMexBaseResponseBean<Boolean> fileEntity) throws Exception {
                        List<PelleMexBaseResponseBean<Boolean>> list = new ArrayList<>();
                        list.add(folderEntity);
                        list.add(fileEntity);
                        return list;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PelleMexBaseResponseBean<Boolean>>>() {
                    @Override
                    public void onSubscribe(Disposable d0) {
                        getSubscription().add(d0);

                    }

                    @Override
                    public void onNext(List<PelleMexBaseResponseBean<Boolean>> listBeans) {
                        handleCheckResults(listBeans);
                    }

                    @Override
                    public void onError(Throwable e0) {
                        // Any request error is handled like failing both checks: status 3 and a
                        // fixed message in place of a server one.
                        resultStatus = 3;
                        showResultDialog("请求异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 处理联合请求结果
     */
    private void handleCheckResults(List<PelleMexBaseResponseBean<Boolean>> results) {
        if (results.size() > 1) {
            PelleMexBaseResponseBean<Boolean> folderData = results.get(0);
            PelleMexBaseResponseBean<Boolean> fileData = results.get(1);
            boolean isFolderOk = isSuccess(folderData);
            boolean isFileOk = isSuccess(fileData);
            // If the folder passes and the file fails, the result is status 2 with the file's
            // message. If the file passes, a download starts whatever the folder result, but only
            // after a tap. If both fail, the result is status 3 with the folder's message. For
            // example, a folder with code "0" and data true plus a file with code "0" and data
            // false lands on status 2.
            if (isFolderOk && !isFileOk) {
                //有文件夹购买权限，看是否有当前文件下载权限
                resultStatus = 2;
                showResultDialog(fileData.getMessage());

            } else if (isFileOk){
                if (!StringUtils.isEmpty(clickSource)) {
                    //有当前文件下载权限
                    startDownload();
                }
            } else {
                //两个权限都没有
                resultStatus = 3;
                showResultDialog(folderData.getMessage());

            }

        }

    }

    private boolean isSuccess(PelleMexBaseResponseBean<Boolean> responseBean) {
        // A response passes only when it is non-null, its code equals the string "0" and its data
        // is true. Code "0" with data false still fails.
        return responseBean != null && responseBean.getCode().equals("0") && responseBean.getData();
    }


    private void startDownload() {
        // Without a url nothing happens: there is no permission prompt and the button stays
        // visible.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        requestStoragePermission();

    }

    /**
     * Created on the first download and reused by later ones. A null value tells cancelDownload
     * that nothing was started.
     */
    private DownLoadTaskBuilder downloadTask;

    private void doDownload() {
        //隐藏下载按钮
        setDownloadButtonVisible(false);
        //显示进度圆环
        showLoadingDialog(new LoadingDialogFragment.DismissListener() {
            @Override
            public void onCancel() {

                setDownloadButtonVisible(true);
            }

            @Override
            public void onDismiss() {
                //关闭下载任务
                cancelDownload();
                setDownloadButtonVisible(true);

            }
        });
        // The url, mobile-data, storage and retry settings are applied only when the builder is
        // first created; later downloads reuse them.
        if (null == downloadTask) {
            downloadTask = new DownLoadTaskBuilder()
                    .setEnableForMobileData(true)
                    .setLowStorage(1)
                    .setRetryTimes(2)
                    .setUrl(imageUrl);

        }
        // Cleared before this attempt's callback, path and name are set and build() runs.
        downloadTask.clear();
        // Each callback returns early when ActivityUtils reports the activity is no longer alive,
        // so no views are touched afterwards. The saved name is the current time in milliseconds,
        // an underscore and imageName, for example 1234_map.png, so repeated saves of one image
        // get distinct names.
        downloadTask.setCallback(new DownLoadCallBackAdapter() {


            @Override
            public void onCompleted() {
                if (!ActivityUtils.isActivityAlive(PngPreviewImageActivity.this)) {
                    return;
                }
                dismissLoadingDialog();
                // 取消下载进度圆环的显示 显示下载按钮
                setDownloadButtonVisible(true);

            }

            @Override
            public void onError(String url, String path, int onError, String errorMessage) {
                if (!ActivityUtils.isActivityAlive(PngPreviewImageActivity.this)) {
                    return;
                }

                ToastUtils.showShortToastRes(R.string.download_error);
                setDownloadButtonVisible(true);

            }

            @Override
            public void onFinish(String url, String filePath, File file) {
                if (!ActivityUtils.isActivityAlive(PngPreviewImageActivity.this)) {
                    return;
                }
                if (getApplicationContext() != null) {
                    // Asks the media scanner to index the saved file so it appears to gallery
                    // apps; skipped when there is no application context.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.toString()}, null, null);
                }

                ToastUtils.showShortToastRes(R.string.download_to_album_success);
                setDownloadButtonVisible(true);

            }
        })
                .setFilePath(StoragePaths.picturesDir)
                .setFileName(System.currentTimeMillis() + "_" + imageName)
                .build();
    }

    /**
     * 隐藏或者显示下载按钮
     */
    private void setDownloadButtonVisible(boolean visible) {
        if (visible) {
            downloadImg.setVisibility(View.VISIBLE);
        } else {
            downloadImg.setVisibility(View.GONE);
        }


    }

    private void cancelDownload() {
        // Acts only after a download was built: it clears the builder and cancels the task in
        // DownloadManger by url. It is called from the loading dialog's dismiss and from
        // onDestroy.
        if (null != downloadTask) {
            downloadTask.clear();
            DownloadManger.getInstance().cancelTask(imageUrl);
        }

    }

    private void requestStoragePermission() {
        // Read and write storage are requested together. On denial only a toast shows, and the
        // button stays visible because doDownload, which hides it, never runs.
        requestRunPermission(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new BaseAppCompatActivity.PermissionResultListener() {
            @Override
            public void onPermissionsGranted() {
                doDownload();
            }

            @Override
            public void onPermissionsDenied(List<String> deniedPermissions) {
                ToastUtils.showShortToastRes(R.string.exe_no_write_permission);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_preview_png;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDialogListener runs before the status-2 check, so the listener exists by the time a
        // failed result reaches showResultDialog. initView loads imageUrl and reports the preview
        // event.
        initView();
        initDialogListener();
        if (getPageStatus() == STATUS_CHECK_PURCHASE) {
            // clickSource is still empty here, so a passing check does nothing and only a failing
            // one shows the dialog.
            checkPurchaseStatus();
        }

    }

    private int getPageStatus() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives -1, which matches neither mode.
            return intent.getIntExtra("BD_KEY_PAGE_STATUS", -1);
        }
        return -1;
    }

    private String getFileId() {
        Intent intent = getIntent();
        // Without an Intent the id is an empty string.
        return intent != null ? intent.getStringExtra(EXTRA_FILE_ID) : "";
    }

    private void initDialogListener() {
        // Created once, so the same listener is passed to the dialog every time it is shown.
        if (null == dialogListener) {
            dialogListener = new LearnMaterialDialog.CancelListener() {
                @Override
                public void onCancel() {
                    // The page finishes first and the events go out afterwards; status 3 posts the
                    // sticky tab-3 event before the plain tab-1 event.
                    finish();
                    if (resultStatus == 2) {
                        EventBusHelper.postEvent(new TabChangeEvent(2));
                    } else if (resultStatus == 3) {
                        EventBusHelper.postStickyEvent(new TabChangeEvent(3));
                        EventBusHelper.postEvent(new TabChangeEvent(1));
                    }

                }
            };
        }

    }

    private void initView() {
        ImageLoaderUtils.loadPic(imageUrl, previewImg);
        reportEvent("app_stu_kcxqy_kczl_ylwj");

    }

    private void reportEvent(String eventName) {
        // Events go out only in status 2, carrying the image name, type png and url as properties.
        if (getPageStatus() == STATUS_CHECK_PURCHASE) {
            HashMap<String, Object> map = new HashMap<>();
            HashMap<String, String> extraMap = new HashMap<>();
            map.put("name", imageName);
            map.put("type", "png");
            map.put("url", imageUrl);
            // The origin extra follows classRealm: TEACHER and EDU each get their own value, and
            // any other non-empty text gets the third. A null or empty classRealm sends an empty
            // extra map.
            if (classRealm != null && !StringUtils.isEmpty(classRealm)) {
                if (classRealm.equals("TEACHER")) {
                    //助教
                    extraMap.put("origin", "zhujiang");
                } else if (classRealm.equals("EDU")) {
                    extraMap.put("origin", "houtaixiafa");
                } else {
                    extraMap.put("origin", "banzhuren");
                }
            }
            AgentConstant.onEventNormal(eventName, extraMap, false, map);

        }
    }

    private void showResultDialog(String content) {
        // One dialog is created lazily and reused. Message and listener are refreshed on every
        // call. If the dialog is already added it is only updated and not added a second time,
        // which FragmentManager would reject.
        if (null == materialDialog) {
            materialDialog = new LearnMaterialDialog();

        }
        materialDialog.setMessageAndListener(content, dialogListener);
        if (materialDialog.isAdded()) {
            return;
        }
        // commitNowAllowingStateLoss adds the dialog synchronously, so isAdded is already true on
        // the next call, and it does not throw when the state has already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .add(materialDialog, getFileId())
                .commitNowAllowingStateLoss();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any download still running for imageUrl.
        cancelDownload();
        if (materialDialog != null) {
            materialDialog = null;
        }
    }
}
