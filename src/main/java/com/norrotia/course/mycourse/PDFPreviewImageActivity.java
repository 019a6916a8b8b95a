/*
 * Shows a document as a vertical, zoomable list of page images built from a parcelable intent
 * extra, and briefly shows the page number after each scroll. The toolbar button shares the
 * document as a PDF. In page status 1 it goes straight to sharing; otherwise two server checks run
 * in parallel, one on the last folder id and one on the file id, and sharing continues only when
 * the file check succeeds. Sharing asks for storage permission, asks first when not on Wi-Fi,
 * downloads the PDF behind a progress dialog and offers it through the system chooser. A failed
 * check opens a material dialog, and cancelling it closes the screen and posts tab change events
 * chosen by resultStatus. In page status 2 the checks also run at creation and analytics events
 * are reported.
 */
package com.norrotia.course.mycourse;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tordalia.downloadsdk.callbacks.DownLoadCallBackAdapter;
import com.tordalia.downloadsdk.downloads.DownLoadTaskBuilder;
import com.tordalia.downloadsdk.downloads.DownloadManger;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseAppCompatActivity;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.EncryptUtils;
import com.norrotia.base.utils.NetworkUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.dialog.LearnMaterialDialog;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.mycourse.adapter.PDFPreviewImageAdapter;
import com.norrotia.course.mycourse.bean.response.OutPutResourceBean;
import com.norrotia.course.mycourse.event.TabChangeEvent;
import com.norrotia.course.mycourse.view.ZoomRecyclerView;
import com.norrotia.course.util.CourseViewUtils;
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
import java.util.Locale;
import java.util.Map;

/**
 * The generated injector fills the Autowired fields below from intent extras with the same names.
 */
@Route(path = "/mycourse/PreviewPDFImageActivity", extras = 1)
public class PDFPreviewImageActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    ZoomRecyclerView recyclerView;
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.norrotia.libpro.R.id.toolbar_line)
    View toolbarLine;
    @BindView(com.norrotia.libpro.R.id.toolbar_menu)
    ImageView mIvToolbarRight;

    @Autowired
    String fileName;


    /**
     * A value of 1 takes pdfUrl from the parcelable bean and sends an extra share event; any other
     * value takes pdfUrl from resource.
     */
    @Autowired
    int folderType;

    @Autowired
    String resource;

    @Autowired
    String classRealm;

    /**
     * Pages are built only when the extra under this key is an OutPutResourceBean; any other value
     * gives an empty list.
     */
    public static final String EXTRA_IMAGE_LIST = "BD_KEY_IMAGE_LIST";
    public static final String EXTRA_FILE_ID = "fileId";
    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;

    @BindView(R.id.tv_page_count)
    TextView tvPageCount;
    private PDFPreviewImageAdapter imageAdapter;
    private String pdfUrl;
    private String fileBaseName;
    private DownLoadTaskBuilder downloadTaskBuilder;

    /**
     * The start value is neither 2 nor 3, so cancelling the material dialog before any failed
     * check only finishes the activity. It becomes 2 when the folder check passes but the file
     * check fails, and 3 when the folder check fails or the request errors.
     */
    private int resultStatus = 9999;

    private AlertFragmentDialog progressDialog;
    private LearnMaterialDialog materialDialog;
    private LearnMaterialDialog.CancelListener cancelListener;

    /**
     * Stays empty for the check started in onCreate, so a passing check there does not start
     * sharing; only the toolbar click sets it.
     */
    private String actionType = "";

    /**
     * Reads the folder result at index 0 and the file result at index 1, in the order
     * checkAccessStates zips them; a list with fewer than two entries is ignored.
     */
    private void handleAccessResults(List<PelleMexBaseResponseBean<Boolean>> responseBeans) {
        if (responseBeans.size() > 1) {
            PelleMexBaseResponseBean<Boolean> folderBean = responseBeans.get(0);
            PelleMexBaseResponseBean<Boolean> resourceBean = responseBeans.get(1);
            boolean canInFolder = isSuccess(folderBean);
            boolean canInResource = isSuccess(resourceBean);
            if (canInFolder && !canInResource) {
                resultStatus = 2;
                showMaterialDialog(resourceBean.getMessage());
            } else if (canInResource) {
                if (!StringUtils.isEmpty(actionType)){
                    shareDownload();
                }
            } else {
                resultStatus = 3;
                showMaterialDialog(folderBean.getMessage());
            }
        }
    }

    private boolean isSuccess(PelleMexBaseResponseBean<Boolean> responseBean) {
        // True only for a non-null bean whose code is the string "0" and whose data is true.
        return responseBean != null
                && responseBean.getCode().equals("0")
                && responseBean.getData();
    }

    /**
     * 跳下载提示
     */
    private void showDownloadConfirm() {
        String networkType = NetworkUtils.getNetworkType(this);
        // The download starts at once on Wi-Fi or when the network type is unknown; on any other
        // type only the dialog's continue button starts it.
        if ("WIFI".equals(networkType) || "UNKNOWN".equals(networkType)) {
            startDownload();

        } else {
            new AlertFragmentDialog.Builder(this)
                    .setContent(getString(R.string.download_with_mobile_data))
                    .setContentColor(R.color.color_333333)
                    .setContentBold(true)
                    .setFixedWidth(true)
                    .setLeftBtnText(getString(R.string.download_cancel))
                    .setRightBtnText(getString(R.string.download_continue))
                    .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                        @Override
                        public void dialogRightBtnClick() {
                            startDownload();
                        }
                    })
                    .build();
        }
    }//申请权限

    private void requestStoragePermission() {
        // Read and write storage are both requested. On grant the flow goes to the network check
        // and then the download; on denial a toast is shown. Both callbacks return early if the
        // activity is no longer alive, since they can arrive after it has gone.
        requestRunPermission(
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new BaseAppCompatActivity.PermissionResultListener() {
                    @Override
                    public void onPermissionsGranted() {
                        if (!ActivityUtils.isActivityAlive(PDFPreviewImageActivity.this)) {
                            return;
                        }
                        showDownloadConfirm();
                    }

                    @Override
                    public void onPermissionsDenied(List<String> deniedList) {
                        if (!ActivityUtils.isActivityAlive(PDFPreviewImageActivity.this)) {
                            return;
                        }
                        ToastUtils.showShortToastRes(R.string.exe_no_write_permission);
                    }
                });
    }

    //取消下载
    private void cancelDownload() {
        // A null builder means no download was ever set up, so there is nothing to cancel.
        // Otherwise the builder is cleared before the task keyed by pdfUrl is cancelled.
        if (downloadTaskBuilder != null) {
            downloadTaskBuilder.clear();
            DownloadManger.getInstance().cancelTask(pdfUrl);
        }
    }

    private void startDownload() {
        // Each call builds a new progress dialog that starts at 0% and cannot be cancelled; its
        // only button cancels the download.
        progressDialog = new AlertFragmentDialog.Builder(this)
                .setContent(getString(R.string.download_donloading, "0%"))
                .setContentColor(R.color.color_333333)
                .setContentBold(true)
                .setCancel(false)
                .setFixedWidth(true)
                .setRightBtnText(getString(R.string.download_cancel))
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        cancelDownload();
                    }
                })
                .build();

        if (downloadTaskBuilder == null) {
            // The builder is created once and then reused. The file name is the md5 of pdfUrl, an
            // underscore, fileName and ".pdf"; for example, fileName "Notes" gives
            // "<md5>_Notes.pdf" in the download directory, so the same url and name always map to
            // the same file.
            fileBaseName = EncryptUtils.md5(pdfUrl);
            downloadTaskBuilder = new DownLoadTaskBuilder()
                    .setFilePath(StoragePaths.downloadDir)
                    .setFileName(fileBaseName + "_" + fileName + ".pdf")
                    .setEnableForMobileData(true)
                    .setLowStorage(1)
                    .setRetryTimes(2)
                    .setUrl(pdfUrl);
        }
        // The reused builder is cleared before the new callback is attached and the task is built
        // again.
        downloadTaskBuilder.clear();
        downloadTaskBuilder.setCallback(new DownLoadCallBackAdapter() {
                    @Override
                    public void onProgress(String url, String filePath, long downloadLength, long fileLength, int progress) {
                        if (!ActivityUtils.isActivityAlive(PDFPreviewImageActivity.this)) {
                            return;
                        }
                        if (progressDialog != null && progressDialog.getTvContent() != null) {
                            // The progress value is put into the downloading text as a percent;
                            // for example, 42 is shown as "42%".
                            progressDialog.getTvContent().setText(getString(R.string.download_donloading, progress + "%"));
                        }
                    }

                    @Override
                    public void onError(String url, String filePath, int errorNo, String errorMsg) {
                        if (!ActivityUtils.isActivityAlive(PDFPreviewImageActivity.this)) {
                            return;
                        }
                        // Error 16389 is handled like success: the file at the path built above is
                        // shared and the send event is recorded. shareFile does nothing if that
                        // file is not on disk. Every other error shows a toast.
                        if (errorNo==16389){
                            shareFile(new File(StoragePaths.downloadDir, fileBaseName + "_" + fileName + ".pdf"));
                            trackEvent("app_stu_kcxqy_kczl_fs");
                        }else {
                            ToastUtils.showShortToastRes(R.string.download_error);
                        }

                    }

                    @Override
                    public void onFinish(String url, String filePath, File file) {
                        if (!ActivityUtils.isActivityAlive(PDFPreviewImageActivity.this)) {
                            return;
                        }
                        // The send event is reported only in page status 2, because trackEvent
                        // checks that.
                        shareFile(file);
                        trackEvent("app_stu_kcxqy_kczl_fs");
                    }

                    @Override
                    public void onCompleted() {
                        if (!ActivityUtils.isActivityAlive(PDFPreviewImageActivity.this)) {
                            return;
                        }
                        // The progress dialog is dismissed in this callback.
                        if (progressDialog != null) {
                            progressDialog.dismissDialog();
                        }
                    }
                }
        ).build();
    }

    private void checkAccessStates() {
        // The folder check uses the last folder id from prefs and the file check uses the fileId
        // extra. Both go through checkCloudArchiveExists with the same access token.
        String folderId = AppPrefs.getLastFolderId();
        Map<String, Object> folderParams = CourseApi.createBaseParams();
        folderParams.put("id", folderId);
        folderParams = RequestParams.buildParams(null, folderParams);

        Map<String, Object> fileParams = CourseApi.createBaseParams();
        fileParams.put("id", getFileId());
        fileParams = RequestParams.buildParams(null, fileParams);

        Observable<PelleMexBaseResponseBean<Boolean>> folder = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .checkCloudArchiveExists(PellemexDaoAppLib.instance().getAccessToken(), folderParams);
        Observable<PelleMexBaseResponseBean<Boolean>> resource = ApiClient.getInstance().createMobileService(CourseApiService.class)
                .checkCloudArchiveExists(PellemexDaoAppLib.instance().getAccessToken(), fileParams);

        // The zip waits for one response from each request and pairs them into a two-element list,
        // folder first, which matches the indexes handleAccessResults reads. If either request
        // fails, onError runs instead.
        Observable.zip(folder, resource, new BiFunction<PelleMexBaseResponseBean<Boolean>, PelleMexBaseResponseBean<Boolean>, List<PelleMexBaseResponseBean<Boolean>>>() {
            @Override
            public List<PelleMexBaseResponseBean<Boolean>> apply(PelleMexBaseResponseBean<Boolean> booleanPelleMexBaseResponseBean, PelleMexBaseResponseBean<Boolean> booleanPelleMexBaseResponseBean2) throws Exception {
                List<PelleMexBaseResponseBean<Boolean>> result = new ArrayList<>();
                result.add(booleanPelleMexBaseResponseBean);
                result.add(booleanPelleMexBaseResponseBean2);
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<PelleMexBaseResponseBean<Boolean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                getSubscription().add(d);
            }

            @Override
            public void onNext(List<PelleMexBaseResponseBean<Boolean>> value) {
                handleAccessResults(value);
            }

            @Override
            public void onError(Throwable e) {
                // Any request failure is handled like a failed folder check: status 3 and a fixed
                // message.
                resultStatus = 3;
                showMaterialDialog("请求异常");

            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * 获取目前页面状态
     * @return
     */
    private int getPageStatus(){
        // Gives -1 when there is no intent or no extra. Status 1 shares without checks; status 2
        // runs the checks at creation and turns on tracking.
        int status = -1;
        Intent intent = getIntent();
        if (null != intent) {
            status = intent.getIntExtra("BD_KEY_PAGE_STATUS", -1);
        }
        return status;
    }

    /**
     * 获取文件 id
     * @return
     */
    private String getFileId(){
        // Gives an empty string when there is no intent, but null when the intent lacks the extra.
        String fileId = "";
        Intent intent = getIntent();
        if (null != intent) {
            fileId = intent.getStringExtra(EXTRA_FILE_ID);
        }
        return fileId;
    }

    private ArrayList<String> buildImageList() {
        Intent data = getIntent();
        ArrayList<String> imagePaths = new ArrayList<>();
        Object extra = data.getParcelableExtra(EXTRA_IMAGE_LIST);
        int screenSize = ScreenUtils.getScreenWidth();
        int screenSize2 = ScreenUtils.getScreenHeight();
        // The longer screen side bounds both height and width of each resized page; for example, a
        // 1080x2340 screen gives 2340 for both.
        int size = Math.max(screenSize, screenSize2);
        if (extra instanceof OutPutResourceBean) {
            OutPutResourceBean pdfInfo = (OutPutResourceBean) extra;
            String slideHash = pdfInfo.getSlideHash();
            int lastDocIndex = pdfInfo.getLastDocIndex();
            // pdfUrl is set only here. It stays null when the extra is not an OutPutResourceBean,
            // which hides the share button and makes shareDownload return early.
            pdfUrl = folderType == 1 ? pdfInfo.getPdfUrl() : resource;
            // A lastDocIndex of 0 or more builds pages 0 through lastDocIndex under slideHash with
            // no host prefix; for example, 2 gives slide-0, slide-1 and slide-2. Otherwise
            // docContent is split on commas, each part names a page under a fixed host, so "3,5"
            // gives slide-3 and slide-5. An empty docContent gives no pages.
            if (lastDocIndex > -1) {
                for (int i = 0; i <= lastDocIndex; i++) {
                    imagePaths.add(String.format(Locale.getDefault(), "%s/slide-%s.png?x-oss-process=image/resize,m_lfit,h_%d,w_%d", slideHash, i, size, size));
                }
            } else {
                String docContent = pdfInfo.getDocContent();
                if (!TextUtils.isEmpty(docContent)) {
                    String[] imgs = docContent.split(",");
                    for (String img : imgs) {
                        imagePaths.add(String.format(Locale.getDefault(), "%s%s/slide-%s.png?x-oss-process=image/resize,m_lfit,h_%d,w_%d", "https://slides.example/", slideHash, img, size, size));
                    }
                }
            }
        }
        return imagePaths;
    }

    /**
     * 隐藏页数
     */
    Runnable hidePageCountTask = new Runnable() {
        @Override
        public void run() {
            if (tvPageCount != null) {
                tvPageCount.setVisibility(View.GONE);
            }
        }
    };

    private void cancelPageCountHide() {
        if (tvPageCount != null) {
            tvPageCount.removeCallbacks(hidePageCountTask);
        }
    }

    private void shareFile(File file) {
        // Does nothing when the file is missing. From API 24 the file is shared as a content uri
        // from the FileProvider whose authority is the package name plus ".miniFileProvider";
        // older versions use a plain file uri.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUri = FileProvider.getUriForFile(this, getPackageName() + ".miniFileProvider", file);
            } else {
                contentUri = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.setType("application/octet-stream");
            Intent chooser = Intent.createChooser(intent, "");
            // The chooser starts only if some activity resolves it; otherwise a toast is shown.
            ResolveInfo resolveInfo = getPackageManager().resolveActivity(chooser, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                startActivity(chooser);
            } else {
                ToastUtils.showShortToastRes(R.string.no_app_to_send);
            }
        }
    }

    private void shareDownload() {
        // Repeated fast clicks and an empty pdfUrl both stop the flow before the permission
        // request. For folderType 1 an extra event is sent first.
        if (ActivityTracker.isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(pdfUrl)) {
            return;
        }
        if (folderType == 1) {
            AgentConstant.onEventNormal("app_stu_kcxqy_ktbj_fs");
        }
        requestStoragePermission();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pdf_pre_image;
    }

    private void initData() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        ArrayList<String> imageList = buildImageList();
        imageAdapter = new PDFPreviewImageAdapter(imageList);
        recyclerView.setAdapter(imageAdapter);
        recyclerView.setEnableScale(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // The counter follows the last visible item; for example, position 4 of 10
                    // items shows "5/10".
                    int lastItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    updatePageCount(lastItemPosition);
                }
            }
        });
        // Must run after buildImageList, because that call sets pdfUrl; with no pdfUrl the share
        // button stays hidden.
        mIvToolbarRight.setVisibility(TextUtils.isEmpty(pdfUrl) ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, fileName, R.drawable.icon_return);
        toolbarLine.setVisibility(View.VISIBLE);
        mIvToolbarRight.setImageResource(R.drawable.icon_pdf_preview_share);
        mIvToolbarRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mIvToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 1 skips the server checks. Any other status marks the action, so that a
                // passing file check continues to sharing.
                if (getPageStatus() == 1){
                    shareDownload();
                }else {
                    actionType = "shareDownload";
                    //校验权限
                    checkAccessStates();
                }
            }
        });

        // Finishes the activity and then posts events by resultStatus. Status 2 posts one
        // TabChangeEvent(2). Status 3 posts a sticky TabChangeEvent(3) and a normal
        // TabChangeEvent(1). Any other status posts nothing.
        cancelListener = new LearnMaterialDialog.CancelListener() {
            @Override
            public void onCancel() {
               finish();
                if (resultStatus == STATE_TWO) {
                    EventBusHelper.postEvent(new TabChangeEvent(STATE_TWO));
                } else if (resultStatus == 3) {
                    EventBusHelper.postStickyEvent(new TabChangeEvent(3));
                    EventBusHelper.postEvent(new TabChangeEvent(1));
                }
            }
        };
        // The preview-open event is sent from here, and only in page status 2.
        trackEvent("app_stu_kcxqy_kczl_ylwj");

    }

    private void trackEvent(String eventId) {
        // Only page status 2 reports. The map carries fileName, the type "pdf" and resource as
        // url. The origin label depends on classRealm: "TEACHER", "EDU" and any other non-empty
        // value each get their own label, and a null or empty value sends no origin.
        if (getPageStatus() == 2) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            HashMap<String, String> values = new HashMap<String, String>();
            map.put("name",fileName);
            map.put("type","pdf");
            map.put("url",resource);
            if (classRealm != null && !StringUtils.isEmpty(classRealm)) {
                if (classRealm.equals("TEACHER")) {
                    values.put("origin", "zhujiang");
                }else if (classRealm.equals("EDU")) {
                    values.put("origin", "houtaixiafa");
                }else {
                    values.put("origin", "banzhuren");
                }
            }
            AgentConstant.onEventNormal(eventId, values, false, map);
        }
    }

    private void showMaterialDialog(String message) {
        // One dialog instance is reused. Its message and listener are set on every call, but it is
        // added only when not already added, so a second failure does not stack another dialog.
        // The fileId is its fragment tag.
        if (materialDialog == null) {
            materialDialog = new LearnMaterialDialog();
        }
        materialDialog.setMessageAndListener(message, cancelListener);
        if (materialDialog.isAdded()) {
            return;
        }
        // Commits at once and does not throw if state was already saved.
        getSupportFragmentManager()
                .beginTransaction()
                .add(materialDialog, getFileId())
                .commitNowAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are set up before the checks start. Check results arrive on the main thread after
        // onCreate returns, so initData has set pdfUrl by the time they are handled.
        initView();

        // 查询状态
        if (getPageStatus() == 2) {
            checkAccessStates();
        }

        initData();


    }

    @Override
    protected void onDestroy() {
        // A pending hide is removed, any running download is cancelled and the progress dialog is
        // dismissed, all before the base class tears down.
        cancelPageCountHide();
        cancelDownload();
        if (progressDialog != null) {
            progressDialog.dismissDialog();
            progressDialog = null;
        }
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    private void updatePageCount(int lastItemPosition) {
        // With no adapter the total shows as 0.
        int totalCount = imageAdapter != null ? imageAdapter.getItemCount() : 0;
        if (tvPageCount != null) {
            tvPageCount.setVisibility(View.VISIBLE);
            tvPageCount.setText((lastItemPosition + 1) + "/" + totalCount);
            cancelPageCountHide();
            // Each update moves the hide back to 2000 ms from the latest scroll.
            tvPageCount.postDelayed(hidePageCountTask, 2000);
        }
    }
}
