/*
 * A plain holder of five public string fields, with no behavior.
 */
package com.dorlario.windvane.opanapi;

public class OpenApiMessage {
    public String type;
    public String action;
    public String callbackId;
    public String data;
    public String sessionId;
}
