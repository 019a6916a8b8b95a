/*
 * Routes activity navigation through a login check from a LoginProvider, which must be set before
 * any jump or getLoginProvider throws. While the user is logged out, jumpWithBundle pushes the
 * calling class onto originClasses and the destination onto redirectTargets. The destination is
 * the login page when the target is intercepted. It then starts that page for a result with
 * REQUEST_CODE_LOGIN. Later, returnToSource or popIfTop, called from the activity at the top of
 * redirectTargets, pops both stacks together. The stacks are shared process-wide through a
 * singleton.
 */
package com.norrotia.base.basecomponents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norrotia.base.utils.ToastUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 登录重定向管理器
 *
 * <p>用于处理登录重定向逻辑</p>
 *
 */
public class LoginRedirectManager {

    // 跳转+登录
    public static final int REQUEST_CODE_LOGIN = 0x2775;
    /**
     * Result code that returnToSource sets after a successful login, so the activity that started
     * the redirect can recognise the outcome.
     */
    public static final int RESULT_CODE_BACK = 0x4EEA;
    public static final String ACTION_REFRESH_LOGIN = "com.login.receiver.refresh";
    public static final String EXTRA_SOURCE_CLASS = "source_class";
    /**
     * 桟
     */
    private LinkedList<Class> redirectTargets = new LinkedList<>();
    /**
     * Kept parallel to redirectTargets: jumps push and pops remove one entry from each list, so
     * matching positions describe one pending redirect.
     */
    private LinkedList<Class> originClasses = new LinkedList<>();

    private LoginProvider loginProvider;

    public static final LoginRedirectManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 跳转
     */
    public void jump(Activity context, Class target) {
        jumpWithBundle(context, target, new Bundle());
    }

    /**
     * Pops the newest pair only when the caller's class is the newest target. The pair is removed
     * even if the user is still logged out, in which case false is returned and no result is set.
     * Example: A jumps to intercepted B while logged out, giving originClasses=[A] and
     * redirectTargets=[Login]. Calling this from Login after logging in empties both lists and
     * sets RESULT_CODE_BACK with source_class="A".
     */
    public synchronized boolean returnToSource(Activity context) {
        if (context == null) {
            return false;
        }
        Class current = context.getClass();
        if (originClasses.isEmpty() || redirectTargets.isEmpty() || redirectTargets.getLast() != current) {
            return false;
        }
        Class sourceClass = originClasses.removeLast();
        Class targetClass = redirectTargets.removeLast();
        if (!getLoginProvider().isLoggedIn()) {
            return false;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SOURCE_CLASS, sourceClass.getSimpleName());
        // The ordered broadcast goes out only below API 21; on newer versions only the activity
        // result below is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(ACTION_REFRESH_LOGIN);
            context.sendOrderedBroadcast(intent, null);
        }
        context.setResult(RESULT_CODE_BACK, intent);
        return true;
    }

    /**
     * 从Fragment跳转，检查登录状态
     *
     * @param fragment 当前fragment
     * @param target   目标页面
     */
    public void jumpFromFragment(@NonNull Fragment fragment, Class target) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            jump(activity, target);
        }
    }

    public void redirectToLogin(Activity activity) {
        if (!getLoginProvider().isLoggedIn()) {
            jump(activity, getLoginProvider().getLoginPage());
        }
    }

    /**
     * 从Fragment跳转，检查登录状态
     *
     * @param fragment 当前fragment
     * @param target   目标页面
     * @param bundle   参数
     */
    public void jumpFromFragmentWithBundle(@NonNull Fragment fragment, Class target, Bundle bundle) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            jumpWithBundle(activity, target, bundle);
        }
    }

    /**
     * 无需登录，直接打开
     */
    public void openActivity(Activity context, Class target) {
        openActivityWithBundle(context, target, null);
    }

    /**
     * 无需登录，直接打开
     */
    public void openActivityWithBundle(Activity context, Class target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityIntent(context, intent);
    }

    /**
     * 跳转，需要传递参数
     */
    public void jumpWithBundle(Activity context, Class target, Bundle bundle) {
        List<Class> interceptedPages = getLoginProvider().getInterceptedPages();
        Class current = context.getClass();
        // Both logged-out branches push a pair and differ only in swapping an intercepted target
        // for the login page. So every jump while logged out pushes a pair, and a jump while
        // logged in pushes nothing.
        if (interceptedPages.contains(target) && !getLoginProvider().isLoggedIn()) {
            // intercepted page and not logged in: go to the login page instead
            target = getLoginProvider().getLoginPage();
            // save origin and target classes
            originClasses.addLast(current);
            redirectTargets.addLast(target);
        } else if (!interceptedPages.contains(target) && !getLoginProvider().isLoggedIn()) {
            // 未登录时记录来源页面与目标页面
            originClasses.addLast(current);
            redirectTargets.addLast(target);
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(bundle);
        // Starts for a result whenever the newest recorded origin is the calling class. That
        // covers the pair just pushed, and also a pair left from an earlier jump out of the same
        // activity class.
        if (!originClasses.isEmpty() && originClasses.getLast() == current) {
            startActivityForResultIntent(context, intent, REQUEST_CODE_LOGIN);
        } else {
            startActivityIntent(context, intent);
        }
    }

    /**
     * 跳转登录界面
     *
     * <p>可携带参数</p>
     */
    public void exitToLogin(Activity context, Bundle bundle) {
        // Navigates only when the provider already reports logged out. Otherwise it shows a toast
        // saying that exiting failed and asking the user to clear the app cache manually in
        // settings.
        if (!getLoginProvider().isLoggedIn()) {
            jumpWithBundle(context, getLoginProvider().getLoginPage(), bundle);
        } else {
            ToastUtils.showShortToast("退出失败,请手机-设置-应用-手动清除缓存");
        }
    }

    /**
     * 直接跳转登录界面
     *
     * <p>不携带任何参数</p>
     */
    public void redirectFromFragment(@NonNull Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            redirectToLogin(activity);
        }
    }

    @MainThread
    public void startActivityIntent(Activity context, Intent intent) {
        if (context != null) {
            context.startActivity(intent);
        }
    }

    @MainThread
    public void startActivityForResultIntent(Activity context, Intent intent, int requestCode) {
        if (context != null) {
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Uses the same guard and double pop as returnToSource, but with no login check and no result.
     * Since the guard already requires the top target to equal the caller's class, true means a
     * pair was removed.
     */
    public synchronized boolean popIfTop(Activity context) {
        if (context == null) {
            return false;
        }
        Class current = context.getClass();
        if (originClasses.isEmpty() || redirectTargets.isEmpty() || redirectTargets.getLast() != current) {
            return false;
        }

        Class sourceClass = originClasses.removeLast();
        Class targetClass = redirectTargets.removeLast();
        return current == targetClass;
    }

    /**
     * Returns true only if all three lookups resolve the explicit component:
     * PackageManager.resolveActivity, Intent.resolveActivity and a non-empty queryIntentActivities
     * list.
     */
    public static boolean isActivityAvailable(@NonNull Context context, @NonNull String packageName, @NonNull String className) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        return context.getPackageManager().resolveActivity(intent, 0) != null && intent.resolveActivity(context.getPackageManager()) != null && context.getPackageManager().queryIntentActivities(intent, 0).size() != 0;
    }

    private static class SingletonHolder {
        static final LoginRedirectManager INSTANCE = new LoginRedirectManager();
    }

    public void setLoginProvider(LoginProvider provider) {
        this.loginProvider = provider;
    }

    /**
     * Throws until setLoginProvider has been called, so jumps, login redirects and returnToSource
     * fail before setup.
     */
    public LoginProvider getLoginProvider() {
        if (loginProvider == null) {
            throw new UnsupportedOperationException("u must init it by application");
        }
        return loginProvider;
    }

    /**
     * Supplies the pages that need login, the current login state and the login page used as the
     * redirect destination.
     */
    public interface LoginProvider {

        List<Class> getInterceptedPages();

        boolean isLoggedIn();

        Class getLoginPage();
    }
}
