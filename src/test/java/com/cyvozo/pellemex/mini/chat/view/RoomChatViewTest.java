/*
 * Exercises the lesson chat in two ways. sendsTextAndEmoticons opens lesson 304 directly through
 * LessonRoom and reaches the private messageChatView by reflection. It sends text with the input's
 * button and an emoticon through its chatOperator, then checks the stored chat rows and the list's
 * item count. The second test starts the app, signs up a new student and enters lesson 1003 from
 * the study tab. It then taps an emoticon in the popup and a quick reply, found by their text
 * through shown() and tap() while until() moves the app's clock. Rows are read from the server's
 * store through LessonRoom.stored.
 */
package com.cyvozo.pellemex.mini.chat.view;

import static com.cyvozo.pellemex.mini.LessonRoom.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.LessonRoom;
import com.cyvozo.pellemex.mini.LessonStatusManager;
import com.cyvozo.pellemex.mini.MiniLiveActivity;
import com.cyvozo.pellemex.mini.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/**
 * The student writes in the lesson chat and sends an emoticon; both reach the lesson socket and
 * the text shows in the chat list. From the app's start: an emoticon and a quick reply picked in the
 * chat input are sent to the lesson's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomChatViewTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * True when any stored chat row of lesson 304 has that key with that value; rows without the
     * key are skipped, not failed on.
     */
    private static boolean chatHas(String key, String value) {
        for (JsonElement row : LessonRoom.stored("classroom-screens/chat/304")) {
            if (row.getAsJsonObject().has(key) && value.equals(row.getAsJsonObject().get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sendsTextAndEmoticons() throws Exception {
        // leave() in finally closes the room even when a wait fails.
        LessonRoom room = new LessonRoom("304");
        try {
            waitUntil(() -> LessonStatusManager.getInstance().isInLessonStarted());
            RoomChatView chat = room.classroom().findViewById(R.id.room_chat_view);
            // The chat view keeps its input in a non-public field, read here by reflection.
            Field field = RoomChatView.class.getDeclaredField("messageChatView");
            field.setAccessible(true);
            MessageChatView input = (MessageChatView) field.get(chat);

            ((EditText) input.findViewById(R.id.et_message)).setText("老师好");
            input.findViewById(R.id.btn_submit).performClick();
            waitUntil(() -> chatHas("content", "老师好"));
            RecyclerView list = chat.findViewById(R.id.chat_panel);
            // The count is checked before the emoticon is sent, so exactly one item means the text
            // alone.
            waitUntil(() -> list.getAdapter().getItemCount() == 1);

            // Sent through the input's operator rather than the emoticon panel; the stored row
            // must then carry emoticonId 11.
            input.chatOperator.onSendMessage("[笑]", null, "CHAT_EMOTICON", "11", "2", "笑");
            waitUntil(() -> chatHas("emoticonId", "11"));
        } finally {
            room.leave();
        }
    }

    /** The lesson's chat row of that type that the stand-in got, or null. */
    private static JsonObject sent(String lesson, String type) {
        // Returns the first row of that type in stored order, or null when none matches.
        for (JsonElement row : LessonRoom.stored("classroom-screens/chat/" + lesson)) {
            if (type.equals(row.getAsJsonObject().get("type").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** Polls the condition (a view, or null while it is not there) with the app's clock running. */
    private static View until(Supplier<View> condition) throws InterruptedException {
        View found = null;
        // Up to 300 rounds, each moving the looper clock by 100 ms and sleeping 20 ms of real
        // time, so app timers can move about 30 seconds; fails if no view turns up.
        for (int i = 0; i < 300 && (found = condition.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull(found);
        return found;
    }

    /** The shown view with that text under root, or null. */
    private static View shown(View root, String text) {
        // Null roots and hidden subtrees are skipped, so a match under a gone view is never
        // returned.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the text as shown, which may be a styled CharSequence rather than
        // a String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The loop also tests for ViewGroup, so for a plain view it runs zero times.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the item that shows the view. */
    private static void tap(View view) {
        // Climbs to the nearest clickable ancestor; if none is clickable, the topmost view reached
        // gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void anEmoticonAndAQuickReplyAreSentFromTheChatInput() throws Exception {
        Activity room = StartApp.with("phone=13800000095,time:l=1000", "同意并继续;>/login/CodeVerifyActivity;重新获取验证码;"
                        + "@edt_cd_login=$sms:13800000095;@et_name=小明;完成;>/framework/MainActivity;学习;进入教室").run("", 120,
                top -> top instanceof MiniLiveActivity && ClassroomSession.getEmoticonsResponse() != null && ClassroomSession.getHotChatMsg() != null);
        // The run ends only once the session holds the emoticons and the quick replies, so both
        // panels have content.
        assertTrue(room instanceof MiniLiveActivity);
        // the chat input's emoticon panel
        room.findViewById(R.id.face).performClick();
        // The emoticon panel is a popup window; its content is searched for the [赞] text, and the
        // tapped item must send emoticon 101.
        tap(until(() -> shown(shadowOf(room.getApplication()).getLatestPopupWindow().getContentView(), "[赞]")));
        // until takes a view, so a sent row maps to the decor view and no row yet maps to null.
        until(() -> sent("1003", "CHAT_EMOTICON") != null ? room.getWindow().getDecorView() : null);
        JsonObject emoticon = sent("1003", "CHAT_EMOTICON");
        assertEquals("101", emoticon.get("emoticonId").getAsString());
        assertEquals("[赞]", emoticon.get("emoticonAlt").getAsString());
        assertEquals("https://img.classroom.example/base/files/emoticon-101.png", emoticon.get("content").getAsString());
        // the chat's quick replies (a tap within half a second of the last one is ignored)
        tap(until(() -> {
            // Each round that does not find 听懂了 shown clicks fast_reply again, and a later round
            // looks again.
            View reply = shown(room.findViewById(R.id.quick_reply_rv), "听懂了");
            if (reply == null) {
                room.findViewById(R.id.fast_reply).performClick();
            }
            return reply;
        }));
        until(() -> sent("1003", "CHAT_RAPID") != null ? room.getWindow().getDecorView() : null);
        // The quick reply's text goes out as the content of a CHAT_RAPID row.
        assertEquals("听懂了", sent("1003", "CHAT_RAPID").get("content").getAsString());
    }
}
