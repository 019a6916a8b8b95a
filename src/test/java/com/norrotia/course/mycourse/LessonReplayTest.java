package com.norrotia.course.mycourse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A finished lesson's replay is handed on to the classroom's video player. */
@RunWith(RobolectricTestRunner.class)
public class LessonReplayTest {

    @Test
    public void replayOpensTheClassroomPlayer() throws Exception {
        HomeTestSupport.start("replay-token");
        Intent intent = new Intent().putExtra("classId", 101).putExtra("lessonId", 1002)
                .putExtra("isPlay", true).putExtra("isBuy", true);
        LessonDetailActivity lesson = Robolectric.buildActivity(LessonDetailActivity.class, intent).setup().get();
        HomeTestSupport.await(() -> lesson.currentLesson != null);

        lesson.findViewById(R.id.tv_replay).performClick();
        Intent player = HomeTestSupport.nextStarted();
        assertEquals("com.cyvozo.pellemex.mini.playback.VideoPlayerActivity", player.getComponent().getClassName());
    }
}
