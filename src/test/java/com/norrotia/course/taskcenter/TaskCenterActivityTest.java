/*
 * Robolectric tests of the task center screen. Most tests build it through open(), which starts a
 * fresh stub server, resets the test environment, sets the login state for a token or for a guest,
 * and only then builds the activity. Each test then polls until the sign-in week, task rows or
 * banner have loaded asynchronously, and checks their texts and the per-token request counts from
 * sent(). The last test instead reaches the screen through the app from a homework report, with a
 * logged-in seeded user and today's task counts stored on the server.
 */
package com.norrotia.course.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.testing.BaseTestEnv;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.HomeTestSupport;
import com.norrotia.course.login.LoginTestSupport;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import harness.StartApp;
import stub.StubServer;

/** The task center: sign-in and its week, the task rows and where they lead, the account banner. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

    /**
     * Set by open() or by the test itself, and read by sent() and by the finally block that resets
     * stored data.
     */
    private StubServer server;

    private TaskCenterActivity open(String token) throws Exception {
        server = StubServer.start();
        BaseTestEnv.init();
        // The static mobile field is set through reflection: blank for a guest, or a fixed number
        // when a token is given, to match the access token set next.
        Field mobile = CoreApplication.class.getDeclaredField("mobile");
        mobile.setAccessible(true);
        mobile.set(null, token == null ? "" : "13800000000");
        PellemexDaoAppLib.instance().setAccessToken(token);
        if (token != null) {
            // the token's user (named after it) on the stand-in, whose balance starts at 1200 coins
            server.store.put("login/tokens/" + token, token);
            server.store.put("login/users/" + token, JsonParser.parseString("{\"id\":\"" + token + "\",\"mobileNo\":\"" + token + "\"}"));
        }
        ARouter.init(RuntimeEnvironment.getApplication());
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
    }

    private static void await(BooleanSupplier done) {
        BaseTestEnv.await(done);
    }

    /**
     * Counts the requests to path whose access_token equals token. Because Objects.equals is used,
     * a null token counts the requests sent with no token, as a guest's are.
     */
    private long sent(String path, String token) {
        return server.received(path).stream().filter(ex -> Objects.equals(ex.param("access_token"), token)).count();
    }

    /**
     * Finds a task row by its task-code tag and returns its action button. A missing row makes
     * this throw a NullPointerException.
     */
    private static TextView button(TaskCenterActivity a, String taskCode) {
        View row = a.findViewById(R.id.ll_task_list).findViewWithTag(taskCode);
        return row.findViewById(R.id.tv_template);
    }

    @Test
    public void aSignedInUserIsSignedInOnOpenAndSeesTheReward() throws Exception {
        TaskCenterActivity a = open("sign-token");
        // The sign-in happens when the screen opens, so the reward dialog is awaited without any
        // tap. Its view is awaited separately because the fragment is added before its view
        // exists.
        await(() -> a.getSupportFragmentManager().findFragmentByTag(TaskSignDialogFragment.TAG) != null);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(TaskSignDialogFragment.TAG);
        await(() -> dialog.getView() != null);
        assertEquals("+1", ((TextView) dialog.getView().findViewById(R.id.tv_login_gold_count)).getText().toString());
        await(() -> "已连续签到1天".contentEquals(((TextView) a.findViewById(R.id.tv_login_tip)).getText()));
        // 1201 is the seed balance of 1200 plus the one-coin reward shown in the dialog.
        assertEquals("1201", ((TextView) a.findViewById(R.id.tv_login_gold_count)).getText().toString());
        await(() -> "明日再来".contentEquals(button(a, "sign_in").getText()));
        assertFalse(button(a, "sign_in").isEnabled());
    }

    @Test
    public void signingInTwiceADayStillShowsTheWeek() throws Exception {
        // Today's date is already in this token's sign records before the activity opens. The
        // single sign-in request therefore finds the day signed, and no reward dialog may show,
        // while the week still reads one day.
        StubServer.start().store.put("task/signs/twice-token", JsonParser.parseString("[\"" + LocalDate.now() + "\"]"));
        TaskCenterActivity a = open("twice-token");
        await(() -> sent("userSignIn", "twice-token") == 1 && sent("signInfo", "twice-token") == 1);
        await(() -> "已连续签到1天".contentEquals(((TextView) a.findViewById(R.id.tv_login_tip)).getText()));
        await(() -> "明日再来".contentEquals(button(a, "sign_in").getText()));
        assertNull(a.getSupportFragmentManager().findFragmentByTag(TaskSignDialogFragment.TAG));
    }

    @Test
    public void aGuestSeesTheWeekAndATaskTapAsksForLogin() throws Exception {
        TaskCenterActivity a = open(null);
        // the server's week ("MM.dd") replaces the placeholder one ("MM:dd")
        await(() -> ((TextView) a.findViewById(R.id.tv_sign_day_2_date)).getText().toString().contains("."));
        // Because of Objects.equals in sent(), this counts the sign-in requests sent without a
        // token, which must be none for a guest.
        assertEquals(0, sent("userSignIn", null));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_un_logged).getVisibility());
        // The subscriber is registered only around the click, so only the login requests that the
        // click causes are counted. EventBus's default posting mode delivers them on the posting
        // thread.
        LoginRequests requests = new LoginRequests();
        EventBus.getDefault().register(requests);
        button(a, "homework_done").performClick();
        EventBus.getDefault().unregister(requests);
        assertEquals(1, requests.seen.size());
    }

    /**
     * EventBus subscriber that keeps each NormalLoginEvent and ignores every other message type.
     */
    public static class LoginRequests {
        final List<MessageEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            if (event.getType() == MessageType.NormalLoginEvent) {
                seen.add(event);
            }
        }
    }

    @Test
    public void aTaskTapOpensItsPage() throws Exception {
        TaskCenterActivity a = open("tap-token");
        await(() -> sent("getReport", "tap-token") == 1);
        button(a, "homework_done").performClick();
        // A one-element array lets the lambda hand out the intent it polled, since a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Robolectric records started activities without launching them, so the check is on the
        // recorded intent's component.
        assertEquals("com.norrotia.course.homework.center.HomeworkListActivity", next[0].getComponent().getClassName());
    }

    @Test
    public void theAccountBannerOpensTheFollowDialog() throws Exception {
        TaskCenterActivity a = open("wx-token");
        await(() -> a.findViewById(R.id.ll_attend_wx).getVisibility() == View.VISIBLE);
        assertEquals("+20", ((TextView) a.findViewById(R.id.tv_rain_coin_cnt)).getText().toString());
        a.findViewById(R.id.tv_bind_wx).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentByTag("wxPublicNum") != null
                && ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("wxPublicNum")).getView() != null);
        View wx = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("wxPublicNum")).getView();
        assertEquals("不止彩虹币+20", ((TextView) wx.findViewById(R.id.tv_coin_num)).getText().toString());
    }

    @Test
    public void rowsFollowTheServersOrderAndAnUnknownTaskAsksForAnUpdate() throws Exception {
        JsonArray list = JsonParser.parseString("[{\"taskCode\":\"new_task\",\"taskTitle\":\"新任务\",\"points\":3,\"remainingCountInDay\":1},"
                + "{\"taskCode\":\"sign_in\",\"taskTitle\":\"签到\",\"points\":5,\"remainingCountInDay\":1,\"once\":true}]").getAsJsonArray();
        // The two-row list is seeded before open() is called. The test relies on the server that
        // open() starts serving this entry, and the finally block puts null back under the same
        // key.
        StubServer.start().store.put("task/list", list);
        try {
            TaskCenterActivity a = open(null);
            LinearLayout rows = a.findViewById(R.id.ll_task_list);
            await(() -> rows.getChildCount() == 2);
            // new_task comes first because the server listed it first. Because it is a task code
            // the screen does not handle, its button reads 请更新.
            assertEquals("new_task", rows.getChildAt(0).getTag());
            assertEquals("请更新", button(a, "new_task").getText().toString());
            assertEquals("签到", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_template_title)).getText().toString());
        } finally {
            server.store.put("task/list", null);
        }
    }

    /** The rows count what the user did today: a homework reward leaves 完成作业 2 more, a report shared 3 times greys 分享课程报告. */
    @Test
    public void theRowsCountWhatTheUserDidToday() throws Exception {
        server = HomeTestSupport.start(null);
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800005801", 5801, "小明", null));
        // Three shares are recorded for user 5801 under today's date, so the share row should
        // already be used up when the task center loads.
        server.store.put("task/done/5801/" + LocalDate.now() + "/share_course_report", 3);
        // The run starts at the homework report with backUpdate set and goes on to the task
        // center. Because the rows load after the screen opens, it waits for the share button to
        // become disabled.
        Activity center = StartApp.with("classId:i=101,lessonId:i=7,backUpdate:b=true", ">/taskcenter/TaskCenterActivity")
                .run(".homework.webview.HomeWorkReportActivity", 60, top -> top instanceof TaskCenterActivity
                        && !button((TaskCenterActivity) top, "share_course_report").isEnabled());
        View homework = center.findViewById(R.id.ll_task_list).findViewWithTag("homework_done");
        assertEquals("还可以获得2次", ((TextView) homework.findViewById(R.id.tv_template_count)).getText().toString());
        assertFalse(button((TaskCenterActivity) center, "share_course_report").isEnabled());
    }
}
