package com.norrotia.course.mycourse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The AI phase exams of a class are listed from the server. */
@RunWith(RobolectricTestRunner.class)
public class AiPhaseExmListActivityTest {

    @Test
    public void phaseExamsAreListed() throws Exception {
        StubServer server = HomeTestSupport.start("exam-token");
        Intent intent = new Intent().putExtra("BD_KEY_CLASS_ID", 101).putExtra("BD_KEY_PROD_ID", "P101");
        AiPhaseExmListActivity activity = Robolectric.buildActivity(AiPhaseExmListActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        HomeTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("101", server.received("aiExam/getCoursePackageExam").get(0).param("classId"));
    }
}
