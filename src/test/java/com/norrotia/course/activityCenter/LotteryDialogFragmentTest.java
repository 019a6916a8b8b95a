/*
 * Shows LotteryDialogFragment in a bare FragmentActivity with a title, a draw count of 3 and TYPE
 * 2, then finds it by its TAG and checks the title and count text. Tapping the draw view must then
 * show the QR-code layout and hide the lottery layout.
 */
package com.norrotia.course.activityCenter;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LotteryDialogFragmentTest {

    @Test
    public void theDrawCountShowsAndWithoutAnActivityTheQrCodeIsOffered() throws Exception {
        // Starts the test backend under the token "lottery-token" before the dialog is shown.
        HomeTestSupport.start("lottery-token");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString(LotteryDialogFragment.DIALOG_TITLE, "恭喜获得抽奖机会");
        args.putInt(LotteryDialogFragment.DRAW_LOTTERY_COUNT, 3);
        args.putInt(LotteryDialogFragment.TYPE, 2);
        LotteryDialogFragment.showDialog(activity, args);
        // Runs the pending show transaction now, so findFragmentByTag can find the dialog.
        activity.getSupportFragmentManager().executePendingTransactions();

        LotteryDialogFragment dialog = (LotteryDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LotteryDialogFragment.TAG);
        // Views are looked up in the dialog window's decor view, not in the activity's.
        View root = dialog.getDialog().getWindow().getDecorView();
        // Waits until the count view is in the window, since the dialog's content may appear after
        // it is shown.
        HomeTestSupport.await(() -> root.findViewById(R.id.tv_lottery_count) != null);
        assertEquals("恭喜获得抽奖机会", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        // The count of 3 from the arguments appears inside the sentence "你有3次抽奖机会".
        assertEquals("你有3次抽奖机会", ((TextView) root.findViewById(R.id.tv_lottery_count)).getText().toString());

        root.findViewById(R.id.tv_draw_lottery).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_qrcode).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layout_lottery).getVisibility());
    }
}
