/*
 * Base for protobuf services. Each subclass fixes its protocol type, parse version, app id and biz
 * id in initServiceInfo, which the constructor calls. It also supplies the message-id-to-instance
 * map, the receive handler and the group key. Sending goes through the ISignalSend injected by
 * setISendData, and joinRoomV1 and sendMessage do nothing while it is unset.
 */
package com.dorlario.sync.open;

import com.google.protobuf.GeneratedMessageLite;
import com.dorlario.sync.pb.ZMMiddleMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 *
 * 基础PB请求类
 *
 *
 */
public abstract class BasePbService {


  protected static final int PROTOCOL_TYPE_V1 = 10000;
  protected static final int PROTOCOL_TYPE_V2 = 20000;
  //公共加入房间MessageId
  private static final int JOIN_ROOM_MESSAGE_V1 = 1013;
  private int protocolType;
  private byte parseVersion;
  private int appId;
  private int bizId;

  /**
   * initServiceInfo() runs during construction, before subclass field initializers, so
   * implementations should pass constants to initServiceInfo(int, byte, int, int) rather than read
   * their own fields.
   */
  public BasePbService() {
    initServiceInfo();
  }

  protected final void initServiceInfo(int protocolType, byte parseVersion, int appId, int bizId) {
    this.protocolType = protocolType;
    this.parseVersion = parseVersion;
    this.appId = appId;
    this.bizId = bizId;
  }

  public int getAppId() {
    return appId;
  }

  public int getBizId() {
    return bizId;
  }

  public byte getParseVersion() {
    return parseVersion;
  }

  public int getProtocolType() {
    return protocolType;
  }

  /**
   * Built from bizId then appId; for example, bizId 3 and appId 12 give 3_12.
   */
  public final String getServiceId() {
    return bizId + "_" + appId;
  }

  protected abstract void initServiceInfo();

  /**
   * 获取groupKey, 目前支持 int/long/String 三种类型
   *
   * @return groupKey
   */
  public abstract Object getGroupKey();

  /**
   * 根据{@link #getGroupKey()}获取信息 转换成String,自己用增加区分度
   */
  public String groupKeyToString() {
    // Integer, Long and String keys are converted; null or any other type yields an empty string.
    Object groupId = getGroupKey();

    if (null == groupId) {
      return "";
    }
    try {
      if (groupId instanceof Integer) {
        return Integer.toString((Integer) groupId);
      } else if (groupId instanceof Long) {
        return Long.toString((Long) groupId);
      } else if (groupId instanceof String) {
        return (String) groupId;
      }
    } catch (Throwable throwable) {
    }

    return "";
  }


  /**
   * 加入公共房间
   *
   * @param groupId 房间ID
   * @param ack     加入房间回调
   */
  protected final void joinRoomV1(String groupId, IAck ack) {
    ZMMiddleMessage.JoinRoomMessage joinRoomMessage = ZMMiddleMessage.JoinRoomMessage.newBuilder()
        .setAppid(getAppId())
        .setGroupId(groupId)
        .build();
    // Only the V1 protocol sends the join message, as EVENT_NAME_JOIN_ROOM with message id 1013,
    // the built message and the ack; for any other protocol type nothing is sent.
    if (protocolType == PROTOCOL_TYPE_V1) {
      if (null != iSignalSend) {
        iSignalSend.send(ISignalSend.EVENT_NAME_JOIN_ROOM, JOIN_ROOM_MESSAGE_V1, joinRoomMessage, ack);
      }
    }
  }

  protected final void joinRoomV2() {
  }

  /**
   * 发送业务消息
   *
   * @param messageId MessageId
   * @param message   业务消息
   */
  protected final void sendMessage(int messageId, GeneratedMessageLite<?, ?> message) {
    if (null != iSignalSend) {
      iSignalSend.sendPb(messageId, message);
    }
  }

  /**
   * 重连成功后是否需要主动加入房间
   *
   * @return 是否需要重连主动加入房间
   */
  public abstract boolean isNeededJoinRoom();

  /**
   * 加入房间
   */
  public abstract void joinRoom();

  /**
   * 创建房间
   */
  protected abstract void createRoom();

  /**
   * 消息ID与消息实例的映射
   */
  public abstract HashMap<Integer, GeneratedMessageLite<?, ?>> getMessageIdInstancesMap();

  /*
   应用层对消息一般需要一次解码，这里该应用层一次解码
   */
  public abstract void onReceiveData(int messageId, GeneratedMessageLite<?, ?> msgBody);

  /**
   * 发送业务消息
   *
   * @param messageId MessageId
   * @param map       业务消息参数map
   */
  public abstract void sendMessage(int messageId, Map<String, Object> map);

  /**
   * 状态码回调
   *
   * @param statusCode 返回码
   */
  public abstract void onStatusCode(int statusCode);

  /**
   * 是否再主线程处理回调数据
   */
  public abstract boolean receiveDataInMainThread();

  /**
   * 设置黑名单(即使receiveDataInMainThread为true，也不会在主线程返回结果)
   */
  public abstract List<Integer> receiveDataInMainThreadBlackList();

  /**
   * Set through setISendData, which is final so subclasses cannot change how the sender is stored.
   */
  protected ISignalSend iSignalSend;

  public final void setISendData(ISignalSend iSendData) {
    this.iSignalSend = iSendData;
  }

}
