package com.norrotia.course.usercenter.exchangecode;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.started;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.norrotia.course.R;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
