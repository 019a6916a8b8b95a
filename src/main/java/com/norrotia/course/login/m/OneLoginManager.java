/*
 * Wraps one OneLogin token request and maps its JSON result onto OneLoginCallback. start() builds
 * a theme with the given background image, initializes the helper with the app id, then requests a
 * token. Each result reaches one callback method: status 200 is success, errorCode -20303 means
 * the user picked another login way, and anything else is a failure with code 1.
 */
package com.norrotia.course.login.m;

import android.content.Context;

import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONObject;

/**
 * 一键登录: asks the carrier service for a token of the SIM's number (the auth page shows the
 * given background) and hands the result to the callback.
 */
public class OneLoginManager {
    private static final String APP_ID = "YOUR_ONELOGIN_APP_ID";
    /**
     * 用户点击了"其他方式登录"
     */
    private static final String ERROR_OTHER_LOGIN = "-20303";

    private final Context context;
    private final OneLoginCallback callback;
    private final String backgroundUrl;

    public OneLoginManager(Context context, OneLoginCallback callback, String backgroundUrl) {
        this.context = context;
        this.callback = callback;
        this.backgroundUrl = backgroundUrl;
    }

    public void start() {
        OneLoginThemeConfig themeConfig = new OneLoginThemeConfig.Builder()
                .setAuthBGImgPath(backgroundUrl)
                .build();
        OneLoginHelper.with().init(context, APP_ID).requestToken(themeConfig, new AbstractOneLoginListener() {
            @Override
            public void onResult(JSONObject result) {
                // optInt returns 0 when status is missing, so such a result falls through to the
                // checks below.
                if (result.optInt("status") == 200) {
                    callback.onSuccess(result.optString("token"), result.optString("process_id"), result.optString("authcode"));
                } else if (ERROR_OTHER_LOGIN.equals(result.optString("errorCode"))) {
                    callback.onOtherLoginClick();
                } else {
                    // Code 1 is passed for every result that is neither a success nor an
                    // other-login choice.
                    callback.onFailure(result.optString("msg"), 1);
                }
            }
        });
    }
}
