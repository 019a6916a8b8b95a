/*
 * PushCallback that does nothing: every method ignores its arguments and getNotifycation returns
 * null, usable wherever a callback is required but no handling is wanted.
 */
package com.norrotia.pushsdk.callback;

import android.app.Notification;
import android.content.Context;

import com.norrotia.pushsdk.PushMessage;

import java.util.HashMap;

public class EmptyPushCallback implements PushCallback {

    @Override
    public void handRegisterStatus(boolean isRegister, String desc) {

    }

    @Override
    public void handMesage(PushMessage message) {

    }

    @Override
    public Notification getNotifycation(Context context, PushMessage message) {
        return null;
    }

    @Override
    public void collectUsage(String path, HashMap<String, Object> param) {

    }
}
