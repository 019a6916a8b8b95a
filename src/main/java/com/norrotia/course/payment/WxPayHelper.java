/*
 * Wraps the WeChat SDK. init creates and registers the IWXAPI, the two checks ask the installed
 * WeChat app about itself, and pay turns the server's JSON into a PayReq and sends it. Until init
 * has run, the checks return false and pay does nothing.
 */
package com.norrotia.course.payment;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat pay through the WeChat SDK: init registers the app id, pay hands the pay parameters
 * (the server's jsonData) to the WeChat app. The result comes back through the WeChat app.
 */
public class WxPayHelper {
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built object.
     */
    private static volatile WxPayHelper instance;
    private IWXAPI api;

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * helpers.
     */
    public static WxPayHelper getInstance() {
        if (instance == null) {
            synchronized (WxPayHelper.class) {
                if (instance == null) {
                    instance = new WxPayHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String appId) {
        // Each call replaces the earlier api, so the last app id given wins.
        api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
    }

    public boolean isWxInstalled() {
        return api != null && api.isWXAppInstalled();
    }

    public boolean isWxSupportPay() {
        // The installed WeChat must report an API level at least as high as the SDK's pay
        // threshold.
        return api != null && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    public void pay(String payData) {
        if (api == null) {
            return;
        }
        try {
            // optString gives an empty string for a missing key, so only malformed JSON reaches
            // the catch.
            JSONObject json = new JSONObject(payData);
            PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            api.sendReq(req);
        } catch (JSONException e) {
            // With malformed JSON no request is sent, and the caller is not told.
            e.printStackTrace();
        }
    }
}
