package com.norrotia.base.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norrotia.base.application.BaseApplication;
import com.norrotia.base.testing.BaseTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Chrome web page opens the url with the signed-in user's access token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChromeWebViewActivityTest {

    @Test
    public void loadsPageWithTheUsersToken() {
        BaseApplication app = (BaseApplication) BaseTestEnv.init();
        app.setToken("tok-8");
        Intent intent = new Intent(app, ChromeWebViewActivity.class)
                .putExtra(ChromeWebViewActivity.URL_FIELD, "https://h5.course-app.example/invite");
        ChromeWebViewActivity activity = Robolectric.buildActivity(ChromeWebViewActivity.class, intent).setup().get();
        assertEquals("https://h5.course-app.example/invite?access_token=tok-8", shadowOf(activity.mWebView).getLastLoadedUrl());
    }
}
