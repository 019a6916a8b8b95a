/*
 * Starts PreEvaluateWebActivity with isHistory true and reads the URL it gave
 * CommonWebViewActivity from the private mUrl field by reflection. The URL must hold the record
 * path with courseContentId, prodId and the token from start in that order, then mobile_type, and
 * end with the epId extra.
 */
package com.norrotia.course.homework.webview;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.course.homepage.HomeTestSupport;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A pre-class evaluation record opens its record page with the course, product, token and record id. */
@RunWith(RobolectricTestRunner.class)
public class PreEvaluateWebActivityTest {

    @Test
    public void historyOpensTheRecordPage() throws Exception {
        HomeTestSupport.start("pre-token");
        Intent intent = new Intent().putExtra("courseContentId", 31).putExtra("prodId", "P101")
                .putExtra("isHistory", true).putExtra("epId", "5");
        PreEvaluateWebActivity activity = Robolectric.buildActivity(PreEvaluateWebActivity.class, intent).setup().get();

        Field url = CommonWebViewActivity.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        String loaded = (String) url.get(activity);
        // mobile_type's value is left open; the loaded URL is the assert message, so a failure
        // shows it.
        assertTrue(loaded, loaded.contains("testRecord?courseContentId=31&prodId=P101&access_token=pre-token&mobile_type="));
        // epId was put as the string 5 and must be the last parameter.
        assertTrue(loaded, loaded.endsWith("&epId=5"));
    }
}
