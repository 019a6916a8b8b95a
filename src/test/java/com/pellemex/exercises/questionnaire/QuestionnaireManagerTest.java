/*
 * Checks QuestionnaireManager end to end. A questionnaire stored on the server for page 13 is
 * fetched into the manager singleton, and SimulatePaperPageActivity then shows its floating entry.
 * After the entry is tapped and the screen is paused and resumed, the list is fetched again and
 * the entry stays visible.
 */
package com.pellemex.exercises.questionnaire;

import org.robolectric.annotation.Config;
import com.norrotia.base.application.BaseApplication;
import static com.pellemex.exercises.ExercisesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellemex.exercises.ExercisesTestSupport;
import com.pellemex.exercises.R;
import com.pellemex.exercises.simulatePaper.SimulatePaperPageActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class QuestionnaireManagerTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void aFetchedQuestionnaireShowsOnItsPageAndIsFetchedAgainAfterItWasOpened() throws Exception {
        StubServer server = ExercisesTestSupport.start("survey-token");
        JsonObject survey = new JsonObject();
        survey.addProperty("questionnaireId", 7);
        survey.addProperty("showClient", 1);
        survey.addProperty("showPage", 13);
        survey.addProperty("title", "模拟试卷调查");
        survey.addProperty("entryImgUrl", "https://cdn.example/survey.png");
        survey.addProperty("questionnaireUrl", "https://hybrid.example/survey?id=7");
        JsonArray surveys = new JsonArray();
        surveys.add(survey);
        server.store.put("exercises/questionnaires", surveys);
        // The server keeps requests from earlier tests, so the count is taken now and the later
        // check is relative: before + 2 means this fetch plus the refetch.
        int before = server.received("common/questionnaire/list").size();

        List<Boolean> results = new ArrayList<>();
        // The callback receives a success flag and a message. Only the flag is kept, and its
        // arrival ends the wait below.
        QuestionnaireManager.getInstance().fetchQuestionnaires("survey-token", (success, msg) -> results.add(success));
        waitUntil(() -> !results.isEmpty());
        assertEquals(true, results.get(0));
        // The lookup by showPage 13 returns the stored questionnaire 7.
        assertEquals(7, QuestionnaireManager.getInstance().getQuestionnaireByPage(13).getQuestionnaireId());

        ActivityController<SimulatePaperPageActivity> controller = Robolectric.buildActivity(SimulatePaperPageActivity.class).setup();
        View entry = controller.get().findViewById(R.id.ivFloatQuestionnaire);
        // The entry is visible right after setup, without waiting, because the manager already
        // holds a questionnaire for this page.
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        // Pausing and resuming after the entry was opened is what triggers the second list
        // request.
        controller.pause().resume();
        // The refetch answers success with no message; the entry stays.
        waitUntil(() -> server.received("common/questionnaire/list").size() == before + 2);
        // A condition that is already true still idles the main looper once, so the refetch's
        // answer is handled before visibility is checked.
        ExercisesTestSupport.waitUntil(() -> true);
        assertEquals(View.VISIBLE, entry.getVisibility());
    }
}
