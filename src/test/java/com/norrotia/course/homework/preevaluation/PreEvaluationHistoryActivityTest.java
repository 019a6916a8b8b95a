/*
 * Checks that tapping a record in the evaluation history list opens the evaluation web page in
 * history mode for that record's epId.
 */
package com.norrotia.course.homework.preevaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;
import com.norrotia.course.homework.webview.PreEvaluateWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The evaluation records are listed; a record opens its result page in history mode. */
@RunWith(RobolectricTestRunner.class)
public class PreEvaluationHistoryActivityTest {

    @Test
    public void aRecordOpensItsResultAsHistory() throws Exception {
        StubServer server = HomeTestSupport.start("ep-token");
        // One record with epId 5 and examType 1 is stored, and the screen turns it into two list
        // items.
        server.store.put("homework/evaluations", JsonParser.parseString("[{\"courseContentId\":31,\"courseTitle\":\"秋季数学班\","
                + "\"epId\":5,\"epStartTime\":1700000000000,\"epSubmitTime\":1700000600000,\"examType\":1,\"prodId\":\"P101\"}]"));
        PreEvaluationHistoryActivity activity = Robolectric.buildActivity(PreEvaluationHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.evaluation_history_rv);
        // The wait is for exactly two items, not merely any, because the record is the second
        // item.
        HomeTestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());

        // Position 1 is the record; position 0 is the other item the list adds.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent web = HomeTestSupport.nextStarted();
        assertEquals(PreEvaluateWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBooleanExtra("isHistory", false));
        assertTrue(web.getBooleanExtra("isClassGroupEvaluate", false));
        // Besides history mode, isClassGroupEvaluate is true. epId travels as the string 5
        // although the stored value is a number.
        assertEquals("5", web.getStringExtra("epId"));
    }
}
