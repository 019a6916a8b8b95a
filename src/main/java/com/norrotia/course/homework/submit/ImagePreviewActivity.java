package com.norrotia.course.homework.submit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.course.R;

/**
 * Shows the album picture whose path arrives under "img_path". Confirm returns result code 33 with
 * the same path, which AlbumImageSelectActivity passes on as 32; cancel goes back to the album.
 */
public class ImagePreviewActivity extends BaseActivity {

    @BindView(R.id.preview_img)
    ImageView previewImg;

    private String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgPath = getIntent().getStringExtra("img_path");
        ImageLoaderUtils.loadPicFitSize(imgPath, previewImg);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_preview;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    void clickEvent(View view) {
        if (view.getId() == R.id.tv_confirm) {
            Intent data = new Intent();
            data.putExtra("img_path", imgPath);
            setResult(33, data);
        }
        finish();
    }
}
