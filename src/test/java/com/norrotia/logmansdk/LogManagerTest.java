/*
 * Tests the log SDK end to end against the stub server. startLogging initialises the manager with
 * a config provider that supplies a user id and token and passes request parameters through
 * unchanged. Lines are written with Logger. askForTodaysLogs then stores a record asking for
 * today's file and moves the main looper on by one check interval, so the writer polls once.
 * Uploads are read back from the store as base64 data URLs. The first two tests share today's log
 * folder, so the second empties it. The third starts the whole app with the storage permission
 * granted.
 */
package com.norrotia.logmansdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrotia.logmansdk.config.DefaultSdkConfigProvider;
import com.norrotia.logmansdk.logging.LogConfig;
import com.norrotia.logmansdk.logging.LogWriter;
import com.norrotia.logmansdk.logging.Logger;
import com.norrotia.logmansdk.utils.DateUtil;
import com.norrotia.logmansdk.utils.FileUtils2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import harness.StartApp;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    @BeforeClass
    public static void startServer() {
        // The server is started once for the class; the tests call start() again to get it.
        StubServer.start();
    }

    @Test
    public void loggedLinesAreUploadedWhenTheServerAsksForThem() throws Exception {
        StubServer stub = StubServer.start();
        startLogging("u7", "t7");
        assertTrue(LogManager.getInstance().isEnabled());
        Logger.log("lesson", "entered room 42");
        // Gives the writer time to write the line to today's file before the server asks for it.
        Thread.sleep(300);

        askForTodaysLogs(stub, "u7");

        // Polls for up to 250 × 20 ms = 5 s; the key holds JSON null until the first upload is
        // stored.
        for (int i = 0; i < 250 && stub.store.get("sdk/logman/uploads/u7").isJsonNull(); i++) {
            Thread.sleep(20);
        }
        JsonObject upload = stub.store.get("sdk/logman/uploads/u7").getAsJsonArray().get(0).getAsJsonObject();
        // fileType "2" matches the "/2" segment of the upload URL checked below.
        assertEquals("2", upload.get("fileType").getAsString());
        String text = uploadedText(upload);
        assertTrue(text, text.contains("Package:" + RuntimeEnvironment.getApplication().getPackageName()));
        assertTrue(text, text.contains("I/lesson:entered room 42"));
        assertTrue(stub.received("/bc-mt/common/uploadOSSUrlV2/u7/2").get(0).query.contains("access_token=t7"));
    }

    @Test
    public void linesPastTheFirst64KbFollowOneHeaderWithoutGaps() throws Exception {
        StubServer stub = StubServer.start();
        startLogging("u8", "t8");
        // new char[100] holds 100 NUL characters, and replace turns each of them into 'x'.
        String line = new String(new char[100]).replace('\0', 'x');
        // Each line is over 100 characters ("I/lesson:" + index + 100 x's), so 1000 lines come to
        // more than 100 KB and run past the first 64 KB.
        for (int i = 0; i < 1000; i++) {
            Logger.log("lesson", i + line);
        }
        Thread.sleep(1000);

        askForTodaysLogs(stub, "u8");

        String text = "";
        // The loop ends as soon as any upload contains the last line, or after the same 5 s limit
        // as above.
        for (int i = 0; i < 250 && !text.contains("I/lesson:999" + line); i++) {
            Thread.sleep(20);
            JsonArray uploads = new JsonArray();
            // The copy is made while holding the store's lock, so iterating it cannot clash with
            // an upload the server appends in the meantime.
            synchronized (stub.store) { // the server may append an upload meanwhile
                if (!stub.store.get("sdk/logman/uploads/u8").isJsonNull()) {
                    uploads = stub.store.get("sdk/logman/uploads/u8").getAsJsonArray().deepCopy();
                }
            }
            for (com.google.gson.JsonElement upload : uploads) {
                String uploaded = uploadedText(upload.getAsJsonObject());
                if (uploaded.contains("I/lesson:999" + line)) {
                    text = uploaded;
                }
            }
        }
        // the case that runs next uploads today's folder and reads its first file: leave none there
        for (File file : new File(FileUtils2.getDiskCacheDir(RuntimeEnvironment.getApplication()), LogWriter.LOG_DIR_NAME
                + File.separator + DateUtil.formatDate(System.currentTimeMillis())).listFiles()) {
            // Each file in today's folder is deleted before the assertions, so the folder is empty
            // even if they fail.
            file.delete();
        }
        // The slice runs from the first line to the start of the last; any header or NUL padding
        // inside it would mean the written lines had a gap.
        String written = text.substring(text.indexOf("I/lesson:0" + line), text.indexOf("I/lesson:999" + line));
        assertEquals(-1, written.indexOf("---ProcessTime---"));
        assertEquals(-1, written.indexOf('\0'));
    }

    @Test
    public void withTheStoragePermissionTheAppsStartWritesTheLogsInTheAppsLogFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the app starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Today's folder sits under the app's files directory, named by the formatted current
        // date.
        File today = new File(app.getFilesDir(), LogWriter.LOG_DIR_NAME + File.separator + DateUtil.formatDate(System.currentTimeMillis()));
        // The predicate is polled until today's folder exists and holds at least one file.
        StartApp.with("", "同意并继续").run("", 20, top -> today.list() != null && today.list().length > 0);
        assertTrue(today.list() != null && today.list().length > 0);
    }

    private static void startLogging(String userId, String token) {
        // init comes first, then the config provider, and start last.
        LogManager.getInstance().init(RuntimeEnvironment.getApplication());
        LogManager.getInstance().setConfigProvider(new DefaultSdkConfigProvider() {
            @Override
            public String getUserId() {
                return userId;
            }

            @Override
            public String getToken() {
                return token;
            }

            @Override
            public Map<String, Object> getSignParames(Map<String, Object> params) {
                // The parameters are returned as a copy with nothing added, so no signature is
                // involved.
                return new HashMap<>(params);
            }
        });
        LogManager.getInstance().start(new LogConfig());
    }

    /** The server asks for today's logs of the user, and the writer's check runs once. */
    private static void askForTodaysLogs(StubServer stub, String userId) {
        // The record lists only today's formatted date as the file name to upload.
        JsonObject record = new JsonObject();
        record.addProperty("status", 1);
        record.addProperty("retryCount", 2);
        JsonArray names = new JsonArray();
        names.add(DateUtil.formatDate(System.currentTimeMillis()));
        record.add("fileNames", names);
        JsonArray records = new JsonArray();
        records.add(record);
        stub.store.put("sdk/logman/records/" + userId, records);
        // Moving the main looper's clock forward by the check interval runs the writer's scheduled
        // check once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LogWriter.checkIntervalMs));
    }

    private static String uploadedText(JsonObject upload) {
        // The data URL prefix is stripped; the MIME decoder also accepts line breaks inside the
        // base64 text.
        String file = upload.get("file").getAsString().substring("data:text/plain;base64,".length());
        return new String(Base64.getMimeDecoder().decode(file), StandardCharsets.UTF_8);
    }
}
