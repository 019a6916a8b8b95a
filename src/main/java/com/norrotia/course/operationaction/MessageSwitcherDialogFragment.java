/*
 * Shows a non-cancelable dialog that offers to open the notification settings, and records the day
 * it was shown. showDialog saves the start of the current day before showing the dialog. Either
 * button hides the dialog, and hide posts a DismissDialogEvent with this class's tag; showDialog
 * posts the same event when the activity cannot host the dialog.
 */
package com.norrotia.course.operationaction;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.course.R;
import com.norrotia.course.util.CourseDialogUtils;

import java.util.Calendar;

public class MessageSwitcherDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String fragmentTag = MessageSwitcherDialogFragment.class.getSimpleName();


    //记录上次提示弹框的时间
    private static void saveLastNotificationTime(Activity activity) {
        // Seconds since local midnight come from the Calendar fields: at 14:30:15 that is 14*3600
        // + 30*60 + 15 = 52215. Subtracting that from the current epoch seconds gives the epoch
        // second of local midnight.
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        //当天已过去的秒数
        long dayAtInMillis = (hour * 60 * 60 + minute * 60 + second);
        //当天0点的时间戳（秒）
        long startDayAtInMillis = System.currentTimeMillis() / 1000 - dayAtInMillis;
        // The stored value is in seconds, not milliseconds, so anything compared with it must also
        // be in seconds.
        SharedPrefsUtils.applyLong(activity, "notification_last_time", startDayAtInMillis);
    }

    @Override
    public void hide() {
        EventBusHelper.postEvent(new DismissDialogEvent(fragmentTag));
        super.hide();
    }

    @Override
    protected void initData() {
        setCancelable(false);
    }

    @Override
    protected void initView(View view) {
        View closeBtn = view.findViewById(R.id.dialog_close_btn);
        closeBtn.setOnClickListener(this);

        View switcher = view.findViewById(R.id.message_switcher);
        switcher.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_close_btn) {
            this.hide();
        } else if (id == R.id.message_switcher) {
            // Opens the system notification settings through CourseDialogUtils, then hides the
            // dialog the same way the close button does.
            CourseDialogUtils.openNotificationSettings(getActivity());
            this.hide();
        }
    }

    public static void showDialog(FragmentActivity activity, Bundle bundle) {
        if ((null != activity) && (!activity.isDestroyed()) && (!activity.isFinishing())) {
            // The time is saved only when the dialog is about to be shown, never in the else
            // branch.
            saveLastNotificationTime(activity);
            MessageSwitcherDialogFragment newsDialog = new MessageSwitcherDialogFragment();
            newsDialog.setArguments(bundle);
            newsDialog.show(activity.getSupportFragmentManager(), fragmentTag);
        } else {
            EventBusHelper.postEvent(new DismissDialogEvent(fragmentTag));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.app_fragment_message_dialog;
    }
}
