package stub.handlers;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stub.Exchange;
import stub.Handler;
import stub.JsonStore;

/**
 * The classroom part's endpoints (live lesson) and the lesson socket.
 * <ul>
 * <li>Room info (LessonApi on the room host, QuestionnaireApi): selectLessonBeforeLive answers the
 * material of the stored lesson "classroom/status/LESSON" (its name, class and courseware page;
 * an unknown lesson: 讲次不存在);
 * ukeClient/whole/sync the global config "classroom/config"; selectOneLesson the lesson status
 * "classroom/status/LESSON", with the lesson's homework of the homework part; pushDeviceInfo, questionnaire/postResult and uploadScreenShot keep
 * what was sent under "classroom/devices", "classroom/answers" and "classroom/screenshots";
 * hasHomeWork answers "classroom/homework/LESSON" (false); the emoticon lists answer
 * "classroom/emoticons" and "classroom/emoticons/operation" (seeded with a few, whose pictures are
 * the base part's placeholder files), the quick replies "classroom/rapidchat" (three), the
 * recommended courses "classroom/recommend" (empty); common/uploadImage keeps the chat picture it is
 * sent (a base64 data URI) under "classroom/images/NAME" and answers its address,
 * img.classroom.example/chat/NAME, which serves it.</li>
 * <li>Lesson socket (clients whose handshake carries lessonUID): on connect the client is kept
 * under its lesson, the connection is added to "classroom/socket/connections"; a lesson whose stored
 * status "classroom/status/LESSON" has ended (endTime passed) gets lesson_completed, one more than
 * 20 minutes before its startTime lesson_unopened, and nothing else; otherwise init_connect
 * sends the course info "classroom/course/LESSON" (in lesson, started, with an RTC room), after
 * imitation_live_meta "classroom/livemeta/LESSON" when one is stored (an AI-player lesson, whose
 * imitation_live_media_progress answers "classroom/aimedia/LESSON").
 * current_user_connect answers "classroom/userconnect/LESSON" (teacher and tutor, their microphone
 * and camera on: onMic, onVideo),
 * current_activity "classroom/activity/LESSON" (none). The teacher's start_sign_on ({@link #send})
 * is kept as "classroom/signon/LESSON" with its startTime (ms, when not sent): sign_on answers late
 * when onTimeSeconds is sent and passed, and the awardCoin of onTimeCoin (1 when not sent) or,
 * late, lateCoin (0), once per user (the answers kept under "signed" by user id). The teacher's
 * give_red_packet is kept as "classroom/redpackets/LESSON/SEQ": grab_red_packet answers the award
 * as the app reads it (seq, coinAmount: the packet's coinAmount, supplyLecturerInfo, at the ack's
 * top level), once per user (the grabbers under "grabbed"; a second grab or an unknown packet gets
 * 0). The coins go to the user of the socket's token (integral part: balance and records). Both,
 * like the student's other actions (hands_up, hands_down, vote, praise, submit_question,
 * save_question, user_status_info, ...), are added to "classroom/socket/sent" as {event, lessonUID,
 * userId, data}; the others are answered {"success":true}. {@link #send} pushes an event to a lesson's
 * clients (a test playing the teacher); the in-class exams it sends (doorexam_*) are kept under
 * "classroom/exams/EXAMID", which doorexam_basic_detail answers (an unknown exam: success false),
 * and the questions (start_question) under "classroom/questions/LESSON/SEQ", against which
 * submit_question is judged: each question right when the options sent are its normOptions, with
 * its awardCoin, which goes to the user of the socket's token (a blank card or an unknown question: no
 * data).</li>
 * <li>An AI lesson's recorded media (GET media.classroom.example/ai/*.mp4): the replays' WAV of the
 * playback part.</li>
 * </ul>
 */
public class ClassroomHandler implements Handler {
    private static final Gson GSON = new Gson();
    private static final String[] STUDENT_EVENTS = {"hands_up", "hands_down", "vote", "praise",
            "save_question", "user_status_info", "user_connect_page", "rank_show",
            "rank_group_show", "studyexam_get_basic_info", "studyroom_get_basic_info", "coin_praise"};
    /** Lesson clients by lessonUID, then session id. */
    private static final Map<String, Map<String, SocketIOClient>> LESSONS = new ConcurrentHashMap<>();
    /** The store, where {@link #send} keeps the exams, red packets and sign-ins that the teacher sends. */
    private static JsonStore exams;

    @Override
    public boolean handle(Exchange ex) {
        String path = ex.path;
        JsonObject body = ex.json();
        String lessonId = body.has("lessonId") ? body.get("lessonId").getAsString() : "";
        if ("media.classroom.example".equals(ex.host) && path.startsWith("/ai/") && path.endsWith(".mp4")) {
            ex.reply(200, "audio/wav", PlaybackHandler.WAV);
        } else if (path.endsWith("/bc-mt/courseLesson/v1.0/selectLessonBeforeLive")) {
            JsonElement status = ex.store.get("classroom/status/" + lessonId);
            if (!status.isJsonObject()) {
                ex.error("1", "讲次不存在");
                return true;
            }
            JsonObject lesson = status.getAsJsonObject().getAsJsonObject("courseLesson");
            JsonObject material = new JsonObject();
            material.add("lessonName", lesson.get("lessonName"));
            material.add("classId", lesson.get("classId"));
            material.add("className", lesson.get("ukeClassName"));
            material.add("groupId", lesson.get("groupId"));
            material.addProperty("zmlUrl", "https://zml.classroom.example/courseware/" + lessonId + "/index.html");
            ex.ok(material);
        } else if (path.endsWith("/bc-mt/ukeClient/whole/sync")) {
            JsonObject items = new JsonObject();
            items.addProperty("workOrderPattern", "[]");
            items.addProperty("AIClassHandsUpTip", "举手后老师会看到");
            // The same global config carries the error book's collection settings (exercises).
            items.addProperty("wrongSettings", "[{\"key\":\"1\",\"key_value\":\"1\",\"key_description\":\"答错1次收录\"},"
                    + "{\"key\":\"2\",\"key_value\":\"2\",\"key_description\":\"答错2次收录\"}]");
            JsonObject config = new JsonObject();
            config.add("items", items);
            JsonObject data = new JsonObject();
            data.add("config", config);
            ex.ok(ex.store.get("classroom/config", data));
        } else if (path.endsWith("/bc-mt/courseLesson/selectOneLesson")) {
            JsonObject lesson = new JsonObject();
            lesson.addProperty("eduLessonId", 0);
            lesson.addProperty("teaUserId", 0);
            JsonObject seed = new JsonObject();
            seed.add("courseLesson", lesson);
            JsonObject status = ex.store.get("classroom/status/" + lessonId, seed).getAsJsonObject().deepCopy();
            // a status stored by another part (my courses) may hold a lesson without these two
            for (String key : lesson.keySet()) {
                if (!status.getAsJsonObject("courseLesson").has(key)) {
                    status.getAsJsonObject("courseLesson").add(key, lesson.get(key));
                }
            }
            HomeworkHandler.lessonWork(ex.store, status.getAsJsonObject("courseLesson"));
            ex.ok(status);
        } else if (path.endsWith("/bc-mt/device/pushDeviceInfo")) {
            ex.store.add("classroom/devices", body);
            ex.ok(true);
        } else if (path.endsWith("/bc-mt/questionnaire/postResult")) {
            ex.store.add("classroom/answers", body);
            ex.ok(null);
        } else if (path.endsWith("/bc-mt/questionnaire/getQuestionnaireTrigger")) {
            ex.ok(ex.store.get("classroom/questionnaire", 0));
        } else if (path.endsWith("/bc-mt/lessonHelp/uploadScreenShot")) {
            ex.store.add("classroom/screenshots", body);
            ex.ok("https://img.classroom.example/screenshot/" + System.currentTimeMillis() + ".jpg");
        } else if (path.endsWith("/bc-mt/workCenter/hasHomeWork")) {
            ex.ok(ex.store.get("classroom/homework/" + lessonId, false));
        } else if (path.endsWith("/uk-lec/chat/findAllEmoticonList")) {
            ex.ok(ex.store.get("classroom/emoticons", emoticons(1, "[赞]", "[加油]", "[明白]")));
        } else if (path.endsWith("/bc-mt/chat/findOperationEmoticonList")) {
            ex.ok(ex.store.get("classroom/emoticons/operation", emoticons(2, "[鼓掌]")));
        } else if (path.endsWith("/uk-lec/chat/findChatRapidList")) {
            JsonObject rapid = new JsonObject();
            rapid.add("chatRapidItems", GSON.toJsonTree(new String[]{"老师好", "听懂了", "没听懂"}));
            ex.ok(ex.store.get("classroom/rapidchat", rapid));
        } else if (path.endsWith("/bc-mt/common/uploadImage")) {
            // a chat picture: {fileName, file: "data:image/jpeg;base64,..."}, kept and served back
            String file = body.has("file") ? body.get("file").getAsString() : "";
            if (!file.startsWith("data:image/") || !file.contains(";base64,")) {
                ex.error("1", "图片为空");
                return true;
            }
            String name = body.get("fileName").getAsString() + ".jpg";
            ex.store.put("classroom/images/" + name, file.substring(file.indexOf(";base64,") + 8));
            ex.ok("https://img.classroom.example/chat/" + name);
        } else if ("img.classroom.example".equals(ex.host) && path.startsWith("/chat/")) {
            JsonElement image = ex.store.get("classroom/images/" + path.substring("/chat/".length()));
            if (image.isJsonNull()) {
                ex.reply(404, "text/plain", new byte[0]);
            } else {
                ex.reply(200, "image/jpeg", Base64.getDecoder().decode(image.getAsString()));
            }
        } else if (path.endsWith("/big-live/agora/rtc/getAppId")) {
            JsonObject data = new JsonObject();
            data.add("appId", ex.store.get("classroom/rtcAppId", "stub-rtc-app"));
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/courseGray/isNeedUploadLog")) {
            // RTC logs are wanted while the log service (sdk part) holds upload requests for the token's user
            JsonObject user = LoginHandler.userOfToken(ex, ex.param("access_token"));
            if (user == null) {
                ex.error("err_0005", "Token失效");
            } else {
                JsonElement requests = ex.store.get("sdk/logman/records/" + user.get("id").getAsString());
                ex.ok(requests.isJsonArray() && requests.getAsJsonArray().size() > 0);
            }
        } else if (path.endsWith("/bc-mt/goods/window/listByIds")) {
            ex.ok(ex.store.get("classroom/recommend", new JsonArray()));
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void socket(SocketIOServer io, JsonStore store) {
        exams = store;
        io.addConnectListener(client -> {
            String lesson = client.getHandshakeData().getSingleUrlParam("lessonUID");
            if (lesson == null) {
                return;
            }
            LESSONS.computeIfAbsent(lesson, k -> new ConcurrentHashMap<>()).put(client.getSessionId().toString(), client);
            JsonObject connection = new JsonObject();
            connection.addProperty("lessonUID", lesson);
            connection.addProperty("role", client.getHandshakeData().getSingleUrlParam("role"));
            connection.addProperty("token", client.getHandshakeData().getSingleUrlParam("token"));
            connection.addProperty("ua", client.getHandshakeData().getSingleUrlParam("ua"));
            store.add("classroom/socket/connections", connection);
            String closed = closedRoom(store.get("classroom/status/" + lesson));
            if (closed != null) {
                client.sendEvent(closed, "{\"lessonUID\":\"" + lesson + "\"}");
                return;
            }
            JsonElement liveMeta = store.get("classroom/livemeta/" + lesson);
            if (liveMeta.isJsonObject()) {
                client.sendEvent("imitation_live_meta", liveMeta.toString());
            }
            client.sendEvent("init_connect", store.get("classroom/course/" + lesson, course(lesson)).toString());
        });
        io.addDisconnectListener(client -> {
            for (Map<String, SocketIOClient> clients : LESSONS.values()) {
                clients.remove(client.getSessionId().toString());
            }
        });
        io.addEventListener("current_user_connect", Object.class, (client, data, ack) ->
                answer(ack, store.get("classroom/userconnect/" + lesson(client), userConnect())));
        io.addEventListener("current_activity", Object.class, (client, data, ack) ->
                answer(ack, store.get("classroom/activity/" + lesson(client), new JsonObject())));
        io.addEventListener("imitation_live_media_progress", Object.class, (client, data, ack) -> {
            keep(store, client, "imitation_live_media_progress", data);
            answer(ack, store.get("classroom/aimedia/" + lesson(client), new JsonObject()));
        });
        io.addEventListener("sign_on", Object.class, (client, data, ack) -> {
            keep(store, client, "sign_on", data);
            String token = client.getHandshakeData().getSingleUrlParam("token");
            JsonObject signOn = store.get("classroom/signon/" + lesson(client), new JsonObject()).getAsJsonObject();
            JsonObject signed = signOn.has("signed") ? signOn.getAsJsonObject("signed") : new JsonObject();
            String user = IntegralHandler.owner(store, token);
            if (signed.has(user)) {
                answer(ack, signed.get(user));
                return;
            }
            int onTimeCoin = signOn.has("onTimeCoin") ? signOn.get("onTimeCoin").getAsInt() : 1;
            boolean late = signOn.has("onTimeSeconds") && signOn.has("startTime")
                    && System.currentTimeMillis() > signOn.get("startTime").getAsLong() + 1000 * signOn.get("onTimeSeconds").getAsLong();
            int coins = !late ? onTimeCoin : signOn.has("lateCoin") ? signOn.get("lateCoin").getAsInt() : 0;
            JsonObject result = new JsonObject();
            result.addProperty("late", late);
            result.addProperty("awardCoin", coins);
            result.addProperty("onTimeCoin", onTimeCoin);
            signed.add(user, result);
            signOn.add("signed", signed);
            IntegralHandler.grant(store, token, coins, "课堂签到");
            answer(ack, result);
        });
        io.addEventListener("grab_red_packet", Object.class, (client, data, ack) -> {
            keep(store, client, "grab_red_packet", data);
            String token = client.getHandshakeData().getSingleUrlParam("token");
            String seq = GSON.toJsonTree(data).getAsJsonObject().get("seq").getAsString();
            JsonElement packet = store.get("classroom/redpackets/" + lesson(client) + "/" + seq);
            JsonObject award = new JsonObject();
            award.addProperty("success", true);
            award.addProperty("seq", seq);
            award.addProperty("coinAmount", 0);
            award.addProperty("ts", System.currentTimeMillis());
            if (packet.isJsonObject()) {
                JsonObject given = packet.getAsJsonObject();
                JsonArray grabbed = given.has("grabbed") ? given.getAsJsonArray("grabbed") : new JsonArray();
                String user = IntegralHandler.owner(store, token);
                JsonObject supply = new JsonObject();
                supply.add("supplyName", given.get("supplyName"));
                award.add("supplyLecturerInfo", supply);
                if (!grabbed.contains(new JsonPrimitive(user)) && given.has("coinAmount")) {
                    award.add("coinAmount", given.get("coinAmount"));
                    grabbed.add(user);
                    given.add("grabbed", grabbed);
                    IntegralHandler.grant(store, token, given.get("coinAmount").getAsInt(), "课堂红包");
                }
            }
            if (ack.isAckRequested()) {
                ack.sendAckData(award.toString());
            }
        });
        io.addEventListener("submit_question", Object.class, (client, data, ack) -> {
            keep(store, client, "submit_question", data);
            JsonObject proof = proofResults(store, lesson(client), GSON.toJsonTree(data).getAsJsonObject());
            int coins = 0;
            for (JsonElement result : proof == null ? new JsonArray() : proof.getAsJsonArray("questionProofResults")) {
                coins += result.getAsJsonObject().get("awardCoin").getAsInt();
            }
            IntegralHandler.grant(store, client.getHandshakeData().getSingleUrlParam("token"), coins, "课堂答题");
            answer(ack, proof);
        });
        io.addEventListener("doorexam_basic_detail", Object.class, (client, data, ack) -> {
            keep(store, client, "doorexam_basic_detail", data);
            JsonElement exam = store.get("classroom/exams/" + GSON.toJsonTree(data).getAsJsonObject().get("examId").getAsString());
            if (exam.isJsonObject()) {
                answer(ack, exam);
            } else if (ack.isAckRequested()) {
                ack.sendAckData("{\"success\":false,\"msg\":\"考试不存在\"}");
            }
        });
        for (String event : STUDENT_EVENTS) {
            io.addEventListener(event, Object.class, (client, data, ack) -> {
                keep(store, client, event, data);
                answer(ack, null);
            });
        }
    }

    /** Pushes an event with a JSON text to every client of the lesson; returns how many got it. */
    public static int send(String lessonUid, String event, String json) {
        if (event.startsWith("doorexam_")) {
            JsonObject sent = GSON.fromJson(json, JsonObject.class);
            JsonObject exam = exams.get("classroom/exams/" + sent.get("examId").getAsString(), new JsonObject()).getAsJsonObject();
            sent.entrySet().forEach(field -> exam.add(field.getKey(), field.getValue()));
        } else if (event.equals("give_red_packet")) {
            JsonObject packet = GSON.fromJson(json, JsonObject.class);
            exams.put("classroom/redpackets/" + lessonUid + "/" + packet.get("seq").getAsString(), packet);
        } else if (event.equals("start_sign_on")) {
            JsonObject signOn = GSON.fromJson(json, JsonObject.class);
            if (!signOn.has("startTime")) {
                signOn.addProperty("startTime", System.currentTimeMillis());
            }
            exams.put("classroom/signon/" + lessonUid, signOn);
        } else if ("start_question".equals(event)) {
            JsonObject question = GSON.fromJson(json, JsonObject.class);
            exams.put("classroom/questions/" + lessonUid + "/" + question.get("seq").getAsString(), question);
        }
        Map<String, SocketIOClient> clients = LESSONS.get(lessonUid);
        if (clients == null) {
            return 0;
        }
        for (SocketIOClient client : clients.values()) {
            client.sendEvent(event, json);
        }
        return clients.size();
    }

    /** submit_question judged against the stored question: {questionProofResults: [{index (from 1), correct, awardCoin}]}. */
    private static JsonObject proofResults(JsonStore store, String lesson, JsonObject submitted) {
        JsonElement question = store.get("classroom/questions/" + lesson + "/" + (submitted.has("seq") ? submitted.get("seq").getAsString() : ""));
        JsonArray answers = submitted.has("answers") ? submitted.getAsJsonArray("answers") : new JsonArray();
        if (!question.isJsonObject() || answers.size() == 0) {
            return null;
        }
        JsonArray infos = question.getAsJsonObject().getAsJsonArray("questionInfos");
        JsonArray results = new JsonArray();
        for (int i = 0; infos != null && i < infos.size(); i++) {
            JsonObject info = infos.get(i).getAsJsonObject();
            // one list of options per question; a true/false answer comes as one flat list
            JsonElement answer = i < answers.size() ? answers.get(i) : new JsonArray();
            JsonArray chosen = answer.isJsonArray() ? answer.getAsJsonArray() : answers;
            boolean correct = info.has("normOptions") && options(chosen).equals(options(info.getAsJsonArray("normOptions")));
            JsonObject result = new JsonObject();
            result.addProperty("index", i + 1);
            result.addProperty("correct", correct);
            result.addProperty("awardCoin", correct && info.has("awardCoin") ? info.get("awardCoin").getAsInt() : 0);
            results.add(result);
        }
        JsonObject proof = new JsonObject();
        proof.add("questionProofResults", results);
        return proof;
    }

    private static Set<String> options(JsonArray options) {
        Set<String> set = new HashSet<>();
        options.forEach(option -> set.add(option.getAsString()));
        return set;
    }

    private static String lesson(SocketIOClient client) {
        return client.getHandshakeData().getSingleUrlParam("lessonUID");
    }

    private static void keep(JsonStore store, SocketIOClient client, String event, Object data) {
        JsonObject sent = new JsonObject();
        sent.addProperty("event", event);
        sent.addProperty("lessonUID", lesson(client));
        sent.add("data", GSON.toJsonTree(data));
        store.add("classroom/socket/sent", sent);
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

    /**
     * Whether the lesson's room is closed, from its stored status: lesson_completed once its endTime
     * has passed, lesson_unopened more than 20 minutes before its startTime (when the app starts to
     * offer 进入教室); null while it is open or its status holds no times.
     */
    private static String closedRoom(JsonElement status) {
        JsonObject lesson = status.isJsonObject() ? status.getAsJsonObject().getAsJsonObject("courseLesson") : null;
        long now = System.currentTimeMillis();
        if (lesson != null && lesson.has("endTime") && lesson.get("endTime").getAsLong() < now) {
            return "lesson_completed";
        }
        if (lesson != null && lesson.has("startTime") && lesson.get("startTime").getAsLong() - 20 * 60 * 1000 > now) {
            return "lesson_unopened";
        }
        return null;
    }

    /** The seed course: in lesson and started, chat and pictures on, with an RTC room named after the lesson. */
    private static JsonObject course(String lesson) {
        JsonObject rtcRoom = new JsonObject();
        rtcRoom.addProperty("appId", "stub-rtc-app");
        rtcRoom.addProperty("roomId", lesson.matches("\\d{1,9}") ? Integer.parseInt(lesson) : 1);
        rtcRoom.addProperty("token", "stub-rtc-token");
        JsonObject course = new JsonObject();
        course.addProperty("progress", "IN_LESSON");
        course.addProperty("realmStage", "LESSON_STARTED");
        course.addProperty("onChat", true);
        // the teacher lets students send pictures to the chat
        course.addProperty("stuPicChatSwitchOn", true);
        course.add("rtcRoom", rtcRoom);
        return course;
    }

    /** An emoticon list {emoticons:[{id, seriesId, alt, content, previewContent}]}: plain pictures of the base part. */
    private static JsonObject emoticons(int seriesId, String... alts) {
        JsonArray list = new JsonArray();
        for (String alt : alts) {
            JsonObject emoticon = new JsonObject();
            emoticon.addProperty("id", seriesId * 100 + list.size() + 1);
            emoticon.addProperty("seriesId", seriesId);
            emoticon.addProperty("alt", alt);
            emoticon.addProperty("content", "https://img.classroom.example/base/files/emoticon-" + emoticon.get("id") + ".png");
            emoticon.addProperty("previewContent", emoticon.get("content").getAsString());
            list.add(emoticon);
        }
        JsonObject emoticons = new JsonObject();
        emoticons.add("emoticons", list);
        return emoticons;
    }

    private static JsonObject userConnect() {
        JsonObject teacher = new JsonObject();
        teacher.addProperty("userId", "9001");
        teacher.addProperty("role", "TEACHER");
        teacher.addProperty("name", "王老师");
        teacher.addProperty("online", true);
        // the teacher's camera and microphone are on, so the student's side plays both streams
        teacher.addProperty("onMic", true);
        teacher.addProperty("onVideo", true);
        JsonObject tutor = new JsonObject();
        tutor.addProperty("userId", "9002");
        tutor.addProperty("role", "TUTOR");
        tutor.addProperty("name", "李老师");
        tutor.addProperty("online", true);
        tutor.addProperty("onMic", true);
        tutor.addProperty("onVideo", true);
        JsonArray tutors = new JsonArray();
        tutors.add(tutor);
        JsonObject connect = new JsonObject();
        connect.add("teacher", teacher);
        connect.add("tutors", tutors);
        connect.addProperty("teacherOnline", true);
        connect.addProperty("tutorOnline", true);
        connect.addProperty("lecturerStartTime", 0);
        connect.addProperty("currPageNum", 1);
        connect.addProperty("totalPage", 1);
        return connect;
    }
}
