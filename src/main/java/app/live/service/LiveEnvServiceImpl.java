/*
 * Offers the live-room environment settings under the ARouter path "/mini/service/LiveEnvService"
 * and passes each call on to EnvConfig. One call sets the environment by name and two calls read
 * URLs back.
 */
package app.live.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrotia.libprotocol.services.interfaces.ILiveEnvService;

import app.env.EnvConfig;

/**
 * 直播公共接口
 */
@Route(path = "/mini/service/LiveEnvService")
public class LiveEnvServiceImpl implements ILiveEnvService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void setLiveEnv(String liveName) {
        EnvConfig.setEnvironment(liveName);
    }

    @Override
    public String getLiveEnvName() {
        // The value returned here comes from EnvConfig.getBuildZmlUrl, not from the name given to
        // setLiveEnv.
        return EnvConfig.getBuildZmlUrl();
    }

    @Override
    public String getLiveHostUrl() {
        return EnvConfig.getZmlUrl();
    }
}
