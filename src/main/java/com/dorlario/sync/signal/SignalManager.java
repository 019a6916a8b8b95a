/*
 * Runs one signalling connection and its stat reporting. The public connect(...) builds the
 * callback wrapper, connector, params builder and connect params only when they are null, starts
 * new stat beans, then calls the private connect(), which fills the params and starts the
 * connector. Every status event passes through WrapperConnectionCallback. It forwards the event to
 * the caller, records stats, registers the middle service on success and, on a reconnect failure
 * with network, retries the next address. JSON and PB services attach to the two transceivers only
 * once a connector exists. release() disconnects and drops the held state, and reconnect() does
 * nothing after release or while connected.
 */
package com.dorlario.sync.signal;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.dorlario.dai.DaiLog;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.kit.tools.DorlarioTools;
import com.dorlario.sync.log.SyncLog;
import com.dorlario.sync.open.BaseJsonService;
import com.dorlario.sync.open.BasePbService;
import com.dorlario.sync.open.IConnectionCallback;
import com.dorlario.sync.open.ITransmitInterceptor;
import com.dorlario.sync.signal.http.SocketParamsBuilder;
import com.dorlario.sync.signal.socket.SocketIOConnector;
import com.dorlario.sync.signal.stat.ConnectRequestBean;
import com.dorlario.sync.signal.stat.ConnectResultBean;
import com.dorlario.sync.signal.stat.ConnectStatusBean;
import com.dorlario.sync.signal.stat.SessionLocationMessageBean;
import com.dorlario.sync.signal.stat.StatTracker;
import com.dorlario.sync.signal.transceiver.JsonTransceiver;
import com.dorlario.sync.signal.transceiver.PbTransceiver;
import com.dorlario.sync.signal.transceiver.SignalTransceiver;

import java.util.List;

/**
 * 信令库总管理
 */

public class SignalManager {
    public static final String TAG = "SignalManager";

    private IConnectionCallback mConnectionCallback;
    /**
     * Biz id from the latest connect(...), handed to a newly built MiddleService; -1 means
     * connect(...) has not set one yet.
     */
    private int mMiddleServiceConnectedBizId = -1;
    private MiddleService mMiddleService;
    private ConnectParams mConnectParams;
    /**
     * Volatile, so a write by connect(...) or release() is visible to reconnect() and isReleased()
     * on any thread.
     */
    private volatile boolean isReleased = false;

    private Connector mConnector;
    /**
     * Both transceivers are final and outlive release(); their counters are summed when a
     * disconnect is tracked.
     */
    private final SignalTransceiver mJsonTransceiver = new JsonTransceiver();
    private final SignalTransceiver mPbTransceiver = new PbTransceiver();
    private SocketParamsBuilder mSocketParamsBuilder;

    /**
     * Stat beans are rebuilt on each connect(...). The request bean is re-reported with a changed
     * action on every reconnect attempt, and the status bean is closed by trackDisConnectStatus.
     */
    private ConnectRequestBean mConnectRequestBean;
    private ConnectStatusBean mStatusBean;
    private ConnectResultBean mResultBean;


    /**
     * 注册中间件协议服务.
     *
     * @link MiddleService
     */
    private void registerMiddleMessage() {
        SyncLog.coreLog(new DaiLog().setTaskId(70308)
                .setParams("class", SignalManager.TAG)
                .setParams("fun", "registerMiddleService"));
        // Built once per release cycle around the wrapped callback; release() clears it, so the
        // next successful connection builds a fresh one.
        if (mMiddleService == null) {
            mMiddleService = new MiddleService(mConnectionCallback);
            if (mMiddleServiceConnectedBizId != -1) {
                mMiddleService.setConnectBizId(mMiddleServiceConnectedBizId);
            }
        }
        // Goes through the normal PB registration, which drops it if no connector exists and keeps
        // subscribeApp from subscribing the middle service to itself.
        registerPbService(mMiddleService);
    }

    /**
     * 已连接时, 通过中间件为新协议服务订阅. {@link MiddleService}
     *
     * @param serviceProxy 其它协议服务
     */
    private void subscribeApp(BasePbService serviceProxy) {
        SyncLog.coreLog(new DaiLog().setTaskId(70309)
                .setParams("class", SignalManager.TAG)
                .setParams("fun", "subscribeApp"));
        // Subscribes only while connected. A service registered earlier, while disconnected, is
        // attached to the transceiver but not subscribed by this call.
        if (isConnected() && mMiddleService != null && !(serviceProxy instanceof MiddleService)) {
            mMiddleService.subscribeApp(serviceProxy);
        }
    }

    /**
     * Does nothing before the first connect(...) or after release(), when the status bean is null.
     * The counters are the JSON and PB totals since their last resetStatInfo().
     */
    private void trackDisConnectStatus(int action) {
        if (mStatusBean != null) {
            mStatusBean.setEndTime(System.currentTimeMillis());
            mStatusBean.setAction(action);
            mStatusBean.setReceivedCounter(mJsonTransceiver.receivedCounter() + mPbTransceiver.receivedCounter());
            mStatusBean.setSendCounter(mJsonTransceiver.sendCounter() + mPbTransceiver.sendCounter());
            StatTracker.trackConnectStatus(mStatusBean);
        }
    }

    private void updateSessionLocationMessage(Object[] objects) {
        // Reads positional values: [0] client ip, [1] edge port, [2] edge address, [3] request id.
        // A wrong type falls back to "" or -1, and fewer than four values are ignored. For
        // example, {"a", 80, "", "r"} leaves the session id unchanged but still tracks the
        // location with port 80.
        if (objects != null && objects.length >= 4) {
            String clientIp = (objects[0] instanceof String) ? (String) objects[0] : "";
            int edgeServerPort = (objects[1] instanceof Integer) ? (int) objects[1] : -1;
            String edgeServerAddress = (objects[2] instanceof String) ? (String) objects[2] : "";
            String requestId = (objects[3] instanceof String) ? (String) objects[3] : "";
            if (!TextUtils.isEmpty(edgeServerAddress)) {
                StatTracker.updateSessionId(edgeServerAddress);
            }
            StatTracker.trackSessionLocationMessage(new SessionLocationMessageBean("", clientIp, edgeServerPort, edgeServerAddress, requestId));
        }
    }

    /**
     * 发起连接
     *
     * @param appId       主机ID
     * @param bizId       产品ID
     * @param accessType  授权类型
     * @param accessToken token
     * @param channel     渠道
     */
    @WorkerThread
    public void connect(int appId, int bizId, String accessType, String accessToken, String channel, IConnectionCallback callback) {
        SyncLog.coreLog(new DaiLog().setTaskId(70301)
                .setParams("class", SignalManager.TAG)
                .setParams("fun", "connect")
                .setParams("appId", appId)
                .setParams("bizId", bizId)
                .setParams("accessType", accessType)
                .setParams("channel", channel));
        // Clears the released flag so reconnect() works again after a release() followed by a new
        // connect(...).
        isReleased = false;
        // Wrapped only once, so a later connect(...) keeps the first callback even if another is
        // passed, until release() clears it.
        if (mConnectionCallback == null) {
            mConnectionCallback = new WrapperConnectionCallback(callback);
        }
        if (mConnector == null) {
            // The PB transceiver is attached only when the connector is created.
            mConnector = new SocketIOConnector();
            mConnector.setPbTransceiver(mPbTransceiver);
        }
        // Set on every call because release() nulls the transceivers' callbacks while the
        // transceivers themselves are kept.
        mConnector.setConnectionCallback(mConnectionCallback);
        mPbTransceiver.setConnectionCallback(mConnectionCallback);
        mJsonTransceiver.setConnectionCallback(mConnectionCallback);
        // The builder keeps appId, bizId, token and channel from its first creation until
        // release(). Later arguments reach the stat beans but not the builder.
        if (mSocketParamsBuilder == null) {
            mSocketParamsBuilder = new SocketParamsBuilder(appId, bizId, accessToken, channel, mConnectionCallback);
        }
        // Device id and access type are likewise fixed at first creation.
        if (mConnectParams == null) {
            mConnectParams = new ConnectParams();
            mConnectParams.setDeviceId(DorlarioProvider.getEnv().deviceId());
            mConnectParams.setAccessType(accessType);
        }
        // Each connect attempt gets a new stat uuid; retries in the wrapper also renew it.
        StatTracker.updateUuid();
        mStatusBean = new ConnectStatusBean();
        mStatusBean.setStartTime(System.currentTimeMillis());
        mConnectRequestBean = new ConnectRequestBean(
                "",
                appId,
                bizId,
                accessType,
                accessToken,
                channel,
                ConnectRequestBean.ACTION_APP);
        StatTracker.trackConnectRequest(mConnectRequestBean);
        mResultBean = new ConnectResultBean();
        mResultBean.setAppId(appId);
        mResultBean.setBizId(bizId);
        mResultBean.setAccessType(accessType);
        mResultBean.setAccessToken(accessToken);
        mResultBean.setChannel(channel);
        mResultBean.setAuthType(accessType);
        // Stored before connecting so a MiddleService created on success receives this biz id.
        mMiddleServiceConnectedBizId = bizId;
        connect();
    }

    /**
     * 断开连接
     */
    @WorkerThread
    public void disconnect() {
        SyncLog.coreLog(new DaiLog().setTaskId(70302)
                .setParams("class", SignalManager.TAG)
                .setParams("fun", "disconnect"));
        // The disconnect is tracked even without a connector, as long as a status bean exists.
        if (mConnector != null) {
            mConnector.disconnect();
        }
        trackDisConnectStatus(ConnectStatusBean.ACTION_ACTIVE);
        // Counters are reset only after being tracked, so the next report counts from zero.
        mPbTransceiver.resetStatInfo();
        mJsonTransceiver.resetStatInfo();
        StatTracker.trackStatusCode(StatTracker.STATUS_CODE_DEFAULT, true);
    }

    /**
     * 获取连接信息
     */
    public ConnectParams getConnectParams() {
        return mConnectParams;
    }

    /**
     * 获取当前连接的状态
     *
     * @return 连接状态
     */
    public int getConnectedStatus() {
        // With no connector, either never connected or released, the status is reported as failed.
        if (mConnector != null) {
            return mConnector.getConnectStatus();
        } else {
            return StatusCode.CONNECTION_STATUS_FAILED;
        }
    }

    /**
     * 判断是否已经连接
     *
     * @return {@link Boolean#TRUE} 已经连接 反之 未连接
     */
    @WorkerThread
    public boolean isConnected() {
        return mConnector != null && mConnector.isConnected();
    }

    public boolean isReleased() {
        return isReleased;
    }

    public void onBackground() {
        mPbTransceiver.trackAndClearCache();
        mJsonTransceiver.trackAndClearCache();
        StatTracker.trackStatusCode(StatTracker.STATUS_CODE_DEFAULT, true);
    }

    public void onForeground() {
    }

    /**
     * 重连接
     */
    @WorkerThread
    public void reconnect() {
        SyncLog.coreLog(new DaiLog().setTaskId(70303)
                .setParams("class", SignalManager.TAG)
                .setParams("fun", "reconnect"));
        // After release() the full connect(...) is needed, because the params and builder are
        // gone.
        if (isReleased || isConnected()) {
            return;
        }
        connect();
    }

    /**
     * 订阅Json协议服务.
     * <p>未创建连接器时不注册.</p>
     *
     * @param jsonServiceProxy json协议服务.
     */
    @WorkerThread
    public void registerJsonService(BaseJsonService jsonServiceProxy) {
        SyncLog.coreLog(new DaiLog().setTaskId(70306)
                .setParams("class", SignalManager.TAG)
                .setParams("fun", "registerJsonService"));
        // A null service, or any call before connect(...) has created the connector, is dropped
        // silently.
        if (jsonServiceProxy != null && mConnector != null) {
            mJsonTransceiver.attachJsonSender(jsonServiceProxy, mConnector);
        }
    }

    /**
     * 订阅PB协议服务
     * <p>未创建连接器时不注册.</p>
     *
     * @param pbServiceProxy 协议服务
     */
    @WorkerThread
    public void registerPbService(BasePbService pbServiceProxy) {
        SyncLog.coreLog(new DaiLog().setTaskId(70305)
                .setParams("class", SignalManager.TAG)
                .setParams("fun", "registerPbService"));
        // Same precondition as JSON registration. On success it is also subscribed through the
        // middle service when connected.
        if (pbServiceProxy != null && mConnector != null) {
            mPbTransceiver.attachPbSender(pbServiceProxy, mConnector);
            subscribeApp(pbServiceProxy);
        }
    }

    /**
     * 释放信令库
     */
    @WorkerThread
    public void release() {
        SyncLog.coreLog(new DaiLog().setTaskId(70304)
                .setParams("class", SignalManager.TAG)
                .setParams("fun", "release"));
        // Disconnects first so the final status is tracked while the status bean still exists.
        disconnect();
        StatTracker.trackStatusCode(StatTracker.STATUS_CODE_DEFAULT, true);
        if (mSocketParamsBuilder != null) {
            mSocketParamsBuilder.resetStatus();
        }
        if (mConnector != null) {
            // Detached before dropping the connector so it holds no reference to the wrapped
            // callback.
            mConnector.setConnectionCallback(null);
            mConnector = null;
        }
        mPbTransceiver.setConnectionCallback(null);
        mJsonTransceiver.setConnectionCallback(null);
        mConnectionCallback = null;
        mConnectParams = null;
        // From here reconnect() returns at once until connect(...) is called again.
        isReleased = true;
        mSocketParamsBuilder = null;
        mStatusBean = null;
        mResultBean = null;
        mMiddleService = null;
    }

    /**
     * One interceptor is shared by both transceivers.
     */
    public void setITransmitInterceptor(ITransmitInterceptor transmitInterceptor) {
        mPbTransceiver.setITransmitInterceptor(transmitInterceptor);
        mJsonTransceiver.setITransmitInterceptor(transmitInterceptor);
    }


    @WorkerThread
    public void registerJsonService(List<BaseJsonService> jsonServiceList) {
        // A null list is ignored; each element goes through the single-service overload, which
        // skips null entries.
        if (jsonServiceList != null) {
            for (BaseJsonService baseSyncService : jsonServiceList) {
                registerJsonService(baseSyncService);
            }
        }
    }

    /**
     * A null list is ignored; each element goes through the single-service overload, which also
     * subscribes it when connected.
     */
    @WorkerThread
    public void registerPbService(List<BasePbService> services) {
        if (services != null) {
            for (BasePbService baseSyncService : services) {
                registerPbService(baseSyncService);
            }
        }
    }

    @WorkerThread
    private void connect() {
        // Needs a prior connect(...), since the params are null after release(). If the builder
        // cannot fill the params, no start event is sent and no connection is attempted. The
        // builder is non-null here because it is set and cleared together with the params.
        if (mConnectParams != null && mSocketParamsBuilder.buildConnectParams(mConnectParams)) {
            if (mConnectionCallback != null) {
                mConnectionCallback.onConnection(StatusCode.CONNECTION_CONNECT_START);
            }
            if (mConnector != null) {
                mConnector.connect(mConnectParams);
            }
        }
    }

    /**
     * Inner class, so it reads and changes the manager's fields and transceivers directly.
     */
    private class WrapperConnectionCallback implements IConnectionCallback {

        IConnectionCallback wrapperCallback;

        WrapperConnectionCallback(IConnectionCallback wrapperCallback) {
            this.wrapperCallback = wrapperCallback;
        }


        /**
         * Every status is sent to StatTracker even without a caller callback. Forwarding and the
         * per-status handling run only when one exists.
         */
        private void onConnectionCallback(int status, Object... error) {
            ZLog.d(SignalManager.TAG, "onConnectionCallback: statusCode = " + status);
            StatTracker.trackStatusCode(status, false);
            if (wrapperCallback != null) {
                wrapperCallback.onConnection(status, error);
                parseStatusCodeCallback(status, error);
                parseStatusCodeTracker(status);
            }
        }

        /**
         * 解析状态码回调(主要回调连接结果).
         *
         * @param status 状态码
         * @param error  其它参数
         */
        private void parseStatusCodeCallback(int status, Object... error) {
            // Turns terminal statuses into didFinishConnect or didFailedConnect. This uses
            // CONNECTION_SUCCESS (1000), while the stat and registration logic keys on
            // CONNECTION_ON_SUCCESS (3000).
            switch (status) {
                case StatusCode.CONNECTION_SUCCESS:
                    didFinishConnect();
                    break;
                case StatusCode.CONNECTION_EXCHANGE_RTI_AK_FAILED:
                    didFailedConnect(status, "exchange rti ak failed");
                    break;
                case StatusCode.CONNECTION_LOAD_BALANCE_FAILED:
                    didFailedConnect(status, "load balance failed");
                    break;
                case StatusCode.CONNECTION_RECONNECT_ALL_FAILED:
                    didFailedConnect(status, "connect: all failed");
                    break;
                case StatusCode.CONNECTION_RECONNECT_FAILED:
                    // A reconnect failure counts as final only when isnNetwork() is false.
                    // Otherwise onConnection tries the next address instead.
                    if (!DorlarioTools.isnNetwork()) {
                        didFailedConnect(status, "reconnect: no network.");
                    }
                    break;
                default:
                    break;
            }
        }

        private void parseStatusCodeTracker(int status) {
            // A new connection restarts the traffic counters and reports auth, load balance and
            // connect as all successful.
            if (status == StatusCode.CONNECTION_ON_SUCCESS) {
                mPbTransceiver.resetStatInfo();
                mJsonTransceiver.resetStatInfo();
                if (mResultBean != null && mConnectParams != null) {
                    mResultBean.setAuthResult(ConnectResultBean.AUTH_RESULT_SUCCESS);
                    mResultBean.setLbResult(ConnectResultBean.LB_RESULT_SUCCESS);
                    mResultBean.setConnectResult(ConnectResultBean.CONNECT_RESULT_SUCCESS);
                    mResultBean.setUrl(mConnectParams.getUrl());
                    StatTracker.trackConnectResult(mResultBean);
                }
            } else if (status == StatusCode.CONNECTION_RECONNECT_ATTEMPT) {
                // Each reconnect attempt gets a new uuid and re-reports the request with the
                // attempt-event action.
                StatTracker.updateUuid();
                if (mConnectRequestBean != null) {
                    mConnectRequestBean.setAction(ConnectRequestBean.ACTION_ATTEMPT_EVENT);
                    StatTracker.trackConnectRequest(mConnectRequestBean);
                }
            } else if (status == StatusCode.CONNECTION_EXCHANGE_RTI_AK_FAILED) {
                // Only the auth result is changed; other fields keep earlier values.
                if (mResultBean != null && mConnectParams != null) {
                    mResultBean.setAuthResult(ConnectResultBean.AUTH_RESULT_FAIL);
                    mResultBean.setUrl(mConnectParams.getUrl());
                    StatTracker.trackConnectResult(mResultBean);
                }
            } else if (status == StatusCode.CONNECTION_LOAD_BALANCE_FAILED) {
                if (mResultBean != null && mConnectParams != null) {
                    mResultBean.setLbResult(ConnectResultBean.LB_RESULT_FAIL);
                    mResultBean.setUrl(mConnectParams.getUrl());
                    StatTracker.trackConnectResult(mResultBean);
                }
            }
        }

        @Override
        public void onConnection(int status, @Nullable Object... error) {
            onConnectionCallback(status, error);
            // Runs after forwarding and stats, so the caller sees a status before the manager
            // reacts to it.
            if (status == StatusCode.CONNECTION_ON_SUCCESS) {
                // 链接成功加入默认服务 middleService
                registerMiddleMessage();
            } else if (status == StatusCode.CONNECTION_SESSION_LOCATION_MESSAGE) {
                updateSessionLocationMessage(error);
            } else if (status == StatusCode.CONNECTION_RECONNECT_FAILED) {
                if (DorlarioTools.isnNetwork()) {
                    // 有网络时换下一个地址重新连接
                    final String newUrl = mSocketParamsBuilder.reAttemptBuildConnectUrl();
                    if (!TextUtils.isEmpty(newUrl) && mConnectParams != null) {
                        mConnectParams.setUrl(newUrl);
                        // Sent through onConnectionCallback so the caller and StatTracker see a
                        // new start before the connector retries.
                        onConnectionCallback(StatusCode.CONNECTION_CONNECT_START);
                        mConnector.connect(mConnectParams);
                        StatTracker.updateUuid();
                        if (mConnectRequestBean != null) {
                            mConnectRequestBean.setAction(ConnectRequestBean.ACTION_SDK_ATTEMPT);
                            StatTracker.trackConnectRequest(mConnectRequestBean);
                        }
                    } else {
                        // No address left: the status is closed as inactive and the connector is
                        // marked failed. Without network this branch is skipped and the failure is
                        // reported in parseStatusCodeCallback.
                        trackDisConnectStatus(ConnectStatusBean.ACTION_INACTIVE);
                        mConnector.setConnectStatus(StatusCode.CONNECTION_STATUS_FAILED);
                    }
                }
            }
        }

        @Override
        public void didFailedConnect(int statusCode, String error) {
            // Forwards only when the caller supplied a callback.
            if (wrapperCallback != null) {
                wrapperCallback.didFailedConnect(statusCode, error);
            }
        }

        @Override
        public void didFinishConnect() {
            // Forwards only when the caller supplied a callback.
            if (wrapperCallback != null) {
                wrapperCallback.didFinishConnect();
            }
        }
    }
}
