package harness;

import android.os.Environment;

import java.io.File;

import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.inject.Injector;

/**
 * What Android does when it starts the app and Robolectric leaves out, for every test and the
 * start command (registered in META-INF/services): the manifest's content providers are created
 * (attachInfo, onCreate) before Application.onCreate, and a service that the manifest declares is
 * created when bound and hands its binder to the ServiceConnection; the app's own storage (which
 * Robolectric keeps in its temporary directories) and the data partition (Environment's data
 * directory) report this machine's free space.
 */
public class AndroidStart implements TestEnvironmentLifecyclePlugin {
    private final Injector injector;

    public AndroidStart(Injector injector) {
        this.injector = injector;
    }

    @Override
    public void onSetupApplicationState() {
        ((AndroidTestEnvironment) injector.getInstance(TestEnvironment.class)).setInstallContentProviders(true);
        System.setProperty("robolectric.bindRealServices", "true");
        File disk = new File(System.getProperty("java.io.tmpdir"));
        for (File dir : new File[] {disk, Environment.getDataDirectory()}) {
            ShadowStatFs.registerStats(dir, blocks(disk.getTotalSpace()), blocks(disk.getFreeSpace()), blocks(disk.getUsableSpace()));
        }
    }

    private static int blocks(long bytes) {
        return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
    }
}
