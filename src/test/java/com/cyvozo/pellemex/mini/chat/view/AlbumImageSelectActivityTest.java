/*
 * Runs the two screens of the chat picture pick on their own. ImagePreviewActivity is built with a
 * picture path and confirmed, and its recorded result is passed straight into
 * AlbumImageSelectActivity.onActivityResult in place of the system delivering it. The album screen
 * must then set ChatConstants.RESULT_OK_CODE with the same path and finish.
 */
package com.cyvozo.pellemex.mini.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvozo.pellemex.mini.ImagePreviewActivity;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.chat.common.ChatConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Picking a picture for the chat: the preview is confirmed and its path goes back to the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumImageSelectActivityTest {

    @Test
    public void handsTheConfirmedPictureBack() {
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                new Intent().putExtra("img_url", "/sdcard/DCIM/a.jpg")).setup().get();
        preview.findViewById(R.id.tv_confirm).performClick();
        AlbumImageSelectActivity activity = Robolectric.buildActivity(AlbumImageSelectActivity.class).setup().get();
        // The request code is passed as given, and the result code and intent are the ones the
        // preview's shadow recorded.
        activity.onActivityResult(0x1000, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        assertEquals(ChatConstants.RESULT_OK_CODE, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/DCIM/a.jpg", shadowOf(activity).getResultIntent().getStringExtra("img_url"));
        assertTrue(activity.isFinishing());
    }
}
