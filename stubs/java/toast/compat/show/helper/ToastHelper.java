// Stand-in for the toast-compat helper (not served): shows the toast directly.
package toast.compat.show.helper;

import android.widget.Toast;

public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(Toast toast) {
        if (toast != null) {
            toast.show();
        }
    }
}
