/*
 * Two Robolectric checks of the push path. The first builds UmPushIntentService and hands it an
 * intent whose "body" extra holds a message JSON, with its custom payload nested as an escaped
 * string, then counts what reached NotificationManager. The second opens a LessonRoom, dispatches
 * a click on a message carrying a link_url, runs the main looper and expects no activity to have
 * been started.
 */
package com.norrotia.course.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyvozo.pellemex.mini.LessonRoom;
import com.norrotia.pushsdk.PushMessages;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message handed to the push service is shown as a notification; one opened in a live lesson leaves the student there. */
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
        // One message must give exactly one notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aPushOpenedInALiveLessonLeavesTheStudentThere() throws Exception {
        LessonRoom room = new LessonRoom("315");
        PushMessages.dispatchClick(new UMessage(new JSONObject(
                "{\"msg_id\":\"m2\",\"body\":{\"title\":\"新课\"},\"extra\":{\"link_url\":\"https://m.example/a\"}}")));
        // Running the posted work first means any start caused by the click is already queued
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Leaving before the assertion means the room is left whether or not the check then fails.
        room.leave();
        assertNull(started);
    }
}
