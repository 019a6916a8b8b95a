package app.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.libprotocol.router.LiveEnvFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Switching environments as the live module does it: through the routed ILiveEnvService.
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
}
