/*
 * Runs the ad-image flow. Enqueuing ad positions starts the service with a lookup intent, the test
 * hands that intent to a built service, and the service asks the stub for the position's ads and
 * starts itself again with the image urls to download. Two further tests load a red 40x40 PNG
 * written to the cache directory and read the shown bitmap's pixels. Native graphics mode is
 * needed so corner rounding is really drawn.
 */
package com.norrotia.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.norrotia.base.application.BaseApplication;
import com.norrotia.base.imageload.GlideUtils;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.testing.BaseTestEnv;
import com.norrotia.base.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.Collections;

import stub.StubServer;

/** The operation images of an ad position are looked up and queued for download; images load with their own rounded corners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ImageDownloadServiceTest {

    @Test
    public void adPositionLookupQueuesItsImages() {
        Application app = BaseTestEnv.init();
        // The stub returns a single ad for position 110, with one picture url.
        StubServer.start().store.put("base/ads/110", JsonParser.parseString(
                "[{\"id\":\"9\",\"adTitle\":\"开学季\",\"picUrl\":\"https://img.course-app.example/base/files/splash.png\","
                        + "\"endTimeStamp\":0,\"needLogin\":false}]"));
        ImageDownloadService.enqueueAdIds(app, new ArrayList<>(Collections.singletonList(110)), "tok-i");
        // Enqueueing only starts the service. The started intent is taken here so it can be run by
        // hand.
        Intent lookup = shadowOf(app).getNextStartedService();

        ImageDownloadService service = Robolectric.buildService(ImageDownloadService.class).create().get();
        // The intent is handled directly on the test thread instead of through the service's
        // worker.
        service.onHandleIntent(lookup);
        Intent[] insert = new Intent[1];
        // The insert intent is captured inside the lambda through the array, because the await
        // only returns a boolean.
        BaseTestEnv.await(() -> (insert[0] = shadowOf(app).getNextStartedService()) != null);

        assertEquals(FileUtils.ImagePathEnum.SPLASH, insert[0].getSerializableExtra("image_type"));
        assertEquals(Collections.singletonList("https://img.course-app.example/base/files/splash.png"),
                insert[0].getStringArrayListExtra("image_url_list"));
        // The lookup request names the ad position as a string parameter.
        assertEquals("110", StubServer.start().received("/operation/queqiao/list").get(0).param("adPosition"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachImageKeepsItsOwnCornerRadius() throws Exception {
        Application app = BaseTestEnv.init();
        ImageView small = new ImageView(app);
        ImageView large = new ImageView(app);
        // Same 40x40 target and same image for both views. Only the corner radius differs, 2
        // against 20.
        ImageLoaderUtils.loadPicWithSizeRadius(redPng(app, "small.png"), small, 40, 40, 2);
        ImageLoaderUtils.loadPicWithSizeRadius(redPng(app, "large.png"), large, 40, 40, 20);
        // Both loads must finish, which the success tag marks, before any pixel is read.
        BaseTestEnv.await(() -> Boolean.TRUE.equals(small.getTag(com.norrotia.ubase.R.id.img_load_success))
                && Boolean.TRUE.equals(large.getTag(com.norrotia.ubase.R.id.img_load_success)));

        // (4,4) lies inside a 2px corner and outside a 20px one
        assertNotEquals(0, Color.alpha(((BitmapDrawable) small.getDrawable()).getBitmap().getPixel(4, 4)));
        assertEquals(0, Color.alpha(((BitmapDrawable) large.getDrawable()).getBitmap().getPixel(4, 4)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCroppedRoundPictureFadesIn() throws Exception {
        Application app = BaseTestEnv.init();
        ImageView view = new ImageView(app);
        GlideUtils.loadPicWithSizeRadius(redPng(app, "fade.png"), view, 0, 0, 40, 40, 20, true, true);
        // A TransitionDrawable on the view shows that the cross-fade was applied.
        BaseTestEnv.await(() -> view.getDrawable() instanceof TransitionDrawable);

        // Layer 1 of a TransitionDrawable is the image it fades to, that is, the loaded picture.
        Bitmap shown = ((BitmapDrawable) ((TransitionDrawable) view.getDrawable()).getDrawable(1)).getBitmap();
        // The centre keeps the source colour, and the corner at (4,4) is cut away as in the radius
        // 20 case above.
        assertEquals(Color.RED, shown.getPixel(20, 20));
        assertEquals(0, Color.alpha(shown.getPixel(4, 4)));
    }

    private static String redPng(Application app, String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // A solid red 40x40 bitmap, so any transparent pixel can only come from corner rounding.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the red is stored
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
