package com.norrotia.course.usercenter.exchangecode;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norrotia.course.R;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.mycourse.CourseDetailActivity;
import com.norrotia.course.payment.PurchaseTestSupport;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import harness.StartApp;
import stub.StubServer;

/**
 * An unused code, then grade, subject, edition, time and course: the courses are the catalogue's for
 * what was chosen, and 确认兑换 uses the code and adds the course to that user's courses only, as a class that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCodeActivityTest {

    /** Clicks the item that shows text once it is on the screen. */
    private static void tap(Activity page, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        waitUntil(() -> {
            page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static boolean shows(Activity page, String text) {
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void aValidCodeIsExchangedForACourseOfTheChosenTimeWhichJoinsMyCourses() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000036", 36, "小吴", null));
        ExchangeCodeExcActivity choice = (ExchangeCodeExcActivity) StartApp.with("",
                ">/usercenter/ExchangeCodeActivity;@et_code=YK2024A;@btn_exchange;三年级;数学;人教版;@btn_next;周日 14:00-15:30")
                .run("/framework/MainActivity", 60, top -> top instanceof ExchangeCodeExcActivity && top.findViewById(R.id.rl_empty).isShown());
        // nothing on Sunday; Saturday's course is the catalogue's math course
        assertEquals("三年级 数学 人教版 ", ((TextView) choice.findViewById(R.id.iv_select)).getText().toString());
        tap(choice, "周六 09:00-10:30");
        RecyclerView courses = choice.findViewById(R.id.courseRecycleView);
        waitUntil(() -> courses.getAdapter().getItemCount() == 1);
        click(PurchaseTestSupport.item(courses, 0).findViewById(R.id.iv_select));
        click(choice.findViewById(R.id.btn_next));
        waitUntil(() -> choice.getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog") != null);
        ((DialogFragment) choice.getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog")).dismiss();
        assertEquals("used", server.store.get("user/exchangeCodes").getAsJsonObject().get("YK2024A").getAsString());
        JsonObject order = server.store.get("user/exchangeOrders").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("p1", order.getAsJsonArray("prodDtoList").get(0).getAsJsonObject().get("prodId").getAsString());

        // the joined class is the last of my classes, and it opens with its lessons
        Activity main = StartApp.with("", "学习").run("/framework/MainActivity", 60, top -> {
            RecyclerView classList = top.findViewById(R.id.my_course_list);
            if (classList != null && classList.getAdapter() != null && classList.getAdapter().getItemCount() > 0) {
                classList.scrollToPosition(classList.getAdapter().getItemCount() - 1);
            }
            return shows(top, "数学思维专题");
        });
        tap(main, "数学思维专题");
        Activity detail = LoginTestSupport.open(CourseDetailActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // opened here, not by the next start
        waitUntil(() -> shows(detail, "第1讲 数学思维专题"));

        // another user in the same run: only the classes every user starts with
        LoginTestSupport.logIn(LoginTestSupport.server(), LoginTestSupport.seedUser(server, "13800000037", 37, "小周", null));
        Activity other = StartApp.with("", "学习").run("/framework/MainActivity", 60, top -> shows(top, "初二数学暑期班"));
        assertTrue(shows(other, "初二数学暑期班"));
        RecyclerView classList = other.findViewById(R.id.my_course_list);
        classList.scrollToPosition(classList.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shows(other, "数学思维专题"));
    }
}
