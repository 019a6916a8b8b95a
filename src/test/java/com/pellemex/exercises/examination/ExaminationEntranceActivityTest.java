/*
 * Covers the exam paper flows against the papers and account held in server.store. The three flows
 * are starting a paper from ExaminationEntranceActivity, submitting from AnswerSheetActivity, and
 * downloading through DownloadPagerDialog with a coupon. Each test first seeds the store keys it
 * later reads back. It then waits until the screen shows the loaded paper before clicking, because
 * the buttons act on that loaded data.
 */
package com.pellemex.exercises.examination;

import org.robolectric.annotation.Config;
import com.norrotia.base.application.BaseApplication;
import static com.pellemex.exercises.ExercisesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.pellemex.exercises.ExercisesTestSupport;
import com.pellemex.exercises.R;
import com.pellemex.exercises.webview.ExamPagerWebActivity;
import com.pellemex.exercises.webview.PellemexExerciseWebViewResultActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ExaminationEntranceActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void startingAPaperAddsAnAttemptAndOpensTheAnswerPage() throws Exception {
        StubServer server = ExercisesTestSupport.start("exam-token");
        // An empty array means no attempts exist yet, so the single attempt checked at the end
        // must come from the click.
        server.store.put("exercises/my-papers", new JsonArray());
        ExaminationEntranceActivity activity = Robolectric.buildActivity(ExaminationEntranceActivity.class,
                new Intent().putExtra("pager_id", 2)).setup().get();

        // Seeing the paper's title anywhere under the decor view shows that paper 2 has loaded.
        waitUntil(() -> ExercisesTestSupport.shows(activity.getWindow().getDecorView(), "七年级数学测试卷2"));

        activity.findViewById(R.id.examButton).performClick();
        Intent answer = ExercisesTestSupport.nextStarted();
        assertEquals(ExamPagerWebActivity.class.getName(), answer.getComponent().getClassName());
        // The answer page receives the id of the newly created attempt, 1001, as
        // pager_snapshot_id.
        assertEquals(1001, answer.getIntExtra("pager_snapshot_id", -1));
        // The click grew the stored attempts from 0 to 1.
        assertEquals(1, server.store.get("exercises/my-papers").getAsJsonArray().size());
    }

    @Test
    public void submittingTheAnswerSheetOpensTheReport() throws Exception {
        StubServer server = ExercisesTestSupport.start("exam-token");
        JsonArray mine = new JsonArray();
        server.store.put("exercises/my-papers", mine);
        // The attempt's id 1001 matches the pager_snapshot_id extra given to the sheet below. It
        // has state 3 and 2 of 2 questions answered.
        com.google.gson.JsonObject attempt = new com.google.gson.JsonObject();
        attempt.addProperty("id", 1001);
        attempt.addProperty("epId", 1);
        attempt.addProperty("state", 3);
        attempt.addProperty("name", "七年级语文测试卷1");
        attempt.addProperty("questionAmount", 2);
        attempt.addProperty("answeredQuestionAmount", 2);
        attempt.addProperty("costTime", 30);
        mine.add(attempt);
        server.store.put("exercises/my-papers", mine);
        AnswerSheetActivity sheet = Robolectric.buildActivity(AnswerSheetActivity.class,
                new Intent().putExtra("pager_snapshot_id", 1001)).setup().get();
        TextView title = sheet.findViewById(R.id.pagerTitle);
        // The title is filled from the attempt the server returns, so a non-empty title means the
        // sheet has its data before submit is tapped.
        waitUntil(() -> title.getText().length() > 0);

        sheet.findViewById(R.id.submit).performClick();
        Intent report = ExercisesTestSupport.nextStarted();
        assertEquals(PellemexExerciseWebViewResultActivity.class.getName(), report.getComponent().getClassName());
        // Submitting changes the stored attempt's state from 3 to 5.
        assertEquals(5, server.store.get("exercises/my-papers").getAsJsonArray().get(0).getAsJsonObject().get("state").getAsInt());
        // The sheet requests its own finish after it starts the report page.
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void downloadingWithACouponSpendsItAndSharesTheDecryptedPdf() throws Exception {
        StubServer server = ExercisesTestSupport.start("exam-token");
        // The account entry is keyed by the access token, and the download entry by the token and
        // paper id 3. Both entries are read back after the download.
        server.store.put("exercises/account/exam-token", null);
        server.store.put("exercises/downloads/exam-token/3", null);
        ExaminationEntranceActivity activity = Robolectric.buildActivity(ExaminationEntranceActivity.class,
                new Intent().putExtra("pager_id", 3)).setup().get();
        waitUntil(() -> ExercisesTestSupport.shows(activity.getWindow().getDecorView(), "七年级英语测试卷3"));

        activity.findViewById(R.id.downloadPanel).performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        // The dialog is looked up by its TAG, and the test also waits for its view, because the
        // buttons below are found inside that view.
        waitUntil(() -> (dialog[0] = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DownloadPagerDialog.TAG)) != null && dialog[0].getView() != null);
        TextView coupon = dialog[0].requireView().findViewById(R.id.couponBtn);
        // The label shows the account's coupon count before spending, 2.
        assertEquals("使用下载券 (剩余2张)", coupon.getText().toString());

        // Choosing the coupon first and then the share button is the order that makes the screen
        // request the decrypted PDF.
        coupon.performClick();
        dialog[0].requireView().findViewById(R.id.weichat).performClick();
        // The decryptPdfUrl request is the last step, so once it arrives the coupon has been
        // spent: remainTimes goes from 2 to 1 and hasDownLoad becomes true.
        waitUntil(() -> !server.received("decryptPdfUrl").isEmpty());
        assertEquals(1, server.store.get("exercises/account/exam-token").getAsJsonObject().get("remainTimes").getAsInt());
        assertTrue(server.store.get("exercises/downloads/exam-token/3").getAsJsonObject().get("hasDownLoad").getAsBoolean());
    }
}
