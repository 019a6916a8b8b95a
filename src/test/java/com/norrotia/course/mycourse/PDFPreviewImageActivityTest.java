/*
 * Builds the PDF preview with an OutPutResourceBean whose lastDocIndex is 2 and counts the pages
 * right after setup, without waiting on the server.
 */
package com.norrotia.course.mycourse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;
import com.norrotia.course.mycourse.bean.response.OutPutResourceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A converted PDF shows one page image per slide, up to lastDocIndex. */
@RunWith(RobolectricTestRunner.class)
public class PDFPreviewImageActivityTest {

    @Test
    public void everySlideIsAPage() throws Exception {
        HomeTestSupport.start("pdf-token");
        OutPutResourceBean pdf = new OutPutResourceBean();
        pdf.setLastDocIndex(2);
        pdf.setPdfUrl("https://media.course-host.example/mycourse-media/material-pdf-1.pdf");
        Intent intent = new Intent().putExtra("BD_KEY_IMAGE_LIST", pdf).putExtra("fileName", "知识点总结")
                .putExtra("folderType", 1).putExtra("fileId", "m-f-1");
        PDFPreviewImageActivity activity = Robolectric.buildActivity(PDFPreviewImageActivity.class, intent).setup().get();

        RecyclerView pages = activity.findViewById(R.id.recyclerView);
        // Pages run from index 0 through lastDocIndex, so lastDocIndex 2 gives pages 0, 1 and 2:
        // three in all.
        assertEquals(3, pages.getAdapter().getItemCount());
    }
}
