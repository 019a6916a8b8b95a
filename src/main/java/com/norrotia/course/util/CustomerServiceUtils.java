/*
 * Lets the user call customer service. callCustomerIfAllowed shows a confirmation dialog whose
 * content is the number stored under CUSTOMER_NUMBER, and its right button opens the phone dialer
 * with that number. The number is read from shared preferences again at dial time rather than
 * carried over from the dialog.
 */
package com.norrotia.course.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.course.R;

public class CustomerServiceUtils {

    /**
     * 允许时弹出呼叫客服的确认框
     */
    public static void callCustomerIfAllowed(Context context) {
        if (isCallAllowed(context)) {
            showCallDialog(context);
        }
    }


    /**
     * Package-private entry that dials at once, skipping both the confirmation dialog and the
     * isCallAllowed check.
     */
    static void callCustomerService(Context context) {
        dialCustomerNumber(context);
    }

    private static void showCallDialog(Context context) {
        String customerNumber = SharedPrefsUtils.getString(context, "CUSTOMER_NUMBER");
        // The context must be a FragmentActivity because of this cast; otherwise a
        // ClassCastException is thrown before any dialog appears.
        new AlertFragmentDialog.Builder((FragmentActivity) context).setLeftBtnText("取消")
                .setLeftColor(R.color.color_FF6FB2FF)
                .setRightBtnText("呼叫")
                .setRightColor(R.color.color_FF6FB2FF)
                .setContent(customerNumber)
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        callCustomerService(context);
                    }
                }).build();
    }

    private static void dialCustomerNumber(Context context) {
        String customerNumber = SharedPrefsUtils.getString(context, "CUSTOMER_NUMBER");
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed. If no app handles the intent, the exception is logged and nothing else happens.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerNumber));
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            YKLogger.e("dial", "ex=" + ex.toString());
        }
    }


    private static boolean isCallAllowed(Context context) {
        //目前始终允许
        return true;
    }
}
