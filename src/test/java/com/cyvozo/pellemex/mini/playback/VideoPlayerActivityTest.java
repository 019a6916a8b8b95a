/*
 * Opens VideoPlayerActivity through the ARouter route with a bundle from the live service, then
 * checks the replay under Robolectric against the stub server. The tests cover timed chat, red
 * packet and question events, and seeking on the time bar. They also cover a new intent for
 * another lesson, and a user pause that must survive stop and resume. Others cover the red packet
 * grab with its coin credit, and the watch report, tag list and new tag. Every test starts from
 * replay, which signs in, clears grabs, starts the activity and waits until the reflected
 * ExoPlayer leaves buffering. close then destroys the controller.
 */
package com.cyvozo.pellemex.mini.playback;

import static com.cyvozo.pellemex.mini.playback.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvozo.pellemex.mini.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrotia.libprotocol.router.LiveFacade;
import com.zenvevio.lib.whiteboard.WhiteBoardFragment;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

/**
 * A finished lesson of my courses is played back: the replay plays with its chat, red packet and
 * question at their times (the question on the lesson's whiteboard), the watch is reported, the
 * lesson's tags are listed, and a tag marks the current position.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    /**
     * Kept in a field so close can destroy the activity even after a failing test; replay sets it.
     */
    private ActivityController<VideoPlayerActivity> controller;

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the replay of a lesson of the seeded class 101 as my courses' lesson list does. */
    private VideoPlayerActivity replay(int index, long watchedSeconds) throws Exception {
        AppStart.signIn("tk-play", 1001);
        // Clears the stored grabs, so each test finds its red packet still unopened.
        StubServer.start().store.put("playback/grabs", new JsonArray()); // no red packet grabbed yet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject lesson = StubServer.start().store.get("mycourse/lessons/101").getAsJsonArray().get(index).getAsJsonObject();
        // watchedSeconds goes into the bundle as the earlier watch position. Passing 5 makes the
        // replay resume at 5000 ms or later, as one test asserts.
        Bundle bundle = LiveFacade.getLiveService().createLiveBundle(1, "回放", lesson.get("playUrl").getAsString(),
                lesson.get("lessonName").getAsString(), lesson.get("lessonId").getAsInt(), "P101", 7, 101, watchedSeconds);
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric the navigation only records the started intent. That intent is then
        // taken from the shadow application and built into an activity by hand.
        ARouter.getInstance().build("/mini/video/MiniVideoPlayer").with(bundle).navigation(app);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        VideoPlayerActivity activity = controller.get();
        // the player loads the lesson's media, however long the machine takes
        waitUntil(() -> player(activity) != null && player(activity).getPlaybackState() != Player.STATE_IDLE);
        // Keeps stepping both clocks by 50 ms while the player buffers, up to 6000 rounds. This
        // allows slow media loading far longer than waitUntil's 15 s limit.
        for (int i = 0; i < 6000 && player(activity).getPlaybackState() == Player.STATE_BUFFERING; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return activity;
    }

    /**
     * Reads the private player field afresh on each call, so a player created later is seen; it
     * returns null before one exists.
     */
    private static SimpleExoPlayer player(VideoPlayerActivity activity) {
        try {
            Field player = VideoPlayerActivity.class.getDeclaredField("player");
            player.setAccessible(true);
            return (SimpleExoPlayer) player.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the body of the latest request to the path, or an empty object if none was sent.
     * Callers can then test has() without a null check.
     */
    private static JsonObject lastSent(String path) {
        java.util.List<stub.Exchange> sent = StubServer.start().received(path);
        return sent.isEmpty() ? new JsonObject() : JsonParser.parseString(sent.get(sent.size() - 1).body()).getAsJsonObject();
    }

    @Test
    public void theReplayPlaysItsChatRedPacketAndQuestion() throws Exception {
        // Lesson index 0 of class 101, with -1 passed as the watched time.
        VideoPlayerActivity activity = replay(0, -1);
        assertEquals("第1讲 有理数", ((TextView) activity.findViewById(R.id.tv_lesson_name)).getText().toString());
        RecyclerView chat = activity.findViewById(R.id.chat_panel);
        // Two chat messages and a position past 2.5 s must both be seen before the red packet is
        // checked.
        waitUntil(() -> chat.getAdapter().getItemCount() == 2 && player(activity).getCurrentPosition() > 2500);
        assertTrue(player(activity).isPlaying());
        waitUntil(() -> activity.findViewById(R.id.red_packet_page).getVisibility() == View.VISIBLE);
        // The whiteboard fragment must already be attached, since the question later opens on it.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(WhiteBoardFragment.TAG) != null);

        // the question at 7 s: the board opens over the paused replay, just past its time
        View question = activity.findViewById(R.id.rl_content);
        waitUntil(() -> question.getVisibility() == View.VISIBLE);
        assertFalse(player(activity).getPlayWhenReady());
        // The test expects an exact position, so any change in when the replay pauses for the
        // question fails here.
        assertEquals(8200, player(activity).getCurrentPosition());
    }

    @Test
    public void aTapOnTheTimeBarShowsEachChatMessageOnce() throws Exception {
        VideoPlayerActivity activity = replay(0, -1);
        RecyclerView chat = activity.findViewById(R.id.chat_panel);
        waitUntil(() -> chat.getAdapter().getItemCount() == 2);
        // a tap in the middle of the bar (10 s): the scrub starts and stops without a move
        View bar = activity.findViewById(R.id.exo_progress);
        // Half the bar's width is the 10 s point. A down and an up at the same x seek without any
        // drag.
        tap(bar, bar.getWidth() / 2f);
        waitUntil(() -> player(activity).getCurrentPosition() >= 10000);
        // Seeking forward keeps the two shown messages and adds no duplicates.
        assertEquals(2, chat.getAdapter().getItemCount());
        // a tap at its start: the chat empties and shows each message again as the replay passes it
        tap(bar, 1);
        // A tap at x 1 seeks near zero. The chat must first empty, then refill as the position
        // passes each message.
        waitUntil(() -> chat.getAdapter().getItemCount() == 0);
        waitUntil(() -> chat.getAdapter().getItemCount() == 2);
    }

    private static void tap(View view, float x) {
        // Sends ACTION_DOWN and then ACTION_UP at the same point, at the view's vertical middle,
        // with event times of 0.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2f, 0));
        }
    }

    @Test
    public void anotherLessonOpenedOverTheReplayPlays() throws Exception {
        VideoPlayerActivity activity = replay(0, -1);
        JsonObject next = StubServer.start().store.get("mycourse/lessons/101").getAsJsonArray().get(1).getAsJsonObject();
        // A copy of the current intent with the second lesson's id and URL, delivered to the
        // running activity through onNewIntent.
        controller.newIntent(new Intent(activity.getIntent()).putExtra("lessonId", next.get("lessonId").getAsInt())
                .putExtra("playUrl", next.get("playUrl").getAsString()));
        waitUntil(() -> player(activity) != null && player(activity).isPlaying());
        // The activity must switch to the new lessonId rather than keep the first one.
        assertEquals(next.get("lessonId").getAsInt(), activity.getLessonId());
    }

    @Test
    public void theReplayPausedByTheUserStaysPausedAfterTheAppComesBack() throws Exception {
        VideoPlayerActivity activity = replay(0, -1);
        waitUntil(() -> player(activity).getCurrentPosition() > 2500);
        activity.findViewById(R.id.exo_pause).performClick();
        waitUntil(() -> !player(activity).isPlaying());
        // -1 is never a playback position, so the loop below runs at least once.
        long paused = -1;
        // the player's own thread may report the position it stopped at a little later
        for (int i = 0; i < 20 && paused != player(activity).getCurrentPosition(); i++) {
            // Stops when two readings 300 ms apart agree, after at most 20 rounds (about 6 s).
            paused = player(activity).getCurrentPosition();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A full stop and restart with the state saved, as when the app goes to the background and
        // comes back.
        controller.pause().stop().saveInstanceState(new Bundle()).start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The user's pause must survive the resume, so play-when-ready stays false.
        assertFalse(player(activity).getPlayWhenReady());
        // The position after the resume must equal the settled paused position.
        assertEquals(paused, player(activity).getCurrentPosition());
    }

    @Test
    public void theGrabbedRedPacketOpensWithTheCoinsGranted() throws Exception {
        VideoPlayerActivity activity = replay(0, -1);
        waitUntil(() -> activity.findViewById(R.id.red_packet_page).getVisibility() == View.VISIBLE);
        // Read before the grab, so the later check measures only the change: the balance before
        // plus the granted coins.
        int before = coins();
        activity.findViewById(R.id.red_packet_not_open).performClick();
        waitUntil(() -> !StubServer.start().received("/bc-mt/lesson/playback/grabRedPacket").isEmpty());
        // The granted amount comes from the red packet the server stores for lesson 1001, so the
        // test holds no fixed number.
        int granted = StubServer.start().store.get("playback/redpackets/1001").getAsJsonObject()
                .getAsJsonArray("redPackets").get(0).getAsJsonObject().get("coin").getAsInt();
        TextView coins = activity.findViewById(R.id.red_packet_coin_num);
        // The result text is a plus sign, then the granted amount, then a fixed suffix.
        waitUntil(() -> coins.getVisibility() == View.VISIBLE && ("+" + granted + "彩虹币").equals(coins.getText().toString()));
        assertEquals("已存入账户", ((TextView) activity.findViewById(R.id.red_packet_coin_tip)).getText().toString());
        // in the user's balance and 彩虹币明细
        assertEquals(before + granted, coins());
        JsonArray income = StubServer.start().store.get("integral/income/1001").getAsJsonArray();
        // The last income record must be this grab, with the granted amount as its points.
        assertEquals("回放红包", income.get(income.size() - 1).getAsJsonObject().get("description").getAsString());
        assertEquals(granted, income.get(income.size() - 1).getAsJsonObject().get("points").getAsInt());
    }

    @Test
    public void theOpenedRedPacketLeavesByItself() throws Exception {
        VideoPlayerActivity activity = replay(0, -1);
        View packet = activity.findViewById(R.id.red_packet_page);
        waitUntil(() -> packet.getVisibility() == View.VISIBLE);
        View grab = packet.findViewById(R.id.red_packet_not_open);
        grab.performClick();
        // the grab's answer (the result shows) comes back before the countdown's next tick: the clock stands still meanwhile
        for (int i = 0; i < 300 && grab.getVisibility() == View.VISIBLE; i++) {
            // idle() runs due tasks without moving the virtual clock, so the countdown doesn't
            // tick while the grab's answer arrives.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // 3.5 s of virtual time must run out the countdown and hide the packet page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(View.GONE, packet.getVisibility());
    }

    /** The signed-in user's coins as the stand-in keeps them (the seed 1200 before any). */
    private static int coins() {
        com.google.gson.JsonElement points = StubServer.start().store.get("integral/points/1001");
        // Before any credit the stored value is not a JSON object, so the seeded 1200 is used
        // instead.
        return points.isJsonObject() ? points.getAsJsonObject().get("totalPointsCount").getAsInt() : 1200;
    }

    @Test
    public void reportsTheWatchListsTheTagsAndTagsThePosition() throws Exception {
        JsonObject tag = new JsonObject();
        tag.addProperty("id", "tag-1002-3000");
        tag.addProperty("progress", 3000);
        tag.addProperty("screenshot", "https://media.course-host.example/mycourse-media/tag.png");
        JsonArray tags = new JsonArray();
        tags.add(tag);
        // Stores one tag at 3000 ms for lesson 1002 before it opens, so the tag list shows a count
        // of 1.
        StubServer.start().store.put("playback/tags/1002", tags);
        // Index 1 is lesson 1002, opened with 5 s already watched.
        VideoPlayerActivity activity = replay(1, 5);
        // resumed where the last watch stopped
        waitUntil(() -> player(activity).isPlaying());
        assertTrue(player(activity).getCurrentPosition() >= 5000);

        // Waits for a watch report of lesson 1002 in particular, because reports from earlier
        // tests stay in the server log.
        waitUntil(() -> lastSent("/bc-mt/lesson/playback/v1.0/watch").has("lessonId")
                && lastSent("/bc-mt/lesson/playback/v1.0/watch").get("lessonId").getAsInt() == 1002);
        JsonObject watch = lastSent("/bc-mt/lesson/playback/v1.0/watch");
        // classId 101 and groupId 7 are the values replay passed to createLiveBundle.
        assertEquals(101, watch.get("classId").getAsInt());
        assertEquals(7, watch.get("groupId").getAsInt());

        Application app = RuntimeEnvironment.getApplication();
        activity.findViewById(R.id.tv_sign_list).performClick();
        // The tag list opens as a popup window, which is found through the shadow application.
        waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("标记列表(1)", ((TextView) popup.getContentView().findViewById(R.id.tv_sign_title)).getText().toString());
        popup.dismiss();

        activity.findViewById(R.id.video_shot_layout).performClick();
        waitUntil(() -> !StubServer.start().received("/bc-mt/tag/v1.0/add").isEmpty());
        JsonObject added = lastSent("/bc-mt/tag/v1.0/add");
        // The new tag lies at or past the 5 s resume point.
        assertTrue(added.get("progress").getAsLong() >= 5000);
        // The new tag's file is an image data URI.
        assertTrue(added.get("file").getAsString().startsWith("data:image/"));
        // The server now holds the seeded tag and the new one.
        assertEquals(2, StubServer.start().store.get("playback/tags/1002").getAsJsonArray().size());
    }
}
