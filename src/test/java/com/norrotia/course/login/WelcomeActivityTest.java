package com.norrotia.course.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.course.R;
import com.norrotia.course.framework.MainActivity;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.homepage.UserAgreementAndPrivacyPolicyDialog;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import stub.StubServer;

/**
 * The splash as the launcher opens it: privacy consent refused and given, a zmyuke:// deep link,
 * the way on to the main screen, and the ad that the last start cached.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** The app keeps its prefs in statics: each test starts un-agreed, as a new install. */
    @Before
    public void newInstall() throws Exception {
        java.lang.reflect.Field prefs = AppPrefs.class.getDeclaredField("preferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        ActivityTracker.getContext().getSharedPreferences("app_preference", 0).edit().clear().commit();
    }

    /** Reads the deep link from the app's bus, as the main screen does. */
    public static class StickyLink {
        String url;

        @Subscribe(sticky = true)
        public void onAdJump(AdJumpBean bean) {
            url = bean.getLinkUrl();
        }
    }

    private static DialogFragment consentDialog(WelcomeActivity splash) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag(UserAgreementAndPrivacyPolicyDialog.TAG);
    }

    /** One test: consent, once given, is kept by the app for the rest of the run. */
    @Test
    public void refusingClosesTheSplashAgreeingOpensTheMainScreenWithTheDeepLink() throws Exception {
        WelcomeActivity refused = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        consentDialog(refused).requireView().findViewById(R.id.dialog_tv_cancel).performClick();
        assertTrue(refused.isFinishing());
        assertFalse(AppPrefs.isPrivacyAgreementOk());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zmyuke://open?page=h5Invite"));
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        consentDialog(splash).requireView().findViewById(R.id.dialog_tv_agree).performClick();
        splash.findViewById(R.id.tv_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppPrefs.isPrivacyAgreementOk());
        StickyLink sticky = new StickyLink();
        EventBusHelper.registerIfNotRegistered(sticky);
        assertEquals("zmyuke://open?page=h5Invite", sticky.url);
        LoginTestSupport.started(MainActivity.class);
    }

    /** The main screen caches the splash ad's picture; the next splash shows the picture with its countdown. */
    @Test
    public void theCachedAdShowsWithItsCountdownAndSkipOpensTheMainScreen() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000042", 42, "小明", null));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "img_res_cache");
        LoginTestSupport.waitUntil(() -> cache.list() != null && cache.list().length == 1 && !cache.list()[0].endsWith(".temp"));

        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView skip = splash.findViewById(R.id.tv_skip);
        LoginTestSupport.waitUntil(() -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().matches("[1-3] 跳过"));
        ImageView picture = splash.findViewById(R.id.img_pic);
        assertEquals(View.VISIBLE, picture.getVisibility());
        LoginTestSupport.waitUntil(() -> picture.getDrawable() != null);
        LoginTestSupport.click(skip);

        LoginTestSupport.started(MainActivity.class);
        assertTrue(splash.isFinishing());
        main.destroy();
    }
}
