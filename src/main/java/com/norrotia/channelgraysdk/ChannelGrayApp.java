/*
 * Holds process-wide SDK state in a single instance: the Application, the host's ProxyPubFunctions
 * callback and a VersionCheckControllerService. Callers must call init with a non-null Application
 * and setProxyPubFunctions before startCheckService, otherwise it throws IllegalStateException.
 * startCheckService posts a task to the main looper that runs 1500 ms later. It starts the service
 * only if the callback's isIngray returns true at that moment, and it passes whether the current
 * process is the main one. getVersionCheckData, getContext and getService return null until the
 * needed setup is done.
 */
package com.norrotia.channelgraysdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norrotia.channelgraysdk.bases.BaseRunnable;
import com.norrotia.channelgraysdk.callbacks.ProxyPubFunctions;
import com.norrotia.channelgraysdk.callbacks.ProxyPubFunctionsAdapter;
import com.norrotia.channelgraysdk.ui.AbstractTipActivity;
import com.norrotia.channelgraysdk.ui.VersionCheckControllerService;
import com.norrotia.channelgraysdk.utils.LogUtil;

import java.util.concurrent.TimeUnit;

public class ChannelGrayApp {

    /**
     * Becomes true only when init receives a non-null Application and is never reset.
     */
    public volatile boolean isInit =false;
    public Application mApplication;
    /**
     * Starts as the no-op adapter, whose isIngray is false, so no check starts until the host
     * installs its own callback.
     */
    public ProxyPubFunctions usageCallback = new ProxyPubFunctionsAdapter();
    public  final VersionCheckControllerService mService = new VersionCheckControllerService();
    /**
     * Set to true by setProxyPubFunctions even when the argument is null.
     */
    public boolean isCallbacksetes =false;

    /**
     * 单例SingleHolder
     */
    public static class SingleHolder {
        public static final ChannelGrayApp INSTANCE = new ChannelGrayApp();
    }


    public static final ChannelGrayApp instance() {
        return SingleHolder.INSTANCE;
    }

    public void init(Application application) {
        if(null != application) {
            isInit =true;
            this.mApplication = application;
        }
    }

    public void setDebug(boolean isDebug) {
        LogUtil.ISDEBUG =isDebug;
    }

    public void setProxyPubFunctions(ProxyPubFunctions pubFunctions) {
        usageCallback = pubFunctions;
        isCallbacksetes =true;
    }

    /**
     * The gray flag is read when the delayed task runs, not at call time, so a callback that
     * changes within the 1500 ms is respected.
     */
    public <T extends AbstractTipActivity> void  startCheckService(final  long time, final TimeUnit unit , final Class<? extends T> cls) {
        if(!isInit || !isCallbacksetes) {
            throw new IllegalStateException("No init or set callback before startserive exception");
        }
      new Handler(Looper.getMainLooper()).postDelayed(new BaseRunnable(){
          @Override
          public void run() {
              // BaseRunnable.run is empty, so this call has no effect.
              super.run();
              if(getProxyPubFunctions() !=null && getProxyPubFunctions().isIngray()){
                  if(null!=mService){
                      LogUtil.d("check","start check service");
                      mService.startLocalService(getContext(),time,unit,cls,isMainProcess());
                  }else {
                      LogUtil.d("check","No service  running");
                  }
              }else {
                  LogUtil.d("check","feature is not in gray");
              }
          }
          },1500);

    }
    /**
     * 判断当前进程是否为主进程
     * @return
     */
    private boolean isMainProcess(){
        // The main process's name equals the package name, while secondary processes carry a
        // suffix. If the name lookup fails, it is empty and this returns false.
        return getApplication().getPackageName().equals(getCurrentProcessName());
    }

    /**
     * Scans the running processes for this pid. Any exception, such as a null list, is swallowed
     * and leaves the name empty.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        try {
            ActivityManager manager = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
        }catch (Exception e){

        }
        return processName;
    }

    /**
     * Returns null unless both init and setProxyPubFunctions have been called.
     */
    public  String getVersionCheckData(){
        if(isInit && isCallbacksetes) {
           return mService.getUpdateData();
        }else {
            return null;
        }
    }

    public boolean isInit() {
        return isInit;
    }

    public Application getApplication() {
        if(null !=mApplication) {
            return mApplication;
        }else {
            return null;
        }
    }

    /**
     * mApplication is non-null whenever isInit is true, because init sets both together.
     */
    public Context getContext(){
        if(isInit) {
            return mApplication.getApplicationContext();
        }else {
            return null;
        }
    }

    public ProxyPubFunctions getProxyPubFunctions() {
        return usageCallback;
    }

    public VersionCheckControllerService getService() {
        if(isInit) {
            return mService;
        }else {
            return null;
        }
    }
}
