package com.cyvozo.track.event;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonArray;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import stub.JsonStore;
import stub.StubServer;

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

    /** The events that the stand-in server has received so far, read under the lock it adds them with. */
    public static JsonArray uploadedEvents() {
        JsonStore store = StubServer.start().store;
        synchronized (store) {
            return store.get("track/events", new JsonArray()).getAsJsonArray().deepCopy();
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
