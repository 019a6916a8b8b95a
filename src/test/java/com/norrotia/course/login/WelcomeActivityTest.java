package com.norrotia.course.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.course.R;
import com.norrotia.course.framework.MainActivity;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.homepage.UserAgreementAndPrivacyPolicyDialog;

import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * The splash as the launcher opens it: privacy consent refused and given, a zmyuke:// deep link,
 * and the way on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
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
    public void refusingClosesTheSplashAgreeingOpensTheMainScreenWithTheDeepLink() {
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
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
