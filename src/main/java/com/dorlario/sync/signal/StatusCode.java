package com.dorlario.sync.signal;

/**
 * 连接状态码
 *
 */
public class StatusCode {
    /**
     * 连接成功
     */
    public static final int CONNECTION_SUCCESS = 1000;
    /**
     * 获取RTI AK失败
     */
    public static final int CONNECTION_EXCHANGE_RTI_AK_FAILED = 1001;
    /**
     * 负载均衡请求失败
     */
    public static final int CONNECTION_LOAD_BALANCE_FAILED = 1002;
    /**
     * url为空
     */
    public static final int CONNECTION_URL_IS_NULL = 1003;
    /**
     * 创建socket失败
     */
    public static final int CONNECTION_CREATE_SOCKET_ERROR = 1004;
    /**
     * 内部错误
     */
    public static final int CONNECTION_ON_ERROR = 1005;
    /**
     * 连接错误
     */
    public static final int CONNECTION_ERROR = 1006;
    /**
     * 所有地址都连接失败
     */
    public static final int CONNECTION_RECONNECT_ALL_FAILED = 1007;
    /**
     * 获取RTI AK
     */
    public static final int CONNECTION_EXCHANGE_RTI_AK_START = 1200;
    /**
     * 获取RTI AK 成功
     */
    public static final int CONNECTION_EXCHANGE_RTI_AK_SUCCESS = 1201;
    /**
     * 负载均衡成功
     */
    public static final int CONNECTION_LOAD_BALANCE_SUCCESS = 1203;
    /**
     * 负载均衡开始
     */
    public static final int CONNECTION_LOAD_BALANCE_START = 1202;
    /**
     * 主动断开连接
     */
    public static final int CONNECTION_DISCONNECT = 1204;
    /**
     * 连接超时
     */
    public static final int CONNECTION_TIME_OUT = 1205;
    /**
     * 重连开始
     */
    public static final int CONNECTION_RECONNECT_ATTEMPT = 1206;
    /**
     * 重连失败
     */
    public static final int CONNECTION_RECONNECT_FAILED = 1207;
    /**
     * 传输参数
     */
    public static final int CONNECTION_ON_TRANSMISSION = 1208;
    /**
     * 传输时 ack为空
     */
    public static final int CONNECTION_ON_TRANSMISSION_RESULT_NULL = 1209;
    /**
     * 发送ping pong 结果
     */
    public static final int CONNECTION_SOCKET_PING_PONG = 1210;
    /**
     * 注册服务结果
     */
    public static final int CONNECTION_REGISTER_SERVICE_SUCCESS = 1211;
    /**
     * 进房成功
     */
    public static final int CONNECTION_JOIN_ROOM_SUCCESS = 1212;
    /**
     * 进房失败
     */
    public static final int CONNECTION_JOIN_ROOM_FAILED = 1213;
    /**
     * 房间重置
     */
    public static final int CONNECTION_ROOM_RESET = 1214;

    /**
     * 开始连接
     */
    public static final int CONNECTION_CONNECT_START = 3003;
    /**
     * ACK结果为空
     */
    public static final int CONNECTION_ON_ACK_RESULT_NULL = 3005;
    /**
     * 负载均衡结果为空
     */
    public static final int CONNECTION_LOAD_BALANCE_RESP_BEAN_IS_NULL = 3004;
    /**
     * 会话位置信息
     */
    public static final int CONNECTION_SESSION_LOCATION_MESSAGE = 3001;
    /**
     * 连接成功
     */
    public static final int CONNECTION_ON_SUCCESS = 3000;
    /**
     * 当前正在请求connect参数
     */
    public static final int CONNECTION_IS_REQUESTING_CONNECT_PARAMS = 3007;
    /**
     * 无connect参数
     */
    public static final int CONNECTION_CONNECT_PARAMS_IS_NULL = 3008;

    /**
     * 当前正在向服务端请求连接
     */
    public static final int CONNECTION_STATUS_ATTEMPT = 4003;
    /**
     * 已连接
     */
    public static final int CONNECTION_STATUS_CONNECT = 4000;
    /**
     * 连接失败
     */
    public static final int CONNECTION_STATUS_FAILED = 4001;
}
