package com.norrotia.course.mycourse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;
import com.norrotia.course.mycourse.fragment.DownloadCompleteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;

/** Finished lessons chosen for download are downloaded and listed under 已下载 in the offline downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCourseChooseActivityTest {

    @Test
    public void twoChosenReplaysDownloadToTheDownloadedList() throws Exception {
        HomeTestSupport.start("download-token");
        // both lessons, 下载 (off Wi-Fi: 确定), the size sheet; the offline downloads, 下载中 until it is empty, then 已下载
        Activity offline = StartApp.with("classId:i=101,prodId=P101", "第1讲 有理数;第2讲 整式;@tv_download;确定;@tv_download_enter;"
                + ">.mycourse.OfflineDownloadActivity;下载中;没有下载中的回放;已下载")
                .run(".mycourse.DownloadCourseChooseActivity", 60, top -> top instanceof OfflineDownloadActivity);

        Fragment downloaded = ((OfflineDownloadActivity) offline).getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof DownloadCompleteFragment).findFirst().get();
        ExpandableListView list = downloaded.getView().findViewById(R.id.expandListView);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
    }
}
