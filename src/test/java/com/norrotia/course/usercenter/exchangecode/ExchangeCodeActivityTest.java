package com.norrotia.course.usercenter.exchangecode;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.started;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norrotia.course.R;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.payment.PurchaseTestSupport;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** An unused code, then grade, subject, edition, time and course: 确认兑换 adds the order and uses the code. */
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

    @Test
    public void aValidCodeIsExchangedForTheChosenCourse() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000036", 36, "小吴", null));
        ExchangeCodeActivity page = Robolectric.buildActivity(ExchangeCodeActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_code)).setText("YK2024A");
        click(page.findViewById(R.id.btn_exchange));

        Intent gradeIntent = started(ExchangeCodeGradeActivity.class);
        assertEquals("YK2024A", gradeIntent.getStringExtra("exc_code"));
        ExchangeCodeGradeActivity grade = Robolectric.buildActivity(ExchangeCodeGradeActivity.class, gradeIntent).setup().visible().get();
        tap(grade, "三年级");
        tap(grade, "数学");
        tap(grade, "人教版");
        click(grade.findViewById(R.id.btn_next));

        ExchangeCodeExcActivity choice = Robolectric.buildActivity(ExchangeCodeExcActivity.class, started(ExchangeCodeExcActivity.class)).setup().visible().get();
        assertEquals("三年级 数学 人教版 ", ((TextView) choice.findViewById(R.id.iv_select)).getText().toString());
        tap(choice, "周六 09:00-10:30");
        RecyclerView courses = choice.findViewById(R.id.courseRecycleView);
        waitUntil(() -> courses.getAdapter().getItemCount() > 0);
        click(PurchaseTestSupport.item(courses, 0).findViewById(R.id.iv_select));
        click(choice.findViewById(R.id.btn_next));

        waitUntil(() -> choice.getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog") != null);
        DialogFragment dialog = (DialogFragment) choice.getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog");
        waitUntil(() -> dialog.getView() != null);
        ArrayList<View> title = new ArrayList<>();
        dialog.getView().findViewsWithText(title, "兑换成功", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        assertEquals("used", server.store.get("user/exchangeCodes").getAsJsonObject().get("YK2024A").getAsString());
        JsonObject order = server.store.get("user/exchangeOrders").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("YK2024A", order.get("exchangeCode").getAsString());
        assertEquals("EX1001", order.getAsJsonArray("prodDtoList").get(0).getAsJsonObject().get("prodId").getAsString());
    }
}
