/*
 * Applies large-file download events for a lesson to the LessonDetailActivity it holds, reading
 * and writing that activity's fields directly. Pause and error show the pause icon. Progress maps
 * downloaded bytes onto a 360-degree circular bar. Completion switches the layout, stores state 2
 * for the current user and lesson, logs an event and hands the saved file to DesMediaUtils.
 * Pending, blockComplete and warn do nothing.
 */
package com.norrotia.course.mycourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.norrotia.base.utils.DesMediaUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.widget.customview.CircleProgressBar;
import com.norrotia.course.R;
import com.norrotia.course.db.DownloadLessonDaoUtils;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.libprotocol.common.AgentConstant;

class LessonDetailDownloadCallback extends FileDownloadLargeFileListener {
    final LessonDetailActivity lessonDetailActivity;

    LessonDetailDownloadCallback(LessonDetailActivity activity) {
        lessonDetailActivity = activity;
    }

    @Override
    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
        // Unlike error(), pause leaves isDownloadStopped alone, and the download_stop event is
        // sent only when the icon view exists.
        ImageView imageView = lessonDetailActivity.mDownloadStateImage;
        if (imageView != null) {
            imageView.setImageResource(R.mipmap.icon_download_pause);
            AgentConstant.onEvent(this.lessonDetailActivity, "download_stop");
        }
    }

    @Override
    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
        CircleProgressBar circleProgressBar = this.lessonDetailActivity.mCircleProgressBar;
        // Skipped when totalBytes is zero or negative, which avoids dividing by zero. For example,
        // 256 of 1024 bytes gives 0.25 * 360 = 90.
        if (circleProgressBar != null && totalBytes > 0) {
            circleProgressBar.update((int) (((soFarBytes * 1.0d) / totalBytes) * 360.0d));
        }
    }

    @Override
    protected void blockComplete(BaseDownloadTask task) {
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        LessonDetailActivity activity = this.lessonDetailActivity;
        LinearLayout linearLayout = activity.ll_initDownload;
        // The views are updated only when all three exist. The stored state becomes 2 and the
        // event is sent in any case.
        if (linearLayout != null && activity.mDownloadUnReady != null && activity.mDownloadingLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
            this.lessonDetailActivity.mDownloadUnReady.setImageResource(R.mipmap.icon_yixiazai);
            this.lessonDetailActivity.mDownloadingLayout.setVisibility(View.GONE);
        }
        // currentLesson is read without a null check here and below, so it has to be set before
        // the download completes.
        DownloadLessonDaoUtils.updateDownloadState(PellemexDaoAppLib.instance().getUserId(), this.lessonDetailActivity.currentLesson.getLessonId(), 2);
        AgentConstant.onEvent(this.lessonDetailActivity, "download_Y");
        // Plain concatenation of downloadDir, the user's phone and the lesson name plus .mp4, with
        // no separator inserted between the parts.
        String str = activity.downloadDir + PellemexDaoAppLib.instance().getUserPhone() + this.lessonDetailActivity.currentLesson.getLessonName() + ".mp4";
        // The second DesMediaUtils call runs only when a non-blank duration string comes back for
        // that path.
        if (!StringUtils.isBlank(DesMediaUtils.getMediaDuration(str))) {
            DesMediaUtils.obfuscateFileHead(str);
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        // The flag is set before the null check, so it changes even when the icon view is missing.
        lessonDetailActivity.isDownloadStopped = true;
        if (lessonDetailActivity.mDownloadStateImage != null) {
            lessonDetailActivity.mDownloadStateImage.setImageResource(R.mipmap.icon_download_pause);
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }
}
