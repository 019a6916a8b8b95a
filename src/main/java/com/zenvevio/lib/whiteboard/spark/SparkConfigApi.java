/*
 * Holds the process-wide business host and app API base URL in mutable static fields. initContext
 * turns an environment string into a host type, and initEnvironment then picks the matching base
 * URL.
 */
package com.zenvevio.lib.whiteboard.spark;

public class SparkConfigApi {

    public static String ZML_APP_BIZ_URL = "";
    public static String ZENVEVIO_APP_URL = "";
    /**
     * 测试环境0,生产1,预生产2
     */
    public static final int HOST_FAT = 0;
    public static final int HOST_PRO = 1;
    public static final int HOST_UAT = 2;
    public static int HOST_ENV_NOW_TYPE = HOST_FAT;

    public static void initContext(String bizHost, String hostEnv) {
        int nowType = HOST_FAT;
        // Only "uat" and "release" change the type, so any other string, including an empty one,
        // stays HOST_FAT. A null hostEnv throws NullPointerException from the string switch.
        switch (hostEnv) {
            case "uat":
                nowType = HOST_UAT;
                break;
            case "release":
                nowType = HOST_PRO;
                break;
        }
        ZML_APP_BIZ_URL = bizHost;
        initEnvironment(nowType);
    }

    /**
     * 初始化环境
     */
    public static void initEnvironment(int nowType) {
        // An unknown type is still stored here but leaves ZENVEVIO_APP_URL unchanged.
        HOST_ENV_NOW_TYPE = nowType;
        switch (nowType) {
            case HOST_FAT:
                ZENVEVIO_APP_URL = "http://appapi-test.eduapp.example/";
                break;
            case HOST_UAT:
                ZENVEVIO_APP_URL = "http://appapi.uat.eduops.example/";
                break;
            case HOST_PRO:
                ZENVEVIO_APP_URL = "https://appapi.eduapp.example/";
                break;
        }
    }
}
