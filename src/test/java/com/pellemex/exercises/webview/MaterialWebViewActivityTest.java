/*
 * Checks that the material page adds the user's token only to pages on the exercises' web host.
 * Each test starts the exercises support with a token, opens the activity through open, and reads
 * the last URL its WebView was told to load. The second test then moves the WebView to another
 * host and calls the bridge handler that the page's script would use to ask for the token.
 */
package com.pellemex.exercises.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.norrotia.base.application.BaseApplication;
import com.pellemex.exercises.ExercisesTestSupport;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A teaching material's page: the user's token goes to the exercises' web host only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MaterialWebViewActivityTest {

    /**
     * Passes the page address in the "url" extra and runs setup (create, start, resume), so the
     * WebView has already been given its first URL when this returns.
     */
    private static MaterialWebViewActivity open(String url) {
        return Robolectric.buildActivity(MaterialWebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void aBookPageOfAnotherHostIsOpenedWithoutTheToken() throws Exception {
        ExercisesTestSupport.start("material-token");
        assertEquals("http://books.example/detail?id=221",
                shadowOf(open("http://books.example/detail?id=221").mWebView).getLastLoadedUrl());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aPageNavigatedToOnAnotherHostIsNotGivenTheToken() throws Exception {
        ExercisesTestSupport.start("material-token");
        // On hybrid.example the token is appended as "&access_token=material-token" after the
        // existing id query.
        MaterialWebViewActivity activity = open("https://hybrid.example/teachingMaterial/detail?id=221");
        assertEquals("https://hybrid.example/teachingMaterial/detail?id=221&access_token=material-token",
                shadowOf(activity.mWebView).getLastLoadedUrl());
        activity.mWebView.loadUrl("https://books.example/detail?id=221");
        // The bridge's handler map is private, so it is read by reflection. The getAccessToken
        // handler is then called with empty data, as the page would call it. Its callback writes
        // into a one-element array, because a lambda may only capture effectively final variables.
        // The answer has to arrive before handler returns; otherwise answer[0] is still null when
        // it is checked.
        Field handlers = com.github.lzyzsd.jsbridge.BridgeWebView.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        String[] answer = new String[1];
        ((Map<String, BridgeHandler>) handlers.get(activity.mWebView)).get("getAccessToken")
                .handler("", data -> answer[0] = data);
        assertFalse(answer[0], answer[0].contains("material-token"));
    }
}
