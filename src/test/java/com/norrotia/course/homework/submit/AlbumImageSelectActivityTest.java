/*
 * Tests the album picker against a fake media provider registered in place of the device store.
 * The first test picks the single picture, confirms it in ImagePreviewActivity, and checks the
 * result the album returns. The second test holds the provider's query on a latch to check that
 * the grid changes only when main-thread work runs. The static gate is shared by the provider and
 * the tests, so a test must set it before the activity queries.
 */
package com.norrotia.course.homework.submit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;
import com.norrotia.course.homework.submit.bean.AlbumImageEntity;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A picture of the album, confirmed in the preview, goes back to the homework screen. */
@RunWith(RobolectricTestRunner.class)
public class AlbumImageSelectActivityTest {

    /** The device's picture store, with one picture. */
    public static class Pictures extends ContentProvider {
        /**
         * Latch that every query waits on. With a count of 0 the wait returns at once; a count of
         * 1 holds queries until the test counts down.
         */
        static CountDownLatch gate = new CountDownLatch(0);

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            try {
                // Blocks the thread that runs the query until the gate opens.
                gate.await();
            } catch (InterruptedException e) {
                // An interrupted wait returns no cursor.
                return null;
            }
            // Columns come from AlbumImageEntity.STORE_IMAGES, so the four row values must follow
            // its column count and order.
            MatrixCursor cursor = new MatrixCursor(AlbumImageEntity.STORE_IMAGES);
            cursor.addRow(new Object[]{"a.png", "/sdcard/DCIM/a.png", 100L, 1L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void confirmedPictureIsReturned() throws Exception {
        HomeTestSupport.start("hw-token");
        // Registering under the authority media routes MediaStore queries to this provider.
        Robolectric.buildContentProvider(Pictures.class).create("media");
        // The permission is granted before the screen is built, so the screen reaches its album
        // query.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtras(AlbumImageSelectActivity.createArguments(AlbumImageSelectActivity.TYPE_HOMEWORK));
        AlbumImageSelectActivity album = Robolectric.buildActivity(AlbumImageSelectActivity.class, intent).setup().visible().get();

        GridView grid = album.findViewById(R.id.gridView);
        // The picture list loads asynchronously; the wait ends when the single row is in the
        // adapter.
        HomeTestSupport.await(() -> grid.getAdapter().getCount() == 1);
        // Exact measuring and layout give the grid a child view for the first picture.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).findViewById(R.id.iv_image).performClick();
        // The picture click starts ImagePreviewActivity for a result, carrying the path in
        // img_path.
        Intent previewIntent = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals("/sdcard/DCIM/a.png", previewIntent.getStringExtra("img_path"));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.tv_confirm).performClick();
        // Robolectric does not pass results between activities by itself, so the preview's result
        // code and intent are delivered to the album by hand.
        shadowOf(album).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        // The album finishes with result code 32 and the same path. SelectPictureActivityTest
        // feeds back this same pair from the album.
        assertEquals(32, shadowOf(album).getResultCode());
        assertEquals("/sdcard/DCIM/a.png", shadowOf(album).getResultIntent().getStringExtra("img_path"));
    }

    @Test
    public void albumListChangesOnlyOnTheMainThread() throws Exception {
        HomeTestSupport.start("hw-token");
        Robolectric.buildContentProvider(Pictures.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Replacing the gate with a count of 1 holds the query until the test releases it.
        Pictures.gate = new CountDownLatch(1);
        Intent intent = new Intent().putExtras(AlbumImageSelectActivity.createArguments(AlbumImageSelectActivity.TYPE_HOMEWORK));
        AlbumImageSelectActivity album = Robolectric.buildActivity(AlbumImageSelectActivity.class, intent).setup().get();
        GridView grid = album.findViewById(R.id.gridView);

        // The album query ends on the io thread while the main thread does not run.
        Pictures.gate.countDown();
        // Gives the background query time to finish; the adapter still shows nothing because its
        // update waits for the main thread.
        Thread.sleep(1000);
        assertEquals(0, grid.getAdapter().getCount());
        // The picture appears by the end of this wait, after the adapter was still empty above.
        HomeTestSupport.await(() -> grid.getAdapter().getCount() == 1);
    }
}
