/*
 * Seeds the stub server with a ranking for class 101 and lesson 7, shows HomeworkRankDialog from a
 * bare host activity, and waits until its list holds both seeded rows. It then checks the own-rank
 * text built from myRanking, and that the ranking request carried the group id given as the last
 * newInstance argument.
 */
package com.norrotia.course.homework.webview;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The report's rank dialog lists the class ranking of a lesson and the student's own place. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkRankDialogTest {

    @Test
    public void rankingOfTheLessonIsShown() throws Exception {
        StubServer server = HomeTestSupport.start("rank-token");
        // The key names class 101 and lesson 7, matching the first two newInstance arguments; the
        // list mixes a decimal score, 98.5, with a whole one, 88.
        server.store.put("homework/rank/101/7", JsonParser.parseString("{\"myRanking\":4,\"myActualScore\":88,"
                + "\"studentHworkRanks\":[{\"rankingNum\":1,\"studentName\":\"小明\",\"actualScore\":98.5},"
                + "{\"rankingNum\":4,\"studentName\":\"小红\",\"actualScore\":88}]}"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeworkRankDialog dialog = HomeworkRankDialog.newInstance(101, 7, "P101", 3);
        dialog.show(host.getSupportFragmentManager(), "rank");

        // The view and its adapter may not exist yet when polling starts, hence the null checks; 2
        // is the length of studentHworkRanks.
        HomeTestSupport.await(() -> dialog.recyclerView != null && dialog.recyclerView.getAdapter() != null
                && dialog.recyclerView.getAdapter().getItemCount() == 2);
        TextView mine = dialog.getView().findViewById(R.id.tv_my_rank);
        assertEquals("我的排名：4名", mine.getText().toString());
        // groupId 3 comes from the fourth newInstance argument; the prodId is not checked.
        assertEquals("3", server.received("findStuHomeWorkRankingList").get(0).param("groupId"));
    }
}
