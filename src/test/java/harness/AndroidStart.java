package harness;

import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.inject.Injector;

/**
 * What Android does when it starts the app and Robolectric leaves out, for every test and the
 * start command (registered in META-INF/services): the manifest's content providers are created
 * (attachInfo, onCreate) before Application.onCreate, and a service that the manifest declares is
 * created when bound and hands its binder to the ServiceConnection.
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
    }
}
