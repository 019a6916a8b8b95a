/*
 * Robolectric end-to-end test of the coin balance and coin records of two users sharing one stub
 * server. The first user opens the task center and then the points center, where the sign-in coin
 * lands, and buys a paper through the download dialog. The details page must then show one earning
 * row and one spending row. The helpers read the dialog's button and flatten the details rows to
 * text, so the predicate passed to each run can poll until the screens have loaded. A second user
 * is logged in afterwards to check that balances and records are kept per user.
 */
package com.norrotia.course.taskcenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.course.R;
import com.norrotia.course.integralCenter.IntegralCenterActivity;
import com.norrotia.course.integralCenter.RainBowDetailExpendFragment;
import com.norrotia.course.integralCenter.RainBowDetailRecordFragment;
import com.norrotia.course.integralCenter.RainBowDetailsActivity;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.payment.PurchaseTestSupport;
import com.pellemex.exercises.examination.DownloadPagerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/**
 * One balance and one points record per user: the coins got by signing in show in the points center and in the
 * paper-download dialog, the sign-in and a paper bought with coins in the user's 彩虹币明细, and none of it in another user's.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInCoinsTest {

    /**
     * Returns the download dialog's coin button, or null until the dialog is added and its view
     * exists, so it can serve directly as a wait condition.
     */
    private static TextView dialogButton(Activity top) {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) top).getSupportFragmentManager().findFragmentByTag(DownloadPagerDialog.TAG);
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(com.pellemex.exercises.R.id.rainbowBtn);
    }

    /** The texts of the details page's rows ("" when it shows its empty state), or null while it loads. */
    private static String rows(Activity top, Class<? extends Fragment> type) {
        if (!(top instanceof RainBowDetailsActivity)) {
            return null;
        }
        // Only a fragment of the requested type whose view already exists counts, because a page
        // without a view cannot be read.
        Fragment page = ((FragmentActivity) top).getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).filter(f -> f.getView() != null).findFirst().orElse(null);
        if (page == null) {
            return null;
        }
        // The empty-state check comes before the adapter check, so a page with no records yields
        // "" rather than the null that means it is still loading.
        if (page.requireView().findViewById(R.id.loading_empty_layout).getVisibility() == View.VISIBLE) {
            return "";
        }
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // A null or empty adapter with no empty state showing means the list has not been filled
        // yet.
        if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            return null;
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts(PurchaseTestSupport.item(list, i), texts);
        }
        return texts.toString();
    }

    /** The row texts less the dates and times the records were made at. */
    private static String withoutTimes(String rows) {
        // Removes every whitespace-free token that holds two digits, a '-' or ':', and two more
        // digits, then collapses the spaces. For example, "签到 +1 10:30 " becomes "签到 +1".
        return rows.replaceAll("\\S*\\d{2}[-:]\\d{2}\\S*", "").replaceAll("\\s+", " ").trim();
    }

    /**
     * Depth-first walk that appends each TextView's text followed by a space. Views that are
     * neither TextViews nor ViewGroups add nothing.
     */
    private static void texts(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void signInCoinsReachThePointsCenterTheDownloadDialogAndOnlyTheirUsersDetails() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000051", 51, "小明", null));
        Activity center = StartApp.with("", ">/taskcenter/TaskCenterActivity;>/integralCenter/IntegralCenterActivity")
                .run("/framework/MainActivity", 60, top -> top instanceof IntegralCenterActivity
                        && ((TextView) top.findViewById(R.id.tv_current_rainbowcoin)).getText().length() > 1);
        // the seed balance and the first day's sign-in coin
        assertEquals("1201", ((TextView) center.findViewById(R.id.tv_current_rainbowcoin)).getText().toString());

        Activity paper = StartApp.with("pager_id:i=2", "下载试卷").run("/exercise/examination/ExaminationEntranceActivity", 60,
                top -> dialogButton(top) != null);
        // The dialog shows the 20-coin price against the same 1201 balance the points center
        // showed.
        assertEquals("20彩虹币下载 (剩余1201彩虹币)", dialogButton(paper).getText().toString());

        // the paper bought with coins, then the user's details
        StartApp.with("pager_id:i=2", "下载试卷;@rainbowBtn;@weichat").run("/exercise/examination/ExaminationEntranceActivity", 60,
                top -> !server.received("/bc-mt/api/app/student/examPaper/coinByExam").isEmpty());
        // The wait ends only when both tabs have loaded and the balance reads 1181, which is 1201
        // less the 20 coins the paper cost.
        Activity details = StartApp.with("", "").run("/app/integralCenter/RainBowDetailsActivity", 60,
                top -> rows(top, RainBowDetailRecordFragment.class) != null && rows(top, RainBowDetailExpendFragment.class) != null
                        && "1181".contentEquals(((TextView) top.findViewById(R.id.tv_rainbow_count)).getText()));
        assertEquals("签到 +1", withoutTimes(rows(details, RainBowDetailRecordFragment.class)));
        assertEquals("下载试卷 -20", withoutTimes(rows(details, RainBowDetailExpendFragment.class)));

        // another user in the same run sees the seed balance and no records
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000052", 52, "小红", null));
        Activity other = StartApp.with("", "").run("/app/integralCenter/RainBowDetailsActivity", 60,
                top -> rows(top, RainBowDetailRecordFragment.class) != null && rows(top, RainBowDetailExpendFragment.class) != null
                        && "1200".contentEquals(((TextView) top.findViewById(R.id.tv_rainbow_count)).getText()));
        // Both tabs show their empty state for user 52, whose balance is still the seed 1200.
        assertEquals("", rows(other, RainBowDetailRecordFragment.class));
        assertEquals("", rows(other, RainBowDetailExpendFragment.class));
    }
}
