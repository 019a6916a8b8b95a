package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.Exchange;
import stub.Handler;

/**
 * The home part's endpoints (home tab, course lists and intro, teacher intro, search, marketing
 * courses, parent classes, promote, trial booking). Data lives in the store under "home/...":
 * <ul>
 * <li>"home/indexInfo": the home tab (grade tabs with banners and free lessons, diamonds).</li>
 * <li>"home/courses": every course (prodId, prodVerson, courseTitle, subjectId, gradeId,
 * courseTypeId, termId, currentPrice, ...); lists, search and the intro are answered from it.</li>
 * <li>"home/freeCourses/USERID": prodIds taken as free courses by the token's user ({@link IntegralHandler#mine});
 * a course taken joins the user's courses (mycourse part).</li>
 * <li>"home/unpaid/PRODID": the unpaid order of a course (paymentId), if any.</li>
 * <li>"home/teachers": the teachers (teacherId, teacherName, ...); a teacher's courses are the
 * catalogue's courses with its teacherId.</li>
 * <li>"home/appoint/kitchen/TOKEN": the kitchen-class lessons that user has left to book; the
 * free trial booking is open to a user who has taken a free course.</li>
 * <li>"home/sellModules", "home/sellModule/ID", "home/records",
 * "home/parentClasses" (the parent-class videos: id, title, subTitle, picUrl, redirectUrl, statInfo),
 * "home/parentClassDescription", "home/parentClassViews/ID", "home/promote", "home/hotEntries".</li>
 * </ul>
 */
public class HomeHandler implements Handler {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String path = ex.path;
        if (path.endsWith("/bc-mt/index/indexInfo")) {
            ex.ok(ex.store.get("home/indexInfo", seedIndexInfo()));
        } else if (path.endsWith("/bc-mt/coursePackage/info/v1.0/list")) {
            ex.ok(page(filter(ex, null), ex));
        } else if (path.endsWith("/bc-mt/coursePackage/info/special")) {
            JsonObject data = new JsonObject();
            data.add("pageResult", page(filter(ex, null), ex));
            data.addProperty("timeStamp", System.currentTimeMillis());
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/coursePackage/info/searchContent")) {
            ex.ok(page(filter(ex, ex.param("search")), ex));
        } else if (path.endsWith("/bc-mt/coursePackage/info/entry")) {
            JsonArray titles = new JsonArray();
            for (JsonElement course : filter(ex, ex.param("search"))) {
                titles.add(course.getAsJsonObject().get("courseTitle"));
            }
            ex.ok(titles);
        } else if (path.endsWith("/bc-mt/coursePackage/info/getHotEntry")) {
            ex.ok(ex.store.get("home/hotEntries", JsonParser.parseString("[\"数学\",\"英语\"]")));
        } else if (path.endsWith("/bc-mt/coursePackage/info/v1.0/detail")) {
            JsonObject course = find(ex, ex.param("prodId"));
            if (course == null) {
                ex.error("1", "课程不存在");
            } else {
                JsonObject detail = course.deepCopy();
                detail.addProperty("now", System.currentTimeMillis());
                if (taken(ex, course.get("prodId").getAsString())) {
                    detail.addProperty("bought", true);
                }
                ex.ok(detail);
            }
        } else if (path.endsWith("/bc-mt/ukeOrder/queryUnPaidOrderByProduct")) {
            JsonElement ids = ex.json().get("prodIdList");
            String prodId = ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0
                    ? ids.getAsJsonArray().get(0).getAsString() : ex.param("prodIdList");
            ex.ok(ex.store.get("home/unpaid/" + prodId));
        } else if (path.endsWith("/bc-mt/ukeShoppingCart/checkBuyCurrentGradeCourse")) {
            JsonObject check = new JsonObject();
            check.addProperty("buyCurrent", true);
            ex.ok(check);
        } else if (path.endsWith("/bc-mt/ukeOrder/addFreeCourse")) {
            JsonElement list = ex.json().get("prodDtoList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement item : list.getAsJsonArray()) {
                    String prodId = item.getAsJsonObject().get("prodId").getAsString();
                    if (!taken(ex, prodId)) {
                        ex.store.add(IntegralHandler.mine(ex, "home/freeCourses"), prodId);
                        // the free course joins the user's courses (学习)
                        UserHandler.joinMyCourses(ex, prodId, "FREE-" + prodId);
                    }
                }
            }
            ex.ok(null);
        } else if (path.endsWith("/bc-mt/coursePackage/info/v1.0/teacherInfo")) {
            JsonObject teacher = teacher(ex, ex.param("teacherId"));
            if (teacher == null) {
                ex.error("1", "老师不存在");
            } else {
                ex.ok(teacher);
            }
        } else if (path.endsWith("/bc-mt/common/ad/sellModule/getSellModuleInfo")) {
            ex.ok(ex.store.get("home/sellModules", JsonParser.parseString("[{\"moduleId\":1,\"moduleTitle\":\"限时特惠\"}]")));
        } else if (path.endsWith("/bc-mt/common/ad/sellModule/pageSellModuleDetail")) {
            ex.ok(list(ex.store.get("home/sellModule/" + ex.param("moduleId"), JsonParser.parseString("[{\"prodId\":\"p1\","
                    + "\"prodVersion\":\"1\",\"courseTitle\":\"数学思维专题\",\"courseIntro\":\"思维拓展\",\"currentPrice\":\"9.9\","
                    + "\"originalPrice\":\"99\",\"remain\":20,\"moduleId\":" + ex.param("moduleId") + "}]"))));
        } else if (path.endsWith("/bc-mt/common/ad/sellModule/myRecords")) {
            ex.ok(list(ex.store.get("home/records", new JsonArray())));
        } else if (path.endsWith("/bc-mt/common/ad/queryParentClassVideos")) {
            // the album's videos; current: the one asked for (adItemId), else the first
            JsonArray videos = ex.store.get("home/parentClasses", seedParentClasses()).getAsJsonArray();
            JsonObject data = new JsonObject();
            for (JsonElement video : videos) {
                if (!data.has("current") || video.getAsJsonObject().get("id").getAsString().equals(ex.param("adItemId"))) {
                    data.add("current", video);
                }
            }
            data.add("description", ex.store.get("home/parentClassDescription", "家长课堂：陪伴与习惯"));
            data.add("list", videos);
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/common/ad/incrParentClassStat")) {
            ex.store.add("home/parentClassViews/" + ex.param("adItemId"), ex.json());
            ex.ok(null);
        } else if (path.endsWith("/bc-mt/coursePackage/info/getExpressCourses")) {
            ex.ok(ex.store.get("home/promote", JsonParser.parseString("{\"title\":\"新学期课程抢先报\",\"image\":\"" + MycourseHandler.MEDIA + "promote.png\"}")));
        } else if (path.endsWith("/bc-mt/appoint/course/check/free")) {
            // a user who has taken a free course may book the self-study room
            JsonElement taken = ex.store.get(IntegralHandler.mine(ex, "home/freeCourses"));
            JsonObject check = new JsonObject();
            check.addProperty("haveAuth", taken.isJsonArray() && taken.getAsJsonArray().size() > 0 ? "Y" : "N");
            ex.ok(check);
        } else if (path.endsWith("/bc-mt/appoint/course/check/kitchenClass/entrance")) {
            // the kitchen-class lessons the user has left to book
            int count = ex.store.get("home/appoint/kitchen/" + ex.param("access_token"), 0).getAsInt();
            JsonObject check = new JsonObject();
            check.addProperty("haveAuth", count > 0 ? "Y" : "N");
            check.addProperty("kitchenClassCount", count);
            ex.ok(check);
        } else {
            return false;
        }
        return true;
    }

    /** The stored courses, narrowed by the grade, subject, course type and term sent (and a title word). */
    private static JsonArray filter(Exchange ex, String word) {
        JsonArray result = new JsonArray();
        for (JsonElement element : ex.store.get("home/courses", seedCourses()).getAsJsonArray()) {
            JsonObject course = element.getAsJsonObject();
            if (matches(course, "gradeId", ex.param("gradeId")) && matches(course, "subjectId", ex.param("subjectId"))
                    && matches(course, "courseTypeId", ex.param("courseTypeId")) && matches(course, "termId", ex.param("termId"))
                    && (word == null || course.has("courseTitle") && course.get("courseTitle").getAsString().contains(word))) {
                result.add(course);
            }
        }
        return result;
    }

    private static boolean matches(JsonObject course, String key, String value) {
        if (value == null || value.isEmpty() || value.equals("-1") || !course.has(key)) {
            return true;
        }
        return course.get(key).getAsString().equals(value);
    }

    /** One page ({data, total, pageNum, pageSize, timeStamp}) of curPageNum and pageSize (10). */
    private static JsonObject page(JsonArray all, Exchange ex) {
        int pageNum = intParam(ex, "curPageNum", 1);
        int pageSize = intParam(ex, "pageSize", 10);
        JsonArray data = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            data.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.addProperty("total", all.size());
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("timeStamp", System.currentTimeMillis());
        return page;
    }

    private static JsonObject list(JsonElement items) {
        JsonObject list = new JsonObject();
        list.add("data", items);
        list.addProperty("total", items.getAsJsonArray().size());
        return list;
    }

    private static int intParam(Exchange ex, String name, int fallback) {
        String value = ex.param(name);
        try {
            return value == null ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static JsonObject find(Exchange ex, String prodId) {
        for (JsonElement element : ex.store.get("home/courses", seedCourses()).getAsJsonArray()) {
            JsonObject course = element.getAsJsonObject();
            if (course.has("prodId") && course.get("prodId").getAsString().equals(prodId)) {
                return course;
            }
        }
        return null;
    }

    private static boolean taken(Exchange ex, String prodId) {
        JsonElement taken = ex.store.get(IntegralHandler.mine(ex, "home/freeCourses"));
        if (taken != null && taken.isJsonArray()) {
            for (JsonElement id : taken.getAsJsonArray()) {
                if (id.getAsString().equals(prodId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonElement seedIndexInfo() {
        return JsonParser.parseString("{\"indexTabList\":["
                + "{\"indexTabIndex\":0,\"indexTabName\":\"小学\",\"indexTabBannerList\":[{\"indexTabBannerIndex\":0,"
                + "\"indexTabBannerUrl\":\"" + MycourseHandler.MEDIA + "banner.png\",\"indexTabBannerJump\":\"https://m.course-app.example/special\"}],"
                + "\"freeLessonList\":[{\"imgUrl\":\"" + MycourseHandler.MEDIA + "lesson.png\",\"name\":\"三年级数学公开课\","
                + "\"intro\":\"每周六 19:00 直播\",\"link\":\"https://m.course-app.example/live\",\"courseId\":1,\"scId\":\"sc1\"}]},"
                + "{\"indexTabIndex\":1,\"indexTabName\":\"初中\",\"indexTabBannerList\":[],\"freeLessonList\":[]}],"
                + "\"diamondRegionList\":[{\"diamondRegionIndex\":0,\"diamondRegionName\":\"精品课\","
                + "\"diamondRegionJump\":\"https://m.course-app.example/jingpin\"}]}");
    }

    /** The stored teacher of this id with the catalogue's courses that name it, or null. */
    private static JsonObject teacher(Exchange ex, String teacherId) {
        for (JsonElement element : ex.store.get("home/teachers", seedTeachers()).getAsJsonArray()) {
            JsonObject teacher = element.getAsJsonObject().deepCopy();
            if (teacher.get("teacherId").getAsString().equals(teacherId)) {
                JsonArray courses = new JsonArray();
                for (JsonElement course : ex.store.get("home/courses", seedCourses()).getAsJsonArray()) {
                    JsonElement id = course.getAsJsonObject().get("teacherId");
                    if (id != null && id.getAsString().equals(teacherId)) {
                        courses.add(course);
                    }
                }
                teacher.add("simpleCourseDtoList", courses);
                teacher.addProperty("timastamp", System.currentTimeMillis());
                return teacher;
            }
        }
        return null;
    }

    /** Plain seed data: two parent-class videos, served as the media of my courses. */
    private static JsonArray seedParentClasses() {
        JsonArray videos = new JsonArray();
        String[][] seed = {{"pc1", "如何陪孩子写作业", "1200人看过"}, {"pc2", "培养孩子的阅读习惯", "860人看过"}};
        for (String[] v : seed) {
            JsonObject video = new JsonObject();
            video.addProperty("id", v[0]);
            video.addProperty("title", v[1]);
            video.addProperty("subTitle", v[1]);
            video.addProperty("picUrl", MycourseHandler.MEDIA + "parent-" + v[0] + ".png");
            video.addProperty("redirectUrl", MycourseHandler.MEDIA + "parent-" + v[0] + ".mp4");
            video.addProperty("statInfo", v[2]);
            videos.add(video);
        }
        return videos;
    }

    /** Plain seed data: the two teachers of the seeded courses. */
    private static JsonElement seedTeachers() {
        JsonArray teachers = new JsonArray();
        String[][] seed = {{"201", "王老师", "幽默"}, {"202", "李老师", "耐心"}};
        for (String[] t : seed) {
            JsonObject teacher = new JsonObject();
            teacher.addProperty("teacherId", Long.parseLong(t[0]));
            teacher.addProperty("teacherName", t[1]);
            teacher.addProperty("teacherAvatar", MycourseHandler.MEDIA + "teacher-" + t[0] + ".png");
            teacher.addProperty("simpleIntro", MycourseHandler.MEDIA + "intro-" + t[0] + ".png");
            teacher.addProperty("teacherIntroImg", MycourseHandler.MEDIA + "intro-" + t[0] + ".png");
            JsonArray style = new JsonArray();
            style.add(t[2]);
            teacher.add("teachingStyle", style);
            teachers.add(teacher);
        }
        return teachers;
    }

    /**
     * Plain seed data: three courses of the autumn term (termId 3) (a term's course, courseTypeId 1 as the course-promote
     * list asks; a special one; a free one, courseTypeId 3 as the free-course list asks) for any grade and subject, for
     * the lists, search and the intro.
     */
    static JsonElement seedCourses() {
        return JsonParser.parseString("["
                + "{\"prodId\":\"p1\",\"prodVerson\":1,\"courseTitle\":\"数学思维专题\","
                + "\"courseTypeId\":2,\"startTime\":1767225600000,\"currentPrice\":99,\"courseIntro\":\"思维拓展\",\"courseCount\":12,"
                + "\"applyNum\":8,\"remaining\":42,\"teacherId\":201,\"teacherName\":\"王老师\","
                + "\"tutorName\":\"李老师\",\"termId\":3,\"term\":\"秋季\",\"courseLevelId\":3,\"courseLevel\":\"拓展\"},"
                + "{\"prodId\":\"p2\",\"prodVerson\":1,\"courseTitle\":\"英语体验课\","
                + "\"courseTypeId\":3,\"startTime\":1767225600000,\"currentPrice\":0,\"courseIntro\":\"体验课\",\"courseCount\":2,"
                + "\"applyNum\":3,\"remaining\":97,\"teacherId\":202,\"teacherName\":\"李老师\","
                + "\"tutorName\":\"王老师\",\"termId\":3,\"term\":\"秋季\",\"courseLevelId\":1,\"courseLevel\":\"基础\"},"
                + "{\"prodId\":\"p3\",\"prodVerson\":1,\"courseTitle\":\"初二数学秋季班\","
                + "\"courseTypeId\":1,\"startTime\":1767225600000,\"currentPrice\":199,\"courseIntro\":\"同步提高\",\"courseCount\":16,"
                + "\"applyNum\":20,\"remaining\":30,\"teacherId\":201,\"teacherName\":\"王老师\","
                + "\"tutorName\":\"李老师\",\"termId\":3,\"term\":\"秋季\",\"courseLevelId\":2,\"courseLevel\":\"提高\"}]");
    }
}
