package com.cyvozo.pellemex.mini.chat.view;

import static com.cyvozo.pellemex.mini.LessonRoom.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.pellemex.mini.LessonRoom;
import com.cyvozo.pellemex.mini.LessonStatusManager;
import com.cyvozo.pellemex.mini.R;
import com.google.gson.JsonElement;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/**
 * The student writes in the lesson chat and sends an emoticon; both reach the lesson socket and
 * the text shows in the chat list.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomChatViewTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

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
        LessonRoom room = new LessonRoom("304");
        try {
            waitUntil(() -> LessonStatusManager.getInstance().isInLessonStarted());
            RoomChatView chat = room.classroom().findViewById(R.id.room_chat_view);
            Field field = RoomChatView.class.getDeclaredField("messageChatView");
            field.setAccessible(true);
            MessageChatView input = (MessageChatView) field.get(chat);

            ((EditText) input.findViewById(R.id.et_message)).setText("老师好");
            input.findViewById(R.id.btn_submit).performClick();
            waitUntil(() -> chatHas("content", "老师好"));
            RecyclerView list = chat.findViewById(R.id.chat_panel);
            waitUntil(() -> list.getAdapter().getItemCount() == 1);

            input.chatOperator.onSendMessage("[笑]", null, "CHAT_EMOTICON", "11", "2", "笑");
            waitUntil(() -> chatHas("emoticonId", "11"));
        } finally {
            room.leave();
        }
    }
}
