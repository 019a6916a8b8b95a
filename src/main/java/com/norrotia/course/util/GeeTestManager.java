/*
 * Drives the GeeTest captcha SDK as one shared instance. initGeeTest stores the context weakly,
 * the caller's listener and config, creates the SDK utils and installs a GT3Listener that forwards
 * SDK events. A button press calls requestChallenge, which fetches challenge data from the course
 * API for the stored phone, puts it in the config and calls getGeetest. API and SDK failures reach
 * onFail at most once per initGeeTest. release drops the listener, utils and loading view.
 */
package com.norrotia.course.util;

import android.content.Context;

import com.geetest.sdk.GT3LoadImageView;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.login.bean.GeeTestApi1RespBean;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class GeeTestManager {
    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches SingletonHolder,
     * with class initialisation making that thread-safe.
     */
    public static final GeeTestManager getInstance() {
        return GeeTestManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static final GeeTestManager INSTANCE = new GeeTestManager();
    }

    final String tag = GeeTestManager.class.getSimpleName();
    /**
     * Held weakly so the shared instance does not keep the caller's context alive;
     * requestChallenge checks whether it has been cleared.
     */
    private WeakReference<Context> contextRef;
    private GT3GeetestUtils gt3Util;
    private GT3ConfigBean gt3Config;
    private GeeTestListener listener;
    /**
     * Sent with the challenge request; comes from setPhone or the logged-in user and otherwise
     * keeps the value from an earlier session.
     */
    private String phone;
    private boolean hasFailed = false;//是否已经回调过listener的失败方法
    /**
     * Set by onDialogReady; onReceiveCaptchaCode forwards onDialogShown only after that.
     */
    private boolean dialogReady = false;

    public interface GeeTestListener {
        void onStart();

        void onResult(String response);

        void onFail();

        void onDialogShown();
    }

    private void requestChallenge() {
        // When the context is gone, no request is made and the listener only receives onStart.
        if (contextRef == null || contextRef.get() == null) {
            if (listener == null) return;
            listener.onStart();
            return;
        }
        CourseApi.getGeeTestCaptcha(contextRef.get(), phone, new ApiObserver<GeeTestApi1RespBean>() {

            @Override
            public void doNext(GeeTestApi1RespBean o) {
                try {
                    // The response data is serialised with JsonUtils and reparsed because the
                    // config takes an org.json object.
                    JSONObject object = new JSONObject(JsonUtils.toJson(o.getData()));
                    gt3Config.setApi1Json(object);
                } catch (Exception e) {
                    // A conversion failure still starts the SDK, with null challenge JSON.
                    gt3Config.setApi1Json((JSONObject) null);
                }
                if (gt3Util != null) {
                    gt3Util.getGeetest();
                }
            }

            @Override
            public void doError(Throwable throwable) {
                // Acts only while the utils are not released: it starts the SDK with null data and
                // reports one failure.
                if (gt3Util != null) {
                    gt3Config.setApi1Json((JSONObject) null);
                    gt3Util.getGeetest();
                    if (listener != null && !hasFailed) {
                        hasFailed = true;
                        listener.onFail();
                    }
                }
            }

            @Override
            public void doCompleted() {
            }
        });
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public GT3GeetestUtils initGeeTest(Context context, GeeTestListener callback, GT3ConfigBean config) {
        // A logged-in user's phone overrides any value from setPhone.
        if (PellemexDaoAppLib.instance().isLogin()) {
            phone = PellemexDaoAppLib.instance().getUserPhone();
        }
        contextRef = new WeakReference<>(context);
        listener = callback;
        gt3Config = config;
        // The instance is reused, so the per-session flags are reset here.
        hasFailed = false;
        dialogReady = false;
        gt3Util = new GT3GeetestUtils(context);

        // The caller's config is changed in place, and these values replace whatever it held for
        // these fields.
        config.setPattern(1);
        config.setCanceledOnTouchOutside(false);
        config.setLang(null);
        config.setTimeout(10000);
        config.setWebviewTimeout(10000);
        config.setListener(new GT3Listener() {

            @Override
            public void onSuccess(String res) {
                YKLogger.i(tag, "onSuccess:", new Object[0]);
            }

            @Override
            public void onFailed(GT3ErrorBean gt3Error) {
                YKLogger.i(tag, "onFailed:" + gt3Error, new Object[0]);
                // This shares hasFailed with the API error path, so only the first failure is
                // reported.
                if (listener != null && !hasFailed) {
                    hasFailed = true;
                    listener.onFail();
                }
            }

            @Override
            public void onReceiveCaptchaCode(int num) {
                if (listener != null && dialogReady) {
                    listener.onDialogShown();
                }
            }

            @Override
            public void onDialogResult(String result) {
                if (listener != null) listener.onResult(result);
            }

            @Override
            public void onDialogReady(String result) {
                YKLogger.i(tag, "onDialogReady:", new Object[0]);
                dialogReady = true;
            }

            @Override
            public void onStatistics(String result) {
                YKLogger.i(tag, "onStatistics:", new Object[0]);
            }

            @Override
            public void onButtonClick() {
                // The button press only starts the request; the SDK continues once a request
                // callback calls getGeetest.
                requestChallenge();
            }

            @Override
            public void onClosed(int code) {
            }
        });
        return gt3Util;
    }

    /**
     * Afterwards forwarded callbacks find no listener, and a pending request skips getGeetest;
     * contextRef and gt3Config stay set.
     */
    public void release() {
        listener = null;
        if (gt3Config != null) {
            gt3Config.setLoadImageView((GT3LoadImageView) null);
        }
        gt3Util = null;
    }
}
