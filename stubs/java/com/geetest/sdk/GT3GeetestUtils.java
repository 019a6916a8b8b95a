// Stand-in for Geetest captcha: there is no captcha service to show a challenge, so once the app has fetched its challenge (api1) the flow reports it solved, as a user who solved it would: the result carries that challenge, a validate and its seccode, which the app submits (api2) for the server to check. Without a challenge it reports a failure.
package com.geetest.sdk;

import android.content.Context;

import java.util.UUID;

import org.json.JSONObject;

public class GT3GeetestUtils {
    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    /** The user asked to verify: the app fetches its challenge, then calls getGeetest(). */
    public void startCustomFlow() {
        if (config != null && config.getListener() != null) {
            config.getListener().onButtonClick();
        }
    }

    public void getGeetest() {
        if (config == null || config.getListener() == null) {
            return;
        }
        GT3Listener listener = config.getListener();
        JSONObject api1 = config.getApi1Json();
        String challenge = api1 == null ? "" : api1.optString("challenge");
        if (challenge.isEmpty()) {
            listener.onFailed(new GT3ErrorBean("-1", "no challenge from api1"));
            return;
        }
        try {
            String validate = UUID.randomUUID().toString().replace("-", "");
            JSONObject result = new JSONObject();
            result.put("geetest_challenge", challenge);
            result.put("geetest_validate", validate);
            result.put("geetest_seccode", validate + "|jordan");
            listener.onDialogReady("0");
            listener.onReceiveCaptchaCode(1);
            listener.onDialogResult(result.toString());
        } catch (Exception e) {
            listener.onFailed(new GT3ErrorBean("-1", e.toString()));
        }
    }

    public void showSuccessDialog() {
    }

    public void dismissGeetestDialog() {
    }

    public void destory() {
        config = null;
    }
}
