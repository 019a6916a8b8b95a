/*
 * Default callback installed in ChannelGrayApp before the host sets its own. Every method returns
 * null, false or nothing, except getHostUrl. Because isIngray is false, the check service never
 * starts with this adapter. Because getOkHttpClient is null, HttpUtil falls back to its own
 * client.
 */
package com.norrotia.channelgraysdk.callbacks;

import com.norrotia.channelgraysdk.net.ConstantUrls;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class ProxyPubFunctionsAdapter implements ProxyPubFunctions {
    @Override
    public void collectUsage(String event, HashMap<String, Object> params) {

    }

    @Override
    public String getHostUrl() {
        // The only method with a non-empty default: the SDK's built-in host.
        return ConstantUrls.DEF_HOST_URL;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getPid() {
        return null;
    }

    @Override
    public boolean isInClass() {
        return false;
    }

    @Override
    public boolean isIngray() {
        // False keeps startCheckService from starting the service.
        return false;
    }

    @Override
    public Map<String,Object> getSignParames(Map<String, Object> paramsAll) {
        return null;
    }



    @Override
    public OkHttpClient getOkHttpClient() {
        return null;
    }
}
