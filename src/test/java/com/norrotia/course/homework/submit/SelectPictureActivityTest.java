/*
 * Drives the picture selection page for lesson 7 of class 101. pickInto fills the first slot from
 * the album and hands it in. The tests then check either the success screen and the upload
 * request, or, for an unreadable file, that nothing is sent. HomeworkListActivityTest reuses
 * pickInto for offline homework.
 */
package com.norrotia.course.homework.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;
import com.norrotia.course.payment.PurchaseTestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.Exchange;
import stub.StubServer;

/** Picking a picture into a slot and handing the homework in. */
@RunWith(RobolectricTestRunner.class)
public class SelectPictureActivityTest {

    /**
     * Shared intent for lesson 7 of class 101; the success screen is checked against this lesson
     * id.
     */
    private static final Intent LESSON = new Intent().putExtra("lessonId", 7).putExtra("classId", 101).putExtra("lessonName", "语文");

    /** Opens the page with intent, picks the picture at path into the first slot and hands it in. */
    public static SelectPictureActivity pickInto(Intent intent, String path) throws Exception {
        SelectPictureActivity activity = Robolectric.buildActivity(SelectPictureActivity.class, intent).setup().visible().get();
        TextView submit = activity.findViewById(R.id.tv_submit);
        // Submit starts disabled while no slot holds a picture.
        assertFalse(submit.isEnabled());
        GridView grid = activity.findViewById(R.id.gridView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Tapping the first slot's add area brings up the album option, which starts
        // AlbumImageSelectActivity for a result.
        grid.getChildAt(0).findViewById(R.id.add_img_layout).performClick();
        activity.findViewById(R.id.tv_pick_album).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlbumImageSelectActivity.class.getName(), album.getComponent().getClassName());
        // The album's answer is faked with result code 32 and the path in img_path, the pair
        // AlbumImageSelectActivity returns.
        shadowOf(activity).receiveResult(album, 32, new Intent().putExtra("img_path", path));
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Handing in asks for confirmation, so the dialog's button is tapped before returning. The
        // upload may still be running when the method returns.
        SubmitTestSupport.confirm(activity);
        return activity;
    }

    @Test
    public void pickedPictureIsHandedIn() throws Exception {
        StubServer server = HomeTestSupport.start("hw-token");
        SelectPictureActivity activity = pickInto(LESSON, SubmitTestSupport.picture(40, 20).getPath());

        HomeTestSupport.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitSuccessActivity.class.getName(), next.getComponent().getClassName());
        // After a hand-in the page finishes and starts SubmitSuccessActivity for the same lesson.
        assertEquals(7, next.getIntExtra("lessonId", 0));
        List<Exchange> sent = server.received("ukeHworkUpload/files");
        // The stub may hold earlier uploads, so the last exchange is taken as the one this test
        // made.
        JsonArray files = sent.get(sent.size() - 1).json().getAsJsonArray("file");
        assertEquals(1, files.size());
        // The png picture is sent as a single base64 data URI of type image/jpeg.
        assertTrue(files.get(0).getAsString().startsWith("data:image/jpeg;base64,"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy BitmapFactory decodes any path, even a missing file
    public void unreadablePictureIsNotHandedIn() throws Exception {
        StubServer server = HomeTestSupport.start("hw-token");
        // Counts the uploads already received, so the comparison below ignores earlier requests.
        int sent = server.received("ukeHworkUpload/files").size();
        SelectPictureActivity activity = pickInto(LESSON, "/nonexistent/picture.jpg");

        // The failed encoding is reported in a toast.
        HomeTestSupport.await(() -> "图片编码失败".equals(PurchaseTestSupport.toast()));
        assertEquals(sent, server.received("ukeHworkUpload/files").size());
        // Submit is enabled again, so another attempt is possible.
        assertTrue(((TextView) activity.findViewById(R.id.tv_submit)).isEnabled());
    }
}
