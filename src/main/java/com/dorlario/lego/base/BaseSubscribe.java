/*
 * Keeps a subscriber's props and config and reports the service keys it subscribes to, or null
 * when the config has no subscribe map.
 */
package com.dorlario.lego.base;

import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

import java.util.Set;

public abstract class BaseSubscribe {
    protected ContainerProps mProps;
    protected ContainerConfig mConfig;

    public BaseSubscribe(ContainerProps props,ContainerConfig config) {
        mProps = props;
        mConfig = config;
    }

    public Set<String> getSubscribeService(){
        if(mConfig!=null && mConfig.subscribe!=null){
            return mConfig.subscribe.keySet();
        }
        return null;
    }
}
