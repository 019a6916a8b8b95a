/*
 * Opens KnowledgePageActivity through its ARouter route with phaseId 2. It checks that the phase
 * sets the right-hand label and the three subject pages, and that the knowledge points are
 * requested with that phase.
 */
package com.pellemex.exercises.knowledgeModule.activity;

import org.robolectric.annotation.Config;
import com.norrotia.base.application.BaseApplication;
import static com.pellemex.exercises.ExercisesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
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
public class KnowledgePageActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void thePhaseFromTheRouteSelectsItsSubjectsAndKnowledgePoints() throws Exception {
        StubServer server = ExercisesTestSupport.start("knowledge-token");
        // navigation() starts the activity from the test's Application. Robolectric records the
        // Intent with the extras ARouter put on it, and building the activity from that Intent
        // makes it read phaseId the way it would when routed.
        ARouter.getInstance().build("/exercise/KnowledgePageActivity").withInt("phaseId", 2).navigation();
        Intent intent = ExercisesTestSupport.nextStarted();
        KnowledgePageActivity activity = Robolectric.buildActivity(KnowledgePageActivity.class, intent).setup().get();

        ViewPager subjects = activity.findViewById(R.id.viewpager);
        waitUntil(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 3);
        // Phase 2 is shown in the title bar as 初中.
        assertEquals("初中", ((TextView) activity.findViewById(R.id.textViewRight)).getText().toString());
        // Knowledge point names appear inside a subject page after a later answer, so the test
        // searches the whole pager until one shows.
        waitUntil(() -> ExercisesTestSupport.shows(subjects, "初中语文知识点1"));
        // The int phaseId goes out as the string "2" on the knowledge points request.
        assertEquals("2", server.received("queryKnowledgePointsBySubjectAndPhase").get(0).param("phaseId"));
    }
}
