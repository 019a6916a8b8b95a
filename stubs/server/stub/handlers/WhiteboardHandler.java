package stub.handlers;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import stub.Exchange;
import stub.Handler;
import stub.JsonStore;

/**
 * The whiteboard part's socket events (the whiteboard signal receiver on the lesson socket). A
 * room is the socket.io path of the lesson (handshake parameter stubPath).
 * <ul>
 * <li>whiteboard_data [x, y, actionId, name, options, ...]: kept in "whiteboard/ROOM/data", filed
 * under the room's current slide hash and page ("!load-slides" [hash, ...] and "!switch-slide"
 * [page] move them), passed on to the room's other clients as {"data": record}, acknowledged
 * with {"success": true}.</li>
 * <li>whiteboard_page (page, hash): {"data": [[{"data": record}, ...]]}, the records of that page.</li>
 * <li>current_whiteboard_data: {"data": {"currentLoad": hash, "sliderCurrentPage": {hash: page}}}.</li>
 * </ul>
 */
public class WhiteboardHandler implements Handler {
    private static final Gson GSON = new Gson();

    @Override
    public boolean handle(Exchange ex) {
        return false;
    }

    @Override
    public void socket(SocketIOServer io, JsonStore store) {
        io.addConnectListener(client -> client.joinRoom(room(client)));
        io.addEventListener("whiteboard_data", Object.class, (client, data, ack) -> {
            String room = room(client);
            JsonArray record = GSON.toJsonTree(data).getAsJsonArray();
            store.add("whiteboard/" + room + "/data", record);
            JsonObject current = store.get("whiteboard/" + room + "/current", new JsonObject()).getAsJsonObject();
            if (record.size() >= 5 && record.get(3).isJsonPrimitive() && record.get(4).isJsonArray()) {
                String name = record.get(3).getAsString();
                JsonArray options = record.get(4).getAsJsonArray();
                if ("!load-slides".equals(name) && options.size() > 0) {
                    current.addProperty("hash", options.get(0).getAsString());
                    current.addProperty("page", 0);
                } else if ("!switch-slide".equals(name) && options.size() > 0) {
                    current.addProperty("page", options.get(0).getAsInt());
                }
            }
            store.add(pageKey(room, current.has("hash") ? current.get("hash").getAsString() : "",
                    current.has("page") ? current.get("page").getAsInt() : 0), record);
            JsonObject relay = new JsonObject();
            relay.add("data", record);
            io.getRoomOperations(room).sendEvent("whiteboard_data", client, plain(relay));
            JsonObject done = new JsonObject();
            done.addProperty("success", true);
            answer(ack, done);
        });
        io.addMultiTypeEventListener("whiteboard_page", (client, args, ack) -> {
            JsonArray entries = new JsonArray();
            for (JsonElement record : store.get(pageKey(room(client), (String) args.get(1),
                    ((Number) args.get(0)).intValue()), new JsonArray()).getAsJsonArray()) {
                JsonObject entry = new JsonObject();
                entry.add("data", record);
                entries.add(entry);
            }
            JsonArray pages = new JsonArray();
            pages.add(entries);
            JsonObject answer = new JsonObject();
            answer.add("data", pages);
            answer(ack, answer);
        }, Integer.class, String.class);
        io.addEventListener("current_whiteboard_data", Object.class, (client, data, ack) -> {
            JsonObject current = store.get("whiteboard/" + room(client) + "/current", new JsonObject()).getAsJsonObject();
            JsonObject state = new JsonObject();
            if (current.has("hash")) {
                state.add("currentLoad", current.get("hash"));
                JsonObject pages = new JsonObject();
                pages.addProperty(current.get("hash").getAsString(), String.valueOf(current.get("page").getAsInt()));
                state.add("sliderCurrentPage", pages);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", state);
            answer(ack, answer);
        });
    }

    private static String room(SocketIOClient client) {
        String path = client.getHandshakeData().getSingleUrlParam("stubPath");
        return path == null ? "/socket.io/" : path;
    }

    private static String pageKey(String room, String hash, int page) {
        return "whiteboard/" + room + "/page/" + hash + "/" + page;
    }

    /** Gson's tree as plain maps and lists, which the socket server writes as JSON. */
    private static Object plain(JsonElement json) {
        return GSON.fromJson(json, Object.class);
    }

    private static void answer(AckRequest ack, JsonElement data) {
        if (ack.isAckRequested()) {
            ack.sendAckData(plain(data));
        }
    }
}
