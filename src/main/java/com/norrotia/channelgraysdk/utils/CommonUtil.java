/*
 * Static utility class declaring one parameterless void method, isFileExist.
 */
package com.norrotia.channelgraysdk.utils;

public class CommonUtil {

    public static void isFileExist() {

    }
}
