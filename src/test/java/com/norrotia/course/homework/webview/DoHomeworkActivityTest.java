/*
 * Starts DoHomeworkActivity with class, lesson and product extras, gets the handler the screen
 * registered for passParamsToJsInApp through WebBridge, and calls it the way the page would. The
 * JSON it passes back must echo both ids from the intent and the token given to
 * HomeTestSupport.start.
 */
package com.norrotia.course.homework.webview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrotia.course.homepage.HomeTestSupport;
import com.zenvevio.lib.zml.BridgeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The online homework page asks the app for the lesson's homework; the app answers class, lesson and token. */
@RunWith(RobolectricTestRunner.class)
public class DoHomeworkActivityTest {

    @Test
    public void pageGetsTheHomeworkOfTheLesson() throws Exception {
        HomeTestSupport.start("do-token");
        Intent intent = new Intent().putExtra("classId", 101).putExtra("lessonId", 1001).putExtra("prodId", "P101");
        DoHomeworkActivity activity = Robolectric.buildActivity(DoHomeworkActivity.class, intent).setup().get();
        BridgeHandler handler = WebBridge.handler(activity, "passParamsToJsInApp");

        String[] answer = new String[1];
        // The result is read right after this call, so the test relies on the handler answering
        // before it returns; the one-element array lets the lambda assign it.
        handler.handler("", data -> answer[0] = data);

        JsonObject homework = JsonParser.parseString(answer[0]).getAsJsonObject();
        assertEquals(1001, homework.get("lessonId").getAsInt());
        assertEquals(101, homework.get("classId").getAsInt());
        assertEquals("do-token", homework.get("accessToken").getAsString());
    }
}
