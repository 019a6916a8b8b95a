/*
 * Records one RPC call for tracking: start time, duration, failure flag, status code, message,
 * call address, protocol, query and text snapshots of the request and response bodies. Times start
 * at -1 and strings at the empty string, so a field that is never filled reads as -1 or as empty.
 * copy() and clone() both give a separate object with the same field values, and toString()
 * formats them all for logging.
 */
package com.cyvozo.track.event.model;

/**
 * <pre>
 *     module : track
 *     desc   : Rpc实体类
 */

public class ZMTrackerRpc implements Cloneable {
    public static final int ZM_TRACKER_TYPE_RPC = 6; //6：rpc 调用事件

    public long startTime = -1;           //方法调用的开始时间
    public long execTime = -1;            //方法调用的耗时
    public boolean exception = false;     //数据结构的序列化，true-异常，false-正常
    public String message = "";           //响应内容，服务器错误返回内容
    public String code = "";              //数据结构的序列化，如果有异常/错误，则为错误码
    public String invokeId = "";          //对应于上一级的UUID，RPC地址（方法名称 ，不携带参数内容）
    public String protocol = "";          //协议名称
    public String query = "";             //请求参数
    public String requestModel = "";      //请求数据模型快照
    public String responseModel = "";     //响应数据模型快照


    /**
     * Copies every instance field by assignment. The static type constant needs no copying.
     */
    public ZMTrackerRpc copy() {
        ZMTrackerRpc trackerRpc = new ZMTrackerRpc();
        trackerRpc.startTime = startTime;
        trackerRpc.execTime = execTime;
        trackerRpc.exception = exception;
        trackerRpc.message = message;
        trackerRpc.code = code;
        trackerRpc.invokeId = invokeId;
        trackerRpc.protocol = protocol;
        trackerRpc.query = query;
        trackerRpc.requestModel = requestModel;
        trackerRpc.responseModel = responseModel;
        return trackerRpc;
    }


    @Override
    public String toString() {
        return "ZMTrackerRpc{" +
                "startTime=" + startTime +
                ", execTime=" + execTime +
                ", exception=" + exception +
                ", message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", invokeId='" + invokeId + '\'' +
                ", protocol='" + protocol + '\'' +
                ", query='" + query + '\'' +
                ", requestModel='" + requestModel + '\'' +
                ", responseModel='" + responseModel + '\'' +
                '}';
    }

    @Override
    protected ZMTrackerRpc clone() throws CloneNotSupportedException {
        // Uses a covariant return type, so callers get a ZMTrackerRpc without casting.
        // Object.clone makes a shallow field copy.
        return (ZMTrackerRpc) super.clone();
    }
}
