package com.dorlario.sync.open;

import androidx.annotation.Nullable;

/**
 * 连接数据回调
 */
public interface IConnectionCallback {


  /**
   * 连接异常回调
   *
   * @param errorCode 错误码
   * @param errorMsg  错误信息
   */
  public void didFailedConnect(int errorCode, String errorMsg);


  /**
   * 连接完成回调(连接成功回调)
   */
  public void didFinishConnect();


  /**
   * 连接过程中(正在重连或刷新)
   */
  public void onConnection(int errorCode, @Nullable Object... msg);
}
