/*
 * Opens a single folder one level below the tabbed screen, using the title from the Intent and
 * hosting a NoteCloudDisFragment with isContent true and this folder's id. For materials (page
 * status 2), it first asks the server whether the folder still exists, and adds the list only when
 * code is "0" and data is true. Otherwise it shows a LearnMaterialDialog. Cancelling that dialog
 * closes this screen, posts a sticky type 1 event that makes subscribed list fragments reload, and
 * posts a type 3 event. Every registered NoteCloudSubActivity finishes on type 3, so a chain of
 * nested folders closes together.
 */
package com.norrotia.course.mycourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.dialog.LearnMaterialDialog;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.mycourse.event.TabChangeEvent;
import com.norrotia.course.util.CourseViewUtils;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 二级目录
 */
@Route(path = "/mycourse/NoteCloudSubActivity", extras = 1)
public class NoteCloudSubActivity extends BaseActivity {

    /**
     * These keys match the extras that NoteCloudDisFragment.openFile puts when it opens a
     * directory.
     */
    public static final String FILE_ID_KEY = "BD_KEY_FILE_ID";
    public static final String PROD_ID_KEY = "BD_KEY_PROD_ID";
    public static final String FILE_TITLE_KEY = "BD_KEY_FILE_TITLE";
    public static final String CLASS_ID_KEY = "BD_KEY_CLASS_ID";
    public static final String PAGE_STATUS_KEY = "BD_KEY_PAGE_STATUS";


    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar;

    @BindView(com.norrotia.libpro.R.id.toolbar_line)
    View toolbarLine;


    /**
     * Gives "" with no Intent but null when the extra is missing. Each getter below follows the
     * same pattern, using -1 for ints.
     */
    private String getProdId() {
        Intent intent = getIntent();
        if (null == intent) {
            return "";
        }
        return intent.getStringExtra(PROD_ID_KEY);
    }

    private int getClassId() {
        Intent intent = getIntent();
        if (null == intent) {
            return -1;
        }
        return intent.getIntExtra(CLASS_ID_KEY, -1);
    }

    private String getFileId() {
        Intent intent = getIntent();
        if (null == intent) {
            return "";
        }
        return intent.getStringExtra(FILE_ID_KEY);
    }


    private int getPageStatus() {
        Intent intent = getIntent();
        if (null == intent) {
            return -1;
        }
        return intent.getIntExtra(PAGE_STATUS_KEY, -1);
    }

    private String getFileTitle() {
        Intent intent = getIntent();
        if (null == intent) {
            return "";
        }

        return intent.getStringExtra(FILE_TITLE_KEY);
    }

    /**
     * initDialogListener creates this listener once. onCreate builds it before verifyFile, so the
     * dialog never receives a null listener from that path.
     */
    private LearnMaterialDialog.CancelListener dialogListener;
    LearnMaterialDialog dialog;

    private void initDialogListener() {

        if (null == dialogListener) {
            dialogListener = new LearnMaterialDialog.CancelListener() {
                @Override
                public void onCancel() {
                    NoteCloudSubActivity.this.finish();

                    // Sticky, so list fragments that register later still receive the reload.
                    EventBusHelper.postStickyEvent(new TabChangeEvent(1));

                    // Type 3 reaches every registered NoteCloudSubActivity, including this one,
                    // and each calls finish in refreshList.
                    EventBusHelper.postEvent(new TabChangeEvent(3));
                }
            };
        }
    }


    private void verifyFile() {
        // Sends the base parameters plus "id" set to this folder's id, with the stored access
        // token, to checkCloudArchiveExists.
        Map<String, Object> map = CourseApi.createBaseParams();
        map.put("id", getFileId());

        Disposable rspObserverDisposable = RequestHelper.request(
                map,
                new ApiObserver<PelleMexBaseResponseBean<Boolean>>() {
                    @Override
                    public void doError(Throwable e) {
                        showErrorDialog(e.getMessage());
                    }

                    @Override
                    public void doNext(PelleMexBaseResponseBean<Boolean> rsp) {

                        if (null != rsp) {
                            if (null != rsp.getCode()) {
                                // Only code "0" together with data true adds the folder list. Any
                                // other code, or data false, shows the dialog with the server's
                                // message.
                                if (rsp.getCode().equals("0") && rsp.getData()) {
                                    initData();
                                } else {
                                    showErrorDialog(rsp.getMessage());
                                }
                            } else {
                                showErrorDialog(rsp.getMessage());
                            }
                        } else {
                            showErrorDialog(rsp.getMessage());
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }
                }, map1 -> ApiClient.getInstance().createMobileService(CourseApiService.class).checkCloudArchiveExists(PellemexDaoAppLib.instance().getAccessToken(), map1)
        );

        getSubscription().add(rspObserverDisposable);
    }

    private void initData() {
        NoteCloudDisFragment fragment = NoteCloudDisFragment.newInstance(
                getPageStatus(),
                getProdId(),
                getFileId(),
                getClassId(),
                true);
        // Allowing state loss lets this commit succeed even if the network reply arrives after the
        // activity saved its state.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_note_cloud_dis, fragment)
                .commitAllowingStateLoss();
    }

    private void initView() {
        EventBusHelper.registerIfNotRegistered(this);

        // The toolbar is padded for the status bar and titled with the folder name from the
        // Intent.
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarBack(toolbar, getFileTitle(), R.drawable.icon_return);
        toolbarLine.setVisibility(View.VISIBLE);

        // Material folders are recorded as the last folder id. NoteCloudDisActivity clears it on
        // its notes tab and on destroy.
        if (getPageStatus() == 2) {
            AppPrefs.setLastFolderId(getFileId());
        }
    }

    private void showErrorDialog(String msg) {
        // One dialog instance is reused for repeated errors, and its tag is this folder's id.
        if (null == dialog) {
            dialog = new LearnMaterialDialog();
        }
        dialog.setMessageAndListener(msg, dialogListener);
        dialog.show(getSupportFragmentManager(), getFileId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        initDialogListener();

        // When the container already holds a fragment, as after recreation, neither the check nor
        // the add runs again, so the list is not duplicated.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_note_cloud_dis) == null) {
            if (getPageStatus() == 2) {
                verifyFile();
            } else {
                initData();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_note_cloud_sub;
    }


    @Override
    protected void onDestroy() {

        EventBusHelper.unregisterIfRegistered(this);

        super.onDestroy();
    }

    /**
     * This subscriber is not sticky, so it only sees events posted while the activity is
     * registered. Types other than 3 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(TabChangeEvent event) {
        if (event == null) {
            return;
        }

        EventBusHelper.unregisterEvent(event);

        if (event.getType() == 3) {
            finish();
        }
    }

}
