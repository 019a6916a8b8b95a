/*
 * Serves the playback, self-check and help endpoints under /bc-mt/ from the JsonStore. handle
 * picks one branch by the ending of the path, reads the JSON body, and returns false for any path
 * it does not match. Grabbing a packet and submitting an exam both record what was sent and pass
 * the coins to IntegralHandler.grant for the user of the request's access_token. A new ticket's
 * number is the count of stored tickets plus one.
 */
package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashSet;
import java.util.Set;

import com.corundumstudio.socketio.SocketIOServer;

import stub.Exchange;
import stub.Handler;
import stub.JsonStore;

/**
 * The playback part's endpoints: lesson playback, the device self-check and the online help.
 * <ul>
 * <li>Playback info (bc-mt/lesson/playback, bc-mt/tag): the tags of a lesson are kept under
 * "playback/tags/LESSON" (tag/v1.0/add keeps {id, progress, screenshot = the sent file},
 * delete removes the sent tagId, findAll lists them); v1.0/watch, v1.0/finishWatch and
 * v1.0/replayProgress add what was sent to "playback/watch", "playback/finish" and
 * "playback/progress"; ukeMsg/first/learn to "playback/firstlearn".</li>
 * <li>Signal history: findExamList answers "playback/exams/LESSON" ({coursewareContentUrl, exams}),
 * findRedPacketList those of "playback/redpackets/LESSON" ({redPackets}) that the sent userId has not
 * grabbed; the seed gives the seeded class's
 * finished lesson 1001 a question, a red packet and chat within its replay ({@link #WAV}),
 * findChatMessageList the messages of "playback/chat/LESSON" whose rd lies in [startRD, endRD]
 * (endRD 0: all). grabRedPacket answers the coin of the stored packet with the sent redPacketSeq
 * and adds the grab to "playback/grabs"; submitExam adds the answer to "playback/answers" and is
 * correct when answerSignal equals the stored exam's rightAnswerSignal (awardCoin: its coin); the
 * coins of both go to the token's user's balance and records (integral part).</li>
 * <li>Self-check: courseLesson/v1.0/selectDebugLessonInfo answers "playback/selfcheck/resources"
 * (seeded with one resource per check item).</li>
 * <li>Help chat (bc-mt/lessonHelp, bc-mt/workOrder): the help questions "playback/help/questions"
 * (seeded), feedbackForMobile adds to "playback/help/feedback"; graySwitch answers the device
 * check rules "playback/help/rules" (seeded thresholds); applyAssist keeps the question as a
 * ticket in "playback/help/tickets" and answers its ticketId; getTicketDetail, getUnconfirmTicket,
 * confirmTicket and saveScreenShot work on those tickets; getConfirmCategory answers
 * "playback/help/categories" (seeded).</li>
 * </ul>
 */
public class PlaybackHandler implements Handler {
    /** Length of the replays' media. */
    static final int WAV_SECONDS = 20;
    /** The replays' media, made once. */
    static final byte[] WAV = wav();

    /** Seeds lesson 1001's signal history (plain data) when the server starts. */
    @Override
    public void socket(SocketIOServer io, JsonStore store) {
        String signal = "[0,0,-1,\"zmlMessage\",[\"questionOperation\",{\"questionId\":\"q-1001-1\",\"action\":\"%s\"}]]";
        store.get("playback/exams/1001", JsonParser.parseString("{\"coursewareContentUrl\":"
                + "\"https://zml.classroom.example/courseware/1001/index.html\",\"exams\":[{\"questionId\":\"q-1001-1\","
                + "\"rd\":7000,\"operDuration\":5000,\"whiteboardDocId\":\"doc-1001\",\"whiteboardPage\":2,\"coin\":2,"
                + "\"rightAnswerSignal\":[\"B\"],\"startExamSignal\":" + String.format(signal, "start")
                + ",\"stopExamSignal\":" + String.format(signal, "stop")
                + ",\"publishAnswerSignal\":" + String.format(signal, "publish") + "}]}"));
        store.get("playback/redpackets/1001", JsonParser.parseString(
                "{\"redPackets\":[{\"rd\":4000,\"seq\":31,\"supplyName\":\"王\",\"coin\":5}]}"));
        store.get("playback/chat/1001", JsonParser.parseString("["
                + "{\"serNum\":1,\"rd\":1000,\"userId\":\"9001\",\"username\":\"王老师\",\"role\":\"TEACHER\",\"roleName\":\"老师\",\"content\":\"同学们好\"},"
                + "{\"serNum\":2,\"rd\":2500,\"userId\":\"1002\",\"username\":\"小红\",\"role\":\"STUDENT\",\"roleName\":\"学生\",\"content\":\"老师好\"}]"));
    }

    /** A replay: WAV_SECONDS of a quiet 440 Hz tone, PCM WAV (8 kHz, 16 bit, mono), which plays without a decoder. */
    private static byte[] wav() {
        int bytes = 2 * 8000 * WAV_SECONDS;
        ByteBuffer wav = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(bytes);
        for (int i = 0; i < bytes / 2; i++) {
            wav.putShort((short) (2000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return wav.array();
    }

    @Override
    public boolean handle(Exchange ex) {
        String path = ex.path;
        JsonStore store = ex.store;
        if (!path.contains("/bc-mt/")) {
            return false;
        }
        JsonObject in = ex.json();
        String lesson = in.has("lessonId") ? in.get("lessonId").getAsString() : "";
        if (path.endsWith("/bc-mt/tag/v1.0/findAll")) {
            ex.ok(store.get("playback/tags/" + lesson, new JsonArray()));
        } else if (path.endsWith("/bc-mt/tag/v1.0/add")) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", "tag-" + lesson + "-" + in.get("progress").getAsLong());
            tag.add("progress", in.get("progress"));
            tag.add("screenshot", in.get("file"));
            store.add("playback/tags/" + lesson, tag);
            JsonObject data = new JsonObject();
            data.add("tagId", tag.get("id"));
            data.add("screenshot", tag.get("screenshot"));
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/tag/v1.0/delete")) {
            String tagId = in.get("tagId").getAsString();
            JsonArray kept = new JsonArray();
            for (JsonElement tag : store.get("playback/tags/" + lesson, new JsonArray()).getAsJsonArray()) {
                if (!tagId.equals(tag.getAsJsonObject().get("id").getAsString())) {
                    kept.add(tag);
                }
            }
            store.put("playback/tags/" + lesson, kept);
            JsonObject data = new JsonObject();
            data.addProperty("tagId", tagId);
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/lesson/playback/v1.0/watch")) {
            store.add("playback/watch", in);
            ex.ok(new JsonObject());
        } else if (path.endsWith("/bc-mt/lesson/playback/v1.0/finishWatch")) {
            store.add("playback/finish", in);
            ex.ok(new JsonObject());
        } else if (path.endsWith("/bc-mt/lesson/playback/v1.0/replayProgress")) {
            store.add("playback/progress", in);
            ex.ok(new JsonObject());
        } else if (path.endsWith("/bc-mt/ukeMsg/first/learn")) {
            store.add("playback/firstlearn", in);
            ex.ok(null);
        } else if (path.endsWith("/bc-mt/lesson/playback/findExamList")) {
            JsonObject seed = new JsonObject();
            seed.addProperty("coursewareContentUrl", "");
            seed.add("exams", new JsonArray());
            ex.ok(store.get("playback/exams/" + lesson, seed));
        } else if (path.endsWith("/bc-mt/lesson/playback/findRedPacketList")) {
            // the lesson's packets that this user (the sent userId) has not grabbed yet
            Set<String> grabbed = new HashSet<>();
            for (JsonElement grab : store.get("playback/grabs", new JsonArray()).getAsJsonArray()) {
                JsonObject g = grab.getAsJsonObject();
                if (g.get("lessonId").getAsString().equals(lesson) && g.get("userId").getAsString().equals(in.get("userId").getAsString())) {
                    grabbed.add(g.get("redPacketSeq").getAsString());
                }
            }
            JsonArray left = new JsonArray();
            JsonObject packets = store.get("playback/redpackets/" + lesson, new JsonObject()).getAsJsonObject();
            for (JsonElement packet : packets.has("redPackets") ? packets.getAsJsonArray("redPackets") : new JsonArray()) {
                if (!grabbed.contains(packet.getAsJsonObject().get("seq").getAsString())) {
                    left.add(packet);
                }
            }
            JsonObject data = new JsonObject();
            data.add("redPackets", left);
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/lesson/playback/findChatMessageList")) {
            long start = in.has("startRD") ? in.get("startRD").getAsLong() : 0;
            long end = in.has("endRD") ? in.get("endRD").getAsLong() : 0;
            JsonArray messages = new JsonArray();
            for (JsonElement message : store.get("playback/chat/" + lesson, new JsonArray()).getAsJsonArray()) {
                long rd = message.getAsJsonObject().get("rd").getAsLong();
                if (rd >= start && (end <= 0 || rd <= end)) {
                    messages.add(message);
                }
            }
            JsonObject data = new JsonObject();
            data.add("chatMessages", messages);
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/lesson/playback/grabRedPacket")) {
            store.add("playback/grabs", in);
            int coin = 0;
            JsonObject packets = store.get("playback/redpackets/" + lesson, new JsonObject()).getAsJsonObject();
            if (packets.has("redPackets")) {
                for (JsonElement packet : packets.getAsJsonArray("redPackets")) {
                    JsonObject p = packet.getAsJsonObject();
                    if (p.get("seq").getAsString().equals(in.get("redPacketSeq").getAsString()) && p.has("coin")) {
                        coin = p.get("coin").getAsInt();
                    }
                }
            }
            IntegralHandler.grant(store, ex.param("access_token"), coin, "回放红包");
            JsonObject data = new JsonObject();
            data.addProperty("grabCoin", coin);
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/lesson/playback/submitExam")) {
            store.add("playback/answers", in);
            boolean correct = false;
            int coin = 0;
            JsonObject exams = store.get("playback/exams/" + lesson, new JsonObject()).getAsJsonObject();
            if (exams.has("exams")) {
                for (JsonElement exam : exams.getAsJsonArray("exams")) {
                    JsonObject e = exam.getAsJsonObject();
                    if (e.get("questionId").getAsString().equals(in.get("questionId").getAsString())) {
                        correct = e.has("rightAnswerSignal") && e.get("rightAnswerSignal").equals(in.get("answerSignal"));
                        coin = correct && e.has("coin") ? e.get("coin").getAsInt() : 0;
                    }
                }
            }
            IntegralHandler.grant(store, ex.param("access_token"), coin, "课堂答题");
            JsonObject data = new JsonObject();
            data.addProperty("correct", correct);
            data.addProperty("awardCoin", coin);
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/courseLesson/v1.0/selectDebugLessonInfo")) {
            ex.ok(store.get("playback/selfcheck/resources", debugLesson()));
        } else if (path.endsWith("/bc-mt/lessonHelp/queryAllIndexQuestion")) {
            ex.ok(store.get("playback/help/questions", helpQuestions()));
        } else if (path.endsWith("/bc-mt/lessonHelp/feedbackForMobile")) {
            store.add("playback/help/feedback", in);
            ex.ok(new JsonObject());
        } else if (path.endsWith("/bc-mt/workOrder/graySwitch")) {
            ex.ok(store.get("playback/help/rules", rules()));
        } else if (path.endsWith("/bc-mt/workOrder/applyAssist")) {
            JsonArray tickets = store.get("playback/help/tickets", new JsonArray()).getAsJsonArray();
            JsonObject ticket = in.deepCopy();
            ticket.addProperty("ticketId", "T" + (tickets.size() + 1));
            ticket.addProperty("state", 0);
            store.add("playback/help/tickets", ticket);
            JsonObject data = new JsonObject();
            data.add("ticketId", ticket.get("ticketId"));
            data.addProperty("state", 0);
            data.add("groupId", in.get("groupId"));
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/workOrder/getTicketDetail")) {
            JsonObject ticket = ticket(store, in.has("ticketId") ? in.get("ticketId").getAsString() : null);
            ex.ok(ticket);
        } else if (path.endsWith("/bc-mt/workOrder/getUnconfirmTicket")) {
            JsonArray open = new JsonArray();
            for (JsonElement t : store.get("playback/help/tickets", new JsonArray()).getAsJsonArray()) {
                if (t.getAsJsonObject().get("state").getAsInt() == 0) {
                    open.add(t);
                }
            }
            ex.ok(open);
        } else if (path.endsWith("/bc-mt/workOrder/confirmTicket")) {
            JsonObject ticket = ticket(store, in.has("ticketId") ? in.get("ticketId").getAsString() : null);
            if (ticket == null) {
                ex.error("1", "工单不存在");
            } else {
                ticket.addProperty("state", 1);
                ex.ok(ticket.get("ticketId").getAsString());
            }
        } else if (path.endsWith("/bc-mt/workOrder/saveScreenShot")) {
            store.add("playback/help/screenshots", in);
            ex.ok(null);
        } else if (path.endsWith("/bc-mt/workOrder/getConfirmCategory")) {
            JsonArray seed = new JsonArray();
            seed.add(category(1, "已解决"));
            seed.add(category(2, "未解决"));
            ex.ok(store.get("playback/help/categories", seed));
        } else {
            return false;
        }
        return true;
    }

    private static JsonObject ticket(JsonStore store, String ticketId) {
        for (JsonElement t : store.get("playback/help/tickets", new JsonArray()).getAsJsonArray()) {
            if (t.getAsJsonObject().get("ticketId").getAsString().equals(ticketId)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject category(long id, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("categoryId", id);
        c.addProperty("categoryName", name);
        return c;
    }

    /** One resource per self-check item (SelfCheck.CheckItemNames), a prompt in descContent. */
    private static JsonObject debugLesson() {
        String[][] items = {{"speaker", "请听一段声音，能听到吗？"}, {"micro", "请对着麦克风说句话"},
                {"courseware", "课件能正常显示吗？"}, {"teacher_in", "老师进入了教室"},
                {"question", "老师：同学们好，能看到我吗？"}, {"handup", "老师：请举手回答问题"},
                {"view", "你已上台，能看到自己的视频吗？"}, {"biaoqing", "老师：发个表情互动一下吧"},
                {"pass", "检测通过"}, {"workorder_tips", "检测没有通过"}, {"workorder", "遇到问题可以点右上角求助"}};
        JsonArray list = new JsonArray();
        for (int i = 0; i < items.length; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("id", i + 1);
            r.addProperty("resourceTitle", items[i][0]);
            r.addProperty("descContent", items[i][1]);
            r.addProperty("resourceType", 1);
            list.add(r);
        }
        JsonObject lesson = new JsonObject();
        lesson.addProperty("lessonId", 0);
        lesson.add("lessonResourceList", list);
        return lesson;
    }

    private static JsonArray helpQuestions() {
        String[][] items = {{"听不到老师声音怎么办？", "请检查设备音量，或重新进入教室。"},
                {"看不到课件怎么办？", "请检查网络后点击课件区域重新加载。"}};
        JsonArray list = new JsonArray();
        for (int i = 0; i < items.length; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("id", i + 1);
            q.addProperty("title", items[i][0]);
            q.addProperty("content", items[i][1]);
            q.addProperty("type", 1);
            q.addProperty("resolvedNum", 0);
            q.addProperty("unresolvedNum", 0);
            list.add(q);
        }
        return list;
    }

    private static JsonObject rules() {
        JsonObject data = new JsonObject();
        data.addProperty("openWorkOrder", true);
        data.add("serverDelay", rule("serverDelay", "服务器延迟", "200"));
        data.add("netDelay", rule("netDelay", "网络延迟", "200"));
        data.add("routerDelay", rule("routerDelay", "路由器延迟", "100"));
        data.add("cpuUtility", rule("cpuUtility", "CPU 占用", "80"));
        data.add("memoryOccupancy", rule("memoryOccupancy", "可用内存", "10"));
        data.add("cltVersion", rule("cltVersion", "客户端版本", "0"));
        data.add("sysVersion", rule("sysVersion", "系统版本", "0"));
        return data;
    }

    private static JsonObject rule(String field, String desc, String threshold) {
        JsonObject r = new JsonObject();
        r.addProperty("fieldName", field);
        r.addProperty("deviceDesc", desc);
        r.addProperty("threshold", threshold);
        r.addProperty("goodState", "良好");
        r.addProperty("badState", "不佳，建议关闭其他应用或更换网络");
        return r;
    }
}
