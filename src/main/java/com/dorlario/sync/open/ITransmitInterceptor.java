package com.dorlario.sync.open;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.protobuf.GeneratedMessageLite;

/**
 * 信令传输拦截
 */
public interface ITransmitInterceptor {


  /**
   * 发送数据监听
   */
  public boolean onPbSend(BasePbService basePbService, ISignalSend iSignalSend, int messageId, GeneratedMessageLite<?, ?> message, IAck iAck);


  /**
   * 发送数据监听
   */
  public boolean onJsonSend(BaseJsonService basePbService, ISignalSend iSignalSend, String event, Object... args);


  /**
   * 接收数据监听
   */
  public boolean onPbReceive(BasePbService basePbService, int messageId, GeneratedMessageLite<?, ?> message);

  /**
   * 接收监听
   */
  public boolean onJsonReceive(BaseJsonService basePbService, String event, JsonObject args);

  /**
   * 接收监听
   */
  public boolean onJsonReceive(BaseJsonService basePbService, String event, JsonArray args);
}
