package stub.handlers;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.protobuf.MessageLite;
import com.dorlario.sync.pb.SignalMessages;
import com.dorlario.sync.pb.ZMMiddleMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stub.Exchange;
import stub.Handler;
import stub.JsonStore;

/**
 * The courseware part's servers (any environment's host).
 * <ul>
 * <li>ZML player: the demo props plan (POST .../findPlanByCodeAndParam, grayCode
 * PLAN_DORLARIO_ZML_SDK_DEMO_CONFIG) answers "courseware/zml/demoProps" (seeded);
 * POST /dorlario-csw-player/zmlplayerZip/getZmlSdkZip answers the newest player package
 * ("courseware/zml/version", seeded) with the md5 and address of GET
 * /dorlario-csw-player/zmlplayerZip/NAME.zip (ranges honoured), a package holding index.html;
 * POST /dorlario-csw-player/zmlSdk/studentLoadingFail adds the report to
 * "courseware/zml/loadingFail".</li>
 * <li>Signal gateway: GET .../openauth/authorize gives an auth code; .../openauth/access_token and
 * .../companyauth/access_token give {userId, domain, jwt} (jwt "beacon-..."), the user kept under
 * "courseware/signal/users"; .../router/load-balancing gives {protocol, retry, urls} of the signal
 * host ("courseware/signal/host", seeded).</li>
 * <li>Signal socket (socket.io, clients whose access_token is a "beacon-" jwt): frames are the
 * app's PbMessage (version, appId, messageId, bizId, [v2 group key], protobuf). On connect the
 * middle layer's handshake (1003) goes out. "subscribe app" and "join room" are acked with an
 * ActionAck (1000) and kept under "courseware/signal/subscribed" and "courseware/signal/rooms".
 * "transmission": room messages of protocol v2 (create 20000080, join 20000010, leave 20000020)
 * get their responses (join code 300); any other message is kept under
 * "courseware/signal/messages" and relayed to the clients subscribed to its appId.</li>
 * </ul>
 */
public class CoursewareHandler implements Handler {
    private static final String ZIP_PATH = "/dorlario-csw-player/zmlplayerZip/";
    private static final int MIDDLE_APP_ID = 11123;
    private static final int ACTION_ACK = 1000;
    private static final int HANDSHAKE_RESPONSE = 1003;
    private static final byte PARSE_VERSION_V2 = 0x21;

    private JsonStore store;
    private final Map<String, SocketIOClient> clients = new ConcurrentHashMap<>();

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String path = ex.path;
        if (path.endsWith("/findPlanByCodeAndParam") && "PLAN_DORLARIO_ZML_SDK_DEMO_CONFIG".equals(ex.param("grayCode"))) {
            JsonObject plan = new JsonObject();
            plan.addProperty("status", 1);
            plan.addProperty("plan", "PLAN_DORLARIO_ZML_SDK_DEMO_CONFIG");
            plan.add("planParam", ex.store.get("courseware/zml/demoProps", demoProps()));
            ex.ok(plan);
        } else if (path.endsWith(ZIP_PATH + "getZmlSdkZip")) {
            String version = ex.store.get("courseware/zml/version", "zmlplayer-stub-001").getAsString();
            String md5 = md5(playerZip(version));
            JsonObject zip = new JsonObject();
            zip.addProperty("md5", md5);
            zip.addProperty("addMd5", md5);
            zip.addProperty("newestFullVersionNo", version);
            zip.addProperty("updateVersionNo", ex.param("localFullZipVersionNo"));
            zip.addProperty("fullType", 1);
            zip.addProperty("ossUrl", "http://" + ex.host + ZIP_PATH + version + ".zip");
            ex.ok(zip);
        } else if (path.startsWith(ZIP_PATH) && path.endsWith(".zip")) {
            String version = path.substring(ZIP_PATH.length(), path.length() - ".zip".length());
            byte[] zip = playerZip(version);
            String range = ex.header("range");
            if (range == null || !range.startsWith("bytes=")) {
                ex.reply(200, "application/zip", zip);
            } else {
                String[] bounds = range.substring("bytes=".length()).split("-", -1);
                int start = Integer.parseInt(bounds[0]);
                int end = bounds[1].isEmpty() ? zip.length - 1 : Math.min(Integer.parseInt(bounds[1]), zip.length - 1);
                ex.replyHeader("Content-Range", "bytes " + start + "-" + end + "/" + zip.length);
                ex.reply(206, "application/zip", java.util.Arrays.copyOfRange(zip, start, end + 1));
            }
        } else if (path.endsWith("/dorlario-csw-player/zmlSdk/studentLoadingFail")) {
            ex.store.add("courseware/zml/loadingFail", ex.json());
            ex.ok(null);
        } else if (path.endsWith("/api/openauth/authorize")) {
            ex.ok("auth-" + ex.header("cid"));
        } else if (path.endsWith("/api/openauth/access_token") || path.endsWith("/api/companyauth/access_token")) {
            String token = path.contains("companyauth") ? ex.header("accessToken") : ex.param("code");
            if (token == null || token.isEmpty()) {
                ex.error("401", "no token");
                return true;
            }
            String userId = "signal-" + Math.abs(token.hashCode());
            JsonObject data = new JsonObject();
            data.addProperty("userId", userId);
            data.addProperty("domain", ex.host);
            data.addProperty("jwt", "beacon-" + userId + "-" + ex.header("cid"));
            ex.store.add("courseware/signal/users", data);
            ex.ok(data);
        } else if (path.endsWith("/api/router/load-balancing")) {
            if (ex.header("accessToken") == null || !ex.header("accessToken").startsWith("beacon-")) {
                ex.error("401", "invalid jwt");
                return true;
            }
            JsonObject data = new JsonObject();
            data.addProperty("protocol", ex.param("protocol"));
            data.addProperty("retry", 0);
            JsonArray urls = new JsonArray();
            urls.add(ex.store.get("courseware/signal/host", "signal.beacon.example").getAsString());
            data.add("urls", urls);
            data.add("backHosts", new JsonArray());
            ex.ok(data);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void socket(SocketIOServer io, JsonStore store) {
        this.store = store;
        io.addConnectListener(client -> {
            if (isSignalClient(client)) {
                clients.put(client.getSessionId().toString(), client);
                client.sendEvent("transmission", (Object) frame(MIDDLE_APP_ID, HANDSHAKE_RESPONSE, 0,
                        ZMMiddleMessage.HandshakeResponseMessage.newBuilder().setCode(0).setMessage("ready").build()));
            }
        });
        io.addDisconnectListener(client -> clients.remove(client.getSessionId().toString()));
        io.addEventListener("subscribe app", byte[].class, (client, data, ack) -> {
            Frame frame = Frame.parse(data);
            int appId = ZMMiddleMessage.SubscribeAppMessage.parseFrom(frame.content).getAppid();
            store.add("courseware/signal/subscribed/" + client.getSessionId(), appId);
            store.add("courseware/signal/subscribed", appId);
            ack.sendAckData((Object) actionAck("subscribed " + appId));
        });
        io.addEventListener("join room", byte[].class, (client, data, ack) -> {
            Frame frame = Frame.parse(data);
            ZMMiddleMessage.JoinRoomMessage join = ZMMiddleMessage.JoinRoomMessage.parseFrom(frame.content);
            JsonObject room = new JsonObject();
            room.addProperty("appId", join.getAppid());
            room.addProperty("groupId", join.getGroupId());
            store.add("courseware/signal/rooms", room);
            ack.sendAckData((Object) actionAck("joined " + join.getGroupId()));
        });
        io.addEventListener("transmission", byte[].class, (client, data, ack) -> {
            Frame frame = Frame.parse(data);
            if (frame.version == PARSE_VERSION_V2 && room(client, frame)) {
                return;
            }
            JsonObject kept = new JsonObject();
            kept.addProperty("appId", frame.appId);
            kept.addProperty("messageId", frame.messageId);
            kept.addProperty("content", new String(frame.content, StandardCharsets.ISO_8859_1));
            store.add("courseware/signal/messages", kept);
            for (SocketIOClient member : clients.values()) {
                if (subscribed(member, frame.appId)) {
                    member.sendEvent("transmission", (Object) frame(frame.appId, frame.messageId, frame.bizId, frame.content));
                }
            }
        });
    }

    /** The room messages of protocol v2: create, join and leave get their responses. */
    private boolean room(SocketIOClient client, Frame frame) throws IOException {
        int response;
        int code;
        String msg;
        switch (frame.messageId) {
            case 20000080:
                SignalMessages.CreateRoomMessage create = SignalMessages.CreateRoomMessage.parseFrom(frame.content);
                store.add("courseware/signal/v2rooms", create.getRoomKey());
                response = 50020080;
                code = 0;
                msg = "created " + create.getRoomKey();
                break;
            case 20000010:
                SignalMessages.JoinRoomMessage join = SignalMessages.JoinRoomMessage.parseFrom(frame.content);
                JsonObject room = new JsonObject();
                room.addProperty("appId", frame.appId);
                room.addProperty("roomKey", join.getRoomKey());
                room.addProperty("position", join.getPosition());
                store.add("courseware/signal/rooms", room);
                response = 50020010;
                code = 300;
                msg = "joined " + join.getRoomKey();
                break;
            case 20000020:
                response = 50020020;
                code = 0;
                msg = "left";
                break;
            default:
                return false;
        }
        SignalMessages.ResponseMessage answer = SignalMessages.ResponseMessage.newBuilder().setCode(code).setMsg(msg).build();
        MessageLite message = response == 50020080
                ? SignalMessages.CreateRoomResponseMessage.newBuilder().setResponseMessage(answer).build()
                : response == 50020010
                ? SignalMessages.JoinRoomResponseMessage.newBuilder().setResponseMessage(answer).build()
                : SignalMessages.LeaveRoomResponseMessage.newBuilder().setResponseMessage(answer).build();
        client.sendEvent("transmission", (Object) frame(frame.appId, response, frame.bizId, message));
        return true;
    }

    private boolean isSignalClient(SocketIOClient client) {
        String token = client.getHandshakeData().getSingleUrlParam("access_token");
        return token != null && token.startsWith("beacon-");
    }

    private boolean subscribed(SocketIOClient client, int appId) {
        JsonArray apps = store.get("courseware/signal/subscribed/" + client.getSessionId(), new JsonArray()).getAsJsonArray();
        return apps.contains(new com.google.gson.JsonPrimitive(appId));
    }

    private static byte[] actionAck(String message) {
        return frame(MIDDLE_APP_ID, ACTION_ACK, 0, ZMMiddleMessage.ActionAck.newBuilder().setCode(0).setMessage(message).build());
    }

    private static byte[] frame(int appId, int messageId, int bizId, MessageLite message) {
        return frame(appId, messageId, bizId, message.toByteArray());
    }

    /** A frame as the app reads it: version, appId, messageId, bizId, then the content. */
    private static byte[] frame(int appId, int messageId, int bizId, byte[] content) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(0x11);
            out.writeInt(appId);
            out.writeInt(messageId);
            out.writeInt(bizId);
            out.write(content);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A frame as the app sends it; protocol v2 (version 0x21) carries a group key after the head. */
    private static final class Frame {
        byte version;
        int appId;
        int messageId;
        int bizId;
        byte[] content;

        static Frame parse(byte[] data) throws IOException {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            Frame frame = new Frame();
            frame.version = in.readByte();
            frame.appId = in.readInt();
            frame.messageId = in.readInt();
            frame.bizId = in.readInt();
            if (frame.version == PARSE_VERSION_V2 && in.available() > 0) {
                byte type = in.readByte();
                if (type == 1) {
                    in.readInt();
                } else if (type == 2) {
                    in.readLong();
                } else if (type == 3) {
                    in.skipBytes(in.readUnsignedShort());
                }
            }
            frame.content = in.readAllBytes();
            return frame;
        }
    }

    private static JsonObject demoProps() {
        JsonObject props = new JsonObject();
        props.addProperty("lessonId", "lesson-demo-1");
        props.addProperty("lessonUid", "lesson-demo-1");
        props.addProperty("teacherId", "teacher-1");
        props.addProperty("teacherName", "王老师");
        props.addProperty("classScale", "CLASS_1V1");
        props.addProperty("buType", 1);
        props.addProperty("usage", 1);
        props.addProperty("courseBuType", "ZM_1_2_1");
        props.addProperty("courseWareId", "ware-1");
        props.addProperty("courseWareCategory", "3");
        props.addProperty("courseWareBuType", "ZM_1_2_1");
        props.addProperty("courseWareName", "分数的认识");
        return props;
    }

    /** The player package of a version: index.html naming that version. */
    private static byte[] playerZip(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("index.html");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(("<html><body>zml player " + version + "</body></html>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
