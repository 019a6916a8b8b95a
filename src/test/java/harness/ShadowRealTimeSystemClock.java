package harness;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The device's clock: SystemClock.sleep on a thread of the app waits as on Android, through interrupts
 * (Robolectric's moved the clock on without waiting, so a thread sleeping in a loop drove every delayed
 * task due at once); on the main thread, which drives the clock here, it still moves the clock on.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowRealTimeSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long ms) {
        if (Looper.getMainLooper().isCurrentThread()) {
            ShadowPausedSystemClock.sleep(ms);
            return;
        }
        long end = System.nanoTime() + ms * 1_000_000L;
        boolean interrupted = false;
        for (long left = ms; left > 0; left = (end - System.nanoTime()) / 1_000_000L) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
