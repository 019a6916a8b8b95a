/*
 * Lets a student fill a fixed number of picture slots in a grid, from the album or the camera, and
 * submit them as homework. Each slot is a SelectImageEntity in imageEntities, and the adapter
 * callbacks, popup choices, activity results and TakePhoto callbacks all write into that list
 * through clickedIndex. refreshSubmitButton keeps the submit button in step with the list.
 * Submitting shows a confirm dialog, then compresses and base64-encodes each picture on an io
 * thread, uploads the strings, reports each stage to analytics and on success opens
 * SubmitSuccessActivity. While an upload runs, the uploading flag blocks grid taps.
 */
package com.norrotia.course.homework.submit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.logmansdk.utils.FileUtils2;
import com.norrotia.base.utils.ImageCompressor;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.base.widget.customview.PopupWindow.SelectPicPopup;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homework.submit.adapter.SelectPicAdapter;
import com.norrotia.course.homework.submit.bean.ResponseHomeworkUploadBean;
import com.norrotia.course.homework.submit.bean.SelectImageEntity;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.TResult;

@Route(path = "/course/homework/submit/SelectPictureActivity")
public class SelectPictureActivity extends TakePhotoActivity implements SelectPicPopup.ClickItemListener {

    /**
     * Number of placeholder slots created in initView; also the threshold below which the submit
     * dialog states how many pictures are filled.
     */
    private int maxImages;
    private int lessonId;
    private int classId;
    private String lessonName;
    /**
     * Pixel width of one grid cell, computed in initView and handed to the adapter.
     */
    private int itemWidth;

    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.norrotia.libpro.R.id.toolbar_line)
    View toolbarLine;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.select_pic_popup)
    SelectPicPopup selectPicPopup;

    /**
     * One entry per slot, passed by reference to the adapter and to EditImageActivity.launch.
     * Wrapped with Collections.synchronizedList so that single calls lock it; encodeAndUpload
     * iterates it on an io thread.
     */
    private List<SelectImageEntity> imageEntities = Collections.synchronizedList(new ArrayList<SelectImageEntity>());
    private SelectPicAdapter adapter;
    /**
     * Slot the user last tapped to add a picture; takeSuccess and the album result write into this
     * slot.
     */
    int clickedIndex;
    final int phoneColumns = 2;
    final int tabletColumns = 3;
    private Unbinder unbinder;
    /**
     * Compressed copies made during encoding, deleted once the upload call returns with either a
     * response or an error.
     */
    private List<File> tempFiles = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homework_submit;
    }

    /**
     * True from the start of uploadHomework until its response or error; while it is set, grid
     * taps only show a toast.
     */
    private boolean uploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the enter animation applies to this launch.
        overridePendingTransition(R.anim.anim_in_from_bottom, R.anim.anim_in_from_top);
        super.onCreate(savedInstanceState);
        EventBusHelper.registerIfNotRegistered(this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Absent extras leave -1; reportUploadState adds lesson_id only when it is
                // positive.
                lessonId = extras.getInt("lessonId", -1);
                classId = extras.getInt("classId", -1);
                lessonName = extras.getString("lessonName");
            }
        }
        maxImages = CourseConstants.SPLASH_DISPLAY_MODE;
        // Binding must come before initView, which uses toolbar and gridView. initView must come
        // before setupAdapter, which needs itemWidth and the placeholder slots.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();

        setupAdapter();
    }

    private void setupAdapter() {
        if (selectPicPopup != null) {
            // The popup calls back into pickFromAlbum and takePhoto on this activity.
            selectPicPopup.setListener(this);
        }
        adapter = new SelectPicAdapter(
                this,
                imageEntities,
                itemWidth,
                new SelectPicAdapter.SelectPicListener() {
                    @Override
                    public void onImageClick(int position) {
                        // The bounds check drops out-of-range positions, e.g. position 4 when only
                        // slots 0 to 3 exist.
                        if (!uploading) {
                            if (!(position > -1 && position < imageEntities.size())) {
                                return;
                            }
                            // The editor gets the whole list and the tapped index; when it returns
                            // result code 35, onActivityResult redraws the grid from the list.
                            EditImageActivity.launch(SelectPictureActivity.this, imageEntities, position, lessonName);
                        } else {
                            ToastUtils.showShortToast("正在提交随堂巩固！");
                        }
                    }

                    @Override
                    public void onDeleteClick(int position) {
                        if (!uploading) {
                            if (CollectionUtils.isEmpty(imageEntities)) {
                                return;
                            }
                            if (position > -1 && position < imageEntities.size()) {
                                // The entry stays in the list, so later slots keep their
                                // positions; only the cell at this position is redrawn.
                                imageEntities.get(position).deleteImg();
                                adapter.refresh(position);
                                refreshSubmitButton();
                            }
                        } else {
                            ToastUtils.showShortToast("正在提交随堂巩固！");
                        }
                    }

                    @Override
                    public void onAddClick(int position) {
                        if (!uploading) {
                            // Stored before the popup opens because the picture arrives later, in
                            // takeSuccess or onActivityResult.
                            clickedIndex = position;
                            if (selectPicPopup != null) {
                                selectPicPopup.showMenu();
                            }
                        } else {
                            ToastUtils.showShortToast("正在提交随堂巩固！");
                        }
                    }
                }
        );
        gridView.setAdapter(adapter);
    }

    private void initData() {
        refreshSubmitButton();
    }

    private void initView() {

        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        //toolbar
        toolbar.setNavigationIcon(R.drawable.icon_close_choose_subject);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (ActivityTracker.isTablet(this)) {
            gridView.setNumColumns(tabletColumns);
            gridView.setVerticalSpacing(ScreenUtils.dp2px(12.5f));
            gridView.setHorizontalSpacing(ScreenUtils.dp2px(12.5f));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            lp.leftMargin = ScreenUtils.dp2px(12.5f);
            lp.rightMargin = ScreenUtils.dp2px(12.5f);
            gridView.setLayoutParams(lp);
            // Three columns leave two side margins and two gaps, hence four 12.5dp spacings: a
            // 1600px screen at density 2 gives (1600 - 4*25) / 3 = 500px.
            itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(12.5f) * 4) / tabletColumns;
        } else {
            gridView.setNumColumns(phoneColumns);
            gridView.setVerticalSpacing(ScreenUtils.dp2px(20f));
            gridView.setHorizontalSpacing(ScreenUtils.dp2px(20f));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            lp.leftMargin = ScreenUtils.dp2px(20f);
            lp.rightMargin = ScreenUtils.dp2px(20f);
            gridView.setLayoutParams(lp);
            // Two columns leave two side margins and one gap, hence three 20dp spacings: a 1080px
            // screen at density 3 gives (1080 - 3*60) / 2 = 450px.
            itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(20f) * 3) / phoneColumns;
        }
        // Creates maxImages empty slots, numbered 0 to maxImages-1, each with a null path.
        for (int i = 0; i < maxImages; i++) {
            imageEntities.add(i, new SelectImageEntity(i, null));
        }
    }

    @Override
    public void finish() {
        // If any slot is filled, the exit dialog opens instead of closing the screen. Its confirm
        // button clears the list and calls finish again, which then closes. uploadHomework clears
        // the list before finishing for the same reason.
        if (hasUnsavedImage()) {
            showExitDialog();
        } else {
            super.finish();
        }
        // The exit transition is set on every call, even when only the dialog opens.
        overridePendingTransition(R.anim.anim_in_from_top, R.anim.anim_out_to_top);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is tested before the request code. 35 only redraws, 24 appends a new
        // entry built from the imgPath extra, and 32 for the album request (25) puts img_path into
        // the clicked slot.
        if (resultCode == 35) {
            adapter.notifyDataSetChanged();
            refreshSubmitButton();
        } else if (resultCode == 24) {
            SelectImageEntity imageEntity = new SelectImageEntity(data.getStringExtra("imgPath"));
            // Appended after the placeholder slots, so the list can grow beyond maxImages.
            imageEntities.add(imageEntity);
            adapter.notifyDataSetChanged();
            refreshSubmitButton();
        } else if (requestCode == 25 && resultCode == 32) {
            String selectImagePath = data.getStringExtra("img_path");
            imageEntities.get(clickedIndex).addImg(selectImagePath);
            refreshSubmitButton();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void pickFromAlbum() {
        Intent intent = new Intent(this, AlbumImageSelectActivity.class);
        intent.putExtras(AlbumImageSelectActivity.createArguments("作业"));
        // Request code 25 is matched in onActivityResult to fill the clicked slot.
        startActivityForResult(intent, 25);
    }

    @Override
    public void takePhoto() {
        // A timestamped file in the temp folder of external storage; the parent folder is created
        // if it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/"
                + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        try {
            // The picture comes back through takeSuccess; a failure to start the capture is only
            // logged.
            getTakePhoto().onPickFromCapture(imageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        if (tvSubmit != null) {
            // Disabled while the confirm dialog is up. Cancel re-enables it through
            // refreshSubmitButton; confirm leaves it off until encoding or the upload ends.
            tvSubmit.setEnabled(false);
        }
        String tip;
        // With fewer filled slots than maxImages, the tip begins with the filled count. For
        // example, 2 filled out of 3 adds a line stating 2 before the general tip.
        if (countLocalImages() < maxImages) {
            tip = getString(R.string.homework_dialog_work_num, countLocalImages()) + "\n"
                    + getString(R.string.homework_dialog_content_tip);
        } else {
            tip = getString(R.string.homework_dialog_content_tip);
        }
        new AlertFragmentDialog.Builder(this)
                .setContent(tip)
                .setContentColor(R.color.black_33)
                .setTitle(getResources().getString(R.string.homework_dialog_title_tip))
                .setCancel(false)
                .setFixedWidth(true)
                .setLeftBtnText("取消")
                .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                    @Override
                    public void dialogLeftBtnClick() {
                        refreshSubmitButton();
                    }
                })
                .setRightBtnText(getResources().getString(R.string.submit))
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        encodeAndUpload();
                        // State 0 marks the user's confirmation. States 1, 2, 3 and 4 follow for
                        // upload start, encoding failure, success and upload failure.
                        reportUploadState(0);
                    }
                })
                .build();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Returns early if the screen is closing or clickedIndex is past the list size.
        if (isFinishing() || isDestroyed() || clickedIndex > imageEntities.size()) {
            return;
        }
        for (int i = 0; i < result.getImages().size(); i++) {
            // Every captured image's original path is added to the single clicked slot.
            imageEntities.get(clickedIndex).addImg(result.getImages().get(i).getOriginalPath());
        }
        adapter.refresh(clickedIndex);
        refreshSubmitButton();
    }

    @SuppressLint("CheckResult")
    private void encodeAndUpload() {
        showLoadingDialog();
        if (tvSubmit != null) {
            tvSubmit.setEnabled(false);
        }

        // Only slots with a non-empty local path are encoded, in list order. Compression, file
        // reading and encoding run on an io thread, and the collected list arrives on the main
        // thread, where views are touched.
        Observable.fromIterable(imageEntities)
                .filter(entity -> !TextUtils.isEmpty(entity.getLocalPath()))
                .map(entity -> {
                    String path = entity.getLocalPath();
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        int index = file.getName().lastIndexOf(".");
                        // Strips the extension for the compressed file's name: IMG_01.jpg gives
                        // IMG_01, and a name without a dot is used whole.
                        String inputFileName = index > -1 ? file.getName().substring(0, index) : file.getName();
                        File imgFile = new ImageCompressor.Builder(SelectPictureActivity.this)
                                .setFileName(inputFileName)
                                .build()
                                .compress(file);
                        // 用于最后删除
                        tempFiles.add(imgFile);

                        String uploadStr = FileUtils2.readFileAsBase64(imgFile);

                        if (!TextUtils.isEmpty(uploadStr)) {
                            StringBuilder builder = new StringBuilder();
                            // Prefixed as a JPEG data URI, the form in which the strings are
                            // uploaded.
                            builder.append("data:image/jpeg;base64,")
                                    .append(uploadStr);
                            return builder.toString();
                        }
                    }
                    // Sentinel for a picture whose encoding came out empty; any sentinel in the
                    // collected list fails the whole submission.
                    return "this is a wrong pic";
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List<String>>) backList -> {
                    if (!backList.contains("this is a wrong pic")) {
                        // Sized array for toArray; the strings keep the order of the filled slots.
                        String[] pics = new String[backList.size()];
                        //开始上传
                        reportUploadState(1);
                        uploadHomework(backList.toArray(pics));
                    } else {
                        // fail
                        dismissLoadingDialog();
                        if (tvSubmit != null) {
                            tvSubmit.setEnabled(true);
                        }
                        ToastUtils.showShortToast("图片编码失败");
                        reportUploadState(2, "this is a wrong pic");
                    }
                }, (Consumer<Throwable>) throwable -> {
                    // fail
                    ToastUtils.showShortToast(throwable.getMessage());
                    // An exception in any step ends the stream here: the loading dialog closes,
                    // the button is re-enabled and state 2 is reported with the message.
                    dismissLoadingDialog();
                    if (tvSubmit != null) {
                        tvSubmit.setEnabled(true);
                    }
                    reportUploadState(2, throwable.getMessage());
                });
    }

    /**
     * 开始上传
     */
    private void uploadHomework(String[] pics) {
        // Set before the request so grid taps stay blocked until doNext or doError resets it.
        uploading = true;
        Disposable disposable = CourseApi.uploadHomework(this, pics,
                lessonId, classId, new ApiObserver<ResponseHomeworkUploadBean>() {

                    @Override
                    public void doNext(ResponseHomeworkUploadBean inValue) {
                        uploading = false;
                        dismissLoadingDialog();
                        if (tvSubmit != null) {
                            tvSubmit.setEnabled(true);
                        }
                        // Posts an UploadOfflineWorkSuccess event on the event bus for other
                        // screens.
                        EventBusHelper.postEvent(new MessageEvent(MessageType.UploadOfflineWorkSuccess, false));
                        //上传之后删除所有文件
                        deleteTempFiles(1);

                        // Cleared before finish, so hasUnsavedImage returns false and the exit
                        // dialog is skipped.
                        imageEntities.clear();
                        //成功提交，完成
                        reportUploadState(3);
                        //跳转到提交成功页面
                        Intent intent = new Intent(SelectPictureActivity.this, SubmitSuccessActivity.class);
                        intent.putExtra("classId", classId);
                        intent.putExtra("lessonId", lessonId);
                        intent.putExtra("lessonName", lessonName);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void doCompleted() {

                    }

                    @Override
                    public void doError(Throwable throwable) {
                        uploading = false;
                        dismissLoadingDialog();
                        if (tvSubmit != null) {
                            tvSubmit.setEnabled(true);
                        }
                        //fail
                        ToastUtils.showShortToast(throwable.getMessage());
                        // Compressed copies are removed on failure too, while the picture slots
                        // stay filled so the user can submit again.
                        deleteTempFiles(0);
                        reportUploadState(4, throwable.getMessage());
                    }

                    private void deleteTempFiles(int type) {
                        if (tempFiles != null) {
                            for (File file: tempFiles) {
                                // Only existing regular files are deleted, and a failed delete is
                                // ignored.
                                if (file.isFile()) {
                                    try {
                                        file.delete();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                });
        // Kept in getSubscription() along with the activity's other subscriptions.
        this.getSubscription().add(disposable);
    }

    private void reportUploadState(int state, String... msg) {
        HashMap<String, String> map = new HashMap<>();
        // Ids are sent only when positive, so a missing lessonId (-1) or an unknown user is left
        // out of the event.
        if (lessonId > 0) {
            map.put("lesson_id", String.valueOf(lessonId));
        }
        if (PellemexDaoAppLib.instance().getUserId() > 0) {
            map.put("user_id", String.valueOf(PellemexDaoAppLib.instance().getUserId()));
        }
        map.put("state", String.valueOf(state));
        // Only the first message is sent, as the error value.
        if (msg != null && msg.length > 0) {
            map.put("error", msg[0]);
        }
        AgentConstant.onEventNormal("xw_zy_xxsc-0090", map);
    }

    private void showExitDialog() {
        new AlertFragmentDialog.Builder(this)
                .setContent("已编辑的内容将不会被保存")
                .setContentColor(R.color.black_66)
                .setTitle("你要退出吗?")
                .setCancel(true)
                .setLeftBtnText("取消")
                .setRightBtnText("确定")
                .setRightColor(R.color.red_ef4c4f)
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        imageEntities.clear();
                        finish();
                    }
                })
                .build();
    }

    private void refreshSubmitButton() {
        if (tvSubmit != null) {
            // Enabled when at least one slot has a non-null path.
            tvSubmit.setEnabled(hasLocalImage());
        }
    }

    private boolean hasUnsavedImage() {
        for (SelectImageEntity imageEntity: imageEntities) {
            // A path counts here only when non-empty, while hasLocalImage and countLocalImages
            // accept any non-null path, including an empty one.
            if (!StringUtils.isEmpty(imageEntity.getLocalPath())) {
                return true;
            }
        }
        return false;
    }

    private boolean hasLocalImage() {
        for (SelectImageEntity imageEntity: imageEntities) {
            if (imageEntity.getLocalPath() != null) {
                return true;
            }
        }
        return false;
    }

    private int countLocalImages() {
        int count = 0;
        // For example, slots with paths a, null, b give a count of 2.
        for (SelectImageEntity imageEntity: imageEntities) {
            if (imageEntity.getLocalPath() != null) {
                count ++;
            }
        }
        return count;
    }
}
