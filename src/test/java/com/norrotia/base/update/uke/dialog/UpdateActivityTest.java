/*
 * Drives the update screen under Robolectric: a DataBean for a new version is passed as the
 * "model" extra, the activity is built through its full start-up, and the test checks the title
 * and intro it shows. It then listens on the default EventBus while tapping the cancel view, and
 * expects an AppUpgradeEvent whose close() is true and the activity to be finishing.
 */
package com.norrotia.base.update.uke.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.norrotia.base.application.BaseApplication;
import com.norrotia.base.update.uke.bean.DataBean;
import com.norrotia.base.update.uke.event.AppUpgradeEvent;
import com.norrotia.ubase.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The update screen offers the new version; putting it off closes it and tells the dialog queue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UpdateActivityTest {

    @Test
    public void offersVersionAndClosesOnLater() {
        DataBean model = new DataBean();
        model.setCltVersion("9.9.9");
        model.setIntro("修复已知问题");
        // The forced flag is "0", the case in which tapping cancel is expected to close the
        // screen.
        model.setIsForced("0");
        model.setUrl("https://files.course-app.example/base/files/app.apk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class).putExtra("model", model);
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();

        assertEquals("发现新版本 9.9.9", ((TextView) activity.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals("修复已知问题", ((TextView) activity.findViewById(R.id.tv_update_content)).getText().toString());

        Listener listener = new Listener();
        // The listener is registered only around the click, so it catches just what the cancel tap
        // posts and does not stay on the shared default bus for other tests.
        EventBus.getDefault().register(listener);
        activity.findViewById(R.id.tv_update_cancel).performClick();
        EventBus.getDefault().unregister(listener);
        // The null check comes first, so a missing event fails the assertion instead of throwing.
        assertTrue(listener.event != null && listener.event.close());
        assertTrue(activity.isFinishing());
    }

    public static class Listener {
        AppUpgradeEvent event;

        @Subscribe
        public void on(AppUpgradeEvent e) {
            event = e;
        }
    }
}
