/*
 * Callback contract for push handling that receives registration results, incoming messages,
 * requests for a Notification built from a message, and usage reports with a path and a parameter
 * map.
 */
package com.norrotia.pushsdk.callback;

import android.app.Notification;
import android.content.Context;

import com.norrotia.pushsdk.PushMessage;

import java.util.HashMap;

public interface PushCallback {

    void handRegisterStatus(boolean isRegister, String desc);

    void handMesage(PushMessage message);

    Notification getNotifycation(Context context, PushMessage message);

    void collectUsage(String path, HashMap<String, Object> param);
}
