package com.dorlario.sync.open;

import com.google.protobuf.GeneratedMessageLite;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PB请求 顶层类
 */
public interface IPbService {

  /**
   * BasePbService compares this with 10000 (V1) and 20000 (V2); only V1 triggers its join room
   * send.
   */
  public int getProtocolType();

  public byte getParseVersion();

  public int getAppId();

  public int getBizId();

  /**
   * Id format is bizId, underscore, appId; bizId 3 with appId 12 gives "3_12", matching
   * BasePbService.
   */
  public default String getServiceId() {
    return getBizId() + "_" + getAppId();
  }

  /**
   * Maps each message id to the message instance used for it.
   */
  public HashMap<Integer, GeneratedMessageLite<?, ?>> getMessageIdInstancesMap();

  public void setISendData(ISignalSend iSendData);

  /**
   * 重连成功后，回调给外层进行是否需要加入房间 {{@link #joinRoom()}}
   *
   * @return 是否需要重连主动加入房间
   */
  public boolean isNeededJoinRoom();

  /**
   * 服务器加入房间
   */
  public void joinRoom();

  /*===================send======================*/

  /**
   * 创建房间
   */
  public void createRoom();

  /**
   * 发送业务消息
   *
   * @param map 消息内容map
   */
  public abstract void sendMessage(Map<String, Object> map);


  /*===================receive======================*/

  /**
   * 应用层对消息一般需要一次解码，这里该应用层一次解码
   * 接收事件 数据
   */
  public void onReceiveData(int msgClass, GeneratedMessageLite<?, ?> mgsClassBody);

  /**
   * 获取groupKey, 目前支持 int/long/String 三种类型
   *
   * @return groupKey
   */
  public Object getGroupKey();

  /**
   * 状态码回调
   *
   * @param statusCode 返回码
   */
  public void onStatusCode(int statusCode);

  /**
   * 是否再主线程处理回调数据
   */
  public boolean receiveDataInMainThread();

  /**
   * 设置黑名单(即使receiveDataInMainThread为true，也不会在主线程返回结果)
   */
  public List<Integer> receiveDataInMainThreadBlackList();

}
