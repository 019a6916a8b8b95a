package com.norrotia.course.homework.webview;

import static org.junit.Assert.assertEquals;

import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.homepage.HomeTestSupport;
import com.zenvevio.lib.zml.BridgeHandler;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The question analysis page tells the app where the student is; the title shows it one-based. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAnalysisActivityTest {

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void answerSheetInfoFromThePageSetsTheTitle() throws Exception {
        HomeTestSupport.start("qa-token");
        QuestionAnalysisActivity activity = Robolectric.buildActivity(QuestionAnalysisActivity.class).setup().get();
        Object web = field(activity, CommonWebViewActivity.class, "mWebView");
        Object bridge = field(web, web.getClass(), "commonWebView");
        BridgeHandler handler = ((Map<String, BridgeHandler>) field(bridge, bridge.getClass(), "messageHandlers")).get("updateAnswerSheetInfoInApp");

        handler.handler("{\"currentIndex\":2,\"list\":[{},{},{},{}]}", data -> { });

        assertEquals("3/4", activity.mTvTitle.getText().toString());
    }
}
