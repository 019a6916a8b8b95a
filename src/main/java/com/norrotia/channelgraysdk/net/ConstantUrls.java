/*
 * Holds the default API host and two endpoint paths; the paths carry no host of their own.
 */
package com.norrotia.channelgraysdk.net;

public class ConstantUrls {

    public static final String DEF_HOST_URL ="https://room.example/api/";

    public static final String CHANNELGRAY ="bc-mt/setup/sync";

    public static final String CHANNELGRAY_COUNT ="bc-mt/setup/sync/statistics";


}
