package com.norrotia.course.taskcenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.norrotia.course.R;
import com.norrotia.course.integralCenter.IntegralCenterActivity;
import com.norrotia.course.login.LoginTestSupport;
import com.pellemex.exercises.examination.DownloadPagerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/** One balance per user: the coins got by signing in show in the points center and in the paper-download dialog. */
@RunWith(RobolectricTestRunner.class)
public class SignInCoinsTest {

    private static TextView dialogButton(Activity top) {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) top).getSupportFragmentManager().findFragmentByTag(DownloadPagerDialog.TAG);
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(com.pellemex.exercises.R.id.rainbowBtn);
    }

    @Test
    public void signInCoinsReachThePointsCenterAndTheDownloadDialog() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000051", 51, "小明", null));
        Activity center = StartApp.with("", ">/taskcenter/TaskCenterActivity;>/integralCenter/IntegralCenterActivity")
                .run("/framework/MainActivity", 60, top -> top instanceof IntegralCenterActivity
                        && ((TextView) top.findViewById(R.id.tv_current_rainbowcoin)).getText().length() > 1);
        // the seed balance and the first day's sign-in coin
        assertEquals("1201", ((TextView) center.findViewById(R.id.tv_current_rainbowcoin)).getText().toString());

        Activity paper = StartApp.with("pager_id:i=2", "下载试卷").run("/exercise/examination/ExaminationEntranceActivity", 60,
                top -> dialogButton(top) != null);
        assertEquals("20彩虹币下载 (剩余1201彩虹币)", dialogButton(paper).getText().toString());
    }
}
