package com.pellemex.exercises.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norrotia.base.application.BaseApplication;
import com.pellemex.exercises.ExercisesTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A teaching material's page: the user's token goes to the exercises' web host only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MaterialWebViewActivityTest {

    private static MaterialWebViewActivity open(String url) {
        return Robolectric.buildActivity(MaterialWebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void aBookPageOfAnotherHostIsOpenedWithoutTheToken() throws Exception {
        ExercisesTestSupport.start("material-token");
        assertEquals("http://books.example/detail?id=221",
                shadowOf(open("http://books.example/detail?id=221").mWebView).getLastLoadedUrl());
    }
}
