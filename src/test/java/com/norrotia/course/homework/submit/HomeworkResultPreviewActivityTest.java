/*
 * Tests the result preview of handed-in homework built from records in the stub server. It checks
 * one page per title up to totalUploadNum, the request that marks the homework as seen, and a page
 * for a title that has no upload.
 */
package com.norrotia.course.homework.submit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The handed-in homework: one page per title, extra upload offered on a corrected title. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkResultPreviewActivityTest {

    @Test
    public void correctedHomeworkIsShownAndMarkedSeen() throws Exception {
        StubServer server = HomeTestSupport.start("hw-token");
        SubmitTestSupport.storeHomework(server, 1);
        // classId 101 and lessonId 7 select the record stored under hwsubmit/work/101/7.
        Intent intent = new Intent().putExtra("classId", 101).putExtra("lessonId", 7);
        HomeworkResultPreviewActivity activity = Robolectric.buildActivity(HomeworkResultPreviewActivity.class, intent).setup().visible().get();

        // The seen mark sends upload id 55 to checkStatus; the wait ends once that request
        // arrives.
        HomeTestSupport.await(() -> !server.received("ukeHworkUpload/change/checkStatus").isEmpty());
        assertEquals("55", server.received("ukeHworkUpload/change/checkStatus").get(0).param("hworkUploadId"));
        // The title counts pages as current over total, starting on the first of two titles.
        assertEquals("1/2", ((TextView) activity.findViewById(com.norrotia.libpro.R.id.toolbar_title)).getText().toString());
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        // The first page is title 1, whose upload has status 1 and a corrected image, so the
        // extra-upload button shows.
        assertEquals(View.VISIBLE, activity.findViewById(com.norrotia.course.R.id.tv_submit_new_homework).getVisibility());
    }

    @Test
    public void aSkippedTitleGetsAPageAndTheLaterTitleKeepsItsUpload() throws Exception {
        StubServer server = HomeTestSupport.start("hw-token-2");
        // Three titles are expected, but only titles 1 and 3 have uploads.
        server.store.put("hwsubmit/work/101/8", JsonParser.parseString("{\"totalUploadNum\":3,\"stuPopupStatus\":0,"
                + "\"stuCheckStatus\":0,\"hworkUploadUrlList\":["
                + "{\"hworkUploadId\":56,\"titleNum\":1,\"sequence\":1,\"status\":0,\"uploadUrl\":\"u1\",\"updateTime\":1},"
                + "{\"hworkUploadId\":56,\"titleNum\":3,\"sequence\":1,\"status\":0,\"uploadUrl\":\"u3\",\"updateTime\":1}]}"));
        Intent intent = new Intent().putExtra("classId", 101).putExtra("lessonId", 8);
        HomeworkResultPreviewActivity activity = Robolectric.buildActivity(HomeworkResultPreviewActivity.class, intent).setup().visible().get();

        // uploadUrlsByTitle is keyed by title number and also gets an entry for title 2, so its
        // size reaches 3.
        HomeTestSupport.await(() -> activity.uploadUrlsByTitle.size() == 3);
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        // Title 3 keeps its own upload instead of shifting into the gap left by title 2.
        assertEquals("u3", activity.uploadUrlsByTitle.get(3).get(0).getUploadUrl());
    }
}
