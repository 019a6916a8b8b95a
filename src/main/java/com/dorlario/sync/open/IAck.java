package com.dorlario.sync.open;

/**
 * 接口数据回调
 */
public interface IAck {

  /**
   * @param args 回调参数
   */
  public void call(Object... args);
}
