/*
 * Row view for one download in a RecyclerView: it looks up its child views once, records which
 * download it shows, and redraws progress and status. Each show method sets the circular progress
 * in degrees out of 360, the state icon and a download_status tag on that icon. showDownloading
 * covers active statuses, showPausedState paused, failed or idle ones, and showComplete a finished
 * file. Status text comes from string resources through the stored context.
 */
package com.norrotia.course.mycourse.download;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.base.download.SystemUtils;
import com.norrotia.base.widget.customview.CircleProgressBar;
import com.norrotia.course.R;

/**
 * 下载ViewHolder
 *
 */
public class TaskItemViewHolder extends RecyclerView.ViewHolder {

    //课程名称
    public TextView titleText;
    //时长
    public TextView timeText;
    //下载大小
    public TextView sizeText;
    //自定义进度条
    public CircleProgressBar progressBar;
    //状态图标
    public ImageView stateIcon;
    //选择
    public ImageView chooseIcon;
    //当前下载大小
    public TextView currentSizeText;
    //显示动画的布局
    public RelativeLayout circleLayout;
    //下载状态
    public TextView statusText;

    //下载任务
    public int downloadId;
    /**
     * Set together with downloadId in setDownloadInfo; nothing in this class reads index or count.
     */
    public int index;
    public int count;
    /**
     * Used only to resolve string resources for the status text.
     */
    private Context context;

    public TaskItemViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // Child views are looked up here once, so the show methods update them without further
        // lookups.
        initViews();
    }

    private View findView(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Each cast assumes the item layout holds a view of that type under the id; any other type
     * throws ClassCastException.
     */
    private void initViews() {
        titleText = (TextView) findView(R.id.tv_lesson_title);
        timeText = (TextView) findView(R.id.tv_lesson_time);
        sizeText = (TextView) findView(R.id.tv_size);
        progressBar = (CircleProgressBar) findView(R.id.circleProgressBar);
        stateIcon = (ImageView) findView(R.id.iv_state);
        chooseIcon = (ImageView) findView(R.id.iv_choose);
        currentSizeText = (TextView) findView(R.id.tv_current_size);
        circleLayout = (RelativeLayout) findView(R.id.rl_download_circle);
        statusText = (TextView) findView(R.id.tv_download_status);
    }

    public void setDownloadInfo(int downloadId, int index, int count) {
        this.downloadId = downloadId;
        this.index = index;
        this.count = count;
    }

    public void showDownloading(int status, long soFarBytes, long totalBytes) {
        // Widening to float avoids integer division, which would truncate any partial download to
        // 0. Example: 5 MB of 20 MB gives 0.25 × 360 = 90 degrees.
        float soFarVal = soFarBytes;
        float totalVal = totalBytes;
        int degrees = (int) (soFarVal / totalVal * 360);
        progressBar.update(degrees);
        // Status 1 shows the pending text, 6 started, 2 connected and 3 the soFar/total progress
        // text; any other value is formatted into the generic downloading text.
        switch (status) {
            case 1:
                statusText.setText(context.getResources().getString(R.string.tasks_manager_demo_status_pending));
                break;
            case 6:
                statusText.setText(context.getResources().getString(R.string.tasks_manager_demo_status_started));
                break;
            case 2:
                statusText.setText(context.getResources().getString(R.string.tasks_manager_demo_status_connected));
                break;
            case 3:
                statusText.setText(context.getResources().getString(R.string.tasks_manager_demo_status_progress, SystemUtils.formatSize(soFarBytes), SystemUtils.formatSize(totalBytes)));
                break;
            default:
                statusText.setText(context.getResources().getString(R.string.tasks_manager_demo_status_downloading, status));
                break;
        }
        stateIcon.setImageResource(R.mipmap.icon_xiazaizhong);
        // The tag is true while downloading or paused and false only after showComplete.
        stateIcon.setTag(R.id.download_status, true);
        // The two size views read together as current size, then "/" and the total.
        currentSizeText.setText(SystemUtils.formatSize(soFarBytes));
        sizeText.setText("/" + SystemUtils.formatSize(totalBytes));
    }

    public void showPausedState(int status, long soFarBytes, long totalBytes) {
        // Zero or unknown sizes skip the division and show an empty circle.
        if (soFarBytes > 0 && totalBytes > 0) {
            float soFarVal = soFarBytes;
            float totalVal = totalBytes;
            int degrees = (int) (soFarVal / totalVal * 360);
            progressBar.update(degrees);
        } else {
            progressBar.update(0);
        }
        // -2 shows the paused text, -1 the error text and every other status the not-downloaded
        // text; the size texts keep whatever they last showed.
        switch (status) {
            case -2:
                statusText.setText(context.getResources().getString(R.string.tasks_manager_demo_status_paused));
                break;
            case -1:
                statusText.setText(context.getResources().getString(R.string.tasks_manager_demo_status_error));
                break;
            default:
                statusText.setText(context.getResources().getString(R.string.tasks_manager_demo_status_not_downloaded));
        }
        stateIcon.setImageResource(R.mipmap.icon_download_pause);
        stateIcon.setTag(R.id.download_status, true);
    }

    public void showComplete(){
        // 360 degrees fills the circle; the icon is the one paused rows use, but the tag is set
        // false.
        progressBar.update(360);
        stateIcon.setImageResource(R.mipmap.icon_download_pause);
        stateIcon.setTag(R.id.download_status, false);
        statusText.setText("下载完成");
    }
}
