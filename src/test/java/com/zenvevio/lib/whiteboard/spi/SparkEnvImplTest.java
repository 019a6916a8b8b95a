package com.zenvevio.lib.whiteboard.spi;

import static org.junit.Assert.assertEquals;

import com.norrotia.course.db.DaoHelper;
import com.norrotia.course.db.UserInfoDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/** The app's middleware env at a start with a user logged in: the courseware player is fetched for that user. */
@RunWith(RobolectricTestRunner.class)
public class SparkEnvImplTest {

    @Test
    public void aStartWithAUserLoggedInFetchesTheCoursewarePlayerForThatUser() throws Exception {
        StubServer server = StubServer.start();
        // the user that an earlier run left logged in
        UserInfoDTO user = new UserInfoDTO();
        user.setId(46);
        user.setMobileNo("13800000046");
        user.setAccessToken("tk-test-13800000046");
        DaoHelper.instance().getDaoSession().insertOrReplace(user);

        String zip = "/dorlario-csw-player/zmlplayerZip/getZmlSdkZip";
        StartApp.with("", "同意并继续").run("", 30, top -> !server.received(zip).isEmpty());
        assertEquals("46", server.received(zip).get(0).param("userId"));
    }
}
