/*
 * Starts and refreshes the engine. init and refresh first ask BestContrller to load its config,
 * and on either success or failure they build an AlphaManager project of named tasks that
 * DorlarioTaskCreator turns into runnable steps. Those tasks load the IDorlarioEnv through SPI,
 * set up the tracking and Logan SDKs, load switches, initialize components and finally post an
 * event on DorlarioEventBus. State lives in static fields shared by all callers: env caches the
 * SPI result, initFlag decides whether init or refresh may run, and components caches the SPI list
 * used by handleComponent.
 */
package com.dorlario.engine.open;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import app.toast.safe.hook.SafeToast;

import com.cyvozo.track.event.ZMLogan;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.dorlario.alpha.AlphaManager;
import com.dorlario.alpha.ITaskCreator;
import com.dorlario.alpha.Project;
import com.dorlario.alpha.Task;
import com.dorlario.best.BestCallBack;
import com.dorlario.best.BestContrller;
import com.dorlario.dai.DaiLog;
import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.core.DorlarioConstants;
import com.dorlario.engine.core.DorlarioSpiConstructor;
import com.dorlario.engine.event.DorlarioEvent;
import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.engine.log.EngineLog;
import com.dorlario.engine.spi.IDorlarioComponent;
import com.dorlario.engine.spi.IDorlarioEnv;
import com.dorlario.engine.track.EngineTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class DorlarioProvider {

    /**
     * Replaced only by a non-empty user id from the env at a finish step, so an empty id from the
     * env keeps the previous value.
     */
    private static String userId = "";
    private static List<IDorlarioComponent> components = Collections.synchronizedList(new ArrayList<IDorlarioComponent>());
    private static IDorlarioEnv env;
    /**
     * Set only by TASK_INIT_FINISH and never cleared; init requires it false and refresh requires
     * it true.
     */
    private static boolean initFlag;
    /**
     * Uptime in milliseconds taken when init or refresh starts; TASK_INIT_FINISH subtracts it from
     * the current uptime to report how long init took.
     */
    private static long initEngineTime;

    /**
     * Goes through getEnv, so it throws when no env implementation can be loaded.
     */
    public static Application application() {
        return getEnv().application();
    }

    /**
     * Builds 32 random hex digits and inserts a dash before the digits at indexes 8, 12, 16 and
     * 20. That gives the layout XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX, 36 characters in all.
     * Upper-casing only changes the letters a to f, and each call creates a new Random.
     */
    public static String generateTraceID() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            if (i == 8 || i == 12 || i == 16 || i == 20) {
                sb.append("-");
            }
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString().toUpperCase();
    }

    public static synchronized List<IDorlarioComponent> getComponents() {
        // Loads through SPI only while the cache is empty, so if the SPI finds nothing the lookup
        // repeats on every later call; the method is synchronized so two first callers cannot both
        // append the loaded list.
        if (components.size() == 0) {
            List<IDorlarioComponent> ret = DorlarioSpiConstructor.spiMultipleLoad(IDorlarioComponent.class);
            components.addAll(ret);
        }
        return components;
    }

    /**
     * Caches the SPI-loaded env. Throws instead of returning null when no IDorlarioEnv implementation
     * is found.
     */
    public static IDorlarioEnv getEnv() {
        if (env == null) {
            env = (IDorlarioEnv) DorlarioSpiConstructor.spiSingleLoad(IDorlarioEnv.class);
        }
        if (env == null) {
            throw new RuntimeException(
                    "DorlarioMiddlewareProvider.getMiddlewareEnv: biz must implement IMiddlewareEnv");
        }
        return env;
    }

    /**
     * Forwards an event string to every cached component, loading the components first if none are
     * cached yet.
     */
    public static void handleComponent(String event) {
        if (getComponents() != null) {
            for (IDorlarioComponent component : getComponents()) {
                component.handleComponent(event);
            }
        }
    }

    /**
     * Creates a Task for each name the project builder adds; the constants serve both as task
     * names and as dependency keys.
     */
    static class DorlarioTaskCreator implements ITaskCreator {
        public static final String TASK_INIT_DORLARIO_ENV = "task_dorlario_env";
        public static final String TASK_INIT_ZM_TRACKER = "task_init_zm_tracker";
        public static final String TASK_INIT_ZMLOGAN = "task_init_zmlogan";
        public static final String TASK_INIT = "task_init";
        public static final String TASK_INIT_SWITCH = "task_init_switch";
        public static final String TASK_INIT_COMPONENT = "task_init_component";
        public static final String TASK_INIT_FINISH = "task_init_finish";
        public static final String TASK_REFRESH = "task_refresh";
        public static final String TASK_REFRESH_FINISH = "task_refresh_finish";

        @Override
        public Task createTask(String taskName) {
            // Task's flag is its UI-thread flag: only the tracker and Logan tasks run on the main
            // thread, all other tasks in the background.
            return createTask(taskName, TASK_INIT_ZM_TRACKER.equals(taskName) || TASK_INIT_ZMLOGAN.equals(taskName));
        }

        /**
         * The anonymous Task dispatches on its own name, so one class covers every task constant,
         * and a name matched by no case does nothing.
         */
        private Task createTask(String taskName, boolean async) {
            return new Task(taskName, async) {
                @Override
                public void run() {
                    switch (mName) {
                        case TASK_INIT_DORLARIO_ENV: {
                            // Overwrites the cached env with the result of a new SPI lookup on
                            // each init and refresh. If that lookup yields null, the next getEnv
                            // call looks up again and throws when it is still null.
                            env = (IDorlarioEnv) DorlarioSpiConstructor.spiSingleLoad(IDorlarioEnv.class);
                            EngineLog.coreLog(new DaiLog().setTag("dorlario_engine").setStack("dorlario_engine").setTaskId(10103));
                            break;
                        }
                        /**初始化埋点SDK*/
                        case TASK_INIT_ZM_TRACKER: {
                            // Maps the env's host type to the tracker's number: FAT gives 0, UAT
                            // gives 1, and any other value keeps 2.
                            int hostType = 2;
                            switch (getEnv().bizHostType()) {
                                case DorlarioConstants.DORLARIO_FAT:
                                    hostType = 0;
                                    break;
                                case DorlarioConstants.DORLARIO_UAT:
                                    hostType = 1;
                                    break;
                                default:
                                    break;
                            }
                            // The first run initializes the tracker SDK; later runs, such as a
                            // refresh, only update its user id and role.
                            if (!ZMTrackerConfig.getInstance().isTrackerSdkInited()) {
                                ZMTrackerConfig.getInstance().setUserId(getEnv().userId())
                                        .setRole(getEnv().role())
                                        .okHttpClient(getEnv().okHttpClient())
                                        .setDebugLog(false)
                                        .init(application(), getEnv().appId(), getEnv().trackChannel(),
                                                hostType);
                            } else {
                                ZMTrackerConfig.getInstance().setUserId(getEnv().userId()).setRole(getEnv().role());
                            }
                            break;
                        }
                        case TASK_INIT_ZMLOGAN: {
                            // Same pattern as the tracker: a full setup storing files under the
                            // app files directory on the first run, and only user and role updates
                            // afterwards.
                            if (!ZMLogan.isInitialized()) {
                                ZMLogan.Config.getInstance()
                                        .setMaxFile(18)
                                        .setCachePath(application().getFilesDir().getAbsolutePath())
                                        .setPath(application().getFilesDir() + File.separator
                                                + "zmlogan-v1")
                                        .setDebug(false)
                                        .init(getEnv().userId(), getEnv().role(), "1.0");
                            } else {
                                ZMLogan.Config.getInstance().setUserId(getEnv().userId()).setRole(getEnv().role());
                            }
                            break;
                        }
                        // Only logs a marker; it serves as a join point that TASK_INIT_COMPONENT
                        // and TASK_INIT_FINISH wait on.
                        case TASK_INIT: {
                            EngineLog.coreLog(new DaiLog().setTag("dorlario_engine").setStack("dorlario_engine").setTaskId(10106));
                        }
                        break;
                        case TASK_INIT_SWITCH: {
                            DorlarioConfig.initSwitch(application());
                            break;
                        }
                        case TASK_INIT_FINISH: {
                            // Set only once the task graph reaches this step, so isInit and the
                            // guards in init and refresh see true only from here on.
                            initFlag = true;
                            if (!TextUtils.isEmpty(getEnv().userId())) userId = getEnv().userId();
                            DorlarioEventBus.post(new DorlarioEvent().setAction("dorlario_provider_init").setData("initFlag", initFlag));
                            // Reports the uptime elapsed since init started; for example, a start
                            // at 1000 ms and a current uptime of 1350 ms gives 350.
                            EngineTrack.initEngineResult(SystemClock.uptimeMillis() - initEngineTime);
                            EngineLog.coreLog(new DaiLog().setTag("dorlario_engine").setStack("dorlario_engine").setTaskId(10101));
                        }
                        break;
                        case TASK_INIT_COMPONENT: {
                            // Components are initialized automatically only when
                            // DorlarioConfig.autoComponent is set.
                            if (DorlarioConfig.autoComponent) {
                                for (IDorlarioComponent component : getComponents()) {
                                    component.initComponent();
                                }
                            }
                            break;
                        }
                        case TASK_REFRESH: {
                            EngineLog.coreLog(new DaiLog().setTag("dorlario_engine").setStack("dorlario_engine").setTaskId(10107));
                        }
                        break;
                        case TASK_REFRESH_FINISH: {
                            // Unlike the init finish, this step leaves initFlag alone and reports
                            // no duration.
                            if (!TextUtils.isEmpty(getEnv().userId())) userId = getEnv().userId();
                            DorlarioEventBus.post(new DorlarioEvent().setAction("dorlario_provider_refresh").setData("refreshFlag", true));
                            EngineLog.coreLog(new DaiLog().setTag("dorlario_engine").setStack("dorlario_engine").setTaskId(10102));
                        }
                        break;
                    }
                }
            };
        }
    }


    /**
     * initFlag turns true only in TASK_INIT_FINISH, so a second call made while the first init is
     * still running passes this check again.
     */
    public static void init() {
        if (!initFlag) {
            initEngineTime = SystemClock.uptimeMillis();
            EngineTrack.initEngine();
            // The tasks start on both success and failure, so a failed config load does not stop
            // init.
            BestContrller.Companion.getInstance().initBestConfigData(new BestCallBack() {
                @Override
                public void onFail(int code, String msg) {
                    startInitTask();
                }

                @Override
                public void onSuccess(Object data) {
                    startInitTask();
                }
            });
        } else {
            EngineLog.errorLog(new DaiLog().setTag("dorlario_engine").setStack("dorlario_engine").setTaskId(10106));
            toast("亲，请勿重复初始化中间件引擎");
        }
    }

    /**
     * Loads switches directly, outside the task graph.
     */
    public static void initSwitch(){
        DorlarioConfig.initSwitch(application());
    }

    /**
     * The env task runs first. From it, the tracker, Logan and TASK_INIT steps form one chain and
     * the switch task forms another, with TASK_INIT also listed after the switch task. Components
     * follow TASK_INIT, and finish waits for both TASK_INIT and components. The tracker, Logan,
     * switch and finish steps read the env loaded by the first step.
     */
    private static void startInitTask() {
        Project.Builder projectBuilder = new Project.Builder().withTaskCreator(new DorlarioTaskCreator());
        projectBuilder.add(DorlarioTaskCreator.TASK_INIT_DORLARIO_ENV);
        projectBuilder.add(DorlarioTaskCreator.TASK_INIT_ZM_TRACKER).after(DorlarioTaskCreator.TASK_INIT_DORLARIO_ENV);
        projectBuilder.add(DorlarioTaskCreator.TASK_INIT_ZMLOGAN).after(DorlarioTaskCreator.TASK_INIT_ZM_TRACKER);
        projectBuilder.add(DorlarioTaskCreator.TASK_INIT).after(DorlarioTaskCreator.TASK_INIT_ZMLOGAN);
        projectBuilder.add(DorlarioTaskCreator.TASK_INIT_SWITCH).after(DorlarioTaskCreator.TASK_INIT_DORLARIO_ENV);
        projectBuilder.add(DorlarioTaskCreator.TASK_INIT).after(DorlarioTaskCreator.TASK_INIT_SWITCH);
        projectBuilder.add(DorlarioTaskCreator.TASK_INIT_COMPONENT).after(DorlarioTaskCreator.TASK_INIT);
        projectBuilder.add(DorlarioTaskCreator.TASK_INIT_FINISH).after(DorlarioTaskCreator.TASK_INIT, DorlarioTaskCreator.TASK_INIT_COMPONENT);
        AlphaManager.getInstance(application()).addProject(projectBuilder.create());
        AlphaManager.getInstance(application()).start();
    }

    /**
     * Same graph shape as init, except that TASK_REFRESH replaces TASK_INIT, components follow the
     * switch task directly, and TASK_REFRESH_FINISH waits for the refresh and component steps.
     */
    private static void startRefreshTask() {
        Project.Builder projectBuilder = new Project.Builder().withTaskCreator(new DorlarioTaskCreator());
        projectBuilder.add(DorlarioTaskCreator.TASK_INIT_DORLARIO_ENV);
        projectBuilder.add(DorlarioTaskCreator.TASK_INIT_ZM_TRACKER).after(DorlarioTaskCreator.TASK_INIT_DORLARIO_ENV);
        projectBuilder.add(DorlarioTaskCreator.TASK_INIT_ZMLOGAN).after(DorlarioTaskCreator.TASK_INIT_ZM_TRACKER);
        projectBuilder.add(DorlarioTaskCreator.TASK_REFRESH).after(DorlarioTaskCreator.TASK_INIT_ZMLOGAN);
        projectBuilder.add(DorlarioTaskCreator.TASK_INIT_SWITCH).after(DorlarioTaskCreator.TASK_INIT_DORLARIO_ENV);
        projectBuilder.add(DorlarioTaskCreator.TASK_INIT_COMPONENT).after(DorlarioTaskCreator.TASK_INIT_SWITCH);
        projectBuilder.add(DorlarioTaskCreator.TASK_REFRESH_FINISH).after(DorlarioTaskCreator.TASK_REFRESH, DorlarioTaskCreator.TASK_INIT_COMPONENT);
        AlphaManager.getInstance(application()).addProject(projectBuilder.create());
        AlphaManager.getInstance(application()).start();
    }

    /**
     * Allowed only after init has finished; otherwise it logs an error and shows a debug toast.
     */
    public static void refresh() {
        if (initFlag) {
            initEngineTime = SystemClock.uptimeMillis();
            EngineTrack.initEngine();
            // As in init, the refresh tasks start whatever the config result.
            BestContrller.Companion.getInstance().initBestConfigData(new BestCallBack() {
                @Override
                public void onFail(int code, String msg) {
                    startRefreshTask();
                }

                @Override
                public void onSuccess(Object data) {
                    startRefreshTask();
                }
            });
        } else {
            EngineLog.errorLog(new DaiLog().setTag("dorlario_engine").setStack("dorlario_engine").setTaskId(10107));
            toast("亲，请初始化中间件引擎");
        }
    }


    /**
     * Does nothing unless DorlarioConfig.debug is set. Posting to the main looper lets callers on any
     * thread show a Toast. application() goes through getEnv, which throws when no env exists.
     */
    public static void toast(String msg) {
        if (null == application() || !DorlarioConfig.debug) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                SafeToast.show(Toast.makeText(application(), msg, Toast.LENGTH_SHORT));
            }
        }, 100);
    }

    public static boolean isInit() {
        return initFlag;
    }

    /**
     * Overload that passes a numeric code along with the event to each component.
     */
    public static void handleComponent(String event, long code) {
        if (getComponents() != null) {
            for (IDorlarioComponent component : getComponents()) {
                component.handleComponent(event, code);
            }
        }
    }
}
