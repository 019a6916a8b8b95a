// Stand-in for Geetest one-tap login. There is no carrier and no auth page here: the SIM's own
// number (TelephonyManager line 1) stands for what the carrier confirms. With a number,
// requestToken answers at once as if the user had tapped the auth page's login button (status 200,
// a token the stand-in server reads the number from); without one it answers the carrier's
// "not supported" error.
package com.geetest.onelogin;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    private Context context;

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public OneLoginHelper init(Context context, String appId) {
        this.context = context.getApplicationContext();
        return this;
    }

    public void requestToken(OneLoginThemeConfig themeConfig, AbstractOneLoginListener listener) {
        JSONObject result = new JSONObject();
        String number = simNumber();
        try {
            if (TextUtils.isEmpty(number)) {
                result.put("status", 500);
                result.put("errorCode", "-20200");
                result.put("msg", "当前网络不支持一键登录");
            } else {
                result.put("status", 200);
                result.put("process_id", UUID.randomUUID().toString());
                result.put("token", Base64.encodeToString(number.getBytes(), Base64.NO_WRAP));
                result.put("authcode", UUID.randomUUID().toString());
            }
        } catch (JSONException ignored) {
        }
        listener.onResult(result);
    }

    private String simNumber() {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephony == null ? null : telephony.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    public void dismissAuthActivity() {
    }
}
