/*
 * Opens EditImageActivity the way a caller does, through launch on a plain host activity. It then
 * turns the one picture, saves it, and checks the file on disk. Native graphics mode makes the
 * bitmaps real, so the saved file can be decoded for its size.
 */
package com.norrotia.course.homework.submit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;
import com.norrotia.course.homework.submit.bean.SelectImageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Rotating a picture and saving writes the turned picture back to its file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {

    @Test
    public void rotatedPictureIsSaved() throws Exception {
        HomeTestSupport.start("hw-token");
        // The picture is 40 wide and 20 tall, so a quarter turn must swap the two sides.
        File picture = SubmitTestSupport.picture(40, 20);
        List<SelectImageEntity> images = new ArrayList<>();
        images.add(new SelectImageEntity(0, picture.getPath()));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditImageActivity.launch(host, images, 0, "语文");
        // launch starts the editor for a result from host, and the test builds the editor from
        // that started intent.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().visible().get();

        RecyclerView pages = activity.findViewById(R.id.recycler_view);
        // The pages are laid out so the current page exists when rotate is tapped.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        activity.findViewById(R.id.iv_rotate).performClick();
        // The toolbar menu item saves; the wait ends when the editor finishes.
        activity.findViewById(com.norrotia.libpro.R.id.toolbar_tv_menu).performClick();
        HomeTestSupport.await(activity::isFinishing);

        assertEquals(35, shadowOf(activity).getResultCode());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the size into outWidth and outHeight, without decoding
        // pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture.getPath(), bounds);
        assertEquals(20, bounds.outWidth);
        assertEquals(40, bounds.outHeight);
        // The turned picture is written over its own file, so the entry's path is unchanged.
        assertEquals(picture.getPath(), images.get(0).getLocalPath());
    }
}
