/*
 * Checks that ZMPushOfflineActivity, started with a JSON payload in its "body" extra, turns it
 * into one PushMessage, hands it to the callback set on the PushManager singleton, and finishes
 * itself. The callback has to be registered before the activity is built, because delivery happens
 * while the activity is being created.
 */
package com.norrotia.pushsdk.changshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norrotia.pushsdk.PushManager;
import com.norrotia.pushsdk.PushMessage;
import com.norrotia.pushsdk.callback.EmptyPushCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZMPushOfflineActivityTest {

    @Test
    public void openedVendorNotificationIsHandedToTheAppAndTheScreenCloses() {
        List<PushMessage> received = new ArrayList<>();
        PushManager.getInstance().setCallback(new EmptyPushCallback() {
            @Override
            public void handMesage(PushMessage message) {
                received.add(message);
            }
        });
        // The payload nests title, text and after_open under "body" and the link under "extra".
        // The assertions read msg_id, body.title and extra.link_url back from the fields of the
        // delivered message.
        Intent intent = new Intent().putExtra("body", "{\"msg_id\":\"m1\",\"body\":{\"title\":\"上课提醒\",\"text\":\"19:00 开课\","
                + "\"after_open\":\"go_custom\"},\"extra\":{\"link_url\":\"app://lesson/42\"}}");

        // Only create() is run, so the delivery and the finish request both happen in onCreate,
        // without start or resume.
        ZMPushOfflineActivity activity = Robolectric.buildActivity(ZMPushOfflineActivity.class, intent).create().get();

        assertTrue(activity.isFinishing());
        assertEquals(1, received.size());
        PushMessage message = received.get(0);
        assertEquals(PushMessage.TYPE_JSON, message.msgType);
        assertEquals("m1", message.msgId);
        assertEquals("上课提醒", message.title);
        assertEquals("app://lesson/42", message.extra.get("link_url"));
    }
}
