package com.dorlario.sync.open;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * 普通json请求 顶层类
 */
public interface IJsonService {


  /**
   * Supplies the sender this service uses for outgoing messages and the join room request. Until
   * it is called, the service has no sender to use.
   */
  public void setISendData(ISignalSend iSendData);

  /**
   * 监听服务事件列表
   */
  public List<String> onEventNames();

  /**
   * 接收整包事件，需要自己解析处理包消息
   */
  public void onReceiveData(String eventName, JsonArray data);

  /**
   * 接收事件 {@link #onEventNames()} 中定义的事件数据
   */
  public void onReceiveData(String eventName, JsonObject data);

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
   * @param map 业务key
   */
  public abstract void sendMessage(Map<String, Object> map);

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
  public List<String> receiveDataInMainThreadBlackList();

  /**
   * 服务ID, 具有唯一性
   */
  public String getServiceId();

}
