package com.norrotia.course.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message handed to the push service is shown as a notification. */
@RunWith(RobolectricTestRunner.class)
public class UmPushIntentServiceTest {

    @Test
    public void showsThePushAsANotification() {
        Context app = RuntimeEnvironment.getApplication();
        UmPushIntentService service = Robolectric.buildService(UmPushIntentService.class).create().get();
        Intent push = new Intent().putExtra("body",
                "{\"msg_id\":\"m1\",\"body\":{\"title\":\"上课提醒\",\"text\":\"今晚19:00上课\",\"custom\":\"{\\\"topic\\\":\\\"lesson\\\"}\"}}");
        service.onMessage(app, push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
