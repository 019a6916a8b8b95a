package com.norrotia.course.framework;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.open;
import static com.norrotia.course.login.LoginTestSupport.started;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.pellemex.mini.playback.AppStart;
import com.cyvozo.pellemex.mini.self_check.SelfCheckActivity;
import com.google.gson.JsonParser;

import com.norrotia.base.widget.tablayout.CommonTabLayout;
import com.norrotia.course.R;
import com.norrotia.course.calendar.CalendarLessonActivity;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.mycourse.CourseDetailActivity;
import com.norrotia.course.mycourse.LessonDetailActivity;
import com.norrotia.course.mycourse.OfflineDownloadActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import harness.StartApp;
import stub.StubServer;

/**
 * The study tab's download icon opens the offline downloads; a lesson of its calendar opens the lesson;
 * after a one-tap log-in on the main screen it lists the user's classes, a free course taken among them, which opens
 * with its lessons and stays the user's after logging in again;
 * its self-check's result is stored for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStudyTabTest {

    /** ARouter keeps the application of the class's first test: each test's routes start screens of its own. */
    @Before
    public void routeInThisTestsApp() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void theDownloadIconAndACalendarLessonOpenTheirPages() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000043", 43, "小明", null));
        MainActivity main = LoginTestSupport.startApp(new Intent());
        click((View) ((CommonTabLayout) main.findViewById(R.id.fragment_tab)).getTitleView(1).getParent());
        waitUntil(() -> main.findViewById(R.id.iv_download_sign) != null);
        click(main.findViewById(R.id.iv_download_sign));
        started(OfflineDownloadActivity.class);

        click(main.findViewById(R.id.iv_calendar));
        RecyclerView lessons = open(CalendarLessonActivity.class).findViewById(R.id.mRvContent);
        waitUntil(() -> lessons.findViewHolderForAdapterPosition(0) != null);
        click(lessons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_default));
        started(LessonDetailActivity.class);
    }

    @Test
    public void afterAOneTapLogInTheStudyTabListsTheUsersClasses() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.seedUser(server, "13800000047", 47, "小华", null);
        LoginTestSupport.insertSim("13800000047");
        Activity main = StartApp.with("", "学习").run("", 30, top -> classes(top) > 0);
        assertTrue(main instanceof MainActivity && classes(main) > 0);
    }

    @Test
    public void aFreeCourseTakenFromTheFreeCourseListJoinsTheStudyTab() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000049", 49, "小丽", null));
        // the home tab's 免费课 opens the list with courseTypeId 3; its course is taken in the intro, and its class opens
        Activity main = StartApp.with("courseTypeId:i=3,subjectId:i=-1,gradeId:i=3", "英语体验课;@tv_buy_free_course;>/framework/MainActivity;学习")
                .run("/homepage/FreeCourseActivity", 60, top -> {
                    // the course taken is the last of my classes
                    RecyclerView list = top.findViewById(R.id.my_course_list);
                    if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                    }
                    return top instanceof MainActivity && shows(top, "英语体验课");
                });
        assertEquals("3", server.received("coursePackage/info/v1.0/list").get(0).param("courseTypeId"));
        ArrayList<View> taken = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(taken, "英语体验课", View.FIND_VIEWS_WITH_TEXT);
        View item = taken.get(0);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        click(item);
        Activity detail = open(CourseDetailActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // opened here, not by the next start
        waitUntil(() -> shows(detail, "第1讲 英语体验课") && shows(detail, "第2讲 英语体验课"));

        // logged in again (a new session's token), the user has the course; another user is offered it
        server.store.put("login/tokens/tk-again-49", "13800000049");
        PellemexDaoAppLib.instance().setAccessToken("tk-again-49");
        assertFalse(shows(StartApp.with("prodId=p2,version:i=1", "").run("/homepage/CourseIntroActivity", 60, top -> shows(top, "已报名")), "免费领取"));
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000050", 50, "小芳", null));
        assertTrue(shows(StartApp.with("prodId=p2,version:i=1", "").run("/homepage/CourseIntroActivity", 60, top -> shows(top, "免费领取")), "免费领取"));
    }

    @Test
    public void theSelfCheckFromTheStudyTabStoresItsResultForTheUser() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000048", 48, "小林", null));
        // the gray rule that offers the self-check on the study tab
        server.store.put("base/gray", JsonParser.parseString("{\"config\":{\"version\":\"1\",\"items\":{\"1013\":\"selfCheck\"}}}"));
        // the user allows the microphone, camera and storage that the check asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            Activity check = StartApp.with("", "学习;@tv_enter_check").run("/framework/MainActivity", 60, top -> top instanceof SelfCheckActivity);
            tap(check.findViewById(com.cyvozo.pellemex.mini.R.id.check_speaker_view), com.cyvozo.pellemex.mini.R.id.tv_positive);
            tap(check.findViewById(com.cyvozo.pellemex.mini.R.id.check_micro_view), com.cyvozo.pellemex.mini.R.id.tv_negative);
            tap(check.findViewById(com.cyvozo.pellemex.mini.R.id.work_order_guide_container), com.cyvozo.pellemex.mini.R.id.tv_note);
            tap(check.findViewById(com.cyvozo.pellemex.mini.R.id.check_courseware_view), com.cyvozo.pellemex.mini.R.id.tv_normal);
            tap(check.findViewById(com.cyvozo.pellemex.mini.R.id.check_teacher_video_view), com.cyvozo.pellemex.mini.R.id.btn_teacher_video_know);
            tap(check.findViewById(com.cyvozo.pellemex.mini.R.id.self_check_view), com.cyvozo.pellemex.mini.R.id.hand_up_entry);
            tap(check.findViewById(com.cyvozo.pellemex.mini.R.id.check_handup_view), com.cyvozo.pellemex.mini.R.id.tv_handup_can_see);
            // no camera here: the check fails, and the study tab stores that result for the user
            AppStart.waitUntil(() -> ((SelfCheckActivity) check).getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog") != null);
            tap(((SelfCheckActivity) check).getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog").requireView(),
                    com.cyvozo.pellemex.mini.R.id.tv_accomplish);
            AppStart.waitUntil(() -> server.store.get("mycourse/debugStatus/48").isJsonObject());
            assertFalse(server.store.get("mycourse/debugStatus/48").getAsJsonObject().get("status").getAsBoolean());
        } finally {
            server.store.put("base/gray", JsonParser.parseString("{\"config\":{\"version\":\"1\",\"items\":{}}}"));
        }
    }

    /** Taps a step's button once it shows (the clock runs: the check's clips play to their end). */
    private static void tap(View step, int id) throws InterruptedException {
        AppStart.waitUntil(() -> step.getVisibility() == View.VISIBLE && step.findViewById(id).getVisibility() == View.VISIBLE);
        click(step.findViewById(id));
    }

    private static boolean shows(Activity page, String text) {
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The classes that the study tab shows. */
    private static int classes(Activity top) {
        RecyclerView list = top.findViewById(R.id.my_course_list);
        return list == null || !list.isShown() ? 0 : list.getAdapter().getItemCount();
    }
}
