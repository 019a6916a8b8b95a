/*
 * Shows download progress as a size label and a progress bar while the service downloads the APK,
 * with a retry control that appears on failure. updateStatus hides retry and passes
 * callBackAdapter to the service's startDownload. The adapter's progress callback updates the
 * label and bar, its finish callback forwards the file to the RootViewCallBack, and its error
 * callback shows retry. Clicking retry calls updateStatus again, and every constructor inflates
 * the same layout.
 */
package com.norrotia.channelgraysdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.downloadsdk.callbacks.DownLoadCallBackAdapter;
import com.norrotia.channelgraysdk.ChannelGrayApp;
import com.norrotia.channelgraysdk.R;
import com.norrotia.channelgraysdk.utils.LogUtil;

import java.io.File;
import java.text.DecimalFormat;

public class DownLoadStatusView extends RelativeLayout {
    public TextView title;
    public ProgressBar progressBar;
    public RootViewCallBack callBack;
    public TextView retry;

    public DownLoadStatusView(Context context) {
        super(context);
        initView();
    }

    public DownLoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DownLoadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates chg_download_status_view into this view itself, so the children looked up below
        // belong to it.
        RelativeLayout.inflate(getContext(), R.layout.chg_download_status_view, this);
        setGravity(Gravity.CENTER);
        title = findViewById(R.id.title);
        progressBar = findViewById(R.id.progressBar);
        retry = findViewById(R.id.retry);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStatus();
            }
        });
    }

    public DownLoadCallBackAdapter callBackAdapter = new DownLoadCallBackAdapter() {
        @Override
        public void onProgress(String path, String filePath, long downloadedLength, long totalLength, int progress) {
            if (title != null) {
                // Fills chg_download_status_format with the downloaded and total sizes. For
                // example, 1536 and 3145728 bytes show as 1.50KB and 3.00MB.
                title.setText(getContext().getString(R.string.chg_download_status_format, FormatFileSize(downloadedLength), FormatFileSize(totalLength)));
            }
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }

        @Override
        public void onFinish(String downloadUrl, String filePath, File apkFile) {
            // Without a callback the finished file is ignored.
            if (callBack != null) {
                callBack.onChildFinish(apkFile);
            }
        }

        @Override
        public void onError(String downloadUrl, String downloadPath, int reason, String error) {
            if (retry != null) {
                retry.setVisibility(VISIBLE);
            }
        }
    };

    /**
     * Divides by the largest unit the size reaches and prints two decimals. For example, 500 gives
     * 500.00B, and 1536 / 1024 gives 1.50KB.
     */
    public String FormatFileSize(long fileS) {// 转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        // Zero needs this case because the #.00 pattern would print .00B.
        if (fileS == 0) {
            return wrongSize;
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    public void setCallBack(RootViewCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Hides retry before restarting the download; any exception is printed and retry is shown again.
     */
    public void updateStatus() {
        try {
            LogUtil.d("check", " updateStatus start ");
            retry.setVisibility(GONE);
            // A null service throws here, which lands in the catch that shows retry again.
            ChannelGrayApp.instance().getService().startDownload(callBackAdapter);
            LogUtil.d("check", "  updateStatus end ");
        } catch (Exception e) {
            e.printStackTrace();
            if (retry != null) {
                retry.setVisibility(VISIBLE);
            }
        }
    }
}
