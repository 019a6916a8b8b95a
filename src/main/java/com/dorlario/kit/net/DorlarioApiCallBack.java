package com.dorlario.kit.net;

/**
 * A failure reaches this callback only as its message text, never as the exception.
 */
public interface DorlarioApiCallBack {

    /**
     * 网络请求成功回调
     *
     * @param responseString OK请求响应返回的数据
     * @param data           泛型对象，该对象是已经解析过data字段的泛型对象，可直接使用
     */
    void onSuccess(String responseString, Object data);

    /**
     * 网络请求失败回调
     *
     * @param err 错误信息
     */
    void onFail(String err);
}
