/*
 * Sends the user toward switching notifications on, either through the system settings screen
 * chosen by Android version or through the app's own switcher dialog; the two methods share no
 * state.
 */
package com.norrotia.course.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.norrotia.course.operationaction.MessageSwitcherDialogFragment;

public class CourseDialogUtils {

    /**
     * Opens the system notification settings of this app (its details page before Android 8).
     */
    public static void openNotificationSettings(Activity activity) {
        // A null activity makes this a no-op rather than a crash.
        if (activity == null) {
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This action reads the target package from EXTRA_APP_PACKAGE, whereas the older
            // details action takes it as a package: URI.
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    /**
     * Shows the dialog that asks to switch message notifications on.
     */
    public static void showMessageSwitcher(FragmentActivity activity) {
        MessageSwitcherDialogFragment.showDialog(activity, null);
    }
}
