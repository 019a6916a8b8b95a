package com.norrotia.course.framework;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.open;
import static com.norrotia.course.login.LoginTestSupport.started;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.base.widget.tablayout.CommonTabLayout;
import com.norrotia.course.R;
import com.norrotia.course.calendar.CalendarLessonActivity;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.mycourse.LessonDetailActivity;
import com.norrotia.course.mycourse.OfflineDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/**
 * The study tab's download icon opens the offline downloads; a lesson of its calendar opens the lesson;
 * after a one-tap log-in on the main screen it lists the user's classes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStudyTabTest {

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

    /** The classes that the study tab shows. */
    private static int classes(Activity top) {
        RecyclerView list = top.findViewById(R.id.my_course_list);
        return list == null || !list.isShown() ? 0 : list.getAdapter().getItemCount();
    }
}
