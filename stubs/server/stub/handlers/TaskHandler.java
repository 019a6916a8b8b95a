package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stub.Exchange;
import stub.Handler;
import stub.JsonStore;

/**
 * The task center's endpoints: the task list, a task done, sign-in and its week, the per-task states and the
 * WeChat official account task. Data lives in the store under "task/...":
 * <ul>
 * <li>"task/list": the tasks (taskCode, taskTitle, points, remainingCountInDay, once,
 * showFirstReward, showRemainingCount); the nine task types when none is stored. The list is answered with each
 * task's remainingCountInDay less how often the token's user did it that day.</li>
 * <li>"task/signs/&lt;userId&gt;": the days (yyyy-MM-dd) the token's user signed in; the points got
 * go to the user's balance and records (integral part); "task/rule": the sign-in rule shown as announcement.</li>
 * <li>"task/policies/&lt;taskCode&gt;": the state of a task (policyName, show, maxShow); when none is stored, maxShow
 * tells whether the token's user has done the task as often as it gives that day.</li>
 * <li>"task/wx": the official account task (bingDingWx, coinCount, taskName, wxNum).</li>
 * <li>"task/done/&lt;userId&gt;/&lt;yyyy-MM-dd&gt;/&lt;taskCode&gt;": how often the user did the task that day (completeTask).</li>
 * </ul>
 * A week of sign-in runs 7 days; day n of the streak gives n points.
 */
public class TaskHandler implements Handler {

    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MM.dd");

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String path = ex.path;
        JsonObject user = LoginHandler.userOfToken(ex, ex.param("access_token"));
        String userId = user == null ? null : user.get("id").getAsString();
        if (path.endsWith("/bc-mt/coursePackage/info/getTasks")) {
            JsonArray list = taskList(ex.store).getAsJsonArray().deepCopy();
            for (JsonElement e : list) {
                e.getAsJsonObject().addProperty("remainingCountInDay", left(ex, e.getAsJsonObject()));
            }
            ex.ok(list);
        } else if (path.endsWith("/bc-mt/coursePackage/info/signInfo")) {
            ex.ok(signInfo(ex.store, userId, IntegralHandler.points(ex)));
        } else if (path.endsWith("/bc-mt/api/task/userSignIn")) {
            if (userId == null) {
                ex.error("1", "请先登录");
                return true;
            }
            JsonArray signs = ex.store.get("task/signs/" + userId, new JsonArray()).getAsJsonArray();
            String today = LocalDate.now().toString();
            if (signs.contains(new JsonPrimitive(today))) {
                ex.error("1", "今天已经签到过了");
                return true;
            }
            int score = streakBefore(signs, LocalDate.now()) % 7 + 1;
            signs.add(today);
            IntegralHandler.grant(ex.store, ex.param("access_token"), score, "签到");
            JsonObject data = new JsonObject();
            data.addProperty("coinCount", score);
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/api/task/completeTask")) {
            complete(ex);
        } else if (path.endsWith("/bc-mt/api/task/getCourseContent")) {
            ex.ok(policy(ex, "review_course_info"));
        } else if (path.endsWith("/bc-mt/api/task/getUnFinishWork")) {
            ex.ok(policy(ex, "homework_done"));
        } else if (path.endsWith("/bc-mt/api/task/getCourseReplay")) {
            ex.ok(policy(ex, "course_replay"));
        } else if (path.endsWith("/bc-mt/api/task/getReport")) {
            ex.ok(policy(ex, "share_course_report"));
        } else if (path.endsWith("/bc-mt/api/task/getSpecialTask")) {
            JsonObject wx = new JsonObject();
            wx.addProperty("bingDingWx", false);
            wx.addProperty("coinCount", 20);
            wx.addProperty("taskName", "关注公众号领彩虹币");
            wx.addProperty("wxNum", "课程服务号");
            ex.ok(ex.store.get("task/wx", wx));
        } else {
            return false;
        }
        return true;
    }

    /**
     * A task done (taskCode): its points go to the token's user's balance and records and are answered; done more
     * often than its remainingCountInDay that day, nothing more (no data).
     */
    private static void complete(Exchange ex) {
        JsonObject task = listed(ex.store, ex.param("taskCode"));
        if (task == null) {
            ex.error("1", "任务不存在");
            return;
        }
        String key = doneKey(ex, ex.param("taskCode"));
        int done = ex.store.get(key, 0).getAsInt();
        if (done >= task.get("remainingCountInDay").getAsInt()) {
            ex.ok(null);
            return;
        }
        ex.store.put(key, done + 1);
        IntegralHandler.grant(ex.store, ex.param("access_token"), task.get("points").getAsInt(), task.get("taskTitle").getAsString());
        ex.ok(task.get("points").getAsDouble());
    }

    /** The task with that taskCode in the task list, or null. */
    private static JsonObject listed(JsonStore store, String code) {
        for (JsonElement e : taskList(store).getAsJsonArray()) {
            if (e.getAsJsonObject().get("taskCode").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stored tasks ("task/list"), else the seed's (not stored). */
    private static JsonElement taskList(JsonStore store) {
        JsonElement list = store.get("task/list");
        return list.isJsonNull() ? tasks() : list;
    }

    private static JsonArray tasks() {
        JsonArray list = new JsonArray();
        list.add(task("register", "注册", 20, 1, true, false, false));
        list.add(task("fillin_userinfo", "完善资料", 10, 1, true, false, false));
        list.add(task("sign_in", "签到", 5, 1, true, false, false));
        list.add(task("course_replay", "查看课程回放", 5, 3, false, false, true));
        list.add(task("share_course_report", "分享课程报告", 5, 3, false, true, false));
        list.add(task("homework_done", "完成作业", 10, 3, false, false, true));
        list.add(task("do_chapter_question", "章节刷题", 5, 5, false, true, false));
        list.add(task("do_module_question", "知识点刷题", 5, 5, false, true, false));
        list.add(task("review_course_info", "查看课程资料", 5, 3, false, false, true));
        return list;
    }

    private static JsonObject task(String code, String title, int points, int remaining, boolean once,
                                   boolean firstReward, boolean showRemaining) {
        JsonObject task = new JsonObject();
        task.addProperty("taskCode", code);
        task.addProperty("taskTitle", title);
        task.addProperty("points", points);
        task.addProperty("remainingCountInDay", remaining);
        task.addProperty("once", once);
        task.addProperty("showFirstReward", firstReward);
        task.addProperty("showRemainingCount", showRemaining);
        return task;
    }

    /** The day's count of the token's user for the task ("task/done/USER/DATE/CODE"). */
    private static String doneKey(Exchange ex, String code) {
        return "task/done/" + IntegralHandler.owner(ex.store, ex.param("access_token")) + "/" + LocalDate.now() + "/" + code;
    }

    /** How often the token's user can still do the task today: its remainingCountInDay less the day's count. */
    private static int left(Exchange ex, JsonObject task) {
        return Math.max(0, task.get("remainingCountInDay").getAsInt() - ex.store.get(doneKey(ex, task.get("taskCode").getAsString()), 0).getAsInt());
    }

    /** A stored state, else the user's (not stored: it follows the day's count). */
    private static JsonElement policy(Exchange ex, String code) {
        JsonElement stored = ex.store.get("task/policies/" + code);
        if (!stored.isJsonNull()) {
            return stored;
        }
        JsonObject policy = new JsonObject();
        policy.addProperty("policyName", code);
        policy.addProperty("show", true);
        JsonObject task = listed(ex.store, code);
        policy.addProperty("maxShow", task != null && left(ex, task) == 0);
        return policy;
    }

    /** The days signed in a row up to yesterday. */
    private static int streakBefore(JsonArray signs, LocalDate today) {
        int n = 0;
        while (signs.contains(new JsonPrimitive(today.minusDays(n + 1).toString()))) {
            n++;
        }
        return n;
    }

    /** The week of the current streak: today sits at the streak's place in its week. */
    private static JsonObject signInfo(JsonStore store, String userId, JsonObject points) {
        JsonArray signs = userId != null ? store.get("task/signs/" + userId, new JsonArray()).getAsJsonArray() : new JsonArray();
        LocalDate today = LocalDate.now();
        int before = streakBefore(signs, today);
        boolean signedToday = signs.contains(new JsonPrimitive(today.toString()));
        LocalDate start = today.minusDays(before % 7);
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate date = start.plusDays(i);
            JsonObject day = new JsonObject();
            day.addProperty("date", date.format(SHOWN));
            day.addProperty("curDay", date.equals(today));
            day.addProperty("score", i + 1);
            day.addProperty("signFlag", signs.contains(new JsonPrimitive(date.toString())));
            days.add(day);
        }
        JsonObject data = new JsonObject();
        data.addProperty("day", before + (signedToday ? 1 : 0));
        data.add("totalPointsCount", points.get("totalPointsCount"));
        data.add("signRule", store.get("task/rule", "连续签到7天，每天多得1个彩虹币"));
        data.add("signDayList", days);
        return data;
    }
}
