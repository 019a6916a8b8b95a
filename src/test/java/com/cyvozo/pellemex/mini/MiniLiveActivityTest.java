/*
 * Tests MiniLiveActivity against the StubServer in two ways. Some tests open a room directly
 * through LessonRoom and keep its ActivityController in controller, which leave() tears down after
 * each test. Others drive the app from its start with StartApp scripts. Progress is observed
 * through the server's store (socket connections and sent socket events), LessonStatusManager,
 * OnlineHelpDataConfig's check status and the room's views. waitUntil runs the main looper between
 * polls so posted work completes, and connected() counts a lesson's socket connections in the copy
 * that stored() takes under the store's lock.
 */
package com.cyvozo.pellemex.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyvozo.pellemex.mini.playback.AppStart;
import com.cyvozo.pellemex.mini.socket.SocketManager;
import com.cyvozo.pellemex.mini.view.AiClassRoomView;
import com.norrotia.base.update.uke.dialog.UpdateActivity;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.course.mycourse.LessonDetailActivity;
import com.norrotia.online.help.OnlineHelpDataConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import harness.StartApp;
import io.socket.client.Manager;
import stub.StubServer;
import stub.handlers.ClassroomHandler;

/**
 * A student joins a live lesson from my courses: room info over HTTP, the lesson socket on the
 * stand-in server, the lesson status, reconnection, audio and video, the board and AI lessons.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniLiveActivityTest {
    /**
     * JUnit makes a new instance for each test, so this never carries over; tests started through
     * StartApp leave it null and leave() skips them.
     */
    private ActivityController<MiniLiveActivity> controller;

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @After
    public void leave() {
        // Ends the room joined by join in lifecycle order: pause, stop, then destroy.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MiniLiveActivity join(String lesson) throws Exception {
        // LessonRoom builds the room for the lesson; only its controller is kept, so leave() can
        // close it.
        controller = new LessonRoom(lesson).controller;
        return controller.get();
    }

    /**
     * Up to 300 polls 50 ms apart, about 15 seconds plus the time the condition takes.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs work posted during the last poll before the final check, which fails
        // the test if the condition is still false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static JsonArray stored(String key) {
        // a copy, taken while the server adds nothing (it adds to the list under the store's lock)
        synchronized (StubServer.start().store) {
            JsonElement value = StubServer.start().store.get(key);
            // A value that is not an array gives an empty array, so callers can loop over the
            // result without checks.
            return value.isJsonArray() ? value.getAsJsonArray().deepCopy() : new JsonArray();
        }
    }

    /**
     * True once at least times connections for the lesson are stored; for example connected("124",
     * 2) needs a second connection after the first, which is how a reconnect shows.
     */
    private static boolean connected(String lesson, int times) {
        int count = 0;
        for (JsonElement connection : stored("classroom/socket/connections")) {
            if (lesson.equals(connection.getAsJsonObject().get("lessonUID").getAsString())) {
                count++;
            }
        }
        return count >= times;
    }

    @Test
    public void aNewStudentJoinsTheLessonFromMyCoursesAndFollowsItsStatus() throws Exception {
        // Both flags are set to true first, so the later wait sees the room turning them false and
        // not values left by an earlier test.
        OnlineHelpDataConfig.getInstance().getCheckStatus().teacher.audioClose = true;
        OnlineHelpDataConfig.getInstance().getCheckStatus().teacher.videoClose = true;
        // registered through the stand-in, as README's start command does
        Activity room = StartApp.with("phone=13800000091,time:l=1000", "同意并继续;>/login/CodeVerifyActivity;重新获取验证码;"
                        + "@edt_cd_login=$sms:13800000091;@et_name=小明;完成;>/framework/MainActivity;学习;进入教室").run("", 120,
                top -> top instanceof MiniLiveActivity && LessonStatusManager.getInstance().isInLessonStarted());
        assertTrue(LessonStatusManager.getInstance().isInLessonStarted());
        // in class: the lesson's teacher on the teacher's seat
        assertEquals("王老师", ((TextView) room.findViewById(R.id.teacher_platform).findViewById(R.id.name)).getText().toString());
        // the teacher's microphone and camera are on: the student's side plays both streams
        waitUntil(() -> !OnlineHelpDataConfig.getInstance().getCheckStatus().teacher.audioClose
                && !OnlineHelpDataConfig.getInstance().getCheckStatus().teacher.videoClose);

        // The last request to selectLessonBeforeLive must name lesson 1003, the lesson whose
        // material and board address are checked below.
        java.util.List<stub.Exchange> sent = StubServer.start().received("/bc-mt/courseLesson/v1.0/selectLessonBeforeLive");
        JsonObject material = JsonParser.parseString(sent.get(sent.size() - 1).body()).getAsJsonObject();
        assertEquals("1003", material.get("lessonId").getAsString());
        assertEquals("https://zml.classroom.example/courseware/1003/index.html", ClassroomSession.getZmlUrl());
        assertEquals("第3讲 方程", ClassroomSession.getLessonMaterial().getLessonName());
        assertEquals("初二数学暑期班", ClassroomSession.getLessonMaterial().getClassName());
        // The newest connection is the one this student opened; its token must map in the store to
        // the phone number used to sign up.
        JsonArray connections = stored("classroom/socket/connections");
        JsonObject connection = connections.get(connections.size() - 1).getAsJsonObject();
        assertEquals("STUDENT", connection.get("role").getAsString());
        assertEquals("13800000091", StubServer.start().store.get("login/tokens/" + connection.get("token").getAsString()).getAsString());

        // Sends end_lesson to lesson 1003 through the server, whose return value must be 1; the
        // room's status must then turn to after lesson.
        assertEquals(1, ClassroomHandler.send("1003", "end_lesson", "{}"));
        waitUntil(() -> LessonStatusManager.getInstance().isAfterLesson());
    }

    @Test
    public void reconnectsAfterTheConnectionDrops() throws Exception {
        join("124");
        waitUntil(() -> connected("124", 1) && LessonStatusManager.getInstance().isInLessonStarted());

        // The engine field of the socket.io Manager is not public, so it is reached by reflection;
        // closing that engine.io socket drops the transport without the app asking to disconnect.
        Manager manager = SocketManager.getExistInstance().getSocket().io();
        Field engine = Manager.class.getDeclaredField("engine");
        engine.setAccessible(true);
        ((io.socket.engineio.client.Socket) engine.get(manager)).close();

        // A second stored connection for lesson 124 together with the reconnect flag shows that
        // the room reconnected.
        waitUntil(() -> connected("124", 2) && OnlineHelpDataConfig.getInstance().getCheckStatus().socketReconnect);
    }

    @Test
    public void opensTheUpdatePageWithTheVersionFound() throws Exception {
        // a check in the last three hours found 9.9.9, and the update tip was shown for this version
        SharedPrefsUtils.applyLong(RuntimeEnvironment.getApplication(), "check_update", System.currentTimeMillis());
        // operation_version gets the app's own version name, while clt_version and download_url
        // name the newer 9.9.9; joining must then start UpdateActivity.
        SharedPrefsUtils.putString("operation_version", AppInfoUtils.getVersionName(RuntimeEnvironment.getApplication()));
        SharedPrefsUtils.putString("clt_version", "9.9.9");
        SharedPrefsUtils.putString("download_url", "https://files.course-app.example/base/files/app.apk");
        // getNextStartedActivity returns the first intent the room started that has not been read
        // yet.
        Intent started = shadowOf(join("123")).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), started.getComponent().getClassName());
        // The update screen is built from the very intent the room sent, so its title shows the
        // version that intent carries.
        Activity update = Robolectric.buildActivity(UpdateActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发现新版本 9.9.9", ((TextView) update.findViewById(com.norrotia.ubase.R.id.tv_update_title)).getText().toString());
    }

    @Test
    public void joinsTheRtcChannelOfTheRoom() throws Exception {
        // Reset first, so only this join can turn the flag true.
        OnlineHelpDataConfig.getInstance().getCheckStatus().joinChannelOk = false;
        join("125");
        waitUntil(() -> OnlineHelpDataConfig.getInstance().getCheckStatus().joinChannelOk);
    }

    @Test
    public void showsTheCoursewareBoard() throws Exception {
        MiniLiveActivity activity = join("126");
        // The board is found by its tag; its arguments carry the lesson's courseware page and the
        // lesson id.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("board_fragment") != null);
        Fragment board = activity.getSupportFragmentManager().findFragmentByTag("board_fragment");
        assertEquals("https://zml.classroom.example/courseware/126/index.html", board.getArguments().getString("page_url"));
        assertEquals("126", board.getArguments().getString("lessonId"));
    }

    @Test
    public void theCoursewareBoardKeepsTheRapidModeSwitchedOff() throws Exception {
        // the student switched the courseware's rapid mode off in the settings
        SharedPrefsUtils.setBoolean(SharedPrefsUtils.keyZmlLoadMode, false);
        // After the board has resumed, the setting must still read false; the true default given
        // to getBoolean would show through only if the key had gone.
        MiniLiveActivity activity = join("127");
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("board_fragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("board_fragment").isResumed());
        assertFalse(SharedPrefsUtils.getBoolean(SharedPrefsUtils.keyZmlLoadMode, true));
    }

    @Test
    public void playsTheRecordedLessonOfAnAiLesson() throws Exception {
        // Seeds what the server answers for lesson 127: a raw recording with a gap of 3000, and
        // one teacher media at progress 1000.
        JsonObject meta = new JsonObject();
        meta.addProperty("recordDegree", "RAW_RECORD");
        meta.addProperty("liveVideoProgressRationalGap", 3000);
        StubServer.start().store.put("classroom/livemeta/127", meta);
        JsonObject media = new JsonObject();
        media.addProperty("userId", "9001");
        media.addProperty("role", "TEACHER");
        media.addProperty("liveVideoUrl", "https://media.classroom.example/ai/127.mp4");
        media.addProperty("liveProgress", 1000);
        JsonArray medias = new JsonArray();
        medias.add(media);
        JsonObject progress = new JsonObject();
        progress.add("liveMediaInfos", medias);
        StubServer.start().store.put("classroom/aimedia/127", progress);

        MiniLiveActivity activity = join("127");
        // Waits until the room has sent imitation_live_media_progress for 127 over the socket, as
        // recorded in classroom/socket/sent.
        waitUntil(() -> {
            for (JsonElement sent : stored("classroom/socket/sent")) {
                if ("imitation_live_media_progress".equals(sent.getAsJsonObject().get("event").getAsString())
                        && "127".equals(sent.getAsJsonObject().get("lessonUID").getAsString())) {
                    return true;
                }
            }
            return false;
        });
        ViewGroup root = activity.findViewById(R.id.live_root);
        View aiView = null;
        // Only live_root's direct children are searched, and the last AiClassRoomView among them
        // is kept.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof AiClassRoomView) {
                aiView = root.getChildAt(i);
            }
        }
        assertNotNull(aiView);
        // the teacher's recorded media plays: once its player has loaded it, however long the
        // machine takes, the seat's placeholder goes
        ViewGroup seat = activity.findViewById(R.id.teacher_platform);
        waitUntil(() -> LessonRoom.find(seat, PlayerView.class) != null);
        Player player = LessonRoom.find(seat, PlayerView.class).getPlayer();
        // its playback thread works on the looper clock, which goes on here with the real one
        for (int i = 0; i < 6000 && player.getPlaybackState() == Player.STATE_BUFFERING; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        View placeholder = seat.findViewById(R.id.default_bg);
        waitUntil(() -> placeholder.getVisibility() == View.GONE);
    }

    @Test
    public void aStatusPanelsQuitLeavesALessonThatHasEnded() throws Exception {
        AppStart.signIn("tk-4803", 4803);
        // the seed's lesson 10302 ended an hour ago and is not yet marked finished: its detail still offers 进入课堂 (the
        // app does until 8 hours after the start), and its lesson socket says that it has ended
        // the panel shows 课程已经结束, and its quit goes back to the lesson's detail
        Activity top = StartApp.with("classId:i=103,lessonId:i=10302", "进入课堂;退出")
                .run("/checkLogin/LessonDetailActivity", 90, screen -> screen instanceof LessonDetailActivity);
        // The script ends on the lesson's detail, so quitting from the ended lesson's panel went
        // back there.
        assertTrue(top instanceof LessonDetailActivity);
    }

    @Test
    @Config(qualifiers = "land")
    public void theChatStandsRightOfTheBoardBelowTheTeachersVideo() throws Exception {
        // Runs in landscape, as the Config qualifier sets.
        MiniLiveActivity activity = join("128");
        View board = activity.findViewById(R.id.container);
        View teacher = activity.findViewById(R.id.teacher_platform);
        View chat = activity.findViewById(R.id.chat_panel);
        View input = activity.findViewById(R.id.editor);
        // All four views are compared in window coordinates: the chat must start at or right of
        // the board's right edge and at or below the teacher's bottom, and the input right of the
        // board and below the chat.
        waitUntil(() -> chat.getWidth() > 0 && chat.getHeight() > 0
                && left(chat) >= left(board) + board.getWidth() && top(chat) >= top(teacher) + teacher.getHeight()
                && left(input) >= left(board) + board.getWidth() && top(input) >= top(chat) + chat.getHeight());
    }

    /**
     * Takes x from getLocationInWindow; top() takes y the same way.
     */
    private static int left(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0];
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
