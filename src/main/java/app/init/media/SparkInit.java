/*
 * Starts the Spark whiteboard SDK with user and app parameters and acts on the task flags the SDK
 * hands back. initSparkContext2 builds the SparkParams and passes a handler that routes each flag
 * through dispatchInitTask. Only three flags cause work: "task_init_api" passes the app version
 * and channel to SparkConfigApi, "task_app_init_flag" sets the init mark, and
 * "task_provider_init_yoke_main" starts DorlarioProvider.
 */
package app.init.media;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvevio.lib.whiteboard.spark.SdkTaskHandler;
import com.zenvevio.lib.whiteboard.spark.SparkConfigApi;
import com.zenvevio.lib.whiteboard.spark.SparkParams;
import com.zenvevio.lib.whiteboard.spark.SparkProvider;
import com.norrotia.libprotocol.services.interfaces.IAppService;
import com.dorlario.engine.open.DorlarioProvider;

public class SparkInit {

    /**
     * task 分发
     */
    protected synchronized static void dispatchInitTask(@NonNull String task, Application application) {
        // The method is synchronized on the class, so flags from concurrent callbacks are handled
        // one at a time. Unknown flags, "task_init_event_bus" and "task_init_switch" all fall
        // through without effect.
        switch (task) {
            case "task_init_event_bus":
                break;
            case "task_init_switch":
                break;
            case "task_init_api":
                // IAppService is found through ARouter. If no implementation is registered,
                // navigation yields null and SparkConfigApi is not given a version or channel by
                // this call.
                IAppService service = (IAppService) ARouter.getInstance().navigation(IAppService.class);
                if (service != null) {
                    SparkConfigApi.initContext(service.getAppVersion(), service.getAppChannel());
                }
                break;
            case "task_app_init_flag":
                SparkProvider.instance().setInitMark(true);//组件初始化完成
                break;
            case "task_provider_init_yoke_main":
                DorlarioProvider.init();
                break;
            default:
                break;
        }
    }

    //初始化
    public static void initSparkContext2(final Application application, String userId, String cellphone, String app_version, int evnType, String studentLevel, String bizId) {

        // The parameter names do not match the builder methods they feed. cellphone goes to
        // addAppId, evnType to addVersionCode, studentLevel to addRole and bizId to
        // addTrackChannel, so callers must pass values in this order.
        SparkParams params = new SparkParams()
                .addUserId(userId)
                .addAppId(cellphone)
                .addVersionName(app_version)
                .addVersionCode(evnType)
                .addRole(studentLevel)
                .addTrackChannel(bizId);

        SparkProvider.instance().initSparkContext(application, params, new SdkTaskHandler() {
            @Override
            public void handleSdkTask(String flag) {
                //进行任务分发
                dispatchInitTask(flag, application);
            }
        });
    }
}
