/*
 * Hands in an extra picture for title 1 of the stored homework. It checks the result code, the
 * returned address, and the updated record in the stub.
 */
package com.norrotia.course.homework.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** An extra picture for a corrected title is uploaded and its new address handed back. */
@RunWith(RobolectricTestRunner.class)
public class ReUploadPictureActivityTest {

    @Test
    public void additionalPictureIsUploaded() throws Exception {
        StubServer server = HomeTestSupport.start("hw-token");
        // The stored homework has upload id 55, the same id the intent passes as uploadId.
        SubmitTestSupport.storeHomework(server, 0);
        // The local picture path goes in imgUrl, and titleNum 1 ties the upload to the first
        // title.
        Intent intent = new Intent().putExtra("imgUrl", SubmitTestSupport.picture(40, 20).getPath())
                .putExtra("isEdit", false).putExtra("isAdditionalImg", true).putExtra("titleNum", 1).putExtra("uploadId", 55);
        ReUploadPictureActivity activity = Robolectric.buildActivity(ReUploadPictureActivity.class, intent).setup().visible().get();

        activity.findViewById(R.id.tv_submit).performClick();
        // Submitting shows a confirm dialog, which must be tapped before the upload starts.
        SubmitTestSupport.confirm(activity);
        HomeTestSupport.await(activity::isFinishing);

        assertEquals(38, shadowOf(activity).getResultCode());
        String url = shadowOf(activity).getResultIntent().getStringExtra("imgUrl");
        // The returned address ends in .jpg, so it is not the local png path that was passed in.
        assertTrue(url.endsWith(".jpg"));
        assertEquals("1", server.received("ukeHworkUpload/update/file").get(0).param("titleNum"));
        JsonArray list = server.store.get("hwsubmit/work/101/7").getAsJsonObject().getAsJsonArray("hworkUploadUrlList");
        // The new picture is the third entry, after the two titles' uploads. It has sequence 2
        // because title 1 already had sequence 1.
        assertEquals(url, list.get(2).getAsJsonObject().get("uploadUrl").getAsString());
        assertEquals(2, list.get(2).getAsJsonObject().get("sequence").getAsInt());
    }
}
