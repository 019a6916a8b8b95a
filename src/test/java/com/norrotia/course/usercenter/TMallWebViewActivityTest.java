/*
 * Checks that the mall web page loads the address passed in its launch arguments. It builds the
 * activity directly with extras from TMallWebViewActivity.createArguments, then reads the last
 * loaded URL from Robolectric's WebView shadow.
 */
package com.norrotia.course.usercenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The TMall page loads the mall address it is opened with. */
@RunWith(RobolectricTestRunner.class)
public class TMallWebViewActivityTest {

    @Test
    public void loadsTheMall() {
        // The returned server is discarded; the call is made only for its setup of the test
        // environment.
        LoginTestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TMallWebViewActivity.class)
                .putExtras(TMallWebViewActivity.createArguments("商城", "https://mall.learnapp.example/index", "{\"sign\":\"ab\"}"));
        // setup() drives the activity through create, start and resume, so the page has issued its
        // load before the check.
        TMallWebViewActivity page = Robolectric.buildActivity(TMallWebViewActivity.class, intent).setup().get();

        // The layout's webView is a BridgeWebView; getView() yields the Android WebView that the
        // shadow records loads on.
        android.webkit.WebView web = (android.webkit.WebView) ((com.zenvevio.lib.zml.BridgeWebView) page.findViewById(com.norrotia.ubase.R.id.webView)).getView();
        // startsWith pins only the address prefix, so text the page may append after it still
        // passes.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://mall.learnapp.example/index"));
    }
}
