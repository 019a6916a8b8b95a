package app.toast.safe.hook;

import android.widget.Toast;

/**
 * Stand-in for the safe-toast library (not served by the registry): shows the toast and drops
 * the window error some system versions throw when the window is already gone.
 */
public class SafeToast {

    public static void show(Toast toast) {
        try {
            toast.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
