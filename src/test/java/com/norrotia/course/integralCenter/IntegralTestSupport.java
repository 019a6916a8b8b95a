package com.norrotia.course.integralCenter;

import com.norrotia.base.application.BaseApplication;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.course.R;
import com.norrotia.course.application.PelleMexApplication;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.payment.PurchaseTestSupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * The integral part's tests share the purchase part's set-up (stand-in server, signed-in token,
 * ARouter) plus the user's phone, the server knowing whose token it is, and the app instance the
 * pay password screens report to.
 */
final class IntegralTestSupport {
    static final String PHONE = "13800000001";
    /** Where the stand-in keeps the user's coins. */
    static final String COINS = "integral/points/1";

    private IntegralTestSupport() {
    }

    static StubServer start(String token) throws Exception {
        StubServer server = PurchaseTestSupport.start(token);
        ActivityTracker.init(RuntimeEnvironment.getApplication());
        ((BaseApplication) RuntimeEnvironment.getApplication()).setToken(token);
        AppPrefs.setUserPhoneNum(PHONE);
        server.store.put("login/tokens/" + token, PHONE);
        LoginTestSupport.seedUser(server, PHONE, 1, "", null);
        Field instance = PelleMexApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) == null) {
            instance.set(null, new PelleMexApplication());
        }
        return server;
    }

    /** The user's coins as the stand-in keeps them. */
    static void coins(StubServer server, int total, int withdrawable, int transformable, int frozen) {
        com.google.gson.JsonObject points = new com.google.gson.JsonObject();
        points.addProperty("totalPointsCount", total);
        points.addProperty("withdrawPointsCount", withdrawable);
        points.addProperty("transformPointsCount", transformable);
        points.addProperty("totalFrozenPoints", frozen);
        points.addProperty("remainingPointsCountInDay", 2000);
        server.store.put(COINS, points);
    }

    /** The verification code the stand-in sent to the user's phone. */
    static String sentCode(StubServer server) {
        PurchaseTestSupport.await(() -> server.store.get("login/sms/" + PHONE).isJsonObject());
        return server.store.get("login/sms/" + PHONE).getAsJsonObject().get("code").getAsString();
    }

    /** Types digits on a password pad (the keys are the TextViews that show them). */
    static void type(View pad, String digits) {
        for (char c : digits.toCharArray()) {
            PurchaseTestSupport.click(key(pad, String.valueOf(c)));
        }
    }

    /** Once the first pad shows, types the new password on it and on the confirmation pad, then confirms. */
    static void enterNewPassword(Activity activity, String digits) {
        View first = activity.findViewById(R.id.pay_View);
        PurchaseTestSupport.await(() -> first.getVisibility() == View.VISIBLE);
        type(first, digits);
        View confirm = activity.findViewById(R.id.pay_confirm_view);
        type(confirm, digits);
        PurchaseTestSupport.click(key(confirm, "确认"));
    }

    static View key(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
