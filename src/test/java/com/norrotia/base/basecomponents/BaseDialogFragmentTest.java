/*
 * Builds the framework's dialog through its Builder on a plain FragmentActivity, then checks the
 * message text and what a click on the right button does: the listener receives position 2 and the
 * fragment is no longer added.
 */
package com.norrotia.base.basecomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norrotia.base.application.BaseApplication;
import com.norrotia.ubase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The framework's plain dialog shows the Builder's texts; a button reports its position and closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseDialogFragmentTest {

    @Test
    public void builderDialogShowsAndReportsRightButton() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the lambda write its result, because a captured local must be
        // effectively final.
        int[] clicked = {0};
        BaseDialogFragment dialog = new BaseDialogFragment.Builder(activity)
                .setTitle("提示")
                .setMessage("确定退出登录吗？")
                .setLeftButton("取消", null)
                .setRightButton("退出", position -> clicked[0] = position)
                .build();
        // Runs the fragment transaction so the dialog and its views exist before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = dialog.getDialog().findViewById(R.id.dialog_message);
        assertEquals("确定退出登录吗？", message.getText().toString());
        dialog.getDialog().findViewById(R.id.dialog_right_button).performClick();
        // The dismiss is a fragment transaction too, so the looper is idled before isAdded is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The right button reports position 2. The left one has a null listener here.
        assertEquals(2, clicked[0]);
        assertFalse(dialog.isAdded());
    }
}
