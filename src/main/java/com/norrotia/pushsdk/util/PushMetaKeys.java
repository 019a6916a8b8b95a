/*
 * Meta-data key names for vendor push app credentials, whose values can be read with
 * MetaDataReader.readMetaValue.
 */
package com.norrotia.pushsdk.util;

public class PushMetaKeys {
    public static final String XIAOMI_APP_ID = "zmpush.xiaomi.appid";
    public static final String XIAOMI_APP_KEY = "zmpush.xiaomi.appkey";
    public static final String OPPO_APP_KEY = "zmpush.oppo.appkey";
    public static final String OPPO_APP_SECRET = "zmpush.oppo.appsecret";
}
