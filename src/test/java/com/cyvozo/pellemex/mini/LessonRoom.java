/*
 * Test helper that puts a signed-in student into a live lesson on the stub server. The constructor
 * signs in with a token built from the lesson id, stores the lesson's status on the server, and
 * calls LiveFacade.startLive with the entry parameters. It then builds and resumes
 * MiniLiveActivity from the intent that startLive fired. The other helpers find views by class,
 * pump the main looper until a condition holds, and check the socket events the server recorded,
 * reading them from a copy taken under the store's lock.
 */
package com.cyvozo.pellemex.mini;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cyvozo.pellemex.mini.playback.AppStart;
import com.cyvozo.pellemex.mini.view.ClassroomView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.norrotia.libprotocol.router.LiveFacade;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

/**
 * Test helper of the classroom screens: a student in a live lesson on the stand-in server.
 */
public class LessonRoom {
    public final String lesson;
    public final ActivityController<MiniLiveActivity> controller;

    public LessonRoom(String lesson) throws Exception {
        this.lesson = lesson;
        // The token "tk-" + lesson and user 1001 match the token and userId parameters passed to
        // startLive below.
        AppStart.signIn("tk-" + lesson, 1001);
        // the lesson as the stand-in keeps it
        StubServer.start().store.put("classroom/status/" + lesson, com.google.gson.JsonParser.parseString("{\"courseLesson\":{\"lessonId\":\""
                + lesson + "\",\"lessonName\":\"数学直播课\",\"classId\":77,\"ukeClassName\":\"数学班\"}}"));
        HashMap<String, String> params = new HashMap<>();
        params.put("token", "tk-" + lesson);
        params.put("lessonUID", lesson);
        params.put("role", "STUDENT");
        params.put("userId", "1001");
        params.put("username", "小明");
        params.put("clazz", "77");
        params.put("title", "数学直播课");
        // as my courses enters a lesson
        LiveFacade.startLive(RuntimeEnvironment.getApplication(), params);
        // Robolectric records started activities instead of launching them, so this fetches the
        // intent startLive fired.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() drives the activity through create, start and resume until it is visible.
        controller = Robolectric.buildActivity(MiniLiveActivity.class, started).setup();
    }

    public MiniLiveActivity activity() {
        return controller.get();
    }

    public ClassroomView classroom() {
        // Returns null if no ClassroomView lies under the live root.
        return find((ViewGroup) activity().findViewById(R.id.live_root), ClassroomView.class);
    }

    public void leave() {
        // Moves the activity through pause, stop and destroy in lifecycle order.
        controller.pause().stop().destroy();
    }

    /** The first view of that class under root. */
    public static <T extends View> T find(ViewGroup root, Class<T> type) {
        // The search is depth-first and pre-order: a matching child is returned before its
        // descendants are searched, and earlier children win over later ones.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of running pending main-looper work and then sleeping 50 ms, about 15
        // s of wall time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final idle and check also catch a condition that became true during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    public static JsonArray stored(String key) {
        // a copy, taken while the server adds nothing (it adds to the list under the store's lock)
        synchronized (StubServer.start().store) {
            JsonElement value = StubServer.start().store.get(key);
            // The deep copy lets callers iterate after the lock is released without seeing later
            // additions. A stored value that is not an array gives an empty array.
            return value.isJsonArray() ? value.getAsJsonArray().deepCopy() : new JsonArray();
        }
    }

    /** True once the app sent that socket event (kept by the classroom handlers under key). */
    public boolean sent(String key, String event) {
        // A match needs both the event name and this room's lesson id. Each recorded entry must be
        // an object with string "event" and "lessonUID" fields.
        for (JsonElement sent : stored(key)) {
            if (event.equals(sent.getAsJsonObject().get("event").getAsString())
                    && lesson.equals(sent.getAsJsonObject().get("lessonUID").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
