package com.cyvozo.track.event;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/**
 * Sets tracking up as the app's start does (provider-backed repository, the app's OkHttpClient,
 * the FAT server, which the stand-in server answers), once per test JVM.
 */
public final class TrackStart {
    public static final String APP_ID = "1001";

    public static void tracking(Application app) {
        if (!ZMTrackerConfig.getInstance().isTrackerSdkInited()) {
            DataRepositoryWrapper.changeDataRepository(true);
            ZMTrackerConfig.getInstance().okHttpClient(new OkHttpClient());
            ZMTrackerConfig.getInstance().init(app, APP_ID, "1004", ZMTrackAgent.SERVER_FAT);
        }
    }

    /** Runs the main looper until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
