/*
 * Runs report upload work through JobIntentService: each enqueued intent, whose contents are
 * ignored, uploads cached reports, starts interval uploading, waits thirty seconds, then schedules
 * two more uploads.
 */
package com.norrotia.base.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.FixedJobIntentService;
import androidx.core.app.JobIntentService;

import com.norrotia.base.report.ReportCache;
import com.norrotia.base.report.ReportStoreImpl;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class ReportJobService extends FixedJobIntentService {

    /**
     * Every enqueueWork call for this class must pass this same id.
     */
    public static final int JOB_ID = 10000;

    public static void enqueueReport(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, ReportJobService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ReportCache.uploadCachedReports();
        ReportStoreImpl.getInstance().startIntervalUpload(300L);
        // Blocks this worker thread for the whole wait, delaying any later queued work.
        Observable.timer(30, TimeUnit.SECONDS).blockingFirst();
        ReportStoreImpl.getInstance().scheduleCoursewareUpload(60);
        ReportStoreImpl.getInstance().schedulePullUpload(60);
    }
}
