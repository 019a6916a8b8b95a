/*
 * Base activity that limits text scaling and keeps each live instance registered in ActivityStack.
 * getResources() is consulted on every resources lookup, so the font-scale limit applies to
 * everything the activity inflates or measures. onCreate limits scaledDensity before the
 * superclass sets up the activity. Instances are added on create and removed on destroy.
 */
package com.norrotia.base.bases;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.norrotia.base.managers.ActivityStack;

public class UBaseActivity extends AppCompatActivity {

    // Caps the scaled density so text does not grow past 5x
    private void updateDensity() {
        // The check reads the application's metrics but writes the activity's own, which come
        // through the overridden getResources().
        if (getApplication().getResources().getDisplayMetrics().scaledDensity > 5.0f) {
            getResources().getDisplayMetrics().scaledDensity = 5.0f;
        }
    }

    // Keeps the font scale within [1.0, 1.25]
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        float f = resources.getConfiguration().fontScale;
        // The new configuration starts from defaults rather than a copy of the current one, so
        // fontScale is the only value set explicitly before it is applied.
        Configuration configuration = new Configuration();
        // Example: a system scale of 0.85 becomes 1.0, 1.5 becomes 1.25, and 1.1 is returned
        // untouched with no configuration update.
        if (f < 1.0f) {
            configuration.setToDefaults();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } else if (f > 1.25f) {
            configuration.setToDefaults();
            configuration.fontScale = 1.25f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }


    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // Runs before super.onCreate so anything created there already sees the limited density.
        updateDensity();
        super.onCreate(bundle);
        // The activity is registered after super.onCreate and removed after super.onDestroy, so
        // the stack holds it for its whole created lifetime.
        ActivityStack.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

}
