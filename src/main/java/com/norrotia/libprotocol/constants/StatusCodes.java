/*
 * Names server status codes as String constants whose names repeat their values. The set skips
 * 1011, 1012 and 1018.
 */
package com.norrotia.libprotocol.constants;

/**
 * 服务端返回状态码
 */
public class StatusCodes {
    /**
     * The codes are text, so they must be compared with String equals; the int 1001 never equals
     * "1001".
     */
    public static final String code1001 = "1001";
    public static final String code1002 = "1002";
    public static final String code1003 = "1003";
    public static final String code1004 = "1004";
    public static final String code1005 = "1005";
    public static final String code1006 = "1006";
    public static final String code1007 = "1007";
    public static final String code1008 = "1008";
    public static final String code1009 = "1009";
    public static final String code1010 = "1010";
    public static final String code1013 = "1013";
    public static final String code1014 = "1014";
    public static final String code1015 = "1015";
    public static final String code1016 = "1016";
    public static final String code1017 = "1017";
    public static final String code1019 = "1019";
    public static final String code1020 = "1020";
}
