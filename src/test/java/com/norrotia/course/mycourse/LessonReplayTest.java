package com.norrotia.course.mycourse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.pellemex.mini.R;
import com.google.gson.JsonObject;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import harness.StartApp;
import stub.StubServer;

/** A finished lesson's replay is handed on to the classroom's video player, whose board and title row take a finger's touches. */
@RunWith(RobolectricTestRunner.class)
public class LessonReplayTest {

    @Test
    public void touchesCloseTheBoardAndOpenTheMarks() throws Exception {
        StubServer server = HomeTestSupport.start("replay-token");
        JsonObject grab = new JsonObject(); // the lesson's red packet was grabbed before: none stands over the board
        grab.addProperty("lessonId", "1001");
        grab.addProperty("userId", String.valueOf(CoreApplication.getUserId2()));
        grab.addProperty("redPacketSeq", "31");
        server.store.add("playback/grabs", grab);
        Activity replay = StartApp.with("classId:i=101,lessonId:i=1001", "课程回放;~@tv_close_board;~标记")
                .run(".mycourse.LessonDetailActivity", 60, top -> marks() != null);
        assertEquals("暂无标记", marks());
        assertEquals(View.GONE, replay.findViewById(R.id.rl_content).getVisibility());
    }

    /** The text of the marks dialog showing, if one is. */
    private static String marks() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tips = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_tips);
        return tips == null ? null : tips.getText().toString();
    }
}
