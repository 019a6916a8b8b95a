package com.dorlario.sync.open;

import com.google.protobuf.GeneratedMessageLite;

/**
 * 发送数据
 */
public interface ISignalSend {

  /**
   * 加入房间
   */
  public static final String EVENT_NAME_JOIN_ROOM = "join room";

  /**
   * 传输数据
   */
  public static final String EVENT_NAME_TRANSMISSION = "transmission";

  /**
   * 监听服务
   */
  public static final String EVENT_NAME_SUBSCRIBE_APP = "subscribe app";

  /**
   * 数据传输
   *
   * @param event 事件
   * @param args  参数
   */
  public void send(String event, Object... args);

  /**
   * pb 协议消息发送
   *
   * @param messageId 消息ID
   * @param message 消息内容
   */
  public void sendPb(int messageId, GeneratedMessageLite<?, ?> message);

}
