/*
 * Walks a new number from app start through code login, profile completion and the guide to the
 * main screen. It then checks that the player download request carries the id the server gave the
 * new user.
 */
package com.norrotia.course.login;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.open;
import static com.norrotia.course.login.LoginTestSupport.smsCode;
import static com.norrotia.course.login.LoginTestSupport.startApp;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norrotia.course.R;
import com.norrotia.course.framework.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/**
 * A new number registers by SMS code from the app's start and lands, through the guide, on its main screen;
 * the middleware, set up for the new user, fetches the courseware player with that user's id.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest {

    @Test
    public void aNewNumberEndsOnItsMainScreen() throws Exception {
        StubServer server = LoginTestSupport.server();
        startApp(new Intent());
        CodeLoginActivity login = open(CodeLoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_cd_login_mobile)).setText("13800000044");
        click(login.findViewById(R.id.iv_xieyi_agree));
        click(login.findViewById(R.id.tv_cd_login_next));
        EditText code = open(CodeVerifyActivity.class).findViewById(R.id.edt_cd_login);
        // A code that cannot match is tried first, so the refusal is seen before the real code is
        // typed.
        code.setText(smsCode(server, "13800000044").equals("000000") ? "111111" : "000000");
        waitUntil(() -> "验证码错误,请重新获取".equals(LoginTestSupport.toastText()));
        code.setText(smsCode(server, "13800000044"));

        CompleteInfoActivity info = open(CompleteInfoActivity.class);
        // Grade tags load from the server, so the form is used only once at least one tag is
        // shown.
        waitUntil(() -> ((ViewGroup) info.findViewById(R.id.grade_tag_layout)).getChildCount() > 0);
        ((EditText) info.findViewById(R.id.et_name)).setText("小红");
        click(info.findViewById(R.id.tv_complete));
        GuideActivity guide = open(GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.guide_view_pager)).setCurrentItem(3, false);
        click(guide.findViewById(R.id.guide_enter));

        MainActivity main = open(MainActivity.class);
        // The main screen's header may not be built yet, so the view itself is checked for null
        // before its greeting.
        waitUntil(() -> main.findViewById(R.id.tv_name_home) != null
                && "你好，小红".equals(((TextView) main.findViewById(R.id.tv_name_home)).getText().toString()));
        String zip = "/dorlario-csw-player/zmlplayerZip/getZmlSdkZip";
        waitUntil(() -> !server.received(zip).isEmpty());
        // The userId sent must equal the id the server stored for the new number; it is read back
        // because the test does not choose it.
        assertEquals(server.store.get("login/users/13800000044").getAsJsonObject().get("id").getAsString(),
                server.received(zip).get(0).param("userId"));
    }
}
