/*
 * Protobuf service for the middle layer of the signal connection. It turns incoming handshake,
 * session location and room reset messages into connection callback events, and sends
 * subscribe-app and join-room requests on behalf of other services. Incoming ids are paired with
 * protobuf types in getMessageIdInstancesMap, and onReceiveData dispatches on the same ids.
 * Outgoing requests go through iSignalSend with an ack listener that reports success to the
 * callback given to the constructor and logs the returned ActionAck. connectBizId is shared by
 * initServiceInfo and room reset events, so setConnectBizId has to run before the values it feeds
 * are read.
 */
package com.dorlario.sync.signal;

import com.google.protobuf.GeneratedMessageLite;
import com.dorlario.dai.DaiLog;
import com.dorlario.sync.log.SyncLog;
import com.dorlario.sync.open.BasePbService;
import com.dorlario.sync.open.IAck;
import com.dorlario.sync.open.IConnectionCallback;
import com.dorlario.sync.pb.ZMMiddleMessage;
import com.dorlario.sync.signal.stat.RoomResetBean;
import com.dorlario.sync.signal.stat.StatTracker;
import com.dorlario.sync.signal.stat.SubscribeAppBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiddleService extends BasePbService {
    private static final String TAG = "MiddleService";

    /**
     * Fixed app id that this service registers under in initServiceInfo and uses nowhere else.
     */
    private static final int APP_ID = 11123;
    private static final int DEFAULT_BIZ_ID = 12001;

    /**
     * Read at two moments: by initServiceInfo when registering, and by each room reset event when
     * building its key. A change through setConnectBizId only affects reads made after it.
     */
    private int connectBizId = DEFAULT_BIZ_ID;

    /**
     * Must be non-null: every event path calls it without a check, and the resulting exception
     * would be caught, logged or printed, and the event lost.
     */
    private final IConnectionCallback mIConnectionCallback;

    private static final byte PARSE_VERSION = 17;

    public static final int SUBSCRIBE_APP_MESSAGE =         0x3F3; // 1011
    public static final int JOIN_ROOM_MESSAGE =             0x3F5; // 1013

    private static final int HANDSHAKE_RESPONSE_MESSAGE =   0x3EB; // 1003
    private static final int SESSION_LOCATION_MESSAGE =     0x3EC; // 1004
    private static final int ROOM_RESET_MESSAGE =           0x3F8; // 1016
    private static final int ACTION_ACK =                   0x3E8; // 1000

    MiddleService(IConnectionCallback connectionCallback) {
        this.mIConnectionCallback = connectionCallback;
    }

    /**
     * Dispatches on the message id. data is cast to the protobuf type for that id, so a mismatch
     * throws ClassCastException, which the outer catch logs as an error instead of propagating.
     */
    @Override
    public void onReceiveData(int messageId, GeneratedMessageLite<?, ?> data) {
        SyncLog.coreLog(new DaiLog()
                .setTaskId(70312)
                .setParams("class", "MiddleService")
                .setParams("fun", "onReceiveData")
                .setParams("messageId", messageId)
        );
        try {
            switch (messageId) {
                case ROOM_RESET_MESSAGE: {
                    ZMMiddleMessage.RoomResetMessage message = (ZMMiddleMessage.RoomResetMessage) data;
                    if (message != null) {
                        int appId = message.getAppid();
                        String groupId = message.getGroupId();
                        SyncLog.coreLog(new DaiLog()
                                .setTaskId(70315)
                                .setParams("class", "MiddleService")
                                .setParams("fun", "onReceiveData")
                                .setParams("appId", appId)
                                .setParams("groupId", groupId)
                                .setInfo("room reset")
                        );
                        StatTracker.trackRoomReset(new RoomResetBean("", "", appId, groupId));
                        // The first argument joins biz id and app id with an underscore, followed
                        // by the group id. For example, biz 12001 and app 7 give "12001_7".
                        mIConnectionCallback.onConnection(StatusCode.CONNECTION_ROOM_RESET, connectBizId + "_" + appId, groupId);
                    }
                }
                break;
                case SESSION_LOCATION_MESSAGE: {
                    try {
                        ZMMiddleMessage.SessionLocationMessage message = (ZMMiddleMessage.SessionLocationMessage) data;
                        if (message != null) {
                            SyncLog.coreLog(new DaiLog()
                                    .setTaskId(70314)
                                    .setParams("class", "MiddleService")
                                    .setParams("fun", "onReceiveData")
                                    .setParams("sessionId", message.getSessionId())
                                    .setParams("remoteHost", message.getRemoteHost())
                                    .setParams("remotePort", message.getRemotePort())
                                    .setParams("userId", message.getUserId())
                                    .setParams("userName", message.getUsername())
                                    .setInfo("session location message")
                            );
                            // Listeners receive these values positionally, in the order host,
                            // port, session id, user id.
                            mIConnectionCallback.onConnection(StatusCode.CONNECTION_SESSION_LOCATION_MESSAGE, message.getRemoteHost(), message.getRemotePort(), message.getSessionId(), message.getUserId());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
                case HANDSHAKE_RESPONSE_MESSAGE: {
                    try {
                        ZMMiddleMessage.HandshakeResponseMessage message = (ZMMiddleMessage.HandshakeResponseMessage) data;
                        if (message != null) {
                            SyncLog.coreLog(new DaiLog()
                                    .setTaskId(70313)
                                    .setParams("class", "MiddleService")
                                    .setParams("fun", "onReceiveData")
                                    .setParams("code", message.getCode())
                                    .setParams("message", message.getMessage())
                                    .setInfo("middle service ready, handshake response")
                            );
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Sits outside the inner try, so success is reported with the raw data even if
                    // the cast or logging above failed; only the log depends on the message being
                    // readable.
                    mIConnectionCallback.onConnection(StatusCode.CONNECTION_SUCCESS, data);
                }
                break;
                // Acks and join-room echoes are registered for parsing but need no handling here;
                // any other id is ignored too.
                case ACTION_ACK:
                case JOIN_ROOM_MESSAGE:
                default:
                    break;
            }
        } catch (Throwable e) {
            SyncLog.errorLog(new DaiLog()
                    .setTaskId(70317)
                    .setParams("class", "MiddleService")
                    .setParams("fun", "onReceiveData")
                    .setParams("messageId", messageId)
                    .setInfo(SyncLog.errorLogDetails(e))
            );
        }
    }

    public void setConnectBizId(int connectBizId) {
        this.connectBizId = connectBizId;
    }

    /**
     * Sends a join-room request for the given service's app id and group. Nothing is sent for a
     * null service, or for a service whose protocol type is not PROTOCOL_TYPE_V1.
     */
    void joinRoom(BasePbService pbService, String groupId) {
        if (pbService == null) {
            SyncLog.coreLog(new DaiLog()
                    .setTaskId(70311)
                    .setParams("class", "MiddleService")
                    .setParams("fun" , "joinRoom")
                    .setInfo("service is null")
            );
            return;
        }

        SyncLog.coreLog(new DaiLog()
                .setTaskId(70307)
                .setParams("class", "MiddleService")
                .setParams("fun" , "joinRoom")
                .setParams("appId" , pbService.getAppId())
                .setParams("groupId", groupId)
        );

        ZMMiddleMessage.JoinRoomMessage message = ZMMiddleMessage.JoinRoomMessage.newBuilder()
                .setAppid(pbService.getAppId())
                .setGroupId(groupId)
                .build();
        if (pbService.getProtocolType() == PROTOCOL_TYPE_V1) {
            iSignalSend.send("join room", JOIN_ROOM_MESSAGE, message, new IAck() {
                @Override
                public void call(Object... args) {
                    try {
                        // Success is reported as soon as any ack arrives, before and regardless of
                        // its contents. The ActionAck, when present as the first argument, is only
                        // logged.
                        mIConnectionCallback.onConnection(StatusCode.CONNECTION_JOIN_ROOM_SUCCESS, pbService.getServiceId(), groupId);
                        if (args != null && args.length > 0) {
                            if (args[0] instanceof ZMMiddleMessage.ActionAck) {
                                ZMMiddleMessage.ActionAck ack = (ZMMiddleMessage.ActionAck) args[0];
                                logAck(ack, "join room");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Subscribes the given service's app id and records two stat events through one
     * SubscribeAppBean. The first is a send event now; the second, once acked, is the same bean
     * switched to the ack action.
     */
    void subscribeApp(BasePbService pbService) {
        if (pbService == null) {
            SyncLog.coreLog(new DaiLog()
                    .setTaskId(70310)
                    .setParams("class", "MiddleService")
                    .setParams("fun" , "subscribeApp")
                    .setInfo("service is null")
            );
            return;
        }

        final int appId = pbService.getAppId();
        final int type = pbService.getProtocolType();
        // The version is tracked as text; for example, a parse version of 17 becomes "17".
        final String version = String.valueOf(pbService.getParseVersion());
        final int bizId = pbService.getBizId();
        final String groupKey= pbService.groupKeyToString();

        SyncLog.coreLog(new DaiLog()
                .setTaskId(70309)
                .setParams("class", "MiddleService")
                .setParams("fun", "subscribeApp")
                .setParams("type", type)
                .setParams("version", version)
                .setParams("appId", appId)
                .setParams("bizId", bizId)
                .setParams("groupKeyStr", groupKey)
        );

        final SubscribeAppBean subscribeAppBean = new SubscribeAppBean(
                "", "", type, version, appId, bizId, groupKey, SubscribeAppBean.SUBSCRIBE_APP_ACTION_SEND
        );
        StatTracker.trackSubscribeApp(subscribeAppBean);

        // Only the app id goes on the wire; type, version, biz id and group key are used just for
        // logging and stats.
        ZMMiddleMessage.SubscribeAppMessage message = ZMMiddleMessage.SubscribeAppMessage.newBuilder()
                .setAppid(appId)
                .build();
        iSignalSend.send("subscribe app", SUBSCRIBE_APP_MESSAGE, message, new IAck() {
            @Override
            public void call(Object... args) {
                try {
                    // As with join room, success is reported for any ack. An exception thrown here
                    // also skips the ack stat event below.
                    mIConnectionCallback.onConnection(StatusCode.CONNECTION_REGISTER_SERVICE_SUCCESS, pbService.getServiceId());
                    if (args != null && args.length > 0) {
                        if (args[0] instanceof ZMMiddleMessage.ActionAck) {
                            ZMMiddleMessage.ActionAck ack = (ZMMiddleMessage.ActionAck) args[0];
                            logAck(ack, "subscribeApp");
                        }
                    }
                    // Mutates the bean already tracked as sent, then tracks it again with the ack
                    // action.
                    subscribeAppBean.setAction(SubscribeAppBean.SUBSCRIBE_APP_ACTION_ACK);
                    StatTracker.trackSubscribeApp(subscribeAppBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Logs the ack's code and message under the given action label. A null ack still produces a
     * log line without them, and any failure is swallowed so logging never breaks the ack path.
     */
    private void logAck(ZMMiddleMessage.ActionAck ack, String action) {
        try {
            DaiLog daiLog = new DaiLog()
                    .setTaskId(70316)
                    .setParams("class" , "MiddleService")
                    .setParams("fun"   , "parseAck");
            if (ack != null) {
                daiLog.setParams("code", ack.getCode())
                        .setParams("message", ack.getMessage());
            }
            daiLog.setInfo("MiddleService ACTION_ACK: " + action);
            SyncLog.coreLog(daiLog);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public HashMap<Integer, GeneratedMessageLite<?, ?>> getMessageIdInstancesMap() {
        // Builds a fresh map on each call. SUBSCRIBE_APP_MESSAGE has no entry, so only these five
        // ids are paired with a protobuf type.
        HashMap<Integer, GeneratedMessageLite<?, ?>> instancesMap = new HashMap<>();
        instancesMap.put(ACTION_ACK, ZMMiddleMessage.ActionAck.getDefaultInstance());
        instancesMap.put(HANDSHAKE_RESPONSE_MESSAGE, ZMMiddleMessage.HandshakeResponseMessage.getDefaultInstance());
        instancesMap.put(SESSION_LOCATION_MESSAGE, ZMMiddleMessage.SessionLocationMessage.getDefaultInstance());
        instancesMap.put(JOIN_ROOM_MESSAGE, ZMMiddleMessage.JoinRoomMessage.getDefaultInstance());
        instancesMap.put(ROOM_RESET_MESSAGE, ZMMiddleMessage.RoomResetMessage.getDefaultInstance());
        return instancesMap;
    }

    @Override
    public void initServiceInfo() {
        // Uses connectBizId as it is now, so setConnectBizId must come first for a non-default biz
        // id to be registered.
        initServiceInfo(
                PROTOCOL_TYPE_V1,
                PARSE_VERSION,
                APP_ID,
                connectBizId
        );
    }

    @Override
    public Object getGroupKey() {
        // No group key, unlike services that join rooms; isNeededJoinRoom below also returns
        // false.
        return null;
    }

    @Override
    public void onStatusCode(int statusCode) {

    }

    @Override
    public void sendMessage(int messageId, Map<String, Object> properties) {

    }

    @Override
    public void createRoom() {

    }

    @Override
    public void joinRoom() {

    }

    @Override
    public boolean receiveDataInMainThread() {
        return false;
    }

    @Override
    public boolean isNeededJoinRoom() {
        return false;
    }

    @Override
    public List<Integer> receiveDataInMainThreadBlackList() {
        return null;
    }

}
