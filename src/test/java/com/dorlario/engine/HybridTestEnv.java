package com.dorlario.engine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dorlario.engine.spi.IDorlarioEnv;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/**
 * The host app's middleware env for the hybrid tests (the app's own, SparkEnvImpl, is in the
 * whiteboard part): test hosts (bizHostType 0), so the plan engine is asked at the test gateway,
 * which the stand-in server answers.
 */
public class HybridTestEnv implements IDorlarioEnv {
    public static String userId = "10086";

    @Override public String bizHost() { return ""; }
    @Override public int bizHostType() { return 0; }
    @Override public OkHttpClient okHttpClient() { return new OkHttpClient(); }
    @Override public Application application() { return RuntimeEnvironment.getApplication(); }
    @Override public String appId() { return "1001"; }
    @Override public String userId() { return userId; }
    @Override public String userToken() { return "token-1"; }
    @Override public String apiVersion() { return "6.39.0"; }
    @Override public String role() { return "student"; }
    @Override public String trackChannel() { return "1004"; }
    @Override public String bestHost() { return ""; }
    @Override public String deviceId() { return "device-1"; }
    @Override public String extDate(String key) { return ""; }
    @Override public String zmlPlayerZipFile() { return "zmlplayer-20231114-001.zip"; }
    @Override public String zmlPlayerZipMD5() { return ""; }
    @Override public String zmlPlayerZipVersion() { return "1.0.0"; }
    @Override public String netWork() { return "wifi"; }
    @Override public String userName() { return "学生"; }
    @Override public String userAvatar() { return ""; }
    @Override public String userGrade() { return "3"; }
    @Override public String deviceInfo() { return "robolectric"; }
    @Override public int appVersionCode() { return 100; }
    @Override public String appVersionName() { return "1.0.0"; }
    @Override public String loadDefaultDnsConfig() { return ""; }
    @Override public int X5CoreVersion() { return 0; }

    /** Runs the main looper until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
