/*
 * Full-screen picker that lists device images from MediaStore in a grid, newest first, and returns
 * the one confirmed in a preview screen. onCreate binds the views, attaches the adapter to the
 * shared albumEntities list, then loads images: the query runs on an io thread, the list contents
 * are swapped on the main thread, and completion refreshes the grid. Tapping a cell opens
 * ImagePreviewActivity for that image; when it returns the confirm code, the img_url is passed
 * back to the caller with RESULT_OK_CODE and the activity closes.
 */
package com.cyvozo.pellemex.mini.chat.view;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cyvozo.pellemex.mini.ImagePreviewActivity;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.adapter.AlbumImageAdapter;
import com.cyvozo.pellemex.mini.bean.AlbumImageEntity;
import com.cyvozo.pellemex.mini.chat.common.ChatConstants;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AlbumImageSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The adapter holds this same list instance, which is why loading clears and refills it
     * instead of building a new one.
     */
    private ArrayList<AlbumImageEntity> albumEntities = new ArrayList<>();
    private GridView gridView;
    private AlbumImageAdapter albumAdapter;
    private FrameLayout finishLayout;
    private RelativeLayout topLayout;


    /**
     * Request code for the preview screen; RESULT_PREVIEW_CONFIRM is the result code that preview
     * must return for the selection to be accepted.
     */
    private static final int REQUEST_PREVIEW_IMAGE = 0x1000;
    private static final int RESULT_PREVIEW_CONFIRM = 0X1001;

    private void initAdapter() {
        //设置GridView的列数
        setGridColumns();
        if (gridView != null) {
            albumAdapter = new AlbumImageAdapter(this, albumEntities);
            gridView.setAdapter(albumAdapter);
        }
        albumAdapter.setOnItemCheckListener(new AlbumImageAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(AlbumImageEntity data, boolean isCheck, int selectItemCount) {
                // 勾选时不做处理
            }
        });
        albumAdapter.setOnItemClickListener(new AlbumImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AlbumImageEntity data, View view, int position) {
                //大图预览模式
                Intent intent = new Intent(AlbumImageSelectActivity.this, ImagePreviewActivity.class);
                intent.putExtra("img_url", data.getUrl());
                // The preview receives the path under img_url, and onActivityResult reads the
                // chosen path back from the preview's result under the same key.
                startActivityForResult(intent, REQUEST_PREVIEW_IMAGE);
                overridePendingTransition(R.anim.anim_in_from_bottom, 0);
            }
        });
    }

    private void setGridColumns() {
        // One column per 102dp of screen width, plus one, so cells end up narrower than 102dp.
        // E.g. at 1080px width and density 3 (102dp = 306px), 1080 / 306 = 3, giving 4 columns.
        int columnCount = ScreenUtils.getScreenWidth() / ScreenUtils.dp2px(102) + 1;
        gridView.setNumColumns(columnCount);
    }

    private void loadAlbumImages() {
        // The map step does the blocking query on an io thread; only onComplete, delivered on the
        // main thread, acts, refreshing the grid after the list swap.
        Observable.just(1).map(integer -> {
            queryAlbumImages();
            return 1;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                }, throwable -> {
                }, () -> {
                    albumAdapter.notifyDataSetChanged();
                });
    }

    /**
     * 非UI线程
     */
    private void queryAlbumImages() {
        Context context = getApplicationContext();
        ContentResolver cr = context.getContentResolver();
        // Sorted ascending by DATE_ADDED, so walking the cursor from last to first yields the
        // newest image first.
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                AlbumImageEntity.STORE_IMAGES,
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED);

        if (cursor == null) {
            return;
        }

        List<AlbumImageEntity> albumImages = new ArrayList<>(cursor.getCount());

        try {
            if (cursor.moveToLast()) {
                int offset = 0;
                do {
                    // Stops without posting any results if the io thread is interrupted; the
                    // finally block still closes the cursor.
                    if (Thread.interrupted()) {
                        return;
                    }
                    AlbumImageEntity entity = new AlbumImageEntity();
                    // 列顺序：名称、路径、大小、添加时间
                    String name = cursor.getString(0);
                    if (TextUtils.isEmpty(name)) {
                        // In a do-while, continue jumps to the moveToPrevious condition, so
                        // unnamed rows are skipped without taking a position number.
                        continue;
                    }
                    String url = cursor.getString(1);
                    long size = cursor.getLong(2);
                    long dateTime = cursor.getLong(3);

                    entity.setName(name);
                    entity.setUrl(url);
                    entity.setSize(size);
                    entity.setTimeToken(dateTime);
                    // Positions count only kept rows in display order, so the newest named image
                    // gets 0.
                    entity.setPosition(offset++);

                    albumImages.add(entity);
                } while (cursor.moveToPrevious());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The list contents are replaced in place, on the main thread that the grid reads them on
        // (before the refresh that completion posts); the field is never reassigned.
        runOnUiThread(() -> {
            albumEntities.clear();
            albumEntities.addAll(albumImages);
        });
    }

    private void initData() {
        initAdapter();
    }

    private void initView() {
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        finishLayout = (FrameLayout) findViewById(R.id.finish_layout);
        gridView = (GridView) findViewById(R.id.gridView);
        finishLayout.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mini_activity_album_select;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including backing out of the preview, leaves this picker open.
        if (requestCode == REQUEST_PREVIEW_IMAGE && resultCode == RESULT_PREVIEW_CONFIRM) {
            String imgUrl = data.getStringExtra("img_url");
            Intent intent = new Intent();
            intent.putExtra("img_url", imgUrl);
            setResult(ChatConstants.RESULT_OK_CODE, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finish_layout) {
            finish();
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
            // Cancel slides the picker out to the bottom; the finish layout closes it with the
            // default transition.
            overridePendingTransition(0, R.anim.anim_out_to_bottom);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the slide-in-from-bottom animation applies to this
        // activity's entry.
        overridePendingTransition(R.anim.anim_in_from_bottom, 0);
        super.onCreate(savedInstanceState);
        initView();
        initData();
        loadAlbumImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Drops Glide's in-memory image cache when the picker closes, freeing the thumbnails
            // it loaded; any failure is only logged.
            Glide.get(getApplicationContext()).clearMemory();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
