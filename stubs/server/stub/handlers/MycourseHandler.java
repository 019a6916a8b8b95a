package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import com.corundumstudio.socketio.SocketIOServer;

import stub.Exchange;
import stub.Handler;
import stub.JsonStore;

/**
 * The mycourse part's endpoints (my courses, course and lesson detail, lesson lists, downloads,
 * the lesson calendar, cloud notes and materials, AI phase exams, report sharing). Data lives in
 * the store under "mycourse/...":
 * <ul>
 * <li>"mycourse/courses": the seed classes (MyCourseBean fields, courseLesson = the current
 * lesson); "mycourse/courses/USERID": the classes of the token's user, which start as a copy of
 * the seed (a token without a user sees the seed). The list, class info, remaining lectures and
 * exams are answered from them.</li>
 * <li>"mycourse/lessons/CLASSID": the lessons of a class (LessonBean fields); finished ones
 * (endTime before now) and the others make the two lesson lists, the calendar and the download
 * list.</li>
 * <li>"mycourse/exams/CLASSID": the AI phase exams of a class.</li>
 * <li>"mycourse/notes/PRODID/DIRID", "mycourse/materials/PRODID/DIRID": a cloud folder
 * (directories and files).</li>
 * <li>"mycourse/shared": the share requests received (report sharing).</li>
 * <li>"mycourse/debugStatus/USERID": the user's device self-check result ({status, checkTime}),
 * stored by upsertDebugStatus and read back by selectUserDebugInfo with "mycourse/debugLevel"
 * (seed 1: a lesson opens once a check is done).</li>
 * <li>Whether a lesson is bought (workCenter/lessonHasBought) is read from its lesson.</li>
 * </ul>
 * Media: GET /mycourse-media/... answers a small PNG (pages, pictures) or a WAV (replays, the playback part's).
 * The seed is one class (101, "P101") with two finished lessons (the first with its material and two after-class tests, one
 * taken), one running now and one next
 * week, a middle class (102, "P102", classType 2) with one lesson running now, an AI class (104, "P104") with
 * one lesson running now, and a class paid in two parts (103, "P103") whose second lesson ended an hour ago and whose last two lessons are left
 * to buy; it is built
 * when the server starts, with times relative to that moment. The lesson
 * status that the classroom part answers (selectOneLesson) is seeded with these lessons too.
 */
public class MycourseHandler implements Handler {

    static final String MEDIA = "https://media.course-host.example/mycourse-media/";

    /** Seeds the store when the server starts, before any request. */
    @Override
    public void socket(SocketIOServer io, JsonStore store) {
        seed(store);
    }

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String path = ex.path;
        if (path.startsWith("/mycourse-media/")) {
            if (path.endsWith(".mp4")) {
                ex.reply(200, "audio/wav", PlaybackHandler.WAV);
            } else {
                ex.reply(200, "image/png", png());
            }
        } else if (path.endsWith("/bc-mt/ukeClass/selectClassListByCondition")) {
            ex.json(200, myCourses(ex));
        } else if (path.endsWith("/bc-mt/ukeClass/selectClassInfo")) {
            JsonObject course = course(ex, ex.param("classId"), ex.param("prodId"));
            if (course == null) {
                ex.error("1", "班级不存在");
            } else {
                JsonObject info = course.deepCopy();
                info.remove("courseLesson");
                info.addProperty("showAfterSale", SalesHandler.afterSale(ex, info.get("prodId").getAsString()));
                // the course menu (intro, change) of a class bought through a paid order
                info.addProperty("gridingShow", SalesHandler.paidOrder(ex, info.get("prodId").getAsString()) != null);
                info.addProperty("aiExam", ex.store.get("mycourse/exams/" + info.get("id").getAsString(), new JsonArray()).getAsJsonArray().size() > 0);
                // the score curve (成绩曲线) of a class with a taken after-class test (examStatus 2)
                boolean taken = false;
                for (JsonElement l : lessons(ex, info.get("id").getAsString())) {
                    for (JsonElement r : l.getAsJsonObject().has("examReportList") ? l.getAsJsonObject().getAsJsonArray("examReportList") : new JsonArray()) {
                        taken |= r.getAsJsonObject().get("examStatus").getAsInt() == 2;
                    }
                }
                info.addProperty("showPaper", taken);
                if (taken) {
                    info.addProperty("examAnawerUrl", "https://room.course-host.example/hybrid-server/examCurve?classId=" + info.get("id").getAsString());
                }
                ex.ok(info);
            }
        } else if (path.endsWith("/bc-mt/ukeStudent/downloadSwitch")) {
            JsonObject data = new JsonObject();
            data.add("switch", ex.store.get("mycourse/downloadSwitch", true));
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/ukeClass/selectClassRemainLecture")) {
            JsonObject course = course(ex, ex.param("classId"), ex.param("prodId"));
            JsonObject data = new JsonObject();
            data.addProperty("remainLectures", course == null ? 0 : course.get("remainLectures").getAsInt());
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/courseLesson/selectFinishLesson")
                || path.endsWith("/bc-mt/courseLesson/selectNotFinishLesson")) {
            ex.ok(lessonLists(ex));
        } else if (path.endsWith("/bc-mt/courseLesson/selectOneLesson")) {
            JsonObject lesson = lesson(ex, ex.param("classId"), ex.param("lessonId"));
            if (lesson == null) {
                ex.error("1", "讲次不存在");
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("currTime", System.currentTimeMillis());
                data.add("courseLesson", lesson);
                ex.ok(data);
            }
        } else if (path.endsWith("/bc-mt/workCenter/lessonHasBought")) {
            JsonObject lesson = lesson(ex, ex.param("classId"), ex.param("lessonId"));
            JsonObject course = course(ex, ex.param("classId"), ex.param("prodId"));
            JsonObject data = new JsonObject();
            data.addProperty("bought", lesson != null && lesson.get("bought").getAsBoolean());
            data.addProperty("refunding", lesson != null && lesson.get("refunding").getAsBoolean());
            data.addProperty("buyType", course == null ? 1 : course.get("buyType").getAsInt());
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/aiExam/getCoursePackageExam")) {
            seed(ex.store);
            ex.ok(ex.store.get("mycourse/exams/" + ex.param("classId"), new JsonArray()));
        } else if (path.endsWith("/bc-mt/courseLesson/v1.0/selectCalendarDayByMonth")) {
            ex.ok(calendarMonth(ex, ex.param("month")));
        } else if (path.endsWith("/bc-mt/courseLesson/selectCalendarLesson")) {
            ex.ok(calendarDay(ex, ex.param("day")));
        } else if (path.endsWith("/bc-mt/aiExam/getCalendarExam")) {
            ex.ok(new JsonObject());
        } else if (path.endsWith("/bc-mt/catalog/showClassNotesCatalog")) {
            ex.ok(folder(ex, "mycourse/notes/", ex.param("prodId"), ex.param("currDirId")));
        } else if (path.endsWith("/Archives/shared/retrieve/list")) {
            ex.ok(folder(ex, "mycourse/materials/", ex.param("prodId"), ex.param("currDirId")));
        } else if (path.endsWith("/bc-mt/appoint/course/check/class/entrance")) {
            // the study tab offers booking to a student who has classes
            seed(ex.store);
            JsonObject data = new JsonObject();
            data.addProperty("haveAuth", courses(ex).size() > 0 ? "Y" : "N");
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/courseLesson/v1.0/upsertDebugStatus")) {
            // the device self-check's result (status) of the token's user
            JsonObject user = user(ex);
            if (user == null) {
                ex.error("err_0005", "Token失效");
            } else {
                JsonObject info = new JsonObject();
                info.addProperty("status", Boolean.parseBoolean(ex.param("status")));
                info.addProperty("checkTime", System.currentTimeMillis());
                ex.store.put("mycourse/debugStatus/" + user.get("id").getAsString(), info);
                ex.ok(info.get("status"));
            }
        } else if (path.endsWith("/bc-mt/courseLesson/v1.0/selectUserDebugInfo")) {
            // the self-check's level and the user's stored result (none until a check is stored)
            JsonObject user = user(ex);
            JsonObject data = new JsonObject();
            data.add("debugLevel", ex.store.get("mycourse/debugLevel", 1));
            data.add("ukeUserDebugInfo", user == null ? null : ex.store.get("mycourse/debugStatus/" + user.get("id").getAsString()));
            ex.ok(data);
        } else if (path.endsWith("/uke-nymph/Archives/shared/exists")) {
            ex.ok(exists(ex, ex.param("id")));
        } else if (path.endsWith("/bc-mt/common/newReport/share")) {
            ex.store.add("mycourse/shared", ex.json());
            JsonObject data = new JsonObject();
            data.addProperty("title", "我的学习报告");
            data.addProperty("descr", "来看看我这节课的表现");
            data.addProperty("shareType", 1);
            data.addProperty("webUrl", "https://room.course-host.example/hybrid-server/report?" + ex.param("params"));
            data.addProperty("thumbImage", MEDIA + "report-thumb.png");
            ex.ok(data);
        } else {
            return false;
        }
        return true;
    }

    /** Page curPageNum (from 1) of pageSize classes, with the server time. */
    private JsonObject myCourses(Exchange ex) {
        JsonArray all = courses(ex);
        int pageNum = intParam(ex, "curPageNum", 1);
        int pageSize = intParam(ex, "pageSize", 20);
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < all.size() && page.size() < pageSize; i++) {
            page.add(all.get(i));
        }
        JsonObject pageResult = new JsonObject();
        pageResult.addProperty("total", all.size());
        pageResult.add("data", page);
        JsonObject data = new JsonObject();
        data.addProperty("currTime", System.currentTimeMillis());
        data.add("pageResult", pageResult);
        JsonObject body = new JsonObject();
        body.addProperty("code", "0");
        body.addProperty("message", "success");
        body.add("data", data);
        return body;
    }

    /** Both halves of a class's lesson list; each tab keeps its own. */
    private JsonObject lessonLists(Exchange ex) {
        JsonObject course = course(ex, ex.param("classId"), ex.param("prodId"));
        JsonArray finished = new JsonArray();
        JsonArray notFinished = new JsonArray();
        long now = System.currentTimeMillis();
        if (course != null) {
            for (JsonElement e : lessons(ex, course.get("id").getAsString())) {
                (e.getAsJsonObject().get("endTime").getAsLong() < now ? finished : notFinished).add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("groupId", 7);
        data.addProperty("groupName", "1组");
        data.addProperty("ukeClassName", course == null ? "" : course.get("courseTitle").getAsString());
        data.addProperty("timeStamp", now);
        data.add("finishLesson", finished);
        data.add("notFinishLesson", notFinished);
        return data;
    }

    private JsonObject calendarMonth(Exchange ex, String month) {
        // month is "yyyy-M" (no zero padding), as the calendar page sends it.
        JsonArray days = new JsonArray();
        for (JsonElement e : allLessons(ex)) {
            Date start = new Date(e.getAsJsonObject().get("startTime").getAsLong());
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(start);
            if (new SimpleDateFormat("yyyy-M", Locale.CHINA).format(start).equals(month) && !days.contains(new JsonPrimitive(day))) {
                days.add(day);
            }
        }
        JsonObject data = new JsonObject();
        data.add("monthDays", days);
        return data;
    }

    private JsonObject calendarDay(Exchange ex, String day) {
        JsonArray lessons = new JsonArray();
        for (JsonElement e : allLessons(ex)) {
            long start = e.getAsJsonObject().get("startTime").getAsLong();
            if (new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(start)).equals(day)) {
                lessons.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("currTime", System.currentTimeMillis());
        data.add("courseLesson", lessons);
        return data;
    }

    private JsonObject folder(Exchange ex, String prefix, String prodId, String dirId) {
        seed(ex.store);
        JsonElement stored = ex.store.get(prefix + prodId + "/" + (dirId == null || dirId.isEmpty() ? "0" : dirId));
        JsonObject data = new JsonObject();
        JsonObject list = stored == null || stored.isJsonNull() ? new JsonObject() : stored.getAsJsonObject();
        int count = (list.has("files") ? list.getAsJsonArray("files").size() : 0)
                + (list.has("directories") ? list.getAsJsonArray("directories").size() : 0);
        data.addProperty("fileCount", count);
        data.add("archiveList", list);
        return data;
    }

    /** Whether a cloud file or folder with this id is stored (under notes or materials). */
    private boolean exists(Exchange ex, String id) {
        seed(ex.store);
        for (String prefix : new String[]{"mycourse/notes/P101/", "mycourse/materials/P101/"}) {
            for (String dir : new String[]{"0", "m-dir-1", "n-dir-1"}) {
                if (dir.equals(id)) {
                    return true;
                }
                JsonElement stored = ex.store.get(prefix + dir);
                if (stored != null && stored.isJsonObject()) {
                    for (String kind : new String[]{"files", "directories"}) {
                        JsonElement items = stored.getAsJsonObject().get(kind);
                        if (items != null) {
                            for (JsonElement item : items.getAsJsonArray()) {
                                if (id != null && id.equals(item.getAsJsonObject().get("id").getAsString())) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    static JsonObject course(Exchange ex, String classId, String prodId) {
        for (JsonElement e : courses(ex)) {
            JsonObject c = e.getAsJsonObject();
            if ((classId != null && classId.equals(c.get("id").getAsString()))
                    || (classId == null && prodId != null && prodId.equals(c.get("prodId").getAsString()))) {
                return c;
            }
        }
        return null;
    }

    /** The classes of the token's user, kept per user from a copy of the seed; a token without a user gets the seed's copy, not kept. */
    static JsonArray courses(Exchange ex) {
        seed(ex.store);
        JsonArray seed = ex.store.get("mycourse/courses").getAsJsonArray().deepCopy();
        JsonObject user = user(ex);
        return user == null ? seed : ex.store.get("mycourse/courses/" + user.get("id").getAsString(), seed).getAsJsonArray();
    }

    /** The user of the request's token: the access_token query, or the accessToken that the app's list calls send in their body. */
    private static JsonObject user(Exchange ex) {
        String token = ex.param("access_token");
        return LoginHandler.userOfToken(ex, token == null ? ex.param("accessToken") : token);
    }

    private JsonArray lessons(Exchange ex, String classId) {
        seed(ex.store);
        return ex.store.get("mycourse/lessons/" + classId, new JsonArray()).getAsJsonArray();
    }

    private JsonArray allLessons(Exchange ex) {
        JsonArray all = new JsonArray();
        for (JsonElement c : courses(ex)) {
            all.addAll(lessons(ex, c.getAsJsonObject().get("id").getAsString()));
        }
        return all;
    }

    private JsonObject lesson(Exchange ex, String classId, String lessonId) {
        for (JsonElement e : classId == null ? allLessons(ex) : lessons(ex, classId)) {
            if (e.getAsJsonObject().get("lessonId").getAsString().equals(lessonId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int intParam(Exchange ex, String name, int def) {
        String v = ex.param(name);
        try {
            return v == null ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Plain seed data: one class with four lessons, its exams and its cloud folders. */
    private static synchronized void seed(JsonStore store) {
        if (!store.get("mycourse/courses").isJsonNull()) {
            return;
        }
        long now = System.currentTimeMillis();
        long day = 24L * 3600 * 1000;
        JsonArray lessons = new JsonArray();
        lessons.add(lessonSeed(1001, 1, "第1讲 有理数", now - 7 * day, true));
        lessons.add(lessonSeed(1002, 2, "第2讲 整式", now - 2 * day, true));
        lessons.add(lessonSeed(1003, 3, "第3讲 方程", now - 10 * 60 * 1000, false));
        lessons.add(lessonSeed(1004, 4, "第4讲 不等式", now + 7 * day, false));
        // the first lesson's material (课前资料): its courseware, the page data the classroom's zml player is given
        JsonObject zml = new JsonObject();
        zml.addProperty("zmlName", "第1讲 有理数");
        zml.addProperty("zmlContent", "https://zml.classroom.example/courseware/1001/index.html");
        lessons.get(0).getAsJsonObject().add("zmlList", array(zml));
        // its after-class tests (课后测试): one to take (examStatus 1), one taken
        JsonArray examReports = new JsonArray();
        examReports.add(examReport(1001, 8101, 9101, 1, "有理数课后测试"));
        examReports.add(examReport(1001, 8102, 9102, 2, "有理数随堂测验"));
        lessons.get(0).getAsJsonObject().add("examReportList", examReports);
        store.put("mycourse/lessons/101", lessons);
        // selectOneLesson is answered by the classroom part from "classroom/status/LESSON": the
        // lesson detail page reads the same status, so each seeded lesson is stored there too.
        for (JsonElement lesson : lessons) {
            JsonObject status = new JsonObject();
            status.addProperty("currTime", now);
            status.add("courseLesson", lesson);
            store.put("classroom/status/" + lesson.getAsJsonObject().get("lessonId").getAsString(), status);
        }

        JsonObject current = lessons.get(2).getAsJsonObject();
        JsonObject courseLesson = new JsonObject();
        courseLesson.addProperty("id", 1003);
        courseLesson.addProperty("lessonName", current.get("lessonName").getAsString());
        courseLesson.addProperty("lessonTitle", "初二数学暑期班");
        courseLesson.addProperty("lessonNum", 3);
        courseLesson.addProperty("startTime", current.get("startTime").getAsLong());
        courseLesson.addProperty("endTime", current.get("endTime").getAsLong());
        courseLesson.addProperty("status", 1);
        courseLesson.addProperty("lessonType", 1);
        courseLesson.addProperty("examinationStatus", 0);
        courseLesson.addProperty("eduCourseContentId", 3003);
        courseLesson.addProperty("epId", 0);
        courseLesson.addProperty("prodId", "P101");

        JsonObject course = new JsonObject();
        course.addProperty("id", 101);
        course.addProperty("prodId", "P101");
        course.addProperty("version", 1);
        course.addProperty("classType", 1);
        course.addProperty("classStatus", 1);
        course.addProperty("playType", 0);
        course.addProperty("buyType", 2);
        course.addProperty("bought", true);
        course.addProperty("refunding", false);
        course.addProperty("showAfterSale", false);
        course.addProperty("readyOfTheClass", false);
        course.addProperty("courseTitle", "初二数学暑期班");
        course.addProperty("courseIntro", "7月1日-7月28日 每周六 19:00");
        course.addProperty("subject", "数学");
        course.addProperty("subjectId", 2);
        course.addProperty("grade", "初二");
        course.addProperty("gradeId", 8);
        course.addProperty("courseLevel", "提高");
        course.addProperty("courseLevelId", 2);
        course.addProperty("teacherName", "王老师");
        course.addProperty("tutorName", "李老师");
        course.addProperty("paymentId", "PAY101");
        course.addProperty("originalProdIdState", 1);
        course.addProperty("totalLessonNum", 4);
        course.addProperty("finishLessonNum", 2);
        course.addProperty("remainLectures", 0);
        course.add("courseLesson", courseLesson);
        JsonArray courses = new JsonArray();
        courses.add(course);
        // a middle class (classType 2, whose chat takes pictures) with one lesson running now
        JsonObject middleLesson = lessonSeed(1005, 1, "第1讲 一般现在时", now - 10 * 60 * 1000, false);
        middleLesson.addProperty("classId", 102);
        middleLesson.addProperty("prodId", "P102");
        middleLesson.addProperty("classType", 2);
        middleLesson.addProperty("lessonTitle", "初二英语中班");
        middleLesson.addProperty("ukeClassName", "初二英语中班");
        middleLesson.addProperty("totalLessonNum", 1);
        store.put("mycourse/lessons/102", array(middleLesson));
        JsonObject middleStatus = new JsonObject();
        middleStatus.addProperty("currTime", now);
        middleStatus.add("courseLesson", middleLesson);
        store.put("classroom/status/1005", middleStatus);
        JsonObject middle = course.deepCopy();
        middle.addProperty("id", 102);
        middle.addProperty("prodId", "P102");
        middle.addProperty("classType", 2);
        middle.addProperty("courseTitle", "初二英语中班");
        middle.addProperty("subject", "英语");
        middle.addProperty("subjectId", 3);
        middle.addProperty("totalLessonNum", 1);
        middle.addProperty("finishLessonNum", 0);
        JsonObject middleCurrent = middle.getAsJsonObject("courseLesson");
        middleCurrent.addProperty("id", 1005);
        middleCurrent.addProperty("lessonName", middleLesson.get("lessonName").getAsString());
        middleCurrent.addProperty("lessonTitle", "初二英语中班");
        middleCurrent.addProperty("lessonNum", 1);
        middleCurrent.addProperty("prodId", "P102");
        courses.add(middle);
        seedAiLesson(store, courses, course, now);
        // a class paid in two parts (103, "P103"): its first two lessons are bought, its last two are left to buy (at price)
        JsonObject parted = course.deepCopy();
        parted.addProperty("id", 103);
        parted.addProperty("prodId", "P103");
        parted.addProperty("courseTitle", "初二物理秋季班");
        parted.addProperty("subject", "物理");
        parted.addProperty("paymentId", "PAY103");
        parted.addProperty("subPaymentId", "PAY103-2");
        parted.addProperty("remainLectures", 2);
        parted.addProperty("price", 98);
        addLessons(store, parted, now - 7 * day - 2 * 3600 * 1000);
        // its second lesson ended an hour ago and is not marked finished yet: its detail still offers 进入课堂, and its
        // lesson socket says that the lesson is over
        JsonObject ended = store.get("mycourse/lessons/103").getAsJsonArray().get(1).getAsJsonObject();
        ended.addProperty("status", 1);
        ended.addProperty("lessonClassStatus", 1);
        ended.addProperty("replay", false);
        ended.addProperty("finishLessonStatus", false);
        for (int i = 2; i < 4; i++) {
            store.get("mycourse/lessons/103").getAsJsonArray().get(i).getAsJsonObject().addProperty("bought", false);
        }
        parted.getAsJsonObject("courseLesson").addProperty("bought", false);
        courses.add(parted);
        store.put("mycourse/courses", courses);

        JsonArray exams = new JsonArray();
        exams.add(examSeed(501, "第一阶段测评", now - day, now + 3 * day, 1, 3));
        exams.add(examSeed(502, "第二阶段测评", now - 30 * day, now - 20 * day, 3, -20));
        store.put("mycourse/exams/101", exams);

        JsonObject noteRoot = new JsonObject();
        noteRoot.addProperty("currPath", "/");
        noteRoot.addProperty("currIdPath", "0");
        noteRoot.add("directories", array(file("n-dir-1", "第1讲笔记", "dir", null)));
        noteRoot.add("files", array(file("n-f-1", "课堂板书", "png", new JsonPrimitive(MEDIA + "note-1.png"))));
        store.put("mycourse/notes/P101/0", noteRoot);
        JsonObject noteSub = new JsonObject();
        noteSub.add("directories", new JsonArray());
        noteSub.add("files", array(file("n-f-2", "第1讲讲义", "pdf", pdf("note-pdf-2", 2))));
        store.put("mycourse/notes/P101/n-dir-1", noteSub);
        JsonObject materialRoot = new JsonObject();
        materialRoot.add("directories", array(file("m-dir-1", "暑期讲义", "dir", null)));
        materialRoot.add("files", array(file("m-f-1", "知识点总结", "pdf", pdf("material-pdf-1", 1))));
        store.put("mycourse/materials/P101/0", materialRoot);
        JsonObject materialSub = new JsonObject();
        materialSub.add("directories", new JsonArray());
        materialSub.add("files", array(file("m-f-2", "错题本", "jpg", new JsonPrimitive(MEDIA + "material-2.png"))));
        store.put("mycourse/materials/P101/m-dir-1", materialSub);
    }

    /**
     * An AI class (104, "P104") with one lesson running now (1006): its lesson socket sends
     * imitation_live_meta (recorded, RAW_RECORD) and imitation_live_media_progress answers the
     * teacher's recorded media (the classroom part's /ai/1006.mp4).
     */
    private static void seedAiLesson(JsonStore store, JsonArray courses, JsonObject course, long now) {
        JsonObject lesson = lessonSeed(1006, 1, "第1讲 力与运动", now - 10 * 60 * 1000, false);
        lesson.addProperty("classId", 104);
        lesson.addProperty("prodId", "P104");
        lesson.addProperty("lessonTitle", "初二物理AI课");
        lesson.addProperty("ukeClassName", "初二物理AI课");
        lesson.addProperty("totalLessonNum", 1);
        store.put("mycourse/lessons/104", array(lesson));
        JsonObject status = new JsonObject();
        status.addProperty("currTime", now);
        status.add("courseLesson", lesson);
        store.put("classroom/status/1006", status);
        JsonObject ai = course.deepCopy();
        ai.addProperty("id", 104);
        ai.addProperty("prodId", "P104");
        ai.addProperty("courseTitle", "初二物理AI课");
        ai.addProperty("subject", "物理");
        ai.addProperty("subjectId", 4);
        ai.addProperty("totalLessonNum", 1);
        ai.addProperty("finishLessonNum", 0);
        JsonObject current = ai.getAsJsonObject("courseLesson");
        current.addProperty("id", 1006);
        current.addProperty("lessonName", lesson.get("lessonName").getAsString());
        current.addProperty("lessonTitle", "初二物理AI课");
        current.addProperty("lessonNum", 1);
        current.addProperty("prodId", "P104");
        courses.add(ai);
        JsonObject liveMeta = new JsonObject();
        liveMeta.addProperty("recordDegree", "RAW_RECORD");
        liveMeta.addProperty("liveVideoProgressRationalGap", 3000);
        store.put("classroom/livemeta/1006", liveMeta);
        JsonObject teacher = new JsonObject();
        teacher.addProperty("userId", "9001");
        teacher.addProperty("role", "TEACHER");
        teacher.addProperty("liveVideoUrl", "https://media.classroom.example/ai/1006.mp4");
        teacher.addProperty("liveProgress", 0);
        JsonObject media = new JsonObject();
        media.add("liveMediaInfos", array(teacher));
        store.put("classroom/aimedia/1006", media);
    }

    /**
     * The lessons of a class joined later (totalLessonNum of them, weekly from start; a lesson over is finished), kept as
     * the seed's are, with the class's finished count and current lesson (the first not finished, else the last).
     */
    static void addLessons(JsonStore store, JsonObject course, long start) {
        long now = System.currentTimeMillis();
        JsonArray lessons = new JsonArray();
        int finished = 0;
        int count = course.get("totalLessonNum").isJsonPrimitive() ? course.get("totalLessonNum").getAsInt() : 0;
        for (int num = 1; num <= count; num++) {
            long begin = start + (num - 1) * 7 * 24L * 3600 * 1000;
            boolean over = begin + 3600 * 1000 < now;
            finished += over ? 1 : 0;
            JsonObject l = lessonSeed(course.get("id").getAsInt() * 100 + num, num,
                    "第" + num + "讲 " + course.get("courseTitle").getAsString(), begin, over);
            for (String key : new String[]{"prodId", "version", "teacherName", "courseLevel", "courseLevelId", "totalLessonNum"}) {
                l.add(key, course.get(key));
            }
            l.add("classId", course.get("id"));
            l.add("lessonTitle", course.get("courseTitle"));
            l.add("ukeClassName", course.get("courseTitle"));
            lessons.add(l);
            JsonObject status = new JsonObject();
            status.addProperty("currTime", now);
            status.add("courseLesson", l);
            store.put("classroom/status/" + l.get("lessonId").getAsString(), status);
        }
        store.put("mycourse/lessons/" + course.get("id").getAsString(), lessons);
        course.addProperty("finishLessonNum", finished);
        if (lessons.size() > 0) {
            JsonObject current = lessons.get(Math.min(finished, lessons.size() - 1)).getAsJsonObject().deepCopy();
            current.add("id", current.get("lessonId"));
            course.add("courseLesson", current);
        }
    }

    private static JsonObject lessonSeed(int id, int num, String name, long start, boolean finished) {
        JsonObject l = new JsonObject();
        l.addProperty("lessonId", id);
        l.addProperty("classId", 101);
        l.addProperty("groupId", 7);
        l.addProperty("prodId", "P101");
        l.addProperty("version", 1);
        l.addProperty("lessonNum", num);
        l.addProperty("lessonName", name);
        l.addProperty("lessonTitle", "初二数学暑期班");
        l.addProperty("ukeClassName", "初二数学暑期班");
        l.addProperty("teacherName", "王老师");
        l.addProperty("courseLevel", "提高");
        l.addProperty("courseLevelId", 2);
        l.addProperty("startTime", start);
        l.addProperty("endTime", start + 3600 * 1000);
        l.addProperty("playEndTime", start + 3600 * 1000);
        l.addProperty("status", finished ? 3 : 1);
        l.addProperty("lessonClassStatus", finished ? 3 : 1);
        l.addProperty("lessonType", 1);
        l.addProperty("classType", 1);
        l.addProperty("playType", 0);
        l.addProperty("liveRoomType", 1);
        l.addProperty("bought", true);
        l.addProperty("refunding", false);
        l.addProperty("hasMarkUp", false);
        l.addProperty("markUp", false);
        l.addProperty("proxyLesson", false);
        l.addProperty("replay", finished);
        l.addProperty("finishLessonStatus", finished);
        l.addProperty("homeworkStatus", false);
        l.addProperty("courseworkStatus", false);
        l.addProperty("onlineHomework", false);
        l.addProperty("offlineHomework", false);
        l.addProperty("inClass", false);
        l.addProperty("totalLessonNum", 4);
        if (finished) {
            l.addProperty("playUrl", MEDIA + "lesson-" + id + ".mp4");
            l.addProperty("playUrlSize", PlaybackHandler.WAV.length);
            l.addProperty("replayTotalTime", PlaybackHandler.WAV_SECONDS);
        }
        return l;
    }

    private static JsonObject examSeed(int id, String name, long assign, long deadline, int status, int expireDay) {
        JsonObject e = new JsonObject();
        e.addProperty("examInfoId", id);
        e.addProperty("examInfoName", name);
        e.addProperty("assignTime", assign);
        e.addProperty("examDate", deadline);
        e.addProperty("examInfoStatus", status);
        e.addProperty("expireDay", expireDay);
        e.addProperty("grasp", status == 3 ? 86 : -1);
        e.addProperty("aiNew", status != 3);
        e.addProperty("lessonId", 1002);
        e.addProperty("courseTitle", "初二数学暑期班");
        return e;
    }

    private static JsonObject examReport(int lessonId, int batchId, int paperId, int status, String title) {
        JsonObject r = new JsonObject();
        r.addProperty("lessonId", lessonId);
        r.addProperty("batchId", batchId);
        r.addProperty("examPaperId", paperId);
        r.addProperty("examStatus", status);
        r.addProperty("examTitle", title);
        r.addProperty("examTypeName", "课后测试");
        return r;
    }

    private static JsonObject file(String id, String name, String type, JsonElement output) {
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("fileName", name);
        f.addProperty("type", type);
        f.addProperty("prodId", "P101");
        f.addProperty("classRealm", "class");
        f.addProperty("resource", MEDIA + id + "." + type);
        if (output != null) {
            f.add("outPutResource", output);
            f.addProperty("size", "524288");
        } else {
            f.addProperty("count", "1");
        }
        return f;
    }

    /** A converted PDF: its pages are SLIDEHASH/slide-N.png. */
    private static JsonObject pdf(String name, int lastIndex) {
        JsonObject o = new JsonObject();
        o.addProperty("slideHash", MEDIA + "slides/" + name);
        o.addProperty("lastDocIndex", lastIndex);
        o.addProperty("pdfUrl", MEDIA + name + ".pdf");
        o.addProperty("ratio", 1.414);
        return o;
    }

    private static JsonArray array(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** A 4x4 grey PNG. */
    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 4, 0, 0, 0, 4, 8, 2, 0, 0, 0});
        byte[] raw = new byte[4 * (1 + 4 * 3)];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = (byte) (i % 13 == 0 ? 0 : 0xC0);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[256];
        int n = deflater.deflate(buf);
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
