package com.cyvozo.pellemex.mini.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvozo.pellemex.mini.chat.common.ChatConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Picking a picture for the chat: a confirmed preview hands its path back to the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumImageSelectActivityTest {

    @Test
    public void handsTheConfirmedPictureBack() {
        AlbumImageSelectActivity activity = Robolectric.buildActivity(AlbumImageSelectActivity.class).setup().get();
        activity.onActivityResult(0x1000, 0x1001, new Intent().putExtra("img_url", "/sdcard/DCIM/a.jpg"));

        assertEquals(ChatConstants.RESULT_OK_CODE, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/DCIM/a.jpg", shadowOf(activity).getResultIntent().getStringExtra("img_url"));
        assertTrue(activity.isFinishing());
    }
}
