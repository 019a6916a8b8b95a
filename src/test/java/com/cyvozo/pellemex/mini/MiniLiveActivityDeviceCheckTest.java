package com.cyvozo.pellemex.mini;

import static com.cyvozo.pellemex.mini.MiniLiveActivityLessonStatusTest.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.pellemex.mini.playback.AppStart;
import com.cyvozo.track.event.TrackStart;
import com.norrotia.online.help.DeviceCheckDialog;
import com.norrotia.online.help.adapter.DeviceInfoAdapter;
import com.norrotia.online.help.bean.FilterRuleResp;
import com.norrotia.online.help.manager.LessonLivePreferenceHelper;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/**
 * The online help's device check in the lesson the student entered from the study tab checks the lesson's rules and
 * sends its result. A class of its own: the tracker is set up once per test JVM, with the first test's application.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniLiveActivityDeviceCheckTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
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
        // every row has its value: the check's result goes up with the tracker's next upload (its timer moved on
        // about once a second, so that an upload under way ends before the next one starts)
        int[] polls = {0};
        waitUntil(() -> {
            if (polls[0]++ % 20 == 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
            return TrackStart.uploadedEvents().toString().contains("\"eid\":\"tdtest");
        });
    }
}
