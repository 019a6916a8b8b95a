/*
 * Starts ChromeWebViewActivity with a URL_FIELD extra after BaseTestEnv.init and checks two paths.
 * The first load must append the app's token as an access_token query parameter. A file input on
 * the page is answered through a popup list: its item at position 1 starts an activity for result,
 * and the Uri that comes back reaches the page's callback.
 */
package com.norrotia.base.widget.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norrotia.base.application.BaseApplication;
import com.norrotia.base.testing.BaseTestEnv;
import com.norrotia.ubase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The Chrome web page opens the url with the signed-in user's access token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChromeWebViewActivityTest {

    @Test
    public void loadsPageWithTheUsersToken() {
        BaseApplication app = (BaseApplication) BaseTestEnv.init();
        // The token is set before the activity is built, because the URL checked is the one loaded
        // during setup.
        app.setToken("tok-8");
        Intent intent = new Intent(app, ChromeWebViewActivity.class)
                .putExtra(ChromeWebViewActivity.URL_FIELD, "https://h5.course-app.example/invite");
        ChromeWebViewActivity activity = Robolectric.buildActivity(ChromeWebViewActivity.class, intent).setup().get();
        // The URL has no query yet, so the token follows "?": ".../invite" becomes
        // ".../invite?access_token=tok-8".
        assertEquals("https://h5.course-app.example/invite?access_token=tok-8", shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void aFileInputGetsThePictureChosenFromTheAlbum() {
        BaseApplication app = (BaseApplication) BaseTestEnv.init();
        Intent intent = new Intent(app, ChromeWebViewActivity.class)
                .putExtra(ChromeWebViewActivity.URL_FIELD, "https://h5.course-app.example/upload");
        ChromeWebViewActivity activity = Robolectric.buildActivity(ChromeWebViewActivity.class, intent).setup().get();
        // The callback lambda writes into this holder, since a captured local must be effectively
        // final; it stays null until the picker's result arrives.
        Uri[][] chosen = new Uri[1][];
        // the page's file input is tapped
        assertTrue(shadowOf(activity.mWebView).getWebChromeClient().onShowFileChooser(activity.mWebView, uris -> chosen[0] = uris, null));
        // The chooser shows its options in a popup window, found as the latest popup of the
        // application's shadow.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.popup_list)).performItemClick(null, 1, 1); // 相册
        // The album item starts an activity for result; its intent is answered below with
        // RESULT_OK and the picture as the data Uri.
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The callback must get exactly one Uri, the one in the result's data.
        assertArrayEquals(new Uri[]{picture}, chosen[0]);
    }
}
