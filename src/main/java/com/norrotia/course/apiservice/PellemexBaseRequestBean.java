package com.norrotia.course.apiservice;

import java.io.Serializable;

/**
 * Base of the typed request bodies. It carries the common signed parameters that
 * RequestParams.buildParams adds, so a map turned back into a request bean (RequestParams.fromMapGson)
 * still sends them.
 */
public class PellemexBaseRequestBean implements Serializable {

    private String cltVersion;
    private int versionCode;
    private String platform;
    private String pid;
    private long timestamp;
    private String apiKey;
    private String cltChannel;
    private String cltChannelKey;
    private String uuid;
    private String sign;
}
