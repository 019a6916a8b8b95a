/*
 * Hosts ExercisesFragment in a bare FragmentActivity and checks what the server's answers fill in.
 * That means the wrong-question count text, three subject rows and three knowledge pages. It also
 * checks that the queryShow request carried the signed-in user's token.
 */
package com.pellemex.exercises.homePage.fragment;

import org.robolectric.annotation.Config;
import com.norrotia.base.application.BaseApplication;
import static com.pellemex.exercises.ExercisesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
public class ExercisesFragmentTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void theTabShowsSubjectsWrongCountAndKnowledgePagesFromTheServer() throws Exception {
        StubServer server = ExercisesTestSupport.start("tab-token");
        server.store.put("exercises/wrong", null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExercisesFragment fragment = new ExercisesFragment();
        // commitNow attaches the fragment synchronously, so requireView works on the next line
        // without idling the looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TextView wrong = fragment.requireView().findViewById(R.id.tv_error_number);
        // The count text is empty until its answer is handled. The subject and knowledge adapters
        // are read only after this wait.
        waitUntil(() -> wrong.getText().length() > 0);

        assertEquals("共4道错题", wrong.getText().toString());
        RecyclerView subjects = fragment.requireView().findViewById(R.id.exercise_recyclerView);
        assertEquals(3, subjects.getAdapter().getItemCount());
        ViewPager knowledge = fragment.requireView().findViewById(R.id.viewpager);
        assertEquals(3, knowledge.getAdapter().getCount());
        // The token given to ExercisesTestSupport.start is sent as the access_token parameter of
        // the first queryShow request.
        assertEquals("tab-token", server.received("ukeQuestionBank/queryShow").get(0).params().get("access_token"));
    }
}
