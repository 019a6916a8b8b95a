/*
 * Base activity for the app's screens, wrapping shared lifecycle work. onCreate adds the activity
 * to the application's activities list and starts the push agent only once the stored privacy flag
 * is true. It also attaches a tracking lifecycle observer and creates the eye-protection overlay;
 * onDestroy undoes these steps. Around that it offers one tagged loading dialog, a ProgressDialog
 * factory, a back-stack helper and runtime permission requests whose outcome reaches a
 * PermissionResultListener through onRequestPermissionsResult. Several overrides swallow
 * Throwables from the super call so the later steps still run, and onSaveInstanceState marks the
 * fragment manager as not saved by reflection.
 */
package com.norrotia.base.basecomponents;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.umeng.message.PushAgent;
import com.cyvozo.track.event.ZMTrackActivityObserver;
import com.norrotia.base.application.BaseApplication;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.bases.UBaseActivity;
import com.norrotia.base.event.FlagEvent;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.CrashReporter;
import com.norrotia.base.utils.EyeModeOverlay;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.widget.customview.LoadingDialogFragment;
import com.norrotia.ubase.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAppCompatActivity extends UBaseActivity {

    /**
     * Set by casting the Application in onCreate; addActivityToManager and delActivityFromManager
     * use its activities list, so it is null until onCreate has run.
     */
    protected BaseApplication app;
    /**
     * Read once in onCreate: a subclass must set it to false before super.onCreate to skip
     * creating the overlay, and then protectEyesUtils stays null so setEyeMode and disableEyeMode
     * do nothing.
     */
    protected boolean enableEyesMode = true;
    private EyeModeOverlay protectEyesUtils;

    /**
     * Holds only the loading dialog from showLoadingDialog; reset to null on dismiss so the next
     * show builds a fresh instance.
     */
    private LoadingDialogFragment dialogFragment;

    //运行时权限请求的参数Code
    private static final int PERMISSION_REQUESTCODE = 100;
    /**
     * A single slot: each requestRunPermission call replaces it, so only the latest caller hears
     * the results for request code 100.
     */
    private PermissionResultListener mListener;
    protected ZMTrackActivityObserver androidTrackerObserver;


    /**
     * Walks from the object's runtime class up toward Object and returns the first declared method
     * with that name and those parameter types, private ones included; returns null if no class on
     * the way declares it.
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                return method;
            } catch (Exception e) {
                // 当前类未声明该方法，继续查找父类
            }
        }
        return null;
    }


    /**
     * Climbs superclasses until one is simply named Activity or FragmentActivity, reads that
     * class's mFragments field from this instance and invokes noteStateNotSaved on it if declared.
     * If neither name is reached, the climb runs past Object into null and the exception is caught
     * and sent to CrashReporter like any other reflection failure.
     */
    private void invokeFragmentManagerNoteStateNotSaved() {
        // Below HONEYCOMB nothing is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        try {
            Class<?> clazz = getClass();
            do {
                clazz = clazz.getSuperclass();
            } while (!"Activity".equals(clazz.getSimpleName()) && !"FragmentActivity".equals(clazz.getSimpleName()));
            Field fragmentMgrField = prepareField(clazz, "mFragments");
            if (fragmentMgrField == null) {
                return;
            }
            // The field comes from the ancestor class but its value is read from this activity.
            Object fragmentMgr = fragmentMgrField.get(this);
            Method noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved");
            if (noteStateNotSavedMethod != null) {
                noteStateNotSavedMethod.invoke(fragmentMgr);
            }
        } catch (Exception ev) {
            CrashReporter.report(ev);
        }
    }


    /**
     * Returns the field declared directly on c, not an inherited one, made accessible; a null
     * class throws NoSuchFieldException, and getDeclaredField throws the same when the name is
     * absent.
     */
    private Field prepareField(Class<?> c, String fieldName) throws NoSuchFieldException {
        if (c == null) {
            throw new NoSuchFieldException();
        }
        try {
            final Field fieldObject = c.getDeclaredField(fieldName);
            fieldObject.setAccessible(true);
            return fieldObject;
        } finally {
            c.getSuperclass();
        }
    }


    @Override
    public Object getLastCustomNonConfigurationInstance() {
        return super.getLastCustomNonConfigurationInstance();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return super.onRetainCustomNonConfigurationInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the Application is a BaseApplication; any other application class fails here
        // with ClassCastException.
        app = (BaseApplication) getApplication();
        addActivityToManager(this);

        // Push startup waits for the stored privacy consent; until the flag is true, onAppStart is
        // not called for this activity.
        if (getPrivacyAgreementOk()) {
            PushAgent.getInstance(this).onAppStart();
        }
        // Kept in a field so onDestroy can remove the very same observer instance.
        androidTrackerObserver = new ZMTrackActivityObserver(this);
        getLifecycle().addObserver(androidTrackerObserver);
        if (enableEyesMode) {
            protectEyesUtils= new EyeModeOverlay();
        }
    }



    @Override
    protected void onDestroy() {
        // Dismissed first, while the activity's fragment manager still exists.
        dismissLoadingDialog();

        // A Throwable from the superclass is swallowed so the manager removal, observer removal
        // and overlay dismissal below still run.
        try {
            super.onDestroy();
        } catch (Throwable e) {

        }

        delActivityFromManager(this);
        if (androidTrackerObserver != null) {
            getLifecycle().removeObserver(androidTrackerObserver);
            androidTrackerObserver  = null;
        }

        disableEyeMode();
    }

    /**
     * setIntent comes before super so getIntent returns the new intent from here on.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
    }



    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Throwable e) {

        }

    }




    /**
     * Appends at the end, so the shared list keeps activities in creation order with the newest
     * last.
     */
    protected void addActivityToManager(Activity activity) {
        app.activities.addLast(activity);
    }

    /**
     * Removes this activity from the shared list if present, then lets LoginRedirectManager pop it
     * if it is on top; runs from onDestroy.
     */
    protected void delActivityFromManager(Activity activity) {
        if (!app.activities.isEmpty()) {
            if (app.activities.contains(activity)) {
                app.activities.remove(activity);
            }
        }
        LoginRedirectManager.getInstance().popIfTop(activity);
    }


    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Throwable e) {

        }
    }

    /**
     * Handles only request code 100 with at least one result: every non-granted entry is
     * collected, then the listener gets onPermissionsGranted if none were denied or
     * onPermissionsDenied otherwise. Example: camera and location answered GRANTED and DENIED give
     * a denied list holding just location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUESTCODE && grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.isEmpty()) {
                if (mListener != null) {
                    mListener.onPermissionsGranted();
                }
            } else {
                //拒绝权限的回调
                if(mListener != null) {
                    mListener.onPermissionsDenied(deniedPermissions);
                }
            }
        }
    }

    private void showTipsDialog() {
        dialog = new AlertDialog.Builder(this)
                .setTitle("权限不可用")
                .setMessage("请在-应用设置-权限-中，允许使用权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YKLogger.e("BaseActivity","要开启进行权限设置", new Object[]{});
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    private AlertDialog dialog;


    /**
     * 回退fragment
     *
     * @param postion
     */
    public void backFragmentCount(int postion) {
        // Pops one entry while the back stack holds more than postion entries, otherwise finishes
        // the activity; with postion 1, two entries lead to a pop and one entry leads to finish.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > postion) {
            fragmentManager.popBackStackImmediate();
        } else {
            finish();
        }
    }


    /**
     * 关闭或是开启护眼模式
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeEyesMode(FlagEvent event) {
        // The event's content is ignored; the current global flag from CoreApplication decides.
        // EventBus delivers it on the main thread, and only while this object is registered.
        setEyeMode(CoreApplication.isProtectEyesMode());
    }

    /**
     * 关闭护眼模式
     */
    protected void disableEyeMode() {
        // Does nothing when the overlay was never created.
        if(protectEyesUtils != null) {
            protectEyesUtils.dismiss();
        }
    }

    /**
     * 加载对话框
     *
     * @param context 上下文
     * @param msg     需要显示的信息
     * @return 显示加载对话框
     */
    public ProgressDialog showProgressDialog(Context context, String msg) {
        // Builds the dialog without showing it; the caller shows it and can later pass it to
        // dismissDialog. An empty msg falls back to the default loading text.
        ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(context);
        Drawable drawable = getResources().getDrawable(R.drawable.bg_progress_drawa);
        progressDialog.setIndeterminateDrawable(drawable);
        //默认文字
        if (StringUtils.isEmpty(msg)) {
            progressDialog.setMessage("加载数据中,请稍后...");
        } else {
            progressDialog.setMessage(msg);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * 保护眼睛模式
     *
     * @param state  是否开启护眼模式
     */
    protected void setEyeMode(boolean state) {
        // Whether the overlay appears is decided by the global flag; state is only passed on to
        // showEyeMode. Any current overlay is dismissed first so each call starts from a dismissed
        // overlay.
        if (CoreApplication.isProtectEyesMode()) {
            disableEyeMode();
            if(protectEyesUtils != null) {
                protectEyesUtils.showEyeMode(this, state);
            }
        } else {
            disableEyeMode();
        }
    }


    /**
     * 关闭进度对话框
     *
     * @param dialog
     */

    public void dismissDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示Dialog
     */
    public void showLoadingDialog() {
        // The overloads without a hint default to cancelable true, while the hint-only overload
        // uses false.
        showLoadingDialog(null, true, null);
    }


    /**
     * 显示Dialog
     *
     * @param cancelable
     */
    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(null, cancelable, null);
    }


    /**
     * 显示Dialog
     */
    public void showLoadingDialog(LoadingDialogFragment.DismissListener listener) {
        showLoadingDialog(null, true, listener);
    }

    /**
     * 显示Dialog
     */
    public void showLoadingDialog(String hint) {
        showLoadingDialog(hint, false, null);
    }

    /**
     * 显示Dialog
     */
    public synchronized void showLoadingDialog(String hint, boolean cancelable, LoadingDialogFragment.DismissListener listener) {
        // A new dialog is shown only when none is held or the held one is no longer added, so
        // repeated calls while one is up are ignored. Any fragment still under the loadingFragment
        // tag is removed first so no stale copy stays beside the new one.
        if (dialogFragment == null || !dialogFragment.isAdded()) {
            FragmentManager manager = getSupportFragmentManager();
            Fragment prev = manager.findFragmentByTag("loadingFragment");
            if (prev != null) {
                manager.beginTransaction().remove(prev).commitAllowingStateLoss();
            }
            dialogFragment = LoadingDialogFragment.instance(hint);
            dialogFragment.setCancelable(cancelable);
            dialogFragment.setDismissListener(listener);
            dialogFragment.show(manager, "loadingFragment");
        }
    }


    /**
     * 关闭Dialog
     */

    public synchronized void dismissLoadingDialog() {
        // Dismissal allows state loss, so this also works after state has been saved, as in
        // onDestroy.
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = null;
        }

    }

    /**
     * 获取隐私政策授权状态
     *
     * @return
     */
    protected boolean getPrivacyAgreementOk() {
        // Reads privacy_agreement_ok from the app_preference file through the tracker's context; a
        // missing key counts as not accepted.
        SharedPreferences sharedPreferences = ActivityTracker.getContext().getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        boolean privacyAgreementOk = sharedPreferences.getBoolean("privacy_agreement_ok", false);
        return privacyAgreementOk;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    private void releaseHuaWeiDeviceMemory() {
        try {
            Class cl = Class.forName("android.app.HwChangeButtonWindowCtrl");
            Field field = cl.getDeclaredField("mInstanceMap");
            field.setAccessible(true);
            HashMap<Object, Object> mInstanceMap = (HashMap<Object, Object>) field.get(field.getType().newInstance());
            HashMap<Object, Object> newInstanceMap = (HashMap<Object, Object>) field.getType().newInstance();

            Iterator set = mInstanceMap.keySet().iterator();
            while (set.hasNext()) {
                Object object = set.next();
                Object obj = mInstanceMap.get(object);
                Field mActivityField = obj.getClass().getDeclaredField("mActivity");
                mActivityField.setAccessible(true);
                Activity mActivity = (Activity) mActivityField.get(obj);
                if (mActivity.equals(this)) {
                    mActivityField.set(obj, null);
                } else {
                    newInstanceMap.put(object, mInstanceMap.get(object));
                }
            }
            field.set(mInstanceMap, newInstanceMap);
        } catch (Exception e) {
            YKLogger.exc(e);
        }

    }

    /**
     * 运行时权限请求
     *
     * @param permissions
     * @param listener
     */
    public void requestRunPermission(String[] permissions, PermissionResultListener listener) {
        // Stored before any branch because results from the system prompt arrive later in
        // onRequestPermissionsResult.
        this.mListener = listener;
        // Before Android M permissions are granted at install, so the listener hears
        // onPermissionsGranted at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                // Only permissions not yet granted are requested; asking for camera and storage
                // with camera already granted prompts for storage alone.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (!deniedPermissions.isEmpty()) {
                // 运行时权限申请
                ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), PERMISSION_REQUESTCODE);
            } else {
                // When nothing is missing the callback runs synchronously, before
                // requestRunPermission returns.
                if (mListener != null) {
                    mListener.onPermissionsGranted();
                }
            }

        } else {
            if (mListener != null) {
                mListener.onPermissionsGranted();
            }
        }


    }

    /**
     * 运行时权限请求接口
     */
    public interface PermissionResultListener {

        void onPermissionsGranted();

        void onPermissionsDenied(List<String> permissions);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs right after super has saved state, so the fragment manager is marked not-saved
        // again straight away.
        invokeFragmentManagerNoteStateNotSaved();
    }

    @Override
    protected void onResume() {
        // A Throwable from the superclass is swallowed so the eye mode below is still applied.
        try {
            super.onResume();
        } catch (Throwable e) {}

        // Reapplied on every resume; with the global flag on, the overlay is rebuilt and
        // showEyeMode receives false.
        setEyeMode(false);
    }

}
