/*
 * Starts the app logged out, with a push extra whose link needs login, and waits until the login
 * redirect launches code login for a result with the login request code. From there it taps
 * through to password login and then to forgot-password, and checks that retrieve-password is
 * started.
 */
package com.norrotia.course.util;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.open;
import static com.norrotia.course.login.LoginTestSupport.started;
import static com.norrotia.course.login.LoginTestSupport.startApp;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norrotia.base.basecomponents.LoginRedirectManager;
import com.norrotia.course.R;
import com.norrotia.course.framework.MainActivity;
import com.norrotia.course.login.CodeLoginActivity;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.login.PwdLoginActivity;
import com.norrotia.course.login.RetrievePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's start sets up LoginRedirectManager: logged out, a page that needs login (the coupon
 * list of a push) leads to code login, and 忘记密码 opens retrieve-password.
 */
@RunWith(RobolectricTestRunner.class)
public class InitUtilTest {

    @Test
    public void loggedOutAPageThatNeedsLoginOpensCodeLoginAndForgotPasswordOpens() throws Exception {
        // The login stub server is started before the app, since starting the app already handles
        // the push.
        LoginTestSupport.server();
        // The push value is JSON whose link_url field holds another JSON document as an escaped
        // string.
        MainActivity main = startApp(new Intent().putExtra("push_YK_Message", "{\"link_url\":\"{\\\"link_url\\\":\\\"zmyuke://couponList\\\"}\"}"));
        // A one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable.
        ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next started-for-result activity, so any launched with a different
        // request code are passed over until the login one appears.
        waitUntil(() -> (login[0] = shadowOf(main).getNextStartedActivityForResult()) != null
                && login[0].requestCode == LoginRedirectManager.REQUEST_CODE_LOGIN);
        assertEquals(CodeLoginActivity.class.getName(), login[0].intent.getComponent().getClassName());

        // open returns the page that was started last, and tapping its link starts the next one.
        click(open(CodeLoginActivity.class).findViewById(R.id.tv_cd_login_with_pwd));
        click(open(PwdLoginActivity.class).findViewById(R.id.tv_pwd_login_forgot));
        started(RetrievePwdActivity.class);
    }
}
