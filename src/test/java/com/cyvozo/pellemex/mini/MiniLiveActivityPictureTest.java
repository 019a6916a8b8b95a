/*
 * Drives the classroom chat's picture path in two ways. The first goes straight through
 * LessonRoomPresenter.reportEvent with a proxy presenter that records the thread that gets
 * onImageCompressed. The second goes end to end through StartApp: it signs up a new student,
 * enters lesson 1005 and picks the generated PNG from the album. picture() writes the 64 by 48
 * blue PNG that both tests use. sent() and showsPicture() read the chat rows stored by the
 * StubServer and the room's views. The last asserts compare the uploaded body with what the server
 * stored under the chat message's image name.
 */
package com.cyvozo.pellemex.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cyvozo.pellemex.mini.chat.view.ChatImageView;
import com.cyvozo.pellemex.mini.classroom.ClassroomContract;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import harness.StartApp;
import stub.Exchange;
import stub.StubServer;

/**
 * A picture picked for the classroom chat (album) comes back to the classroom, is uploaded and is sent to the lesson's chat.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiniLiveActivityPictureTest {
    /**
     * Starts the server once for the class; the tests call StubServer.start() again to reach its
     * received exchanges and its store.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** The lesson's chat row of that type that the stand-in got, or null. */
    private static JsonObject sent(String lesson, String type) {
        // Returns the first row whose type matches, so with two rows of one type only the earlier
        // is seen; getAsString is called on each row's type field.
        for (JsonElement row : LessonRoom.stored("classroom-screens/chat/" + lesson)) {
            if (type.equals(row.getAsJsonObject().get("type").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** A visible picture cell of the chat that shows its picture (not loading, not failed). */
    private static boolean showsPicture(View view) {
        // A hidden view ends the search for its whole subtree, so a picture under a gone parent
        // never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A picture cell counts only when both its progress bar and its failure text are gone; its
        // children are not searched further.
        if (view instanceof ChatImageView) {
            return view.findViewById(R.id.pbScreenShot).getVisibility() == View.GONE
                    && view.findViewById(R.id.tvScreenShotFailed).getVisibility() == View.GONE;
        }
        // Depth-first: true as soon as one child subtree shows a picture, false for a leaf that is
        // not a ChatImageView.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsPicture(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static File picture() throws Exception {
        // Made absolute, as the path is handed on to reportEvent and to the pictures property.
        File picture = new File("target/chat-picture.png").getAbsoluteFile();
        // Native graphics mode, set on the class, makes the bitmap produce real PNG bytes when
        // compressed.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // try-with-resources closes the stream, so the file is complete before its path is used.
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    @Test
    public void theCompressedPictureReachesTheRoomOnItsMainThread() throws Exception {
        // One-element arrays give the handler writable slots; presenter[0] is set before
        // reportEvent runs, so the handler can destroy the very presenter that called it.
        Thread[] on = new Thread[1];
        LessonRoomPresenter[] presenter = new LessonRoomPresenter[1];
        presenter[0] = new LessonRoomPresenter((ClassroomContract.ClassroomPresenter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ClassroomContract.ClassroomPresenter.class}, (proxy, method, args) -> {
                    // Every other presenter call is answered with null and not recorded.
                    if ("onImageCompressed".equals(method.getName())) {
                        on[0] = Thread.currentThread();
                        // the room closes, so the upload's answer finds no room
                        presenter[0].onDestroy();
                    }
                    return null;
                }));
        // Starts compressing and uploading the PNG; the callback comes later, so the next line
        // polls for it.
        presenter[0].reportEvent(RuntimeEnvironment.getApplication(), "tk-1005", picture().getPath());
        // Once the proxy has run, the thread it recorded must be the main looper's thread.
        LessonRoom.waitUntil(() -> on[0] != null);
        assertEquals(Looper.getMainLooper().getThread(), on[0]);
    }

    @Test
    public void aPicturePickedInTheAlbumIsUploadedAndShowsInTheChat() throws Exception {
        File picture = picture();
        // Set only for the run below and cleared in finally, so no later test in the same JVM sees
        // the path.
        System.setProperty("pictures", picture.getPath());
        Activity room;
        try {
            // the middle class's lesson (classType 2), whose chat takes pictures
            room = StartApp.with("phone=13800000094,time:l=1000,classId:i=102,lessonId:i=1005", "同意并继续;>/login/CodeVerifyActivity;"
                            + "重新获取验证码;@edt_cd_login=$sms:13800000094;@et_name=小明;完成;>/checkLogin/LessonDetailActivity;进入课堂;"
                            + "@send_chat_pic;从相册选择;@iv_album_image;@tv_confirm").run("", 150,
                    top -> top instanceof MiniLiveActivity && sent("1005", "CHAT_SCREENSHOT") != null && showsPicture(top.getWindow().getDecorView()));
        } finally {
            System.clearProperty("pictures");
        }
        assertTrue(room instanceof MiniLiveActivity);
        assertTrue(showsPicture(room.getWindow().getDecorView()));
        // the picture went up, and its address in the chat message serves what was sent
        List<Exchange> uploads = StubServer.start().received("/bc-mt/common/uploadImage");
        // Exactly one upload is expected, so a repeated upload of the picture would fail here.
        assertEquals(1, uploads.size());
        JsonObject row = sent("1005", "CHAT_SCREENSHOT");
        assertNotNull(row);
        // The message's content is itself a JSON string; the last path segment of its img_url
        // names the stored image.
        String url = JsonParser.parseString(row.get("content").getAsString()).getAsJsonObject().get("img_url").getAsString();
        String name = url.substring(url.lastIndexOf('/') + 1);
        // Only the part after the first comma of the uploaded file field is compared; with no
        // comma, indexOf gives -1 and substring(0) compares the whole string.
        String file = JsonParser.parseString(uploads.get(0).body()).getAsJsonObject().get("file").getAsString();
        assertEquals(file.substring(file.indexOf(",") + 1), StubServer.start().store.get("classroom/images/" + name).getAsString());
    }
}
