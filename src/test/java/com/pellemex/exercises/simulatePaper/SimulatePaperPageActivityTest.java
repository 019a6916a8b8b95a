package com.pellemex.exercises.simulatePaper;

import org.robolectric.annotation.Config;
import com.norrotia.base.application.BaseApplication;
import static com.pellemex.exercises.ExercisesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellemex.exercises.ExercisesTestSupport;
import com.pellemex.exercises.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SimulatePaperPageActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void theMyPapersButtonOpensMyPapersWhichListsTheAttempts() throws Exception {
        StubServer server = ExercisesTestSupport.start("paper-token");
        SimulatePaperPageActivity page = Robolectric.buildActivity(SimulatePaperPageActivity.class,
                new Intent().putExtra("defaultGradeId", 7)).setup().get();
        waitUntil(() -> !server.received("examPaper/getMockExam").isEmpty());

        page.findViewById(R.id.imageViewRight).performClick();
        Intent mine = ExercisesTestSupport.nextStarted();
        assertEquals(MySimulatePaperActivity.class.getName(), mine.getComponent().getClassName());

        JsonArray attempts = new JsonArray();
        JsonObject attempt = new JsonObject();
        attempt.addProperty("id", 1001);
        attempt.addProperty("epId", 1);
        attempt.addProperty("state", 5);
        attempt.addProperty("name", "七年级语文测试卷1");
        attempt.addProperty("subjectId", 1);
        attempt.addProperty("questionAmount", 2);
        attempt.addProperty("getScore", 95);
        attempts.add(attempt);
        server.store.put("exercises/my-papers", attempts);
        MySimulatePaperActivity list = Robolectric.buildActivity(MySimulatePaperActivity.class, mine).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1 && ExercisesTestSupport.shows(rows, "95分"));
    }
}
