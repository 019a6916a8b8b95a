/*
 * Callback that receives an API code, a message and a result map.
 */
package com.dorlario.engine.event.base;

import java.util.Map;

public interface BaseEventCallBack {
    void onCallBack(int apiCode, String apiMsg, Map<String, Object> bundle);

}
