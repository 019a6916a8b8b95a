/*
 * Drives SelfCheckActivity under Robolectric against StubServer, which is started once for the
 * class. Each test signs in through AppStart, sets the ShadowMediaPlayer clip length and fills
 * SelfCheckConfig before building the activity. It then taps through the step views, polling with
 * waitUntil until the next view shows. The flow runs speaker, microphone, work-order guide,
 * courseware, the teacher video and hand-up tips, and ends at the result view. Step results are
 * read back by reflection from the activity's flowController and its nodes list.
 */
package com.cyvozo.pellemex.mini.self_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.cyvozo.pellemex.mini.playback.AppStart.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.playback.AppStart;
import com.cyvozo.pellemex.mini.self_check.flow.AudioPlayer;
import com.cyvozo.pellemex.mini.self_check.flow.FlowController;
import com.cyvozo.pellemex.mini.self_check.flow.chain.StepNode;
import com.norrotia.libprotocol.router.SelfCheckFacade;


import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import stub.StubServer;

/**
 * The device self-check: the check resources come from the stand-in server and the steps run
 * in order. The speaker is confirmed by the student; the microphone records what the host gives
 * (Robolectric: silence), so "没反应" ends that step with the work-order guide and a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfCheckActivityTest {
    /**
     * JUnit makes a new instance for each test, so this stays null in tests that never build the
     * activity, and close() then skips teardown.
     */
    private ActivityController<SelfCheckActivity> controller;

    @BeforeClass
    public static void server() {
        // Tests call StubServer.start() again later to read what this server received.
        StubServer.start();
    }

    @After
    public void close() {
        if (controller != null) {
            // Walks the lifecycle down in order so the activity's pause, stop and destroy
            // callbacks run before the next test builds another one.
            controller.pause().stop().destroy();
        }
    }


    @Test
    public void runsTheChecksInOrderAndKeepsEachResult() throws Exception {
        // The lesson-info request must carry this token; the assertion below looks for
        // access_token=tk-check in its query.
        AppStart.signIn("tk-check", 1001);
        // Every clip the MediaPlayer shadow opens reports a 200 ms duration with no preparation
        // delay, so the speaker clip finishes quickly and does not hold up the flow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        HashMap<String, String> params = new HashMap<>();
        params.put("token", "tk-check");
        params.put("userId", "1001");
        params.put("username", "小明");
        // The map is filled before setup(), so the values are in place when the activity is
        // created and starts its checks.
        SelfCheckConfig.putAllConfig(params);

        // setup() runs create, start, resume and visible, but the checks load from the server off
        // the main path, so each later step is polled for.
        controller = Robolectric.buildActivity(SelfCheckActivity.class).setup();
        SelfCheckActivity activity = controller.get();
        View speaker = activity.findViewById(R.id.check_speaker_view);
        waitUntil(() -> speaker.getVisibility() == View.VISIBLE);
        assertEquals("请听一段声音，能听到吗？", ((TextView) speaker.findViewById(R.id.text)).getText().toString());
        // Only the first request recorded on the debug-lesson path is checked, and it must carry
        // the signed-in token.
        assertTrue(StubServer.start().received("/bc-mt/courseLesson/v1.0/selectDebugLessonInfo")
                .get(0).query.contains("access_token=tk-check"));

        // Confirming the speaker records a success in the first node and moves the flow on to the
        // microphone view.
        speaker.findViewById(R.id.tv_positive).performClick();
        View micro = activity.findViewById(R.id.check_micro_view);
        // The wait covers the prompt text as well as visibility, so the click below only lands
        // once the microphone step has set its prompt.
        waitUntil(() -> micro.getVisibility() == View.VISIBLE
                && "请对着麦克风说句话".equals(((TextView) micro.findViewById(R.id.text)).getText().toString()));

        // No sound from the host: the step goes to the work-order guide, and closing it fails it.
        micro.findViewById(R.id.tv_negative).performClick();
        View guide = activity.findViewById(R.id.work_order_guide_container);
        waitUntil(() -> guide.getVisibility() == View.VISIBLE);
        // The note button closes the guide; the flow then moves on to the courseware check.
        guide.findViewById(R.id.tv_note).performClick();
        View courseWare = activity.findViewById(R.id.check_courseware_view);
        waitUntil(() -> courseWare.getVisibility() == View.VISIBLE);
        // The guide must be hidden again once the courseware step shows.
        assertEquals(View.GONE, guide.getVisibility());

        // flowController and nodes are private and are reached by name, so renaming either field
        // makes getDeclaredField throw NoSuchFieldException here.
        Field flowField = SelfCheckActivity.class.getDeclaredField("flowController");
        flowField.setAccessible(true);
        Field nodesField = FlowController.class.getDeclaredField("nodes");
        nodesField.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<StepNode> nodes = (List<StepNode>) nodesField.get(flowField.get(activity));
        // Nodes are in flow order: index 0 is the speaker step and index 1 the microphone step,
        // whose failure message is checked as well.
        assertTrue(nodes.get(0).getResult().isSuccess());
        assertFalse(nodes.get(1).getResult().isSuccess());
        assertEquals("麦克风问题", nodes.get(1).getResult().getMessage());
    }

    @Test
    public void emptyAndZeroValuesKeepTheOnesGivenBefore() {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", "小明");
        params.put("userId", "1001");
        SelfCheckConfig.putAllConfig(params);
        params.put("username", "");
        params.put("userId", "0");
        SelfCheckConfig.putAllConfig(params);
        assertEquals("小明", SelfCheckConfig.getUsername());
        assertEquals("1001", SelfCheckConfig.getUserId());
    }

    @Test
    public void theSpeakerClipPlaysOnWhenTheCheckComesBack() throws Exception {
        AppStart.signIn("tk-check", 1001);
        // A 60000 ms clip keeps the speaker audio running through the lifecycle round trip below,
        // unlike the 200 ms clips in the other tests.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        SelfCheckConfig.putAllConfig(new HashMap<>(java.util.Collections.singletonMap("token", "tk-check")));
        controller = Robolectric.buildActivity(SelfCheckActivity.class).setup();
        waitUntil(() -> AudioPlayer.getInstance().isPlaying());
        // Sends the activity to the background and back, then drains the main looper so anything
        // posted on its return has run before the AudioPlayer singleton is checked.
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AudioPlayer.getInstance().isPlaying());
    }

    /**
     * Polls until both the step view and the target child are visible, then clicks, so the click
     * lands only after the flow has reached that step.
     */
    private static void tap(View step, int id) throws InterruptedException {
        waitUntil(() -> step.getVisibility() == View.VISIBLE && step.findViewById(id).getVisibility() == View.VISIBLE);
        step.findViewById(id).performClick();
    }

    @Test
    public void goesOnThroughTheTipVideosToTheResult() throws Exception {
        AppStart.signIn("tk-check", 1001);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Application app = RuntimeEnvironment.getApplication();
        SelfCheckFacade.runSelfCheck();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        controller = Robolectric.buildActivity(SelfCheckActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        SelfCheckActivity activity = controller.get();
        tap(activity.findViewById(R.id.check_speaker_view), R.id.tv_positive);
        tap(activity.findViewById(R.id.check_micro_view), R.id.tv_negative);
        tap(activity.findViewById(R.id.work_order_guide_container), R.id.tv_note);
        // Marking the courseware normal moves the flow on to the teacher-video tip.
        tap(activity.findViewById(R.id.check_courseware_view), R.id.tv_normal);
        // The teacher's tip clip plays to its end, then the hand-up and the chat tips play.
        View teacher = activity.findViewById(R.id.check_teacher_video_view);
        waitUntil(() -> teacher.getVisibility() == View.VISIBLE);
        assertEquals("老师进入了教室", ((TextView) teacher.findViewById(R.id.tv_teacher_video_intro)).getText().toString());
        // Each tap first waits for its own view, so these taps must follow the order in which the
        // flow shows the steps.
        tap(teacher, R.id.btn_teacher_video_know);
        tap(activity.findViewById(R.id.self_check_view), R.id.hand_up_entry);
        tap(activity.findViewById(R.id.check_handup_view), R.id.tv_handup_can_see);
        // No camera here: the check asks again, and the student can see the stand-up.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog") != null);
        // The alert is a fragment found by the AlertFragmentDialog tag; tap waits for its
        // accomplish button before clicking.
        tap(activity.getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog").requireView(), R.id.tv_accomplish);
        View result = activity.findViewById(R.id.check_result_view);
        waitUntil(() -> result.getVisibility() == View.VISIBLE);
        // The failed intro is visible while the camera line shows the pass string. Html.fromHtml
        // strips the string's markup, so both sides compare as plain text.
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_failed_intro).getVisibility());
        assertEquals(Html.fromHtml(activity.getString(R.string.app_self_check_result_camera_pass)).toString(),
                ((TextView) result.findViewById(R.id.tv_result_camera)).getText().toString());
    }
}
