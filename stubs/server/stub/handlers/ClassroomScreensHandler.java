package stub.handlers;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.Exchange;
import stub.Handler;
import stub.JsonStore;

/**
 * The classroom screens' calls (part classroom-screens): the lesson socket events of the chat,
 * the red packet and praise lists, the drill room and the study room, and the skin list.
 * <ul>
 * <li>chat_message: the message is kept under "classroom-screens/chat/LESSON" and answered as a
 * chat row (content, type, emoticon fields, role STUDENT, seq and ts; a picture, CHAT_SCREENSHOT,
 * also as its specialContent); current_chat_message answers
 * the kept rows.</li>
 * <li>red_packet_info (argument: the packet seq) and praise_info ({seq}) answer the receivers kept
 * under "classroom-screens/redpacket/SEQ" and "classroom-screens/praise/SEQ" (none).</li>
 * <li>virtual_commodity_list answers "classroom-screens/commodities" (empty).</li>
 * <li>apply_join_drill_room ({roomRealm}) is kept under "classroom-screens/drillroom/applied" and
 * answered with the realm; drill_room_seat_info answers "classroom-screens/drillroom/seats/REALM"
 * (the realm without seats).</li>
 * <li>studyroom_mode_stu_begin/stop, microlesson_get_basic_info, microlesson_view_acc,
 * choose_allocated_group and confirm_allocated_group are kept under "classroom-screens/socket/sent";
 * microlesson_get_basic_info answers "classroom-screens/microlesson" (no videos).</li>
 * <li>HTTP bc-mt/virtual_commodity/queryUserUsingSkin answers the skins "classroom-screens/skins"
 * (none: the bundled skins).</li>
 * </ul>
 */
public class ClassroomScreensHandler implements Handler {
    private static final Gson GSON = new Gson();
    private static final String[] KEPT_EVENTS = {"studyroom_mode_stu_begin", "studyroom_mode_stu_stop",
            "microlesson_view_acc", "choose_allocated_group", "confirm_allocated_group"};

    @Override
    public boolean handle(Exchange ex) {
        if (ex.path.endsWith("/bc-mt/virtual_commodity/queryUserUsingSkin")) {
            ex.ok(ex.store.get("classroom-screens/skins", new JsonArray()));
            return true;
        }
        return false;
    }

    @Override
    public void socket(SocketIOServer io, JsonStore store) {
        io.addEventListener("chat_message", Object.class, (client, data, ack) -> {
            String lesson = lesson(client);
            JsonObject sent = object(data);
            JsonArray chat = store.get("classroom-screens/chat/" + lesson, new JsonArray()).getAsJsonArray();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"content", "type", "specialContent", "emoticonId", "emoticonSeriesId", "emoticonAlt"}) {
                if (sent.has(key)) {
                    row.add(key, sent.get(key));
                }
            }
            // a picture's content ({img_url, img_size}) is what its row shows
            if ("CHAT_SCREENSHOT".equals(row.has("type") ? row.get("type").getAsString() : "") && sent.has("content")) {
                row.add("specialContent", sent.get("content"));
            }
            row.addProperty("role", "STUDENT");
            row.addProperty("seq", String.valueOf(chat.size() + 1));
            row.addProperty("serNum", chat.size() + 1);
            row.addProperty("ts", System.currentTimeMillis());
            store.add("classroom-screens/chat/" + lesson, row);
            answer(ack, row);
        });
        io.addEventListener("current_chat_message", Object.class, (client, data, ack) ->
                answer(ack, store.get("classroom-screens/chat/" + lesson(client), new JsonArray())));
        io.addEventListener("red_packet_info", Object.class, (client, data, ack) ->
                answer(ack, store.get("classroom-screens/redpacket/" + data, new JsonArray())));
        io.addEventListener("praise_info", Object.class, (client, data, ack) -> {
            JsonObject sent = object(data);
            String seq = sent.has("seq") ? sent.get("seq").getAsString() : "";
            answer(ack, store.get("classroom-screens/praise/" + seq, new JsonArray()));
        });
        io.addEventListener("virtual_commodity_list", Object.class, (client, data, ack) ->
                answer(ack, store.get("classroom-screens/commodities", new JsonObject())));
        io.addEventListener("apply_join_drill_room", Object.class, (client, data, ack) -> {
            JsonObject sent = object(data);
            keep(store, client, "apply_join_drill_room", sent);
            store.add("classroom-screens/drillroom/applied", sent);
            answer(ack, sent);
        });
        io.addEventListener("drill_room_seat_info", Object.class, (client, data, ack) -> {
            JsonObject sent = object(data);
            String realm = sent.has("roomRealm") ? sent.get("roomRealm").getAsString() : "";
            JsonObject seats = new JsonObject();
            seats.addProperty("roomRealm", realm);
            seats.add("seatInfos", new JsonArray());
            answer(ack, store.get("classroom-screens/drillroom/seats/" + realm, seats));
        });
        io.addEventListener("microlesson_get_basic_info", Object.class, (client, data, ack) -> {
            keep(store, client, "microlesson_get_basic_info", object(data));
            answer(ack, store.get("classroom-screens/microlesson", new JsonObject()));
        });
        for (String event : KEPT_EVENTS) {
            io.addEventListener(event, Object.class, (client, data, ack) -> {
                keep(store, client, event, object(data));
                answer(ack, null);
            });
        }
    }

    private static String lesson(SocketIOClient client) {
        return client.getHandshakeData().getSingleUrlParam("lessonUID");
    }

    /** The event's data as a JSON object (the app sends JSON objects as text or as maps). */
    private static JsonObject object(Object data) {
        JsonElement element = data instanceof String ? JsonParser.parseString((String) data) : GSON.toJsonTree(data);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static void keep(JsonStore store, SocketIOClient client, String event, JsonObject data) {
        JsonObject sent = new JsonObject();
        sent.addProperty("event", event);
        sent.addProperty("lessonUID", lesson(client));
        sent.add("data", data);
        store.add("classroom-screens/socket/sent", sent);
    }

    /** Acks as the app reads them: {"success":true,"data":...} as JSON text. */
    private static void answer(AckRequest ack, JsonElement data) {
        if (ack.isAckRequested()) {
            JsonObject response = new JsonObject();
            response.addProperty("success", true);
            if (data != null) {
                response.add("data", data);
            }
            ack.sendAckData(response.toString());
        }
    }
}
