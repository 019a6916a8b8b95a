package com.cyvozo.pellemex.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.pellemex.mini.playback.AppStart;
import com.cyvozo.track.event.TrackStart;
import com.norrotia.online.help.DeviceCheckDialog;
import com.norrotia.online.help.adapter.DeviceInfoAdapter;
import com.norrotia.online.help.bean.FilterRuleResp;
import com.norrotia.online.help.manager.LessonLivePreferenceHelper;
import com.zenvevio.lib.signal.PostSocketThread;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import harness.StartApp;
import stub.StubServer;

/**
 * A signed-in student enters the lesson from the study tab: the room's RTC processor and its
 * online help follow the lesson's status, and its device check checks the lesson's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniLiveActivityLessonStatusTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The room entered shows its lesson's teacher, who is seated with the lesson's status. */
    private static boolean seated(Activity top) {
        return top instanceof MiniLiveActivity
                && "王老师".equals(((TextView) top.findViewById(R.id.teacher_platform).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void theTeachersStreamReportsRunWithTheLessonStatus() throws Exception {
        AppStart.signIn("tk-1003", 1001);
        StartApp.with("", "学习;进入教室").run("/framework/MainActivity", 60, MiniLiveActivityLessonStatusTest::seated);
        // The room's stream reports run in turn on the socket thread; once they have, none failed.
        CountDownLatch reported = new CountDownLatch(1);
        PostSocketThread.post(reported::countDown);
        assertTrue(reported.await(10, TimeUnit.SECONDS));
        assertEquals(0, ShadowLog.getLogsForTag("PostSocketThread").size());
    }

    @Test
    public void onlineHelpsDeviceCheckChecksTheLessonsRules() throws Exception {
        AppStart.signIn("tk-1003", 1001);
        FragmentActivity room = (FragmentActivity) StartApp.with("", "学习;进入教室").run("/framework/MainActivity", 60, MiniLiveActivityLessonStatusTest::seated);
        // the room has taken the lesson's rules (workOrder/graySwitch)
        waitUntil(() -> !TextUtils.isEmpty(LessonLivePreferenceHelper.getFilterRule()));
        room.findViewById(R.id.bg_online_help_entry).performClick();
        waitUntil(() -> room.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DeviceCheckDialog && f.getView() != null));
        DeviceCheckDialog dialog = (DeviceCheckDialog) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeviceCheckDialog).findFirst().get();
        dialog.requireView().findViewById(R.id.device_check_layout).performClick();
        waitUntil(() -> dialog.requireView().findViewById(R.id.recycle_device) != null);
        RecyclerView devices = dialog.requireView().findViewById(R.id.recycle_device);
        // one row per rule: CPU, memory, app and system versions and the three delays
        waitUntil(() -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 7);
        // the router (this machine's, as the start sets the network) answers the ping with its delay
        FilterRuleResp.DataBean.FilterRule router = ((DeviceInfoAdapter) devices.getAdapter()).getData().get(6);
        waitUntil(router::isDataReady);
        assertTrue(router.getCurrentState(), router.getCurrentState().matches("[0-9]+ms"));
        // every row has its value: the check's result goes up with the tracker's next upload
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> TrackStart.uploadedEvents().toString().contains("\"eid\":\"tdtest"));
    }
}
