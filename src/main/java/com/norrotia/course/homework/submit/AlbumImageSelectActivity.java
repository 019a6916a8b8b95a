/*
 * Shows the device's photo library in a grid and routes a tapped photo by the screen's select
 * type: avatar type opens an avatar editor, homework type opens a full-screen preview. onCreate
 * binds the views, reads the type from saved state or the launch extras, builds the adapter over
 * the shared images list, then asks the base class to check permission. When permission is
 * granted, the media store is queried on an io thread, the list is swapped on the main thread and
 * the grid is refreshed. When it is not, a dialog offers the app settings screen or closes this
 * one. Results from the child screens are forwarded to the caller and end this screen.
 */
package com.norrotia.course.homework.submit;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.course.R;
import com.norrotia.course.homework.submit.adapter.AlbumPictureAdapter;
import com.norrotia.course.homework.submit.bean.AlbumImageEntity;
import com.norrotia.course.usercenter.UserAvatarEditActivity;
import com.norrotia.course.util.CourseViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;

/**
 * 图片选择
 */
public class AlbumImageSelectActivity extends HelperActivity {

    /**
     * 选择类型：作业
     */
    public static final String TYPE_HOMEWORK = "作业";

    /**
     * 选择类型：头像
     */
    public static final String TYPE_AVATAR = "头像";

    /**
     * 选择类型：多图
     */
    public static final String TYPE_MULTI_IMAGE = "多图";

    /**
     * Used both as the extras key written by createArguments and as the saved-state key, so
     * parseArguments can read the type from either bundle.
     */
    private static final String SELECT_TYPE_KEY = "photo_select_type";


    @BindView(R.id.finish_layout)
    FrameLayout finishLayout;

    @BindView(R.id.gridView)
    GridView gridView;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Falls back to homework only when no bundle is found; a bundle without the key sets this to
     * null, and taps then do nothing.
     */
    private String selectType = TYPE_HOMEWORK;

    /**
     * Shared with the adapter and refilled in place, never replaced, so the adapter keeps seeing
     * the current photos.
     */
    private ArrayList<AlbumImageEntity> images = new ArrayList<>();
    private AlbumPictureAdapter adapter;

    /**
     * If building the settings intent throws, the bare intent is still started, with request code
     * 2000.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        try {
            Uri uri = Uri.fromParts(getString(R.string.permission_package), getPackageName(), null);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setData(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivityForResult(intent, 2000);
    }

    private void showSettingsSnackbar() {
        // The query runs on an io thread and the grid refresh on completion runs on the main
        // thread; errors are dropped, so the grid keeps its previous contents.
        Observable.just(1)
                .map((i) -> {
                    showRationaleSnackbar();
                    return 1;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> {
                }, throwable -> {
                    //do nothing
                }, () -> {
                    adapter.notifyDataSetChanged();
                });
    }

    private void showRationaleSnackbar() {
        ContentResolver cr = getApplicationContext().getContentResolver();
        // Sorted ascending by date added, which is why the loop starts at the last row: newest
        // photos come first.
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, AlbumImageEntity.STORE_IMAGES, null, null, MediaStore.Images.Media.DATE_ADDED);
        // A null cursor returns before the swap, leaving the old list in place.
        if (cursor == null) {
            return;
        }
        ArrayList<AlbumImageEntity> photos = new ArrayList<>(cursor.getCount());
        int index = 0;
        try {
            if (cursor.moveToLast()) {
                do {
                    // Interruption returns without swapping the list; the finally block still
                    // closes the cursor.
                    if (Thread.interrupted()) {
                        return;
                    }

                    AlbumImageEntity entity = new AlbumImageEntity();
                    // Columns are read by index 0 to 3 as name, path, size and time, so the order
                    // of STORE_IMAGES must match.
                    String name = cursor.getString(0);
                    if (TextUtils.isEmpty(name)) {
                        // In a do-while, continue jumps to moveToPrevious, so the row is skipped
                        // without consuming an index. Example: rows A, B, C oldest first with B
                        // unnamed give C at position 0 and A at position 1.
                        continue;
                    }
                    String url = cursor.getString(1);
                    long size = cursor.getLong(2);
                    long timeToken = cursor.getLong(3);
                    entity.setName(name);
                    entity.setUrl(url);
                    entity.setSize(size);
                    entity.setTimeToken(timeToken);
                    entity.setPosition(index);
                    photos.add(entity);
                    index++;
                } while (cursor.moveToPrevious());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This also runs after a caught exception, so whatever rows were read before the failure
        // replace the old list. The adapter reads images, so the swap happens on the main thread.
        runOnUiThread(() -> {
            images.clear();
            images.addAll(photos);
        });
    }

    private void showPermissionDialog() {
        // The right button opens app settings and then closes this screen at once; the left button
        // only closes it.
        new AlertFragmentDialog.Builder(this)
                .setContent("请开启权限？")
                .setContentColor(R.color.black_33)
                .setTitle("掌门优课无法使用你的相册")
                .setCancel(true)
                .setLeftBtnText("以后再说")
                .setRightBtnText("去设置")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        openAppSettings();
                        finish();
                    }

                })
                .setLeftCallBack(new AlertFragmentDialog.LeftClickCallBack() {
                    @Override
                    public void dialogLeftBtnClick() {
                        finish();
                    }
                })
                .build();
    }

    private void initView() {
        CourseViewUtils.applyStatusBarPadding(this, finishLayout);
        CourseViewUtils.applyStatusBarPadding(this, tvTitle);
        CourseViewUtils.applyStatusBarPadding(this, tvCancel);
    }

    /**
     * Builds the extras for launching this screen; pass one of the TYPE_ constants, since clicks
     * match the type by string equality.
     */
    public static Bundle createArguments(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(SELECT_TYPE_KEY, type);
        return bundle;
    }

    @Override
    protected void onPermissionGranted() {
        showSettingsSnackbar();
    }

    @Override
    protected void onPermissionNeeded() {
        showPermissionDialog();
    }

    @OnClick({R.id.tv_cancel, R.id.finish_layout})
    void clickEvent(View view) {
        // Both the cancel text and the surrounding layout close the screen.
        if (view.getId() == R.id.tv_cancel) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the result of the opened screen on and close this one
        if (resultCode == 24) {
            setResult(24, data);
            finish();
        } else if (resultCode == 33) {
            // A child result of 33 reaches this screen's caller as 32, while 24 passes through
            // unchanged; any other result code, including a cancel from the preview, leaves this
            // screen open.
            setResult(32, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super so the entry animation is set before the layout is shown.
        overridePendingTransition(R.anim.anim_in_from_bottom, R.anim.anim_in_from_top);
        super.onCreate(savedInstanceState);
        initView();
        parseArguments(savedInstanceState);
        // Runs last, because the granted path fills images and then refreshes the adapter, which
        // must already exist.
        checkPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(R.anim.anim_in_from_top, R.anim.anim_out_to_top);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_album_select;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets a recreated screen take its type from saved state instead of the launch intent.
        outState.putSerializable(SELECT_TYPE_KEY, selectType);
        super.onSaveInstanceState(outState);
    }

    private void parseArguments(Bundle bundle) {
        // A fresh start reads the launch extras; after recreation the saved bundle is used. If
        // there is no intent, the grid is not set up.
        if (bundle == null) {
            Intent intent = getIntent();
            if (intent != null) {
                bundle = intent.getExtras();
                initGridView(bundle);
            }
        } else {
            initGridView(bundle);
        }
    }

    private void initGridView(Bundle bundle) {
        if (bundle != null) {
            selectType = bundle.getString(SELECT_TYPE_KEY);
        }
        if (gridView != null) {
            adapter = new AlbumPictureAdapter(this, images);
            gridView.setAdapter(adapter);
        }
        adapter.setSelectListener(new AlbumPictureAdapter.AlbumSelectionListener() {
            @Override
            public void onSelectionChanged(AlbumImageEntity photo, boolean selected, int selectCount) {
            }
        });
        adapter.setClickListener(new AlbumPictureAdapter.AlbumItemClickListener() {
            @Override
            public void onItemClick(AlbumImageEntity photo, View v, int position) {
                if (TYPE_AVATAR.equals(selectType)) {
                    // Types other than avatar and homework, including the multi-image type, make
                    // taps do nothing here.
                    selectAvatar(adapter, position);
                } else if (TYPE_HOMEWORK.equals(selectType)) {
                    previewImage(adapter.getImages(), position);
                }
            }
        });
    }

    private void selectAvatar(AlbumPictureAdapter adapter, int position) {
        if (adapter != null) {
            ArrayList<AlbumImageEntity> entities = adapter.getImages();
            // Position is checked against the list size, so a stale index after a refill is
            // ignored.
            if (entities != null && !entities.isEmpty() && entities.size() > position) {
                AlbumImageEntity entity = entities.get(position);
                LoginRedirectManager.getInstance().jumpWithBundle(this, UserAvatarEditActivity.class, UserAvatarEditActivity.createArguments(entity.getUrl(), "取消"));
            }
        }
    }

    private void previewImage(ArrayList<AlbumImageEntity> entities, int position) {
        if (entities != null && !entities.isEmpty()) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("img_path", entities.get(position).getUrl());
            // Started with request code 25; its result code is what onActivityResult forwards.
            startActivityForResult(intent, 25);
        }
    }

    /**
     * Kept only in source and allowed only on parameters; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    @interface SelectType {
    }
}
