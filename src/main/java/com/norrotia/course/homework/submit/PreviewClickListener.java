package com.norrotia.course.homework.submit;

import android.view.View;

import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.course.mycourse.bean.UkeHworkUploadUrl;
import com.norrotia.lib_aop.click.SingleClick;

import java.util.List;

class PreviewClickListener implements View.OnClickListener {
    final HomeworkResultPreviewActivity.WorkResultPreAdapter adapter;
    final int position;

    PreviewClickListener(HomeworkResultPreviewActivity.WorkResultPreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        HomeworkResultPreviewActivity activity = adapter.activity;
        if (activity.response == null || CollectionUtils.isEmpty(activity.response.getHworkUploadUrlList())) {
            return;
        }
        List<UkeHworkUploadUrl> urlList = activity.uploadUrlsByTitle.get(adapter.pageIndex + 1);
        // Guards against a position captured at bind time that no longer fits the page list.
        if (CollectionUtils.isEmpty(urlList) || position >= urlList.size()) {
            return;
        }
        UkeHworkUploadUrl preImage = urlList.get(position);
        int num = 0;
        int index = activity.response.getHworkUploadUrlList().indexOf(preImage);
        // Locally added entries, such as placeholders or additional uploads, are not found in the
        // server list, so the preview then opens at index 0.
        if (index >= 0) {
            num = index;
        }
        activity.imagePreviewDialog = ImagePreviewDialog.newInstance(activity.response.getTotalUploadNum(), num, activity.response.getHworkUploadUrlList());
        activity.imagePreviewDialog.show(activity.getSupportFragmentManager(), "picture_preview");
    }
}
