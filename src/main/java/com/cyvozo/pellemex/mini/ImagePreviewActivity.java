/*
 * Shows the image named by the img_url extra and returns the user's choice to the caller. Confirm
 * sends the URL back and cancel sends nothing; either button finishes the activity with a bottom
 * slide-out transition.
 */
package com.cyvozo.pellemex.mini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.imageload.ImageLoaderUtils;

public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {

    ImageView previewImage;
    private String imageUrl;
    @Override
    protected int getLayoutResId() {
        return R.layout.mini_activity__img_preview;
    }

    private void initView() {
        previewImage = findViewById(R.id.preview_img);
        if (getIntent() != null) {
            imageUrl = getIntent().getStringExtra("img_url");
            ImageLoaderUtils.loadPicFitSize(imageUrl, previewImage);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.tv_confirm) {
            Intent data = new Intent();
            data.putExtra("img_url", imageUrl);
            // Confirm uses result code 0x1001 while cancel uses RESULT_OK, so callers must check
            // for 0x1001 to read the URL.
            setResult(0x1001, data);
            finish();
        }
        overridePendingTransition(0,R.anim.anim_out_to_bottom);
    }
}
