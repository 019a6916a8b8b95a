package app.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.libprotocol.router.LiveEnvFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import harness.StartApp;
import stub.Exchange;
import stub.StubServer;

/**
 * Switching environments as the live module does it: through the routed ILiveEnvService; the one that
 * the user center's switch saved is the one the app's API calls go to at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvConfigTest {

    @Test
    public void switchingThroughTheRoutedServiceChangesTheHosts() {
        ARouter.init(RuntimeEnvironment.getApplication());

        LiveEnvFacade.setEnv("debug");
        assertEquals("yktest", EnvConfig.getEnvironment());
        assertFalse(EnvConfig.isReleaseEnv());
        assertEquals("https://room-test.classroom.example/", EnvConfig.getRoomUrl());
        assertEquals(EnvConfig.TestConfig.ZML_URL, LiveEnvFacade.getEnvUrl());
        assertEquals(EnvConfig.TestConfig.HYBRID_URL, HybridUrlConfig.getHybridUrl());

        LiveEnvFacade.setEnv("release");
        assertTrue(EnvConfig.isReleaseEnv());
        assertEquals("https://live.classroom.example", EnvConfig.getLiveSocketUrl());
        assertEquals(EnvConfig.ReleaseConfig.ZML_URL, LiveEnvFacade.getEnvUrl());
    }

    @Test
    public void theSavedEnvironmentIsTheOneTheApiClientUsesAtTheNextStart() throws Exception {
        StubServer server = StubServer.start();
        // what UserCenterFragment's 环境切换 saves before it ends the process
        AppPrefs.setCurrentEnvironment("uat");
        StartApp.with("", "同意并继续").run("", 10, top -> !server.received("/uke-api/").isEmpty());
        assertFalse(server.received("/uke-api/").isEmpty());
        for (Exchange call : server.received("/uke-api/")) {
            assertEquals(call.toString(), "room.uat.classroom.example", call.host);
        }
    }
}
