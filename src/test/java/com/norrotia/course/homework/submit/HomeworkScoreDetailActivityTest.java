/*
 * Opens the score detail with a subjective status, a score of 87.9 and a remark, then checks which
 * layout shows.
 */
package com.norrotia.course.homework.submit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The score shows only once the subjective part is scored (status 2 or 3), cut to whole points. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkScoreDetailActivityTest {

    private HomeworkScoreDetailActivity open(int status) {
        // Extras use the keys SUBJECTIVESTATUS, score and REMARK.
        Intent intent = new Intent().putExtra("SUBJECTIVESTATUS", status).putExtra("score", 87.9).putExtra("REMARK", "很好");
        return Robolectric.buildActivity(HomeworkScoreDetailActivity.class, intent).setup().get();
    }

    @Test
    public void scoredHomeworkShowsScore() throws Exception {
        HomeTestSupport.start("hw-token");
        HomeworkScoreDetailActivity scored = open(3);
        // 87.9 shows as 87, so the score is cut rather than rounded to 88.
        assertEquals("87", ((TextView) scored.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(View.GONE, scored.findViewById(R.id.homework_blank_layout).getVisibility());

        HomeworkScoreDetailActivity unscored = open(1);
        // With status 1 the blank layout shows and the score layout is gone.
        assertEquals(View.VISIBLE, unscored.findViewById(R.id.homework_blank_layout).getVisibility());
        assertEquals(View.GONE, unscored.findViewById(R.id.homework_score_layout).getVisibility());
    }
}
