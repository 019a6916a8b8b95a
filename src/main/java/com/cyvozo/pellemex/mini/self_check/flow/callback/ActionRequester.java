/*
 * Asks a host to run a named action with lesson data, with the outcome reported to a
 * ResultListener.
 */
package com.cyvozo.pellemex.mini.self_check.flow.callback;

import com.cyvozo.pellemex.mini.self_check.flow.listener.ResultListener;
import com.norrotia.libprotocol.bean.DebugLessonResource;

public interface ActionRequester {
    void requestAction(String action, DebugLessonResource.DataBean data, ResultListener resultListener);
}
