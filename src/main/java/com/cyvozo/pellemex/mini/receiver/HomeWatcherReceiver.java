/*
 * Handles system broadcasts about system dialogs closing and the screen turning on, off or being
 * unlocked. It logs each one and reports some of them as lesson events through
 * AgentConstant.onEventForLesson. For close-system-dialogs broadcasts it reads the "reason" extra
 * and reports only the home-key reason. The recent-apps, lock and assist reasons are only logged.
 * Screen on, screen off and user present each report their own event name.
 */
package com.cyvozo.pellemex.mini.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norrotia.base.utils.YKLogger;
import com.norrotia.libprotocol.common.AgentConstant;

public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String TAG = "HomeReceiver";
    /**
     * Key of the string extra that says why system dialogs were closed; the four reason values
     * below are matched against it.
     */
    private static final String EXTRA_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";
    private static final String REASON_LOCK="lock";
    private  static  final  String REASON_ASSIST="assist";
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        YKLogger.i("HomeReceiver","onReceive: action: " + action);

        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // android.intent.action.CLOSE_SYSTEM_DIALOGS
            String reason = intent.getStringExtra(EXTRA_REASON);
            YKLogger.i("HomeReceiver","reason: " + reason);

            // Each comparison starts from the constant, so a missing reason extra (null) matches
            // no branch and the broadcast is only logged.
            if (REASON_HOME_KEY.equals(reason)) {
                // 短按Home键
                YKLogger.i("HomeReceiver","homekey");
                // Only the home-key reason becomes a lesson event; the other reasons below are
                // just logged.
                AgentConstant.onEventForLesson("home_key");
            }
            else if (REASON_RECENT_APPS.equals(reason)) {
                // 长按Home键 或者 activity切换键
                YKLogger.i("HomeReceiver","long press home key or activity switch");

            }
            else if (REASON_LOCK.equals(reason)) {
                // 锁屏
                YKLogger.i("HomeReceiver","lock");

            }
            else if (REASON_ASSIST.equals(reason)) {
                YKLogger.i("HomeReceiver","assist");
            }
        }
        else if(Intent.ACTION_SCREEN_ON.equals(action)){
            // 开屏
            YKLogger.i("HomeReceiver","开屏");
            AgentConstant.onEventForLesson("open_screen");
        }
        else if(Intent.ACTION_SCREEN_OFF.equals(action)){
            // 锁屏
            YKLogger.i("HomeReceiver","锁屏");
            AgentConstant.onEventForLesson("lock_screen");
        }
        else if(Intent.ACTION_USER_PRESENT.equals(action)){
            // 解锁
            YKLogger.i("HomeReceiver","解锁");
            AgentConstant.onEventForLesson("unlock_screen");
        }
    }
}
