/*
 * Starts ParentClassActivity through StartApp with no extras and "@iv_start" as its second
 * argument, then waits until the StubServer has served the first video's media path. The album
 * list must then hold two videos.
 */
package com.norrotia.course.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrotia.course.R;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/** The parent class lists the album's videos and plays the first from the stand-in's media. */
@RunWith(RobolectricTestRunner.class)
public class ParentClassActivityTest {

    @Test
    public void theAlbumsVideosListAndTheFirstPlays() throws Exception {
        StubServer server = LoginTestSupport.server();
        String media = "/mycourse-media/parent-pc1.mp4";
        // The wait ends on the media request itself, so playback is shown by the file being
        // fetched.
        Activity page = StartApp.with("", "@iv_start").run(".homepage.ParentClassActivity", 30, top -> !server.received(media).isEmpty());
        // getData is the adapter's backing list, so its size is the number of videos loaded, two
        // here.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter()).getData().size());
        assertFalse(server.received(media).isEmpty());
    }
}
