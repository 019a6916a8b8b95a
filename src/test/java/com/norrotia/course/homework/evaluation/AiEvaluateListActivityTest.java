/*
 * Checks that the AI evaluation list shows two items from the stub's stored exams, asks for the
 * subjects once, and formats an evaluation's examDate as its deadline.
 */
package com.norrotia.course.homework.evaluation;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** After the subjects load, the AI evaluations still to do are listed with their deadline (status 未完成 is sent as 1). */
@RunWith(RobolectricTestRunner.class)
public class AiEvaluateListActivityTest {

    @Test
    public void pendingEvaluationsAreListedAfterTheSubjects() throws Exception {
        StubServer server = HomeTestSupport.start("ai-token");
        // Exam 7 has status 1 and an examDate; exam 8 has status 3, a grasp value and no date.
        server.store.put("homework/exams", JsonParser.parseString("["
                + "{\"examInfoId\":7,\"examInfoName\":\"分数测评\",\"examInfoStatus\":1,\"subjectId\":2,\"subject\":\"数学\",\"courseTitle\":\"秋季数学班\",\"courseLevel\":\"提高\",\"expireDay\":3,\"time\":\"今天\",\"examDate\":1767268800000},"
                + "{\"examInfoId\":8,\"examInfoName\":\"方程测评\",\"examInfoStatus\":3,\"subjectId\":2,\"subject\":\"数学\",\"courseTitle\":\"秋季数学班\",\"courseLevel\":\"提高\",\"grasp\":80,\"time\":\"昨天\"}]"));
        AiEvaluateListActivity activity = Robolectric.buildActivity(AiEvaluateListActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        HomeTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring with 0, 0 passes unspecified specs. The fixed layout below gives the list
        // enough room for positions 0 and 1 to get view holders.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        TextView deadline = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_evaluate_deadline);
        // The deadline text is the prefix followed by the examDate milliseconds formatted as
        // year-month-day.
        assertEquals("截止时间：2026-01-01", deadline.getText().toString());
        // The page request sends state as the string 1, and the subject list is requested exactly
        // once.
        assertEquals("1", server.received("aiExam/examInfoPage").get(0).param("state"));
        assertEquals(1, server.received("aiExam/getExamInfoSubject").size());
    }
}
