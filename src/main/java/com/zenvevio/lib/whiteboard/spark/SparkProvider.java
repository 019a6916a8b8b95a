/*
 * Process-wide singleton that keeps the Application and SparkParams for the SDK and, in
 * initSparkContext, registers and starts a startup task project. Other classes read the stored
 * values back through getApplication and getSparkParams.
 */
package com.zenvevio.lib.whiteboard.spark;

import android.app.Application;

import com.dorlario.alpha.AlphaManager;
import com.dorlario.alpha.Project;

public class SparkProvider {

    /**
     * Holder idiom: INSTANCE is created once, when instance() first touches this class, with no
     * explicit locking.
     */
    private static class SingleHolder {
        static final SparkProvider INSTANCE = new SparkProvider();
    }

    public static SparkProvider instance() {
        return SingleHolder.INSTANCE;
    }


    public static final String TASK_INIT_API = "task_init_api";
    public static final String TASK_PROVIDER_INIT = "task_provider_init_yoke_main";
    public static final String TASK_INIT_EVENT_BUS = "task_init_event_bus";
    public static final String TASK_INIT_DORLARIO = "task_init_dorlario";
    public static final String TASK_INIT_SWITCH = "task_init_switch";
    public static final String TASK_INIT_TRACKER= "task_init_tracker";
    public static final String TASK_APP_INIT_FLAG="task_app_init_flag";

    private Application application;
    private volatile boolean ykeAppInitMark = false;
    private SparkParams sparkParams = new SparkParams();

    public Application getApplication() {
        return application;
    }

    public SparkParams getSparkParams() {
        return sparkParams;
    }

    public void initSparkContext(Application app, SparkParams params, SdkTaskHandler taskHandler) {
        this.application = app;
        this.sparkParams = params;

        // The app and params are replaced on every call. The project is built only while
        // ykeAppInitMark is false, and only setInitMark changes that flag.
        if(!ykeAppInitMark){
            Project.Builder xin = new Project.Builder()
                    .withTaskCreator(new AppSdkTaskCreator(taskHandler));
            xin.add(TASK_INIT_EVENT_BUS);
            xin.add(TASK_INIT_SWITCH);
            // The chain runs event bus, then API, then the init flag task, then provider init. The
            // switch task has no dependency.
            xin.add(TASK_INIT_API).after(TASK_INIT_EVENT_BUS);
            xin.add(TASK_APP_INIT_FLAG).after(TASK_INIT_API);
            xin.add(TASK_PROVIDER_INIT).after(TASK_APP_INIT_FLAG);
            AlphaManager.getInstance(app).addProject(xin.create());
            AlphaManager.getInstance(app).start();
        }
    }

    public void setInitMark(boolean ykeAppInitMark) {
        this.ykeAppInitMark = ykeAppInitMark;
    }
}
