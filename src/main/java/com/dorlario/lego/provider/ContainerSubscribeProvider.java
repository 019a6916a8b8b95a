/*
 * Connects a container to the sync signal channel and routes its traffic and lifecycle events to
 * subscribed analyzers and presenters. The constructor loads the sync SPI, builds the connection
 * props and queues a connect on a single-thread executor. Service registration waits until both
 * the connect callback (success or failure) and the container have reported ready. Incoming Pb and
 * JSON messages pass through the analyzers registered for their service id, which may intercept
 * them. Connection status codes become lifecycle events, which are handed to the presenters of the
 * matching service. Connect, registration, status dispatch, refresh and reset all run in
 * submission order on the one worker thread.
 */
package com.dorlario.lego.provider;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.protobuf.GeneratedMessageLite;
import com.dorlario.engine.core.DorlarioSpiConstructor;
import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.lego.base.BaseAnalyzer;
import com.dorlario.lego.base.BasePresenter;
import com.dorlario.lego.event.LegoLifecycleEvent;
import com.dorlario.lego.spi.ILegoSyncService;
import com.dorlario.sync.core.SyncProps;
import com.dorlario.sync.open.BaseJsonService;
import com.dorlario.sync.open.BasePbService;
import com.dorlario.sync.open.IAck;
import com.dorlario.sync.open.IConnectionCallback;
import com.dorlario.sync.open.ISignalSend;
import com.dorlario.sync.open.ITransmitInterceptor;
import com.dorlario.sync.signal.SignalManager;
import com.dorlario.sync.signal.StatusCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One instance per container, tied to a biz id and a sole id; call destroy when the container goes
 * away so the signal manager is released and later additions are ignored.
 */
public class ContainerSubscribeProvider {
    private ILegoSyncService mLegoSyncService;
    private SignalManager mSignalManager;
    /**
     * Both ready flags must be true before handleRegister does any work; whichever of onSyncReady
     * or onContainerReady comes second triggers registration.
     */
    private boolean mSyncReady;
    private boolean mContainerReady;
    private boolean isDestroy;
    /**
     * Serialises every background step, so a connect queued in the constructor always runs before
     * any registration or refresh task queued after it.
     */
    private ExecutorService mExecutors = Executors.newSingleThreadExecutor();
    /**
     * Keyed by service id; one presenter or analyzer may appear under several ids, once for each
     * service it subscribes to.
     */
    private Map<String, List<BasePresenter>> mPresenters;
    private Map<String, List<BaseAnalyzer>> mAnalysers;
    private Map<String, BasePbService> mPbServiceMap;
    private Map<String, BaseJsonService> mJsonServiceMap;
    private int mBizId;
    /**
     * Holds the state passed to the latest onSyncReady, which is the action posted by
     * sendSubscribeStateAction.
     */
    private String mStateAction;
    private long mSoldId;
    private Map<String, Object> mPropsData;
    private SyncProps mSyncProps;

    /**
     * propsData must be mutable and must hold Integer values under syncAppId and syncBizId; the
     * casts fail for any other type.
     */
    public ContainerSubscribeProvider(int bizId, long sleId, Map<String, Object> propsData) {
        this.mBizId = bizId;
        this.mSoldId = sleId;
        this.mPropsData = propsData;
        mLegoSyncService = (ILegoSyncService) DorlarioSpiConstructor.spiSingleLoad(ILegoSyncService.class);
        mSyncProps = mLegoSyncService != null ? mLegoSyncService.initSyncProps(mBizId, mPropsData) : null;
        if (mSyncProps != null) {
            mSyncProps.setSyncAppId((Integer) mPropsData.get("syncAppId"));
            mSyncProps.setSyncBizId((Integer) mPropsData.get("syncBizId"));
            mSyncProps.setSyncAccessToken(DorlarioProvider.getEnv().userToken());
        }
        // Without the SPI the constructor stops here, so the maps and signal manager stay null and
        // no connect is queued; later calls mostly fall through their null checks.
        if (mLegoSyncService == null) {
            DorlarioProvider.toast("未实现 ILegoSyncService SPI , " +
                    "BizId = " + mBizId);
            return;
        }
        mPresenters = new ConcurrentHashMap<>(32);
        mAnalysers = new ConcurrentHashMap<>(32);
        mPbServiceMap = new ConcurrentHashMap<>(32);
        mJsonServiceMap = new ConcurrentHashMap<>(32);
        mSignalManager = new SignalManager();
        // Only the receive hooks do any work here; both send hooks return false.
        mSignalManager.setITransmitInterceptor(new ITransmitInterceptor() {
            @Override
            public boolean onPbSend(BasePbService basePbService, ISignalSend iSignalSend, int i, GeneratedMessageLite<?, ?> generatedMessageLite, IAck iAck) {
                return false;
            }

            @Override
            public boolean onJsonSend(BaseJsonService baseJsonService, ISignalSend iSignalSend, String s, Object... objects) {
                return false;
            }

            @Override
            public boolean onPbReceive(BasePbService basePbService, int i, GeneratedMessageLite<?, ?> generatedMessageLite) {
                List<BaseAnalyzer> analyzerList;
                boolean intercept = false;
                // Pb messages are checked only against the analyzers registered for this service
                // id; a null message or an id with no analyzers is never intercepted.
                if (generatedMessageLite != null && mAnalysers.containsKey(basePbService.getServiceId())) {
                    analyzerList = mAnalysers.get(basePbService.getServiceId());
                    // Every analyzer is consulted even after one has intercepted; for example, if
                    // A returns false and B returns true, both run and the result is true.
                    for (BaseAnalyzer analyzer : analyzerList) {
                        if (analyzer.interceptPbMesssage(basePbService.getServiceId(), i, generatedMessageLite)) {
                            intercept = true;
                        }
                    }
                }
                // Serialises the whole message with Gson on every receive, so large payloads cost
                // time on this path.
                Log.i("lego", "onPbReceive messageId : " + i + " , intercept " + intercept + "," + new Gson().toJson(generatedMessageLite));
                return intercept;
            }

            @Override
            public boolean onJsonReceive(BaseJsonService baseJsonService, String s, JsonObject jsonObject) {
                List<BaseAnalyzer> analyzerList;
                boolean intercept = false;
                // Same rule as the Pb hook: a null object or a service id with no analyzers gives
                // false.
                if (jsonObject != null && mAnalysers.containsKey(baseJsonService.getServiceId())) {
                    analyzerList = mAnalysers.get(baseJsonService.getServiceId());
                    for (BaseAnalyzer analyzer : analyzerList) {
                        if (analyzer.interceptJsonMesssage(baseJsonService.getServiceId(), s, jsonObject)) {
                            intercept = true;
                        }
                    }
                }
                Log.i("lego", "[JsonObject] onJsonReceive eventName : " + s + " , intercept " + intercept + "," + new Gson().toJson(jsonObject));
                return intercept;
            }

            @Override
            public boolean onJsonReceive(BaseJsonService baseJsonService, String s, JsonArray jsonArray) {
                List<BaseAnalyzer> analyzerList;
                boolean intercept = false;
                // The JsonArray overload mirrors the JsonObject one, passing the array to the
                // analyzers instead.
                if (jsonArray != null && mAnalysers.containsKey(baseJsonService.getServiceId())) {
                    analyzerList = mAnalysers.get(baseJsonService.getServiceId());
                    for (BaseAnalyzer analyzer : analyzerList) {
                        if (analyzer.interceptJsonMesssage(baseJsonService.getServiceId(), s, jsonArray)) {
                            intercept = true;
                        }
                    }
                }
                Log.i("lego", "[JsonArray] onJsonReceive eventName : " + s + " , intercept " + intercept + "," + new Gson().toJson(jsonArray));
                return intercept;
            }
        });
        handleConnect();
    }

    /**
     * data must be non-null because it is logged before any check.
     */
    private void handleServiceStatus(String action, Map<String, Object> data) {
        Log.i("lego", "handleServiceStatus action:" + action + ",data:" + data.toString());
        // Takes a local copy so the queued task keeps a map to read even after destroy has set the
        // field to null.
        Map<String, List<BasePresenter>> presenterMap = mPresenters;
        if (isDestroy || presenterMap == null) {
            return;
        }
        mExecutors.execute(new Runnable() {
            @Override
            public void run() {
                // Events without a serviceId reach no presenter; a toast is shown instead.
                String serviceId = (String) data.get("serviceId");
                if (!TextUtils.isEmpty(serviceId)) {
                    List<BasePresenter> presenters;
                    // One event object is shared by all presenters of the service, so each sees
                    // the same action and data map.
                    LegoLifecycleEvent legoLifecycleEvent = new LegoLifecycleEvent();
                    legoLifecycleEvent.setAction(action);
                    legoLifecycleEvent.setData(data);
                    presenters = presenterMap.get(serviceId);
                    if (presenters != null) {
                        for (BasePresenter presenter : presenters) {
                            if (presenter != null) {
                                presenter.handleLifecycle(legoLifecycleEvent);
                            }
                        }
                    }
                } else {
                    DorlarioProvider.toast("handleServiceStatus serviceId is null , action:" + action);
                }
            }
        });
    }

    public synchronized void addAnalyzer(BaseAnalyzer analyzer) {
        // Ignored once destroy has nulled the map or before it was created.
        if (analyzer != null && mAnalysers != null) {
            Set<String> serviceIds = analyzer.getSubscribe().getSubscribeService();
            if (serviceIds != null && serviceIds.size() > 0) {
                List<BaseAnalyzer> analyzerList;
                for (String serviceId : serviceIds) {
                    if (mAnalysers.containsKey(serviceId)) {
                        mAnalysers.get(serviceId).add(analyzer);
                    } else {
                        // CopyOnWriteArrayList lets the receive hooks iterate an analyzer list
                        // while new analyzers are added. Adding the same analyzer twice puts it in
                        // the list twice, so it is consulted twice.
                        analyzerList = new CopyOnWriteArrayList<>();
                        analyzerList.add(analyzer);
                        mAnalysers.put(serviceId, analyzerList);
                    }
                }
            }
        }
    }

    /**
     * serviceIds must be non-null; the presenter is added under each id, and calls after destroy
     * are ignored.
     */
    public synchronized void addPresenter(Set<String> serviceIds, BasePresenter presenter) {
        List<BasePresenter> presenters;
        if (isDestroy || mPresenters == null) {
            return;
        }
        for (String serviceId : serviceIds) {
            if (mPresenters.containsKey(serviceId)) {
                mPresenters.get(serviceId).add(presenter);
            } else {
                presenters = new ArrayList<>();
                presenters.add(presenter);
                mPresenters.put(serviceId, presenters);
            }
        }
    }

    /**
     * Sets the flag first so queued status dispatches and new presenter additions stop, then
     * clears and drops both maps and releases the signal manager.
     */
    public void destroy() {
        isDestroy = true;
        if (mPresenters != null) {
            mPresenters.clear();
        }
        mPresenters = null;
        if (mAnalysers != null) {
            mAnalysers.clear();
        }
        mAnalysers = null;
        if (mSignalManager != null) {
            mSignalManager.release();
        }
        mSignalManager = null;
    }

    /**
     * Unlike destroy, keeps the signal manager reference and the maps, so pause, resume, refresh
     * and reset still reach the released manager.
     */
    public void disConnect() {
        if (mSignalManager != null) {
            mSignalManager.release();
        }
    }

    /**
     * Queued from the constructor; when the SPI gave no props, the task returns without
     * connecting.
     */
    public void handleConnect() {
        mExecutors.execute(new Runnable() {
            @Override
            public void run() {
                if (mSyncProps == null) {
                    return;
                }
                mSignalManager.connect(mSyncProps.getSyncAppId(), mSyncProps.getSyncBizId(),
                        mSyncProps.getSyncAccessType(), mSyncProps.getSyncAccessToken(),
                        mSyncProps.getSyncChannel(), new IConnectionCallback() {
                            @Override
                            public void didFinishConnect() {
                                // Copies the token and user id chosen by the connection into the
                                // shared props map, which is later handed to registerPbServices
                                // and registerJSServices.
                                mPropsData.put("syncRtiToken", mSignalManager.getConnectParams().getAccessToken());
                                mPropsData.put("syncUserId", mSignalManager.getConnectParams().getUserId());
                                onSyncReady("lego_lifecycle_sync_connect_success");
                            }

                            @Override
                            public void didFailedConnect(int errorCode, String errorMsg) {
                                // A failed connect still marks sync as ready, so registration goes
                                // ahead and the posted state action reports the failure.
                                onSyncReady("lego_lifecycle_sync_connect_fail");
                            }

                            @Override
                            public void onConnection(int what, @Nullable @org.jetbrains.annotations.Nullable Object... args) {
                                Log.i("lego", "onConnection : " + what);
                                boolean isJoinRoom = false;
                                // The other status codes listed below each expect the service id
                                // in args[0]; codes not listed here are only logged.
                                if (StatusCode.CONNECTION_REGISTER_SERVICE_SUCCESS == what) {
                                    String serviceId = args[0].toString();
                                    if (mLegoSyncService != null) {
                                        if (mPbServiceMap.containsKey(serviceId)) {
                                            BasePbService pbService = mPbServiceMap.get(serviceId);
                                            // Only a known Pb service can set isJoinRoom, so a
                                            // JSON service or an unknown id reports false.
                                            isJoinRoom = pbService.isNeededJoinRoom();
                                            pbService.onStatusCode(what);
                                        } else if (mJsonServiceMap.containsKey(serviceId)) {
                                            BaseJsonService jsonService = mJsonServiceMap.get(serviceId);
                                        }
                                    }
                                    // For example, a Pb service needing a room produces action
                                    // register_success with data {isJoinRoom=true, serviceId=<id>}
                                    // for that service's presenters.
                                    Map<String, Object> data = new HashMap<>();
                                    data.put("isJoinRoom", isJoinRoom);
                                    data.put("serviceId", serviceId);
                                    handleServiceStatus("lego_lifecycle_sync_service_register_success", data);
                                } else if (StatusCode.CONNECTION_JOIN_ROOM_SUCCESS == what) {
                                    Map<String, Object> data = new HashMap<>();
                                    data.put("serviceId", args[0].toString());
                                    handleServiceStatus("lego_lifecycle_sync_service_join_room_success", data);
                                } else if (StatusCode.CONNECTION_JOIN_ROOM_FAILED == what) {
                                    Map<String, Object> data = new HashMap<>();
                                    data.put("serviceId", args[0].toString());
                                    handleServiceStatus("lego_lifecycle_sync_service_join_room_fail", data);
                                } else if (StatusCode.CONNECTION_ROOM_RESET == what) {
                                    Map<String, Object> data = new HashMap<>();
                                    data.put("serviceId", args[0].toString());
                                    handleServiceStatus("lego_lifecycle_sync_service_room_reset", data);
                                }
                            }
                        });
            }
        });
    }

    public void handleRegister() {
        Log.i("lego", "handleRegister");
        // Checked on the caller's thread, so the call that arrives first returns here and only the
        // second queues the task.
        if (!mSyncReady || !mContainerReady) {
            return;
        }
        mExecutors.execute(new Runnable() {
            @Override
            public void run() {
                if (mLegoSyncService == null || mSignalManager == null) {
                    return;
                }
                // Services are stored by id before being registered with the signal manager, so
                // status callbacks for them can already find them in the maps.
                List<BasePbService> pbServices = mLegoSyncService.registerPbServices(mBizId, mPropsData);
                if (pbServices != null && pbServices.size() > 0) {
                    for (BasePbService pbService : pbServices) {
                        mPbServiceMap.put(pbService.getServiceId(), pbService);
                    }
                    mSignalManager.registerPbService(pbServices);
                }
                List<BaseJsonService> jsonServices = mLegoSyncService.registerJSServices(mBizId, mPropsData);
                if (jsonServices != null && jsonServices.size() > 0) {
                    for (BaseJsonService jsonService : jsonServices) {
                        mJsonServiceMap.put(jsonService.getServiceId(), jsonService);
                    }
                    mSignalManager.registerJsonService(jsonServices);
                }
                // Posted after both registration lists, telling subscribers the connect outcome
                // once services are in place.
                sendSubscribeStateAction();
            }
        });
    }

    /**
     * Synchronized together with onSyncReady so the two flag writes and their readiness checks do
     * not interleave.
     */
    public synchronized void onContainerReady() {
        Log.i("lego", "ContainerReady");
        mContainerReady = true;
        handleRegister();
    }

    /**
     * state is the lifecycle action posted later by sendSubscribeStateAction.
     */
    public synchronized void onSyncReady(String state) {
        Log.i("lego", "onSyncReady state : " + state);
        this.mStateAction = state;
        mSyncReady = true;
        handleRegister();
    }

    /**
     * Forwards background state to the signal manager; nothing happens when it was never created
     * or after destroy.
     */
    public void pause() {
        if (mSignalManager != null) {
            mSignalManager.onBackground();
        }
    }

    /**
     * Tells the signal manager the app is back in the foreground, the counterpart of pause.
     */
    public void resume() {
        if (mSignalManager != null) {
            mSignalManager.onForeground();
        }
    }

    /**
     * When disconnected, fills a missing user id or token from the environment before
     * reconnecting; when already connected, only posts a refresh_success event.
     */
    public void refreshConnect() {
        mExecutors.execute(new Runnable() {
            @Override
            public void run() {
                if (mSignalManager != null) {
                    if (!mSignalManager.isConnected()) {
                        if (mSignalManager.getConnectParams() != null) {
                            if (TextUtils.isEmpty(mSignalManager.getConnectParams().getUserId())) {
                                mSignalManager.getConnectParams().setUserId(DorlarioProvider.getEnv().userId());
                            }
                            if (TextUtils.isEmpty(mSignalManager.getConnectParams().getAccessToken())) {
                                mSignalManager.getConnectParams().setAccessToken(DorlarioProvider.getEnv().userToken());
                            }
                        }
                        mSignalManager.reconnect();
                    } else {
                        LegoLifecycleEvent event = (LegoLifecycleEvent) new LegoLifecycleEvent().setAction("lego_lifecycle_sync_service_refresh_success")
                                .setSoleId(mSoldId).setBizId(mBizId);
                        DorlarioEventBus.post(event);
                    }
                }
            }
        });
    }

    /**
     * Unlike refreshConnect, always drops the current connection and reconnects, after the same
     * fill-in of missing credentials.
     */
    public void resetConnect() {
        mExecutors.execute(new Runnable() {
            @Override
            public void run() {
                if (mSignalManager != null) {
                    if (mSignalManager.getConnectParams() != null) {
                        if (TextUtils.isEmpty(mSignalManager.getConnectParams().getUserId())) {
                            mSignalManager.getConnectParams().setUserId(DorlarioProvider.getEnv().userId());
                        }
                        if (TextUtils.isEmpty(mSignalManager.getConnectParams().getAccessToken())) {
                            mSignalManager.getConnectParams().setAccessToken(DorlarioProvider.getEnv().userToken());
                        }
                    }
                    // The disconnect comes first so the reconnect starts from a closed connection.
                    mSignalManager.disconnect();
                    mSignalManager.reconnect();
                }
            }
        });
    }

    /**
     * Looks up Pb services first, so an id present in both maps goes to the Pb service; an id in
     * neither map is ignored.
     */
    public void sendMesage(String serviceId, int messageId, Map<String, Object> data) {
        if (mPbServiceMap != null && mPbServiceMap.containsKey(serviceId)) {
            mPbServiceMap.get(serviceId).sendMessage(messageId, data);
        } else if (mJsonServiceMap != null && mJsonServiceMap.containsKey(serviceId)) {
            BaseJsonService jsonService = mJsonServiceMap.get(serviceId);
        }
    }

    /**
     * Posts the action from the latest onSyncReady, tagged with this container's sole id and biz
     * id; before any onSyncReady the action is null.
     */
    public void sendSubscribeStateAction() {
        Log.i("lego", "sendSubscribeStateAction : " + mStateAction);
        LegoLifecycleEvent event = (LegoLifecycleEvent) new LegoLifecycleEvent().setAction(mStateAction).setSoleId(mSoldId).setBizId(mBizId);
        DorlarioEventBus.post(event);
    }
}
