// Stand-in for Geetest one-tap login: there is no auth page, so there is nothing to close.
package com.geetest.onelogin;

public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public void dismissAuthActivity() {
    }
}
