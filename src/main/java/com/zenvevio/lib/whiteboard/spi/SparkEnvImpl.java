/*
 * Implements IDorlarioEnv by reading values at call time. User and app fields come from
 * SparkProvider's current SparkParams, hosts and environment from SparkConfigApi's static fields,
 * and device and network details from utility classes. Because nothing is cached, results change
 * as soon as the provider's params or the config fields are replaced. Before initSparkContext, the
 * params are an empty SparkParams and application() returns null.
 */
package com.zenvevio.lib.whiteboard.spi;

import android.annotation.SuppressLint;
import android.app.Application;

import com.zenvevio.lib.whiteboard.spark.SparkConfigApi;
import com.zenvevio.lib.whiteboard.spark.SparkHttpHelper;
import com.zenvevio.lib.whiteboard.spark.SparkProvider;
import com.norrotia.base.http.ukhttp.net.utils.NetworkUtils;
import com.norrotia.base.utils.DeviceUtils;
import com.dorlario.engine.spi.IDorlarioEnv;
import com.dorlario.windvane.webkit.x5.core.X5CoreController;

import okhttp3.OkHttpClient;

public class SparkEnvImpl implements IDorlarioEnv {

    @Override
    public String appId() {
        return SparkProvider.instance().getSparkParams().appId ;
    }

    @Override
    public String appVersionName() {
        return SparkProvider.instance().getSparkParams().versionName;
    }

    @Override
    public int appVersionCode() {
        return SparkProvider.instance().getSparkParams().versionCode;
    }

    @Override
    public Application application() {
        return SparkProvider.instance().getApplication();
    }

    @Override
    public int X5CoreVersion() {
        return X5CoreController.getX5CoreVersion();
    }

    @Override
    public String userId() {
        return SparkProvider.instance().getSparkParams().userId;
    }

    @Override
    public String role() {
        return SparkProvider.instance().getSparkParams().role;
    }

    @Override
    public String userName() {
        return SparkProvider.instance().getSparkParams().userName;
    }

    @Override
    public String userGrade() {
        return SparkProvider.instance().getSparkParams().grade;
    }

    @Override
    public String userAvatar() {
        return SparkProvider.instance().getSparkParams().userAvatar;
    }

    @Override
    public String trackChannel() {
        return SparkProvider.instance().getSparkParams().trackChannel;
    }

    @Override
    public int bizHostType() {
        // Renumbers the host type for the engine. HOST_FAT (0) gives 0 and HOST_UAT (2) gives 1,
        // while HOST_PRO (1) or any other value falls to default and gives 2.
        int bizType =0;
        switch (SparkConfigApi.HOST_ENV_NOW_TYPE) {
            case SparkConfigApi.HOST_FAT:
                break;
            case SparkConfigApi.HOST_UAT:
                bizType = 1;
                break;
            default:
                bizType = 2;
                break;
        }
        return bizType;
    }

    @Override
    public String bestHost() {
        // Always empty, so the engine gets no preferred host from this implementation.
        return "";
    }


    @Override public String userToken() {
        return SparkProvider.instance().getSparkParams().token;
    }

    @SuppressLint("HardwareIds")
    @Override
    public String deviceId() {
        // Depends on application(), so initSparkContext must have stored the Application first.
        return DeviceUtils.getDeviceId(application()) ;
    }

    @Override
    public String deviceInfo() {
        return DeviceUtils.getDeviceBrand() + " " + DeviceUtils.getDeviceModel();
    }

    @Override
    public String netWork() {
        int type = NetworkUtils.getNetworkType(application());
        // TYPE_WIFI is reported as WiFi. Any other type is labelled with its raw number, for
        // example 4 gives "流量-4".
        return type == NetworkUtils.TYPE_WIFI ?
                "WiFi" :
                "流量-" + type;
    }

    @Override
    public String apiVersion() {
        return "6.9.0";
    }

    @Override
    public String bizHost() {
        // This is the bizHost string passed to SparkConfigApi.initContext, not the
        // environment-specific ZENVEVIO_APP_URL.
        return SparkConfigApi.ZML_APP_BIZ_URL;
    }

    @Override
    public OkHttpClient okHttpClient() {
        // Returns the shared lazily built client, so every caller gets the same instance.
        return SparkHttpHelper.getOkHttpClient();
    }

    @Override
    public String extDate(String extName) {
        return null;
    }


    @Override
    public String zmlPlayerZipFile() {
        // zmlPlayerZipFile and zmlPlayerZipVersion return the same literal.
        return "zmlplayer-20231114-001.zip";
    }
    @Override
    public String zmlPlayerZipVersion() {
        return "zmlplayer-20231114-001.zip";
    }
    @Override
    public String zmlPlayerZipMD5() {
        return "a2f376419020f238b31459115edb1593";
    }

    @Override
    public String loadDefaultDnsConfig() {
        return null;
    }
}
