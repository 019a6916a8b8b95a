/*
 * Umeng notification-click activity with no UI of its own, since onCreate finishes at once.
 * onMessage takes the intent's "body" string, passes it to PushMessages.dispatchJson and logs it
 * at info level.
 */
package com.norrotia.pushsdk.changshang;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.UmengNotifyClickActivity;
import com.norrotia.pushsdk.PushMessages;
import com.norrotia.pushsdk.util.PushLog;

public class ZMPushOfflineActivity extends UmengNotifyClickActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        PushMessages.dispatchJson(body);
        PushLog.logInfo(body);
    }
}
