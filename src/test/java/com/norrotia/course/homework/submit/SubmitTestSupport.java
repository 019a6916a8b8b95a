/*
 * Helpers for the submit tests. picture writes a real image file, confirm taps through the confirm
 * dialog, and storeHomework puts one handed-in homework into the stub server. All members are
 * static and the constructor is private, so the class is never instantiated.
 */
package com.norrotia.course.homework.submit;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;

import java.io.File;
import java.io.FileOutputStream;

import stub.StubServer;

/** What the homework submit tests share: a picture on disk, the confirm button, a stored homework. */
public final class SubmitTestSupport {
    private SubmitTestSupport() {
    }

    public static File picture(int width, int height) throws Exception {
        // Fills a width-by-height bitmap with one color and saves it as PNG in a new temp file.
        // PNG is lossless, so the quality of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = File.createTempFile("hwpic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the right button of the AlertFragmentDialog the activity shows. */
    static void confirm(FragmentActivity activity) {
        // The dialog fragment is added first and inflates its view later, so there are two waits
        // before the button exists.
        HomeTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlertFragmentDialog");
        HomeTestSupport.await(() -> dialog.getView() != null);
        dialog.getView().findViewById(R.id.tv_accomplish).performClick();
    }

    /** A handed-in homework of class 101, lesson 7, upload id 55: title 1 corrected, title 2 not. */
    static void storeHomework(StubServer server, int stuCheckStatus) {
        // Maps upload id 55 to the key of the homework record stored below.
        server.store.put("hwsubmit/upload/55", "hwsubmit/work/101/7");
        // totalUploadNum is 2, score 87.9 and subjectiveStatus 2. stuCheckStatus comes from the
        // caller: 1 in the preview test and 0 in the re-upload test.
        server.store.put("hwsubmit/work/101/7", JsonParser.parseString("{\"totalUploadNum\":2,\"score\":87.9,"
                + "\"subjectiveStatus\":2,\"stuPopupStatus\":0,\"stuCheckStatus\":" + stuCheckStatus + ",\"hworkUploadUrlList\":["
                + "{\"hworkUploadId\":55,\"titleNum\":1,\"sequence\":1,\"status\":1,\"uploadUrl\":\"u1\",\"correctUrl\":\"c1\",\"updateTime\":1},"
                + "{\"hworkUploadId\":55,\"titleNum\":2,\"sequence\":1,\"status\":0,\"uploadUrl\":\"u2\",\"updateTime\":1}]}"));
    }
}
