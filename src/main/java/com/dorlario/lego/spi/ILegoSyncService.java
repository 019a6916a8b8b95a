package com.dorlario.lego.spi;

import com.dorlario.sync.core.SyncProps;
import com.dorlario.sync.open.BaseJsonService;
import com.dorlario.sync.open.BasePbService;

import java.util.List;
import java.util.Map;

/**
 * All three methods receive the same componentId and paramsMap, so sync props and the JSON and PB
 * services are built from one set of inputs.
 */
public interface ILegoSyncService {
    /**
     * 初始化SyncProps
     */
    SyncProps initSyncProps(int componentId, Map<String, Object> paramsMap);

    /**
     * 注册JSON 通信协议的 service
     * @param componentId component id
     * @param paramsMap ServiceParamsMapKey
     */
    @Deprecated
    List<BaseJsonService> registerJSServices(int componentId, Map<String, Object> paramsMap);

    /**
     * 注册PB 通信协议的 service
     * @param componentId component id
     * @param paramsMap ServiceParamsMapKey
     */
    List<BasePbService> registerPbServices(int componentId, Map<String, Object> paramsMap);
}
