/*
 * Builds the notes screen with the product and class keys it reads, makes it visible and waits for
 * its list to show two rows. The first catalog request must carry currDirId "0".
 */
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

/** The class notes tab lists the course's note folders and files, folders first. */
@RunWith(RobolectricTestRunner.class)
public class NoteCloudDisActivityTest {

    @Test
    public void classNotesAreListed() throws Exception {
        StubServer server = HomeTestSupport.start("notes-token");
        Intent intent = new Intent().putExtra("BD_KEY_PROD_ID", "P101").putExtra("BD_KEY_CLASS_ID", 101);
        NoteCloudDisActivity activity = Robolectric.buildActivity(NoteCloudDisActivity.class, intent).setup().visible().get();

        RecyclerView list = activity.findViewById(R.id.rv_list);
        HomeTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("0", server.received("catalog/showClassNotesCatalog").get(0).param("currDirId"));
    }
}
