package com.cyvozo.pellemex.mini.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cyvozo.pellemex.mini.playback.AppStart.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cyvozo.pellemex.mini.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;


import java.lang.reflect.Field;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

/**
 * A finished lesson is played back from my courses: the player opens the replay (the stand-in
 * serves bytes, not a video, so it ends in an error with the position kept), the watch is
 * reported, the lesson's tags are listed, and a tag marks the current position.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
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


    private static JsonObject sent(String path, int index) {
        return JsonParser.parseString(StubServer.start().received(path).get(index).body()).getAsJsonObject();
    }

    @Test
    public void playsTheReplayReportsTheWatchAndTagsThePosition() throws Exception {
        AppStart.signIn("tk-play", 1001);
        JsonObject tag = new JsonObject();
        tag.addProperty("id", "tag-501-30000");
        tag.addProperty("progress", 30000);
        tag.addProperty("screenshot", "https://media.course-host.example/mycourse-media/tag.png");
        JsonArray tags = new JsonArray();
        tags.add(tag);
        StubServer.start().store.put("playback/tags/501", tags);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent intent = new Intent(app, VideoPlayerActivity.class)
                .putExtra("playType", "回放")
                .putExtra("playUrl", "https://media.course-host.example/mycourse-media/lesson-501.mp4")
                .putExtra("lessonName", "第 5 讲 分数")
                .putExtra("lessonId", 501)
                .putExtra("classId", 12)
                .putExtra("groupId", 3)
                .putExtra("prodId", "P12")
                .putExtra("replayWatchTime", 90L);
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity activity = controller.get();
        assertEquals("第 5 讲 分数", ((TextView) activity.findViewById(R.id.tv_lesson_name)).getText().toString());

        // The replay is opened at the saved position and, being no video, ends in an error there.
        Field playerField = VideoPlayerActivity.class.getDeclaredField("player");
        playerField.setAccessible(true);
        waitUntil(() -> {
            SimpleExoPlayer player = (SimpleExoPlayer) getQuietly(playerField, activity);
            return player != null && player.getPlayerError() != null;
        });
        SimpleExoPlayer player = (SimpleExoPlayer) playerField.get(activity);
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertEquals(90000, player.getCurrentPosition());

        waitUntil(() -> !StubServer.start().received("/bc-mt/lesson/playback/v1.0/watch").isEmpty()
                && !StubServer.start().received("/bc-mt/lesson/playback/findExamList").isEmpty()
                && !StubServer.start().received("/bc-mt/lesson/playback/findRedPacketList").isEmpty());
        JsonObject watch = sent("/bc-mt/lesson/playback/v1.0/watch", 0);
        assertEquals(501, watch.get("lessonId").getAsInt());
        assertEquals(12, watch.get("classId").getAsInt());
        assertEquals(3, watch.get("groupId").getAsInt());

        // The tag list shows what the stand-in holds for the lesson.
        activity.findViewById(R.id.tv_sign_list).performClick();
        waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("标记列表(1)", ((TextView) popup.getContentView().findViewById(R.id.tv_sign_title)).getText().toString());
        popup.dismiss();

        // A new tag marks the current position with a frame of the video.
        activity.findViewById(R.id.video_shot_layout).performClick();
        waitUntil(() -> !StubServer.start().received("/bc-mt/tag/v1.0/add").isEmpty());
        JsonObject added = sent("/bc-mt/tag/v1.0/add", 0);
        assertEquals(90000, added.get("progress").getAsLong());
        assertTrue(added.get("file").getAsString().startsWith("data:image/"));
        assertEquals(2, StubServer.start().store.get("playback/tags/501").getAsJsonArray().size());
    }

    private static Object getQuietly(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
