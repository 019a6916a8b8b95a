/*
 * Handles taps on a homework image by opening ImagePreviewDialog at that upload's place in the
 * full upload list. onClick does not open the preview itself: it packs the listener, the view and
 * a join point built from a static signature into a PreviewClickClosure and hands that to
 * SingleClickAspect's around advice. All data is read from the owning activity through the adapter
 * when the tap happens.
 */
package com.norrotia.course.homework.submit;

import android.view.View;

import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.course.mycourse.bean.UkeHworkUploadUrl;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

class PreviewClickListener implements View.OnClickListener {
    /**
     * Describes onClick's signature; built once in the static block and turned into a fresh join
     * point on each click.
     */
    private static final JoinPoint.StaticPart onClickStaticPart;
    final HomeworkResultPreviewActivity.WorkResultPreAdapter adapter;
    final int position;

    static {
        Factory factory = new Factory("HomeworkResultPreviewActivity.java", PreviewClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norrotia.course.homework.submit.PreviewClickListener", "android.view.View", "v", "", "void"), 0);
    }

    PreviewClickListener(HomeworkResultPreviewActivity.WorkResultPreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Runs previewImage through SingleClickAspect, as SelectPicClickListener does.
        PreviewClickClosure closure = new PreviewClickClosure(new Object[]{this, v, Factory.makeJP(onClickStaticPart, this, this, v)});
        try {
            SingleClickAspect.aspectOf().aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    static final void previewImage(PreviewClickListener _this, View v, JoinPoint joinPoint) {
        // Returns silently when no response is loaded, the page has no entries, or the bound
        // position is now beyond the list. The start index is the entry's place in the response's
        // upload list, falling back to 0 when indexOf does not find it, as for placeholders and
        // locally appended entries. Example: page 2 holds [c] and the response list is [a, b, c] →
        // index 2.
        HomeworkResultPreviewActivity activity = _this.adapter.activity;
        if (activity.response == null || CollectionUtils.isEmpty(activity.response.getHworkUploadUrlList())) {
            return;
        }
        List<UkeHworkUploadUrl> urlList = activity.uploadUrlsByTitle.get(_this.adapter.pageIndex + 1);
        if (CollectionUtils.isEmpty(urlList) || _this.position >= urlList.size()) {
            return;
        }
        UkeHworkUploadUrl preImage = urlList.get(_this.position);
        int num = 0;
        int index = activity.response.getHworkUploadUrlList().indexOf(preImage);
        if (index >= 0) {
            num = index;
        }
        // The dialog is kept on the activity's field, replacing any earlier one.
        activity.imagePreviewDialog = ImagePreviewDialog.newInstance(activity.response.getTotalUploadNum(), num, activity.response.getHworkUploadUrlList());
        activity.imagePreviewDialog.show(activity.getSupportFragmentManager(), "picture_preview");
    }
}
