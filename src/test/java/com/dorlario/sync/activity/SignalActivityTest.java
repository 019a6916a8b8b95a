/*
 * Drives the signal demo screen against the stub server as a logged-in user: connect, subscribe to
 * IM, join a room and send a message. Each step is a button click followed by polling the screen's
 * log text for the expected line, before the next click. At the end the test reads the first
 * message the stub stored under courseware/signal/messages and checks its appId and messageId.
 */
package com.dorlario.sync.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dorlario.sync.R;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignalActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void connectsSubscribesJoinsTheImRoomAndChats() throws Exception {
        // loggedIn hands back the stub server, which is used at the end to read what the screen
        // sent.
        StubServer server = LoginTestSupport.loggedIn("13800000056", 56);
        SignalActivity activity = Robolectric.buildActivity(SignalActivity.class).setup().get();
        TextView log = activity.findViewById(R.id.tv_signal_info);

        // A click only starts the work; the next click comes only after the wait sees the line of
        // the previous step.
        activity.findViewById(R.id.btn_signal_connect).performClick();
        // 1000: the middle layer's handshake arrived over the socket
        LoginTestSupport.waitUntil(() -> log.getText().toString().contains("状态码: 1000"));

        activity.findViewById(R.id.btn_signal_im_subscribe).performClick();
        LoginTestSupport.waitUntil(() -> log.getText().toString().contains("状态码: 1211"));
        activity.findViewById(R.id.btn_signal_im_join_room).performClick();
        LoginTestSupport.waitUntil(() -> log.getText().toString().contains("joined 10000"));

        ((EditText) activity.findViewById(R.id.et_signal_im_msg)).setText("你好, 自习室");
        activity.findViewById(R.id.btn_signal_im_send_msg).performClick();
        // The received line must carry the typed text, so the message went out and came back
        // through the stub.
        LoginTestSupport.waitUntil(() -> log.getText().toString().contains("收到 IM 信息: hahaha, 你好, 自习室"));

        // Index 0 is the first message the stub stored, so this case expects no earlier message in
        // that array.
        JsonObject sent = server.store.get("courseware/signal/messages").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(11125, sent.get("appId").getAsInt());
        assertEquals(1123, sent.get("messageId").getAsInt());
    }
}
