/*
 * Starts the app with StartApp and checks the screen each run ends on. Each run gets a start
 * route, 60, and a predicate on the top activity, and the test asserts on the activity returned.
 * One test checks that the classroom is drawn in landscape with the chat to the right of the
 * board. The other runs a withdrawal from seeded account data, then checks for the log-out
 * confirmation on the settings screen.
 */
package harness;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.pellemex.mini.MiniLiveActivity;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.playback.AppStart;
import com.google.gson.JsonObject;
import com.norrotia.base.utils.CryptoUtils;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.usercenter.SettingActivity;
import com.pellemex.exercises.ExercisesTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/** The start command draws and taps the screens as a device does. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /**
     * Gives the x coordinate of the view's left edge within its window; getLocationInWindow fills
     * the array as [x, y].
     */
    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    @Test
    public void theClassroomAskingForLandscapeIsDrawnInLandscapeWithTheChatBesideTheBoard() throws Exception {
        AppStart.signIn("tk-1003", 1001);
        // The predicate needs the teacher's name as well as the activity type, so the layout
        // checks below see a room that already shows its loaded data.
        Activity room = StartApp.with("", "学习;进入教室").run("/framework/MainActivity", 60, top -> top instanceof MiniLiveActivity
                && "王老师".contentEquals(((TextView) top.findViewById(R.id.teacher_platform).findViewById(R.id.name)).getText()));
        View window = room.getWindow().getDecorView();
        View board = room.findViewById(R.id.container);
        int chat = left(room.findViewById(R.id.room_chat_view).findViewById(R.id.guideline_between_zml_and_chat));
        // Landscape is judged by the decor view's laid-out size, not by the configuration's
        // orientation.
        assertTrue(window.getWidth() > window.getHeight());
        // The chat guideline must sit at or past the board's right edge and inside the window: a
        // board at x 0 and 1200 wide in a 1920-wide window needs the guideline in [1200, 1920).
        assertTrue(chat >= left(board) + board.getWidth() && chat < window.getWidth());
    }

    /**
     * Only the latest dialog Robolectric recorded is looked at; it must still be showing and
     * contain the confirmation text while SettingActivity is on top.
     */
    private static boolean asksToLogOut(Activity top) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return top instanceof SettingActivity && dialog != null && dialog.isShowing()
                && ExercisesTestSupport.shows(dialog.getWindow().getDecorView(), "确定退出登录？");
    }

    @Test
    public void afterAWithdrawalTheNextScreensTapsReachIt() throws Exception {
        // Seeds the stub server's store for user 71 with an encrypted pay password and a
        // withdrawal account, under keys ending in that user id.
        StubServer server = LoginTestSupport.loggedIn("13800000071", 71);
        server.store.put("integral/payPassword/71", CryptoUtils.encrypt("135792"));
        JsonObject account = new JsonObject();
        account.addProperty("account", "pay@mail.example");
        account.addProperty("accountName", "小明");
        server.store.put("integral/account/71", account);
        // The taps 1;3;5;7;9;2 in the script spell the stored pay password 135792.
        Activity top = StartApp.with("rainbowCoinNumber:i=1000,rate:i=100,minLimitNumber:i=100",
                "@tv_withdraw;1;3;5;7;9;2;>/usercenter/SettingActivity;退出登录").run("/integralCenter/WithdrawMoneyActivity", 60, StartAppTest::asksToLogOut);
        // The condition is checked again on the returned activity, so a run that stops without
        // meeting it still fails here.
        assertTrue(asksToLogOut(top));
    }
}
