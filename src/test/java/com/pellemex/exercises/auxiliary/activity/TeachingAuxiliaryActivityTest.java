/*
 * Drives two book screens against StubServer, with a user signed in through
 * ExercisesTestSupport.start. TeachingAuxiliaryActivity, opened for phase 2, must fill its subject
 * pager, show its head layout and list recommended books. BrowseHistoryActivity must list exactly
 * what the server stores as recent books. Answers arrive on the main looper, so every check after
 * setup first waits through waitUntil.
 */
package com.pellemex.exercises.auxiliary.activity;

import org.robolectric.annotation.Config;
import com.norrotia.base.application.BaseApplication;
import static com.pellemex.exercises.ExercisesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellemex.exercises.ExercisesTestSupport;
import com.pellemex.exercises.R;
import com.pellemex.exercises.auxiliary.adapter.AuxiliaryItemAdapter;
import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TeachingAuxiliaryActivityTest {

    @BeforeClass
    public static void server() {
        // Starts the server before any test runs. Each test then calls ExercisesTestSupport.start
        // again, which sets that test's token and the Application that ARouter uses.
        StubServer.start();
    }

    @Test
    public void materialsOfThePhaseAreRecommendedAndListedBySubject() throws Exception {
        StubServer server = ExercisesTestSupport.start("book-token");
        // setup() runs create through resume, so the screen has sent its requests for the phaseId
        // extra when this returns.
        TeachingAuxiliaryActivity activity = Robolectric.buildActivity(TeachingAuxiliaryActivity.class,
                new Intent().putExtra("phaseId", 2)).setup().get();

        ViewPager subjects = activity.findViewById(R.id.viewPager);
        // Both the adapter and the header's visibility may still be unset right after setup, so
        // the counts are read only after both hold.
        waitUntil(() -> subjects.getAdapter() != null && activity.findViewById(R.id.head_layout).getVisibility() == View.VISIBLE);
        assertEquals(3, subjects.getAdapter().getCount());
        RecyclerView recommended = activity.findViewById(R.id.recyclerView);
        // The three subject pages and the twelve recommended items are what the server answers for
        // phase 2 by default.
        assertEquals(12, recommended.getAdapter().getItemCount());
        // The int extra phaseId 2 goes out as the phaseCode parameter of the first learn/recommend
        // request, as the string "2".
        assertEquals("2", server.received("learn/recommend").get(0).param("phaseCode"));
    }

    @Test
    public void browseHistoryListsTheRecentBooks() throws Exception {
        StubServer server = ExercisesTestSupport.start("book-token");
        JsonArray recent = new JsonArray();
        JsonObject book = new JsonObject();
        book.addProperty("bookName", "初中数学教辅1");
        book.addProperty("bookDetailUrl", "https://hybrid.example/teachingMaterial/detail?id=221");
        book.addProperty("cover", "https://cdn.example/exercises/book-221.png");
        book.addProperty("recommendWords", "同步练习");
        book.addProperty("subjectCode", 2);
        recent.add(book);
        // Storing this one-element array under the recent key makes the history screen's answer
        // contain exactly this book.
        server.store.put("exercises/learn/recent", recent);

        BrowseHistoryActivity activity = Robolectric.buildActivity(BrowseHistoryActivity.class).setup().get();
        RecyclerView books = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> books.getAdapter().getItemCount() == 1);
        // The adapter is cast to AuxiliaryItemAdapter to reach the bound beans, so the name
        // checked is the one taken from the stored JSON.
        AuxiliaryBookBean.AuxiliaryDetailBean shown = ((AuxiliaryItemAdapter) books.getAdapter()).getData().get(0);
        assertEquals("初中数学教辅1", shown.getBookName());
    }
}
