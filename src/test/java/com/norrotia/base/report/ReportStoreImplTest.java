/*
 * Covers both ways lag reports leave the device. Events recorded through ReportStoreImpl are
 * stored in the database, sent in one batch by flush and then deleted. Events saved through
 * ReportCache go into one file per session id under the external "report" folder. Uploading those
 * files removes the finished sessions' files but keeps the one for the current session.
 */
package com.norrotia.base.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.google.gson.JsonArray;
import com.norrotia.base.application.BaseApplication;
import com.norrotia.base.data.greendao.DatabaseManager;
import com.norrotia.base.report.bean.NetShakeEvent;
import com.norrotia.base.testing.BaseTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import stub.StubServer;

/** Lag reports are kept in the local database and sent as one batch per lesson. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ReportStoreImplTest {

    @Test
    public void storedLagsAreSentAndCleared() throws Exception {
        BaseTestEnv.init();
        // The token has to be set before flush, because it is expected as access_token on the
        // batch request.
        ReportConfig.setToken("tok-r");
        // Two lags for the same lesson and user, so both should go out in one batch.
        for (int lag : new int[]{120, 340}) {
            NetShakeEvent event = new NetShakeEvent();
            event.setLessonId("5001");
            event.setUserId("42");
            event.setLag(new com.norrotia.base.report.bean.DelayInfo(System.currentTimeMillis(), lag));
            ReportStoreImpl.getInstance().recordNetShake(event);
        }
        // Recording alone sends nothing. Both events are still in the database.
        assertEquals(2, DatabaseManager.getInstance().queryNetShakes().size());

        ReportStoreImpl.getInstance().flush();
        // The send is asynchronous. The rows being deleted shows that it has finished.
        BaseTestEnv.await(() -> DatabaseManager.getInstance().queryNetShakes().isEmpty());

        JsonArray reports = StubServer.start().store.get("base/reports").getAsJsonArray();
        // The last entry in the stub's store is the batch this flush sent.
        String batch = reports.get(reports.size() - 1).toString();
        // The batch must name the lag event, lesson 5001 and one of the lag values, 340.
        assertTrue(batch, batch.contains("live_user_lag") && batch.contains("5001") && batch.contains("340"));
        assertEquals("tok-r", StubServer.start().received("/buryPoint/push/batch").get(0).param("access_token"));
    }

    @Test
    public void cachedUploadKeepsTheCurrentSessionFile() throws Exception {
        Application app = BaseTestEnv.init();
        // Without a mounted state, the external files directory used below would not be available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReportConfig.init(app, app.getPackageName(), ReportConfig.getTag());
        File lagDir = new File(app.getExternalFilesDir("report"), "2");
        for (String lessonId : new String[]{"6001", "6002"}) {
            // A new session id per lesson gives each event its own file, so two files exist before
            // the upload.
            ReportConfig.generateSessionId();
            NetShakeEvent event = new NetShakeEvent();
            event.setLessonId(lessonId);
            event.setLag(new com.norrotia.base.report.bean.DelayInfo(System.currentTimeMillis(), 90));
            ReportCache.saveReport(ReportConstants.LAG_EVENT, event);
        }
        // The session id now current is the one generated for lesson 6002.
        File current = new File(lagDir, ReportConfig.getSessionId());

        ReportCache.uploadCachedReports();
        // Waits until the upload has removed at least one file.
        BaseTestEnv.await(() -> lagDir.listFiles().length < 2);

        assertTrue("the session still writing keeps its file", current.exists());
        // Exactly one file remains, and the assertion above shows it is the current session's
        // file.
        assertEquals(1, lagDir.listFiles().length);
    }
}
