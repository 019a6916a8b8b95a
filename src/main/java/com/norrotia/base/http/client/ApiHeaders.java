/*
 * Holds the header name used for sending the API version.
 */
package com.norrotia.base.http.client;

public class ApiHeaders {
    public static String API_VERSION_HEADER = "Api-Version";
}
