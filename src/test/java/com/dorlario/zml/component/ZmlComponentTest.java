/*
 * Runs the component action that downloads the ZML player package from the stub server. It waits
 * until the locally recorded package version matches the stub's, then checks the unpacked
 * index.html. It also checks that the resource interceptor claims the player URL and that the
 * index location points into the unpacked folder.
 */
package com.dorlario.zml.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorlario.zml.resource.core.ZmlResourceInterceptor;
import com.dorlario.zml.resource.player.ZmlPlayerResourceConfig;
import com.norrotia.course.login.LoginTestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ZmlComponentTest {

    @BeforeClass
    public static void server() {
        // The package download needs the stub server running before any test sends requests.
        StubServer.start();
    }

    @Test
    public void fetchesTheNewestPlayerPackageAndServesThePlayerFromIt() throws Exception {
        LoginTestSupport.loggedIn("13800000054", 54);
        // a device with free storage where the player package goes
        ShadowStatFs.registerStats(new File(ZmlPlayerResourceConfig.preDic()), 1_000_000, 1_000_000, 1_000_000);
        new ZmlComponent().handleComponent("action_download_zml_player_resource", 1L);

        File index = new File(ZmlPlayerResourceConfig.unZipFile(), "index.html");
        // The download and unzip run off the main thread, so the test polls until the recorded
        // version matches.
        LoginTestSupport.waitUntil(() -> "zmlplayer-stub-001".equals(ZmlPlayerResourceConfig.getZmlLocalZipVersion()));
        assertTrue(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).contains("zmlplayer-stub-001"));

        // The player page (zmlHook=index) is taken from the web and answered from the cached
        // package's folder.
        assertTrue(new ZmlResourceInterceptor().isIntercept("http://player-test.tutorhub.example?appId=1001&zmlHook=index"));
        // indexHtml gives the folder that holds index.html, not the path of the file itself.
        assertEquals(index.getParent(), ZmlPlayerResourceConfig.indexHtml());
    }
}
