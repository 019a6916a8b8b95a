/*
 * Opens the share sheet on a plain activity and clicks the chat-app target. With that app not
 * installed, the click must show the app's custom toast with the install hint and dismiss the
 * sheet.
 */
package com.norrotia.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norrotia.base.application.BaseApplication;
import com.norrotia.ubase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Sharing to WeChat when it is not installed says so and closes the sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShareDialogTest {

    @Test
    public void missingWeChatIsReported() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareDialog dialog = new ShareDialog(activity);
        dialog.show();
        // In the test environment the app is not installed, so the click takes the not-installed
        // path.
        dialog.findViewById(R.id.weichat).performClick();

        // The toast uses a custom layout, so its text is read from that layout's tv view and not
        // from the toast itself.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.norrotia.base.R.id.tv);
        assertEquals("您暂时没有安装微信,请安装后重试", toast.getText().toString());
        // The sheet is dismissed even though nothing was shared.
        assertFalse(dialog.isShowing());
    }
}
