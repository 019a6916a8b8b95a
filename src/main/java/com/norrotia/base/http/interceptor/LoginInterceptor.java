/*
 * Gates ARouter navigation on CoreApplication.hasMobile(). The postcard's int extra selects a
 * mode, and mode 4 reads two booleans from the extras to choose between the other two modes or
 * pass through. When the check fails, a login event is posted and navigation is interrupted, with
 * the blocked path attached in route mode. A logged-in user, or a route whose extra matches no
 * mode, always continues unchanged.
 */
package com.norrotia.base.http.interceptor;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.mvpbase.UserSourceType;

@Interceptor(name = "拦截登录", priority = 1)
public class LoginInterceptor implements IInterceptor {

    /**
     * Boolean extras read only when the route's extra is TYPE_CHECK_LOGIN.
     */
    public static final String KEY_CHECK_LOGIN_GO_ON = "checkLoginGoOn";
    public static final String KEY_CHECK_LOGIN = "checkLogin";

    /**
     * 检查是否需要登录的标识,如果需要登录,登录之后是不跳转目标页面
     */
    public static final int TYPE_LOGIN = 1;
    /**
     * 检查是否需要登录的标识,如果需要登录,登录之后跳转目标页面
     */
    public static final int TYPE_ROUTE = 2;
    /**
     * 由附加参数中的 checkLogin / checkLoginGoOn 决定处理方式
     */
    public static final int TYPE_CHECK_LOGIN = 4;

    public static final String PATH_CODE_LOGIN = "/login/CodeLoginActivity";
    public static final String PATH_PERFECT_LOGIN = "/login/PerfectLoginActivity";
    public static final String PATH_ORDER_LIST = "/checkLogin/OrderListActivity";
    public static final String PATH_ORDER_STATUS = "/order/OrderStatusActivity";

    @Override
    public void process(Postcard postcard, InterceptorCallback interceptorCallback) {
        // Matches by exact value, not as bit flags, so a route with extra 3 (1|2) falls to default
        // and continues without any check.
        switch (postcard.getExtra()) {
            case TYPE_LOGIN:
                handleLoginRequired(postcard, interceptorCallback);
                break;

            case TYPE_ROUTE:
                handleRouteRedirect(postcard, interceptorCallback);
                break;

            case TYPE_CHECK_LOGIN:
                Bundle bundle = postcard.getExtras();
                if (bundle != null) {
                    //获取配置
                    boolean checkLogin = bundle.getBoolean(KEY_CHECK_LOGIN);
                    boolean checkLoginGoOn = bundle.getBoolean(KEY_CHECK_LOGIN_GO_ON);

                    if (checkLogin) {
                        handleLoginRequired(postcard, interceptorCallback);
                    } else if (checkLoginGoOn) {
                        handleRouteRedirect(postcard, interceptorCallback);
                    } else {
                        interceptorCallback.onContinue(postcard);
                    }
                } else {
                    // With no extras there is nothing to read, so the route proceeds.
                    interceptorCallback.onContinue(postcard);
                }
                break;

            default:
                interceptorCallback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {

    }

    private void handleLoginRequired(Postcard postcard, InterceptorCallback interceptorCallback) {
        // Logged in: the postcard continues untouched.
        if (CoreApplication.hasMobile()) {
            interceptorCallback.onContinue(postcard);
        } else {
            if (postcard.getExtras() == null) {
                CoreApplication.postNormalLoginEvent(null);
            } else if (postcard.getExtras() != null && (postcard.getExtras().getSerializable("source") != null || postcard.getExtras().getSerializable("source_login_register_type") != null)) {
                Bundle bundle = postcard.getExtras() == null ? new Bundle() : postcard.getExtras();
                bundle.putSerializable("userSourceType", (UserSourceType) postcard.getExtras().getSerializable("source"));
                CoreApplication.postNormalLoginEvent(bundle);
            } else {
                CoreApplication.postNormalLoginEvent(null);
            }
            // Interrupting with null stops this navigation, so the target page is not opened.
            interceptorCallback.onInterrupt(null);
        }
    }

    private void handleRouteRedirect(Postcard postcard, InterceptorCallback interceptorCallback) {
        if (CoreApplication.hasMobile()) {
            interceptorCallback.onContinue(postcard);
        } else {
            // When extras exist they are modified in place; otherwise a new Bundle travels only
            // with the login event. For example, a blocked "/order/OrderStatusActivity" is posted
            // as routerUrl.
            Bundle bundle = postcard.getExtras() == null ? new Bundle() : postcard.getExtras();
            bundle.putString("routerUrl", postcard.getPath());
            CoreApplication.postNormalLoginEvent(bundle);
            interceptorCallback.onInterrupt(null);
        }
    }
}
