/*
 * Checks that ReportManager sends finished reports only after a delay, and together. Two login
 * results are recorded, extra info is added to the first, and both are moved to pending. Nothing
 * may be sent at once. The test then polls StatsSender for two new entries and checks that the
 * first carries login-1's tag, result code, detail and info line.
 */
package cn.com.chinatelecom.account.api.report;

import static org.junit.Assert.assertEquals;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.stats.StatsSender;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    @Test
    public void finishedReportsAreSentTogetherAfterTheDelay() throws Exception {
        // Gives the static context the Robolectric application before ReportManager is called.
        CtAuth.mContext = RuntimeEnvironment.getApplication();
        // Counting from the current size makes the assertions independent of entries already in
        // the sent list.
        int before = StatsSender.getSent().size();
        ReportManager.onResult("login-1", new JSONObject().put("result", 80001).put("msg", "timeout"), "no network");
        ReportManager.update("login-1", null, "step: preLogin");
        ReportManager.onResult("login-2", new JSONObject().put("result", 0).put("msg", "ok"), "");
        ReportManager.moveToPending("login-1");
        ReportManager.moveToPending("login-2");
        assertEquals(before, StatsSender.getSent().size());

        // Polls every 100 ms for at most 120 rounds, about 12 s, and stops once both reports are
        // there.
        for (int i = 0; i < 120 && StatsSender.getSent().size() < before + 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(before + 2, StatsSender.getSent().size());
        // The first new entry is expected to be login-1, the report moved to pending first.
        JSONObject first = new JSONObject(StatsSender.getSent().get(before));
        assertEquals("login-1", first.getString("tag"));
        assertEquals(80001, first.getInt("result"));
        assertEquals("no network", first.getString("detail"));
        assertEquals("step: preLogin", first.getJSONArray("info").getString(0));
    }
}
