/*
 * Encodes outgoing protobuf messages for each registered service, decodes incoming byte payloads
 * back to the owning service, and reports join-room outcomes and per-message send and receive
 * stats. attachPbSender registers the service's ids with the converter factory. It then gives the
 * service a wrapped sender that numbers the send, offers it to the interceptor unless the service
 * is a MiddleService, and otherwise passes it to a real sender that encodes it and calls the
 * connector. onReceiveData decodes each byte array, finds the service by app id, and delivers the
 * message on the main thread or inline. pbFactory, pbServiceMap and iTransmitInterceptor are
 * shared by both directions.
 */
package com.dorlario.sync.signal.transceiver;

import android.text.TextUtils;

import com.google.protobuf.GeneratedMessageLite;
import com.dorlario.dai.DaiLog;
import com.dorlario.sync.log.SyncLog;
import com.dorlario.sync.open.BaseJsonService;
import com.dorlario.sync.open.BasePbService;
import com.dorlario.sync.open.IAck;
import com.dorlario.sync.open.ISignalSend;
import com.dorlario.sync.open.ITransmitInterceptor;
import com.dorlario.sync.pb.SignalMessages;
import com.dorlario.sync.pb.ZMMiddleMessage;
import com.dorlario.sync.signal.Connector;
import com.dorlario.sync.signal.MiddleService;
import com.dorlario.sync.signal.StatusCode;
import com.dorlario.sync.signal.data.PbMessage;
import com.dorlario.sync.signal.data.PbSendDataConverter;
import com.dorlario.sync.signal.data.PbSignalDataConverterFactory;
import com.dorlario.sync.signal.stat.JoinRoomBean;
import com.dorlario.sync.signal.stat.StatBean;
import com.dorlario.sync.signal.stat.StatTracker;
import com.dorlario.sync.thread.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PbTransceiver extends SignalTransceiver {

    private static final String TAG = "PbTransceiver";
    //join room v2.0
    private static final int JOIN_ROOM_V2 = 20000010; //更换进房消息码
    public static final int JOIN_ROOM_V2_RESPONSE = 50020010; //更换进房回包消息码
    private static final int JOIN_ROOM_V2_CODE_SUCCESS = 300; //成功
    private static final int JOIN_ROOM_V2_CODE_ALREADY_SUCCESS = 301; //已进房
    //join room v1.0
    private static final int JOIN_ROOM_V1 = 1013;

    /**
     * Filled by attachPbSender with each service's protocol info and message id instances. It is
     * used to encode sends, decode received data and decode ack payloads.
     */
    private final PbSignalDataConverterFactory pbFactory;
    /**
     * Keyed by app id, so attaching a second service with the same app id replaces the first as
     * the receiver of incoming messages.
     */
    private final HashMap<Integer, BasePbService> pbServiceMap = new HashMap<>();
    private ITransmitInterceptor iTransmitInterceptor;

    public PbTransceiver() {
        pbFactory = PbSignalDataConverterFactory.create();
    }

    @Override
    public void attachJsonSender(final BaseJsonService baseJsonService, final Connector connector) {

    }

    @Override
    public void attachPbSender(final BasePbService basePbService, final Connector connector) {
        // The service is mapped and registered with the factory before setISendData below, so even
        // its first send finds its app id registered.
        pbServiceMap.put(basePbService.getAppId(), basePbService);
        pbFactory.registerServiceInfo(basePbService.getProtocolType(), basePbService.getParseVersion(), basePbService.getAppId(), basePbService.getBizId(), basePbService.getGroupKey())
                .registerMessageIdInstance(basePbService.getAppId(), basePbService.getMessageIdInstancesMap());

        // Expects data laid out as [Integer messageId, GeneratedMessageLite message, ..., optional
        // IAck as last element], for example send("transmission", 12, msg, ack). It encodes and
        // sends with no interception and no stat.
        final ISignalSend iSignalSendReal = new ISignalSend() {
            @Override
            public void send(final String eventName, final Object... data) {
                try {
                    // Both checks log and return rather than throw, so a malformed call is dropped
                    // without the caller being told.
                    if (data == null || data.length < 2) {
                        SyncLog.linkLog(new DaiLog()
                                .setTaskId(70341)
                                .setParams("class", "PbTransceiver")
                                .setParams("fun", "attachPbSender$Real$send")
                                .setParams("eventName", eventName)
                                .setInfo("send data is null"));
                        return;
                    }
                    if (!(data[0] instanceof Integer) || !(data[1] instanceof GeneratedMessageLite)) {
                        SyncLog.linkLog(new DaiLog()
                                .setTaskId(70342)
                                .setParams("class", "PbTransceiver")
                                .setParams("fun", "attachPbSender$Real$send")
                                .setParams("eventName", eventName)
                                .setInfo("data type error."));
                        return;
                    }
                    int messageId = (int) data[0];
                    GeneratedMessageLite messageLite = (GeneratedMessageLite) data[1];
                    // Both join-room versions are tracked when sent. trackJoinRoomSend reads the
                    // room key from the message class that version uses.
                    if (messageId == JOIN_ROOM_V1 || messageId == JOIN_ROOM_V2) { //join room
                        trackJoinRoomSend(basePbService.getAppId(), messageId, messageLite);
                    }

                    final IAck realAck;
                    // The ack must be the last element. For send(event, id, msg) the last element
                    // is the message itself, so no ack is wrapped.
                    if (data[data.length - 1] instanceof IAck) {
                        IAck ack = (IAck) data[data.length - 1];
                        // Wraps the caller's ack so that it receives decoded protobuf messages
                        // instead of raw byte arrays.
                        realAck = new IAck() {
                            @Override
                            public void call(final Object... args) {
                                try {
                                    if (ack == null || args == null || args.length <= 0) {
                                        return;
                                    }
                                    ArrayList<GeneratedMessageLite> arrayList = new ArrayList<>();
                                    // Arguments that are not byte[], and byte arrays that fail to
                                    // decode, are dropped. For example, args [bytesA, "x", bytesB]
                                    // where only bytesA decodes gives the caller one message. If
                                    // nothing decodes, the caller's ack is not called.
                                    for (int i = 0; i < args.length; i++) {
                                        if (args[i] instanceof byte[]) {
                                            PbMessage pbMessage = pbFactory.receiveDataConverter().convert((byte[]) args[i]);
                                            if (pbMessage != null && pbMessage.getMessageLite() != null) {
                                                arrayList.add(pbMessage.getMessageLite());
                                            }
                                        }
                                    }
                                    if (arrayList.size() > 0) {
                                        Object[] objects = new Object[arrayList.size()];
                                        arrayList.toArray(objects);
                                        ack.call(objects);
                                    }
                                    //join room
                                    if (iConnectionCallback != null && "join room".equals(eventName) && messageId == JOIN_ROOM_V1) {
                                        // A v1 join success is reported from the ack with an empty
                                        // code, even when no ack argument decoded. A v2 outcome
                                        // comes from onReceiveData instead.
                                        trackJoinRoomResponse(basePbService.getAppId(), "");
                                        iConnectionCallback.onConnection(StatusCode.CONNECTION_JOIN_ROOM_SUCCESS, basePbService.getServiceId());
                                    }
                                } catch (Throwable e) {
                                    SyncLog.errorLog(new DaiLog()
                                            .setTaskId(70344)
                                            .setParams("class", "PbTransceiver")
                                            .setParams("fun", "attachPbSender$Real$send$ack")
                                            .setParams("eventName", eventName)
                                            .setInfo(SyncLog.errorLogDetails(e)));
                                }
                            }
                        };
                    } else {
                        realAck = null;
                    }
                    PbSendDataConverter converter = pbFactory.sendDataConverter();
                    PbMessage item = new PbMessage();
                    item.setAppId(basePbService.getAppId());
                    item.setMessageId(messageId);
                    item.setMessageLite(messageLite);
                    byte[] sendData = converter.convert(item);
                    connector.sendPbMessage(eventName, sendData, realAck);
                } catch (Throwable e) {
                    SyncLog.errorLog(new DaiLog()
                            .setTaskId(70343)
                            .setParams("class", "PbTransceiver")
                            .setParams("fun", "attachPbSender$Real$send")
                            .setParams("eventName", eventName)
                            .setInfo(SyncLog.errorLogDetails(e)));
                }
            }

            @Override
            public void sendPb(int messageId, GeneratedMessageLite<?, ?> messageLite) {
                // Always uses the "transmission" event and passes no ack, and it skips the wrapped
                // sender's interception and stats.
                send("transmission", messageId, messageLite);
            }
        };
        //上层服务拿到的发送接口，需要封装有拦截器的
        basePbService.setISendData(new ISignalSend() {
            @Override
            public void send(String eventName, Object... data) {
                // Applies the same layout checks as the real sender, so a malformed call is logged
                // here and gets no sequence number or stat.
                try {
                    if (data == null || data.length < 2) {
                        SyncLog.linkLog(new DaiLog()
                                .setTaskId(70345)
                                .setParams("class", "PbTransceiver")
                                .setParams("fun", "attachPbSender$Wrapped$send")
                                .setParams("eventName", eventName)
                                .setInfo("send data is null"));
                        return;
                    }
                    if (!(data[0] instanceof Integer) || !(data[1] instanceof GeneratedMessageLite)) {
                        SyncLog.linkLog(new DaiLog()
                                .setTaskId(70346)
                                .setParams("class", "PbTransceiver")
                                .setParams("fun", "attachPbSender$Wrapped$send")
                                .setParams("eventName", eventName)
                                .setInfo("data type error."));
                        return;
                    }
                    int messageId = (int) data[0];
                    GeneratedMessageLite messageLite = (GeneratedMessageLite) data[1];
                    IAck ack;
                    if (data[data.length - 1] instanceof IAck) {
                        ack = (IAck) data[data.length - 1];
                    } else {
                        ack = null;
                    }
                    // Each accepted send takes the next number, starting at 1 after construction
                    // or resetStatInfo. This happens even when the interceptor consumes the
                    // message.
                    long seqNum = mSendSeqNum.incrementAndGet();
                    StatBean statBean = new StatBean(seqNum, eventName, StatBean.DATA_TYPE_PB, StatBean.ACTION_SEND, basePbService.getAppId(), messageId, 0, StatBean.CONSUMED_SDK);
                    //上层服务通过ISignalSend发送数据的，才会被拦截器拦截
                    boolean consumed = false;
                    // The interceptor receives iSignalSendReal, so a message it forwards is
                    // encoded and sent directly, without being intercepted or counted again.
                    if (!(basePbService instanceof MiddleService) && iTransmitInterceptor != null) { //内置服务不需要拦截
                        consumed = iTransmitInterceptor.onPbSend(basePbService, iSignalSendReal, messageId, messageLite, ack);
                    }
                    // Records the interceptor outcome on the bean before it is cached below.
                    statBean.setConsumed(consumed ? 2 : 1);
                    if (!consumed) { //拦截器未拦截，则将消息真正的发送出去
                        // ack may be null here. A null last element fails the IAck check in the
                        // real sender, so no ack wrapper is made.
                        iSignalSendReal.send(eventName, messageId, messageLite, ack);
                    }
                    //缓存起来，批量上报
                    cacheSendStat(statBean);
                } catch (Throwable e) {
                    SyncLog.errorLog(new DaiLog()
                            .setTaskId(70347)
                            .setParams("class", "PbTransceiver")
                            .setParams("fun", "attachPbSender$Wrapped$send")
                            .setParams("eventName", eventName)
                            .setInfo(SyncLog.errorLogDetails(e)));
                }
            }

            @Override
            public void sendPb(int messageId, GeneratedMessageLite<?, ?> messageLite) {
                // Goes through this wrapped sender, so sendPb calls are intercepted and counted,
                // unlike sendPb on the real sender.
                send("transmission", messageId, messageLite);
            }
        });
    }

    @Override
    public void onReceiveData(final String eventName, Object... data) {
        try {
            if (data == null || data.length <= 0) {
                SyncLog.linkLog(new DaiLog()
                        .setTaskId(70348)
                        .setParams("class", "PbTransceiver")
                        .setParams("fun", "onReceiveData")
                        .setParams("eventName", eventName)
                        .setInfo("received data is null"));
                return;
            }
            // Each element is handled on its own, and elements that are not byte[] are skipped.
            // One call can therefore deliver several messages, possibly to different services.
            for (Object obj : data) { //解析返回的数据
                if (obj instanceof byte[]) {
                    final byte[] bytes = (byte[]) obj;
                    final PbMessage item = pbFactory.receiveDataConverter().convert(bytes);
                    // A failed decode skips only this element, and no stat is cached for it.
                    if (item == null) { //解析失败丢弃的数据
                        continue;
                    }
                    final BasePbService basePbService = pbServiceMap.get(item.getAppId());
                    //保存监控数据
                    long seqNum = mReceivedSeqNum.incrementAndGet();
                    StatBean statBean = new StatBean(seqNum, eventName, StatBean.DATA_TYPE_PB, StatBean.ACTION_RECEIVE, item.getAppId(), item.getMessageId(), bytes.length, StatBean.CONSUMED_SDK);
                    // An unknown app id or a missing message body is logged and not delivered, but
                    // its stat is still cached at the end of the loop.
                    if (basePbService == null || item.getMessageLite() == null) {
                        SyncLog.linkLog(new DaiLog()
                                .setTaskId(70349)
                                .setParams("class", "PbTransceiver")
                                .setParams("fun", "onReceiveData")
                                .setParams("eventName", eventName)
                                .setParams("appId", item.getAppId())
                                .setParams("messageId", item.getMessageId())
                                .setInfo("received data service is null or messageId is not registered."));
                    } else {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                final int messageId = item.getMessageId();
                                // The v2 join-room response is turned into a success or failure
                                // callback before the service or the interceptor sees it.
                                if (iConnectionCallback != null && messageId == JOIN_ROOM_V2_RESPONSE) { //join room, v2.0
                                    parseJoinRoomResponseV2(basePbService.getAppId(), messageId, item.getExt(), basePbService.getServiceId());
                                }
                                boolean consumed = false;
                                // The interceptor is never offered the v2 join-room response, so
                                // the owning service always receives it.
                                if (iTransmitInterceptor != null && messageId != JOIN_ROOM_V2_RESPONSE) {
                                    consumed = iTransmitInterceptor.onPbReceive(basePbService, messageId, item.getMessageLite());
                                }
                                if (consumed) {
                                    // This updates the same bean object that cacheReceivedStat
                                    // queues after the runnable is posted or run.
                                    statBean.setConsumed(StatBean.CONSUMED_CONTAINER);
                                } else {
                                    basePbService.onReceiveData(messageId, item.getMessageLite());
                                }
                            }
                        };
                        List<Integer> blackList = basePbService.receiveDataInMainThreadBlackList();
                        // Unlike JsonTransceiver, the non-main case runs inline on the thread that
                        // called onReceiveData. For example, a message id on the blacklist is
                        // delivered before this method returns.
                        if (basePbService.receiveDataInMainThread() && (blackList == null || !blackList.contains(item.getMessageId()))) {
                            ThreadManager.getInstance().runOnMainThread(runnable);
                        } else {
                            runnable.run();
                        }
                    }
                    cacheReceivedStat(statBean);
                }
            }
        } catch (Throwable e) {
            SyncLog.errorLog(new DaiLog()
                    .setTaskId(70350)
                    .setParams("class", "PbTransceiver")
                    .setParams("fun", "onReceiveData")
                    .setParams("eventName", eventName)
                    .setInfo(SyncLog.errorLogDetails(e)));
        }
    }

    @Override
    public void setITransmitInterceptor(ITransmitInterceptor iTransmitInterceptor) {
        this.iTransmitInterceptor = iTransmitInterceptor;
    }

    /**
     * 解析返回的进房数据
     */
    private void parseJoinRoomResponseV2(int appId, int messageId, String ext, String serviceId) {
        // With no callback there is nothing to notify, and the join-room response is not tracked
        // either.
        if (iConnectionCallback == null) {
            return;
        }
        boolean joinRoomSuccess = false; //是否进房成功
        if (messageId == JOIN_ROOM_V2_RESPONSE && !TextUtils.isEmpty(ext)) {
            // ext should be an integer string. A non-numeric value is reported as a failure.
            try {
                int result = Integer.parseInt(ext);
                // For example, ext "300" or "301" means success. "500", an empty ext or a
                // non-numeric ext means failure.
                joinRoomSuccess = (result == JOIN_ROOM_V2_CODE_SUCCESS || result == JOIN_ROOM_V2_CODE_ALREADY_SUCCESS);
            } catch (NumberFormatException e) {
                joinRoomSuccess = false;
            }
        }
        if (joinRoomSuccess) {
            iConnectionCallback.onConnection(StatusCode.CONNECTION_JOIN_ROOM_SUCCESS, serviceId);
        } else {
            iConnectionCallback.onConnection(StatusCode.CONNECTION_JOIN_ROOM_FAILED, serviceId);
        }
        // The raw ext string is reported as the code, whatever the outcome.
        trackJoinRoomResponse(appId, ext);
    }

    /**
     * 进房回包数据上报
     */
    private void trackJoinRoomResponse(int appId, String code) {
        try {
            // Only the app id and the response action are set here, and the code is supplied by
            // the caller.
            JoinRoomBean joinRoomBean = new JoinRoomBean("", "", appId, "", "", JoinRoomBean.JOIN_ROOM_ACTION_RESPONSE);
            joinRoomBean.setCode(code);
            StatTracker.trackJoinRoom(joinRoomBean);
        } catch (Throwable e) {
            SyncLog.errorLog(new DaiLog()
                    .setTaskId(70350)
                    .setParams("class", "PbTransceiver")
                    .setParams("fun", "trackJoinRoomResponse")
                    .setInfo(SyncLog.errorLogDetails(e)));
        }
    }

    /**
     * 进房消息发送监控上报
     */
    private void trackJoinRoomSend(int appId, int messageId, GeneratedMessageLite messageLite) {
        try {
            JoinRoomBean joinRoomBean = new JoinRoomBean("", "", appId, "", "", JoinRoomBean.JOIN_ROOM_ACTION_SEND);
            // The room key is read only when the message is the expected generated class for its
            // version. Otherwise the bean is tracked without a room key.
            if (messageId == JOIN_ROOM_V1) {
                if (messageLite instanceof ZMMiddleMessage.JoinRoomMessage) {
                    joinRoomBean.setRoomKey(((ZMMiddleMessage.JoinRoomMessage) messageLite).getGroupId());
                }
            } else if (messageId == JOIN_ROOM_V2) {
                if (messageLite instanceof SignalMessages.JoinRoomMessage) {
                    joinRoomBean.setRoomKey(((SignalMessages.JoinRoomMessage) messageLite).getRoomKey());
                }
            }
            StatTracker.trackJoinRoom(joinRoomBean);
        } catch (Throwable e) {
            SyncLog.errorLog(new DaiLog()
                    .setTaskId(70347)
                    .setParams("class", "PbTransceiver")
                    .setParams("fun", "trackJoinRoomSend")
                    .setInfo(SyncLog.errorLogDetails(e)));
        }
    }

}
