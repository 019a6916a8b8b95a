package com.norrotia.course.usercenter.exchangecode;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import com.norrotia.course.R;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.usercenter.bean.UserCenterGradeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** An unused exchange code is accepted and leads to the grade choice with that code. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCodeActivityTest {

    @Test
    public void aValidCodeOpensTheGradeChoice() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000036", 36, "小吴", null));
        ExchangeCodeActivity page = Robolectric.buildActivity(ExchangeCodeActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_code)).setText("YK2024A");
        click(page.findViewById(R.id.btn_exchange));

        assertEquals("YK2024A", started(ExchangeCodeGradeActivity.class).getStringExtra("exc_code"));
    }

    @Test
    public void theCourseChoiceShowsThePickedGrade() {
        LoginTestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeCodeExcActivity.class).putExtra("exc_code", "YK2024A")
                .putExtra(ExchangeCodeGradeActivity.GRADE_TAG, new Gson().fromJson("{\"code\":3,\"value\":\"三年级\"}", UserCenterGradeBean.class));
        ExchangeCodeExcActivity page = Robolectric.buildActivity(ExchangeCodeExcActivity.class, intent).setup().get();
        assertEquals("三年级 ", ((TextView) page.findViewById(R.id.iv_select)).getText().toString());
    }
}
