package com.norrotia.course.mycourse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.db.DownloadLessonDaoUtils;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.db.entity.DownloadLessonEntity;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A finished lesson chosen for download is queued in the download list with its file path. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCourseChooseActivityTest {

    @Test
    public void chosenReplayIsQueuedForDownload() throws Exception {
        HomeTestSupport.start("download-token");
        Intent intent = new Intent().putExtra("classId", 101).putExtra("prodId", "P101");
        DownloadCourseChooseActivity activity = Robolectric.buildActivity(DownloadCourseChooseActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_courseList);
        HomeTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);

        list.getChildAt(0).performClick();
        activity.downloadSelectedLessons();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_download_enter).performClick();

        DownloadLessonEntity queued = DownloadLessonDaoUtils.get(PellemexDaoAppLib.instance().getUserId(), 1001);
        assertNotNull(queued);
        assertTrue(queued.getDownloadUrl().endsWith("lesson-1001.mp4"));
        assertTrue(activity.isFinishing());
    }
}
