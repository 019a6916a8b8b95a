package app.toast.safe.hook;

import android.widget.Toast;

/**
 * Stand-in for the safe-toast library's helper (not served by the registry); same as
 * {@link SafeToast#show(Toast)}.
 */
public class ToastUtils {

    public static void show(Toast toast) {
        SafeToast.show(toast);
    }
}
