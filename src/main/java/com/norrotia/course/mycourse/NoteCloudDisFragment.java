/*
 * Shows one folder of either notes or materials as a list, with pull-to-refresh and a
 * LoadingLayout for the loading, empty and content states. The arguments bundle from newInstance
 * carries the page type, product id, class id and, for subfolders, the folder id and an isContent
 * flag. The first load waits until the page is both resumed and visible to the user. Later loads
 * come from reload taps, pulls and sticky TabChangeEvents. requestData chooses the presenter call
 * by page type, and the presenter answers through showCloudDisk, showEmpty or showErrorMessage.
 * Tapping a directory opens NoteCloudSubActivity, which hosts another instance of this fragment,
 * and tapping a pdf, pptx, jpg or png opens a preview.
 */
package com.norrotia.course.mycourse;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.BaseProxyMvpFragment;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;
import com.norrotia.course.mycourse.adapter.NoteCloudDisAdapter;
import com.norrotia.course.mycourse.bean.response.FileTypeEnum;
import com.norrotia.course.mycourse.bean.response.OutPutResourceBean;
import com.norrotia.course.mycourse.bean.response.ResCloudDisBean;
import com.norrotia.course.mycourse.event.TabChangeEvent;
import com.norrotia.course.mycourse.presenter.NoteCloudDisPresenter;
import com.norrotia.course.mycourse.view.CloudDiskView;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * description: 课堂笔记/课程资料
 */

public class NoteCloudDisFragment extends BaseProxyMvpFragment<NoteCloudDisPresenter>
        implements LoadingLayout.onReloadListener, CloudDiskView {


    /**
     * Page type values stored under PAGE_STATUS_KEY. NoteCloudSubActivity compares against the
     * literal 2 for materials.
     */
    public static final int TYPE_NOTE = 1;
    public static final int TYPE_MATERIAL = 2;

    static final String PAGE_STATUS_KEY = "BD_KEY_PAGE_STATUS";
    static final String CURR_DIR_ID_KEY = "BD_KEY_CURR_DIR_ID";
    static final String IS_CONTENT_KEY = "BD_KEY_IS_CONTENT";

    /**
     * initData2 copies the arguments into prodId, classId and pageStatus. The request and click
     * paths read the bundle again rather than these fields.
     */
    int lastPageStatus;
    String prodId;
    int classId;
    int pageStatus;
    /**
     * Makes the lazy first load in setUserVisibleHint happen once per fragment instance.
     */
    private boolean firstLoadPending = true;
    private NoteCloudDisAdapter adapter;

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.load_view)
    LoadingLayout mCurLoadingLay;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Does nothing until initView has created the presenter. A pull keeps the refresh header
     * spinning and skips the loading state. Any other request shows status 0. A page type other
     * than 1 or 2, such as -1 with no arguments, sends no request.
     */
    private void requestData(boolean isPull) {

        if (null == presenter) {
            return;
        }
        // 分类（笔记1，资料2）
        int pageStatus = getPageStatus();
        if (!isPull) {
            mCurLoadingLay.setStatus(0);
        }


        // The returned disposable goes into the subscription container, so it is kept with the
        // fragment's other subscriptions.
        if (pageStatus == TYPE_NOTE) {

            // 传递的是内容目录的id
            String contentDirId = getContentDirId();
            getSubscription().add(presenter.loadNoteFiles(getProdId(), contentDirId));
        } else if (pageStatus == TYPE_MATERIAL) {

            // 传递当前分类id
            String currDirId = getCurrDirId();
            getSubscription().add(presenter.loadMaterialFiles(getProdId(), currDirId, getClassId()));

        }
    }

    private void reloadData(boolean isPull) {
        requestData(isPull);
    }

    private void finishRefreshLayout() {
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down keeps EventBus from delivering a refresh to
        // views that no longer exist.
        EventBusHelper.unregisterIfRegistered(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReload() {
        reloadData(false);
    }


    /**
     * The literal key matches what both newInstance overloads put. -1 means no bundle or no value.
     */
    private int getClassId() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            return bundle.getInt("BD_KEY_CLASS_ID", -1);
        }

        return -1;
    }


    /**
     * Gives "" with no bundle, but null when a bundle lacks the key.
     */
    private String getCurrDirId() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            return bundle.getString(CURR_DIR_ID_KEY);
        }

        return "";
    }

    private int getPageStatus() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            return bundle.getInt(PAGE_STATUS_KEY, -1);
        }

        return -1;
    }

    /**
     * Gives "0" unless isContent is set. For example, a bundle with isContent true and folder id
     * "f1" gives "f1", and the same bundle with isContent false gives "0".
     */
    private String getContentDirId() {
        Bundle bundle = getArguments();

        if (null == bundle) {
            return "0";
        }

        boolean isContent = bundle.getBoolean(IS_CONTENT_KEY, false);

        if (isContent) {

            return bundle.getString(CURR_DIR_ID_KEY);
        }

        return "0";
    }

    private String getProdId() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            return bundle.getString("BD_KEY_PROD_ID");
        }

        return "";
    }


    private boolean isContent() {
        Bundle bundle = getArguments();

        if (null == bundle) {
            return false;
        }

        return bundle.getBoolean(IS_CONTENT_KEY, false);

    }

    /**
     * Calls setUserVisibleHint(true) again once resumed. The pager may set the hint before
     * isResumed() is true, which would otherwise skip the first load.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * requestData returns early until the presenter assigned here exists.
     */
    @Override
    public void initView() {
        EventBusHelper.registerIfNotRegistered(this);
        presenter = new NoteCloudDisPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData2() {
        // The LoadingLayout status codes used in this class are 0 while a request runs, 1 with a
        // tip when the folder is empty, 2 once files are shown, and -1 from showEmpty.
        LoadingConfig config = new LoadingConfig.Builder()
                .emptyViewId(R.layout.lay_loading_empty_lesson)
                .builder();

        mCurLoadingLay.setLoadingConfig(config);
        mCurLoadingLay.setOnReloadListener(this);
        mCurLoadingLay.setStatus(0);

        // The image inside the empty view is replaced with a fixed drawable for every empty or
        // error state.
        final ImageView errorPng = mCurLoadingLay.getEmptyView().findViewById(R.id.img_status);
        errorPng.setImageResource(R.mipmap.xitongcuowu);

        prodId = getProdId();
        classId = getClassId();
        pageStatus = getPageStatus();

    }

    @Override
    public void initListeners() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each tap on a row is sent to openFile.
        adapter = new NoteCloudDisAdapter(new NoteCloudDisAdapter.OnFileClickListener() {
            @Override
            public void onFileClick(ResCloudDisBean.DataBean.ArchiveListBean.FilesBean file) {
                openFile(file);
            }
        });
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                requestData(true);
            }
        });
        // The listing is fetched whole, so only pull-to-refresh is enabled.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Sticky delivery lets an event posted while this page was not registered still reach it when
     * it registers in initView. Types 1 and 2 reload with the loading state, and any other type,
     * including 3, is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshList(TabChangeEvent event) {
        if (event == null) {
            return;
        }

        EventBusHelper.unregisterEvent(event);


        if (event.getType() == 2) {
            requestData(false);
        }

        if (event.getType() == 1) {
            requestData(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_item_recycler_loading;
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // All three conditions are required, so a page the pager builds off-screen does not fetch
        // until it is shown and resumed.
        if (firstLoadPending && isResumed() && getUserVisibleHint()) {
            reloadData(false);
            firstLoadPending = false;
        }
    }

    /**
     * Builds a top-level page with no folder id and no isContent flag, so notes request folder "0"
     * and materials send a null folder id.
     */
    public static NoteCloudDisFragment newInstance(int pageStatus, String prodId, int classId) {

        NoteCloudDisFragment instance = new NoteCloudDisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_STATUS_KEY, pageStatus);
        bundle.putString("BD_KEY_PROD_ID", prodId);
        bundle.putInt("BD_KEY_CLASS_ID", classId);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Builds a subfolder page. With isContent true, the notes path uses currDirId instead of "0".
     */
    public static NoteCloudDisFragment newInstance(int pageStatus, String prodId, String currDirId, int classId, boolean isContent) {

        NoteCloudDisFragment instance = new NoteCloudDisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_STATUS_KEY, pageStatus);
        bundle.putString(CURR_DIR_ID_KEY, currDirId);
        bundle.putString("BD_KEY_PROD_ID", prodId);
        bundle.putInt("BD_KEY_CLASS_ID", classId);
        bundle.putBoolean(IS_CONTENT_KEY, isContent);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * 打开文件：目录进入下一级，pdf/pptx 与 jpg/png 打开预览，其余提示不支持
     *
     * @param file 点击的文件
     */
    private void openFile(ResCloudDisBean.DataBean.ArchiveListBean.FilesBean file) {
        if (file == null) {
            return;
        }

        FileTypeEnum fileType = file.getType();

        // Routes to NoteCloudSubActivity with the same page type and isContent true. That activity
        // then hosts a new instance of this fragment for the chosen directory.
        if (FileTypeEnum.dir == fileType) {

            ARouter.getInstance().build("/mycourse/NoteCloudSubActivity")
                    .withString("BD_KEY_FILE_ID", file.getId())
                    .withString("BD_KEY_PROD_ID", getProdId())
                    .withString("BD_KEY_FILE_TITLE", file.getFileName())
                    .withInt("BD_KEY_CLASS_ID", getClassId())
                    .withBoolean(IS_CONTENT_KEY, true)
                    .withInt(PAGE_STATUS_KEY, getPageStatus())
                    .navigation();

            return;
        }

        if (FileTypeEnum.pdf == fileType || FileTypeEnum.pptx == fileType) {

            // outPutResource is an untyped object, so it is turned into JSON and parsed back into
            // OutPutResourceBean. If parsing fails, the bean stays null and nothing opens.
            Object obj = file.getOutPutResource();

            Gson gson = new Gson();
            OutPutResourceBean outPutResourceBean = null;
            try {
                outPutResourceBean = gson.fromJson(gson.toJson(obj), OutPutResourceBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (null != outPutResourceBean) {

                AgentConstant.onEventNormal("app_stu_xxzl_ylktbj");

                ARouter.getInstance().build("/mycourse/PreviewPDFImageActivity")
                        .withParcelable("BD_KEY_IMAGE_LIST", outPutResourceBean)
                        .withString("fileName", file.getFileName())
                        .withInt("folderType", getPageStatus())
                        .withString("resource", file.getResource())
                        .withString("fileId", file.getId())
                        .withString("classRealm", file.getClassRealm())
                        .withInt(PAGE_STATUS_KEY, getPageStatus())
                        .navigation();

            }
            return;
        }
        if (FileTypeEnum.jpg == fileType || FileTypeEnum.png == fileType) {

            Object obj = file.getOutPutResource();

            // An image opens only when outPutResource is a String, used as the image URL.
            // Otherwise the tap does nothing.
            if (obj instanceof String) {

                ARouter.getInstance().build("/mycourse/PngPreviewImageActivity")
                        .withString("imageName", file.getFileName() + "." + file.getType().name())
                        .withString("imageUrl", (String) obj)
                        .withInt("folderType", getPageStatus())
                        .withString("fileId", file.getId())
                        .withString("classRealm", file.getClassRealm())
                        .withInt(PAGE_STATUS_KEY, getPageStatus())
                        .navigation();

            }

            return;
        }
        // Reached for any type other than dir, pdf, pptx, jpg or png, including a null type.
        ToastUtils.showShortToast("暂不支持预览该文件，请升级APP后查看～");
    }


    @Override
    public void showCloudDisk(ResCloudDisBean bean) {

        // Skips the update if the host context is already gone, for example when a reply arrives
        // after the screen closed.
        if (!ActivityUtils.isContextAlive(getContext())) {
            return;
        }

        // The refresh header is stopped before the empty check, so a pull ends even when nothing
        // is listed.
        finishRefreshLayout();

        List<ResCloudDisBean.DataBean.ArchiveListBean.FilesBean> allFiles = new ArrayList<>();
        if (null != bean && null != bean.getData() && null != bean.getData().getArchiveList()) {

            ResCloudDisBean.DataBean.ArchiveListBean list = bean.getData().getArchiveList();

            List<ResCloudDisBean.DataBean.ArchiveListBean.FilesBean> dirFiles = list.getDirectories();

            List<ResCloudDisBean.DataBean.ArchiveListBean.FilesBean> nonDirFiles = list.getFiles();

            // Directories are added before files, so folders always appear above files.
            if (null != dirFiles && !dirFiles.isEmpty()) {
                allFiles.addAll(dirFiles);
            }

            if (null != nonDirFiles && !nonDirFiles.isEmpty()) {
                allFiles.addAll(nonDirFiles);
            }
        }

        if (allFiles.isEmpty()) {

            String emptyTip = "";

            int pageStatus = getPageStatus();

            // Any type other than TYPE_NOTE gets the materials empty text.
            if (pageStatus == TYPE_NOTE) {
                emptyTip = getString(R.string.cloud_dis_no_note);
            } else {
                emptyTip = getString(R.string.cloud_dis_no_material);
            }

            if (null != mCurLoadingLay) {
                mCurLoadingLay.setStatus(1, emptyTip);
            }

            return;
        }

        if (null != adapter) {
            adapter.setFiles(allFiles);
        }

        if (null != mCurLoadingLay) {
            mCurLoadingLay.setStatus(2);
        }

    }

    @Override
    public void showEmpty() {
        finishRefreshLayout();
        // Changes the state only while it is still loading (0), so a list or empty tip already
        // shown stays in place.
        if (null != mCurLoadingLay && mCurLoadingLay.getStatus() == 0) {
            mCurLoadingLay.setStatus(-1);
        }
    }

    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void showErrorMessage(@NotNull String msg, @NotNull String code) {
        ToastUtils.showShortToast(msg);
    }
}
