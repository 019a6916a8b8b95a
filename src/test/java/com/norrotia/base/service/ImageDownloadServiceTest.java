package com.norrotia.base.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.norrotia.base.application.BaseApplication;
import com.norrotia.base.testing.BaseTestEnv;
import com.norrotia.base.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import stub.StubServer;

/** The operation images of an ad position are looked up and queued for download. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ImageDownloadServiceTest {

    @Test
    public void adPositionLookupQueuesItsImages() {
        Application app = BaseTestEnv.init();
        StubServer.start().store.put("base/ads/110", JsonParser.parseString(
                "[{\"id\":\"9\",\"adTitle\":\"开学季\",\"picUrl\":\"https://img.course-app.example/base/files/splash.png\","
                        + "\"endTimeStamp\":0,\"needLogin\":false}]"));
        ImageDownloadService.enqueueAdIds(app, new ArrayList<>(Collections.singletonList(110)), "tok-i");
        Intent lookup = shadowOf(app).getNextStartedService();

        ImageDownloadService service = Robolectric.buildService(ImageDownloadService.class).create().get();
        service.onHandleIntent(lookup);
        Intent[] insert = new Intent[1];
        BaseTestEnv.await(() -> (insert[0] = shadowOf(app).getNextStartedService()) != null);

        assertEquals(FileUtils.ImagePathEnum.SPLASH, insert[0].getSerializableExtra("image_type"));
        assertEquals(Collections.singletonList("https://img.course-app.example/base/files/splash.png"),
                insert[0].getStringArrayListExtra("image_url_list"));
        assertEquals("110", StubServer.start().received("/operation/queqiao/list").get(0).param("adPosition"));
    }
}
