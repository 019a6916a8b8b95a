package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import stub.Exchange;
import stub.Handler;
import stub.JsonStore;

/**
 * The homework part's endpoints (the homework list, AI evaluations, evaluation history, the
 * homework rank). Data lives in the store, empty until a test or the app puts some:
 * <ul>
 * <li>"homework/lessons": the homework rows (HomeworkItemBean.Data fields); a lesson's detail takes its homework from
 * its row ({@link #lessonWork}). A row is finished when
 * its online part is not pending (onLineWorkStatus != 1) and its offline part, if any, is
 * uploaded (offWorkStatus != 0). A row's day label (time) and week day (weekDay) are answered
 * from its lesson's date (startTime, ms) when it has one. The subjects are those of the rows.</li>
 * <li>"homework/exams": the AI evaluations (ResponseExamInfoPage.ListBean fields); examInfoStatus
 * 3 is finished. The subjects are those of the evaluations.</li>
 * <li>"homework/evaluations": the pre-evaluation records (ResponseEvaluationHistory.ListBean).</li>
 * <li>"homework/rank/CLASSID/LESSONID": a lesson's rank (myRanking, studentHworkRanks).</li>
 * </ul>
 */
public class HomeworkHandler implements Handler {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String path = ex.path;
        if (path.endsWith("/bc-mt/workCenter/getWorkLessonList")) {
            // isFinish: 0 unfinished, 1 finished, 2 all; subjectId absent: all subjects
            int finish = num(ex, "isFinish", 2);
            int subject = num(ex, "subjectId", -1);
            JsonArray rows = filter(ex.store.get("homework/lessons", seed("homework/lessons")), row ->
                    (subject == -1 || row.get("subjectId").getAsInt() == subject)
                            && (finish == 2 || (finish == 1) == finished(row)));
            int page = num(ex, "curPageNum", 1);
            int size = num(ex, "pageSize", 10);
            JsonObject data = new JsonObject();
            JsonArray listed = new JsonArray();
            for (JsonElement row : page(rows, page, size)) {
                listed.add(labelled(row.getAsJsonObject()));
            }
            data.add("data", listed);
            data.addProperty("pageNum", page);
            data.addProperty("pageSize", size);
            data.addProperty("total", rows.size());
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/workCenter/getWorkSubList")) {
            ex.ok(subjects(ex.store.get("homework/lessons", seed("homework/lessons")), "subject", "subjectId"));
        } else if (path.endsWith("/bc-mt/aiExam/getExamInfoSubject")) {
            ex.ok(subjects(ex.store.get("homework/exams", seed("homework/exams")), "name", "id"));
        } else if (path.endsWith("/bc-mt/aiExam/examInfoPage")) {
            // state absent: all; 3 finished; any other value: not finished
            int state = num(ex, "state", -1);
            int subject = num(ex, "subjectId", -1);
            JsonArray exams = filter(ex.store.get("homework/exams", seed("homework/exams")), exam ->
                    (subject == -1 || exam.get("subjectId").getAsInt() == subject)
                            && (state == -1 || (state == 3) == (exam.get("examInfoStatus").getAsInt() == 3)));
            int page = num(ex, "pageIndex", 1);
            int size = num(ex, "pageSize", 10);
            JsonObject data = new JsonObject();
            data.add("list", page(exams, page, size));
            data.addProperty("pageNo", page);
            data.addProperty("pageSize", size);
            data.addProperty("pages", (exams.size() + size - 1) / size);
            data.addProperty("total", exams.size());
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/epExam/record")) {
            JsonObject data = new JsonObject();
            data.add("list", page(ex.store.get("homework/evaluations", seed("homework/evaluations")).getAsJsonArray(),
                    num(ex, "pageNo", 1), num(ex, "pageSize", 20)));
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/workCenter/getWorkCount")) {
            // the homework rows still to do (the count covers "days" days) and the AI evaluations not finished
            JsonArray work = filter(ex.store.get("homework/lessons", seed("homework/lessons")), row -> !finished(row));
            JsonArray exams = filter(ex.store.get("homework/exams", seed("homework/exams")), exam -> num(exam, "examInfoStatus") != 3);
            JsonObject data = new JsonObject();
            data.addProperty("workCount", work.size());
            data.addProperty("newWork", filter(work, row -> row.has("newWork") && row.get("newWork").getAsBoolean()).size() > 0);
            data.addProperty("days", 7);
            data.addProperty("aiCount", exams.size());
            data.addProperty("aiNew", filter(exams, exam -> exam.has("aiNew") && exam.get("aiNew").getAsBoolean()).size() > 0);
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/homework/info/v1.0/findStuHomeWorkRankingList")) {
            JsonObject empty = new JsonObject();
            empty.addProperty("myRanking", 0);
            empty.add("studentHworkRanks", new JsonArray());
            ex.ok(ex.store.get("homework/rank/" + ex.param("classId") + "/" + ex.param("lessonId"), empty));
        } else {
            return false;
        }
        return true;
    }

    /** One plain row per list: a math lesson's homework (online pending, offline to upload), an AI evaluation, a pre-evaluation. */
    static JsonElement seed(String key) {
        String json;
        if (key.equals("homework/lessons")) {
            json = "[{\"classId\":101,\"lessonId\":1001,\"lessonName\":\"第1讲 有理数\",\"subject\":\"数学\",\"subjectId\":2,"
                    + "\"startTime\":" + (System.currentTimeMillis() - 7 * 86_400_000L) + ",\"onLineWorkStatus\":1,\"hasOffLine\":true,\"offWorkStatus\":0,"
                    + "\"newWork\":true,\"prodId\":\"P101\",\"version\":\"1\"}]";
        } else if (key.equals("homework/exams")) {
            json = "[{\"examInfoId\":7,\"examInfoName\":\"分数测评\",\"examInfoStatus\":1,\"subjectId\":2,\"subject\":\"数学\","
                    + "\"courseTitle\":\"秋季数学班\",\"courseLevel\":\"提高\",\"expireDay\":3,\"time\":\"今天\","
                    + "\"assignTime\":" + System.currentTimeMillis() + ",\"examDate\":" + (System.currentTimeMillis() + 3 * 86_400_000L) + "}]";
        } else {
            json = "[{\"courseContentId\":31,\"courseTitle\":\"秋季数学班\",\"epId\":5,\"epStartTime\":1700000000000,"
                    + "\"epSubmitTime\":1700000600000,\"examType\":1,\"prodId\":\"P101\"}]";
        }
        return com.google.gson.JsonParser.parseString(json);
    }

    /**
     * A lesson as the lesson detail gets it: with a homework row of its class and lesson, its flags (onlineHomework: an
     * online part; offlineHomework: hasOffLine) and states (homeworkStatus: the online part done; subjectiveStatus: the
     * offline part's offWorkStatus, -1 without one) are the row's.
     */
    static void lessonWork(JsonStore store, JsonObject lesson) {
        for (JsonElement e : store.get("homework/lessons", seed("homework/lessons")).getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            if (num(row, "lessonId") == num(lesson, "lessonId") && num(row, "classId") == num(lesson, "classId")) {
                boolean offline = row.has("hasOffLine") && row.get("hasOffLine").getAsBoolean();
                lesson.addProperty("onlineHomework", num(row, "onLineWorkStatus") != 0);
                lesson.addProperty("offlineHomework", offline);
                lesson.addProperty("homeworkStatus", num(row, "onLineWorkStatus") == 2);
                lesson.addProperty("subjectiveStatus", offline ? num(row, "offWorkStatus") : -1);
            }
        }
    }

    /** The row as listed: with a stored lesson date (startTime), its day label (今天, 昨天, 前天, else M月d日) and week day follow that date. */
    private static JsonObject labelled(JsonObject row) {
        if (!row.has("startTime")) {
            return row;
        }
        LocalDate date = Instant.ofEpochMilli(row.get("startTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
        long ago = ChronoUnit.DAYS.between(date, LocalDate.now());
        JsonObject listed = row.deepCopy();
        listed.addProperty("time", ago == 0 ? "今天" : ago == 1 ? "昨天" : ago == 2 ? "前天" : date.getMonthValue() + "月" + date.getDayOfMonth() + "日");
        listed.addProperty("weekDay", "周" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1));
        return listed;
    }

    private static boolean finished(JsonObject row) {
        boolean offline = row.has("hasOffLine") && row.get("hasOffLine").getAsBoolean();
        return num(row, "onLineWorkStatus") != 1 && (!offline || num(row, "offWorkStatus") != 0);
    }

    private static int num(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsInt() : 0;
    }

    private static int num(Exchange ex, String name, int absent) {
        String value = ex.param(name);
        return value == null || value.isEmpty() ? absent : (int) Double.parseDouble(value);
    }

    private static JsonArray filter(JsonElement list, Predicate<JsonObject> keep) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            if (keep.test(e.getAsJsonObject())) {
                kept.add(e);
            }
        }
        return kept;
    }

    /** Page (1-based) of the list. */
    private static JsonArray page(JsonArray list, int page, int size) {
        JsonArray part = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < list.size() && i < page * size; i++) {
            part.add(list.get(i));
        }
        return part;
    }

    /** The distinct subjects of the rows, as {nameKey: subject, idKey: subjectId}. */
    private static JsonArray subjects(JsonElement rows, String nameKey, String idKey) {
        Map<Integer, String> seen = new LinkedHashMap<>();
        for (JsonElement e : rows.getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            seen.putIfAbsent(row.get("subjectId").getAsInt(), row.get("subject").getAsString());
        }
        JsonArray subjects = new JsonArray();
        seen.forEach((id, name) -> {
            JsonObject s = new JsonObject();
            s.addProperty(nameKey, name);
            s.addProperty(idKey, id);
            subjects.add(s);
        });
        return subjects;
    }
}
