// Stand-in for Geetest captcha: there is no captcha service to show a challenge, so once the app has fetched its challenge the flow reports a failure (the app then goes on without captcha).
package com.geetest.sdk;

import android.content.Context;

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
        if (config != null && config.getListener() != null) {
            config.getListener().onFailed(new GT3ErrorBean("-1", "captcha service not available"));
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
