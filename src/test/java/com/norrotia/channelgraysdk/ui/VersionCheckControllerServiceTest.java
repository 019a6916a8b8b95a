/*
 * Runs the channel-gray SDK against StubServer, whose store holds JSON answers and base64 file
 * bodies by path and which logs the requests it receives. The main test serves a gray rule and a
 * package, registers disk space, and plugs in host callbacks that report the user as in gray. It
 * then starts the check service, polls until the tip activity is started, checks the statistics
 * report, and taps the tip's update and OK buttons until an install intent for the saved apk
 * appears. Two smaller tests cover the method that HttpUtil.get sends and the result of
 * Utils.getSuffixName.
 */
package com.norrotia.channelgraysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrotia.channelgraysdk.ChannelGrayApp;
import com.norrotia.channelgraysdk.R;
import com.norrotia.channelgraysdk.callbacks.ProxyPubFunctionsAdapter;
import com.norrotia.channelgraysdk.net.HttpUtil;
import com.norrotia.channelgraysdk.utils.Utils;

import java.time.Duration;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckControllerServiceTest {

    @BeforeClass
    public static void startServer() {
        // Starts the server once before any test; each test calls start() again to get the server
        // whose store and request log it uses.
        StubServer.start();
    }

    @Test
    public void grayCheckDownloadsThePackageShowsTheTipAndInstalls() throws Exception {
        StubServer stub = StubServer.start();
        // The body is stored base64-encoded under "sdk/files/...", which is served at
        // "/sdk-files/...", the same mapping that getSendsAnUpperCaseGet relies on for notes.txt.
        stub.store.put("sdk/files/app-2.0.apk", Base64.getEncoder().encodeToString("new package".getBytes()));
        // The gray rule offers target version 2.0, not forced, with the intro that the tip shows
        // and the URL of the package to download.
        stub.store.put("sdk/gray", JsonParser.parseString("{\"channelCode\":1,\"productId\":\"p1\",\"targetClientVersionId\":\"2.0\","
                + "\"reminderNumber\":3,\"intro\":\"新版本：更流畅\",\"deployment\":{\"clientVersionId\":\"2.0\",\"forced\":false,"
                + "\"packetUrl\":\"https://files.example/sdk-files/app-2.0.apk\"}}"));
        // Gives the data directory 1,000,000 blocks, all free and available, for the code that
        // reads its StatFs.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000);
        Application app = RuntimeEnvironment.getApplication();
        ChannelGrayApp.instance().init(app);
        // The host callbacks supply the base URL, report the user as in gray, and hand back the
        // request parameters as the same map, with nothing added.
        ChannelGrayApp.instance().setProxyPubFunctions(new ProxyPubFunctionsAdapter() {
            @Override
            public String getHostUrl() {
                return "https://room.example/api/";
            }

            @Override
            public boolean isIngray() {
                return true;
            }

            @Override
            public Map<String, Object> getSignParames(Map<String, Object> params) {
                return params;
            }
        });

        // The period is one hour, so no second check falls within the 1.6 s of looper time that is
        // advanced below.
        ChannelGrayApp.instance().startCheckService(1, TimeUnit.HOURS, null);
        // Advances the main looper's clock by 1600 ms, so delayed work posted by the service can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent tip = null;
        // Polls up to 500 times, 20 ms apart (about 10 s), draining the main looper each time,
        // until an activity has been started.
        for (int i = 0; i < 500 && tip == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            tip = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(tip);
        assertEquals(DefChannelGrayActivity.class.getName(), tip.getComponent().getClassName());
        // The first statistics entry posted to the server must report "0" as the old client
        // version.
        JsonObject report = stub.store.get("sdk/gray/statistics").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("0", report.get("oldCltVersion").getAsString());

        // The tip intent is reused to build the activity, so the activity gets the same extras.
        DefChannelGrayActivity activity = Robolectric.buildActivity(DefChannelGrayActivity.class, tip).setup().get();
        assertEquals("新版本：更流畅", ((TextView) activity.findViewById(R.id.tvContent)).getText().toString());
        activity.findViewById(R.id.btnUpdate).performClick();
        // The install intent is expected only after both the update tap and the OK tap.
        activity.findViewById(R.id.btnOk).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the package-archive MIME type and a file whose name ends in
        // "channelgray.apk".
        assertTrue(install.getData().toString().endsWith("channelgray.apk"));
    }

    @Test
    public void getSendsAnUpperCaseGet() {
        StubServer stub = StubServer.start();
        stub.store.put("sdk/files/notes.txt", Base64.getEncoder().encodeToString("notes".getBytes()));

        assertEquals("notes", HttpUtil.get("https://files.example/sdk-files/notes.txt", null));
        // The request log is keyed by path, and the method recorded must be the upper-case "GET".
        assertEquals("GET", stub.received("/sdk-files/notes.txt").get(0).method);
    }

    @Test
    public void suffixNameOfAPlainFileName() {
        // A name with a slash keeps the slash: "a/channelgray.apk" gives "/channelgray.apk"; a
        // name without one comes back whole.
        assertEquals("/channelgray.apk", Utils.getSuffixName("a/channelgray.apk"));
        assertEquals("channelgray.apk", Utils.getSuffixName("channelgray.apk"));
    }
}
