/*
 * Calls the updateAnswerSheetInfoInApp handler of QuestionAnalysisActivity through WebBridge and
 * checks the title it sets.
 */
package com.norrotia.course.homework.webview;

import static org.junit.Assert.assertEquals;

import com.norrotia.course.homepage.HomeTestSupport;
import com.zenvevio.lib.zml.BridgeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The question analysis page tells the app where the student is; the title shows it one-based. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAnalysisActivityTest {

    @Test
    public void answerSheetInfoFromThePageSetsTheTitle() throws Exception {
        HomeTestSupport.start("qa-token");
        QuestionAnalysisActivity activity = Robolectric.buildActivity(QuestionAnalysisActivity.class).setup().get();
        BridgeHandler handler = WebBridge.handler(activity, "updateAnswerSheetInfoInApp");

        // currentIndex 2 is zero-based, so the title shows 2 + 1 = 3, and the four empty list
        // entries give the total 4, making 3/4; the callback is ignored.
        handler.handler("{\"currentIndex\":2,\"list\":[{},{},{},{}]}", data -> { });

        assertEquals("3/4", activity.mTvTitle.getText().toString());
    }
}
