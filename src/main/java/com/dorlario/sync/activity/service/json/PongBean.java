package com.dorlario.sync.activity.service.json;

/**
 * Payload of the demo "pong" event, as parsed by PongConvertFactory. The demo reads none of it.
 */
public class PongBean {
}
