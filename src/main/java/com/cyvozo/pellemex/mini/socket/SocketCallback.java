/*
 * Callback contract for the classroom socket: lifecycle notices for connecting, connection errors,
 * disconnects, reconnect attempts and failures, and token errors, plus commands to take a
 * screenshot and to begin, continue, pause, complete or close a timer.
 */
package com.cyvozo.pellemex.mini.socket;

/**
 * socket 回调接口
*/
public interface SocketCallback {
     void startConnectSocket();
     void onConnectSuccess();

     void onConnectError(String msg);

     void onDisconnect(String msg);

     void onReconnectAttempt();

     void onReconnectFailed(String reason);

     void tokenError();

    /**
     * 截图命令
     */
    void screenShotCommand(long deltaTimeStamp);

    /**
     * 定时器开始
     */
    void timerBegin(int time);

    /**
     * 定时器继续
     */
    void timerContinue(int time);

    /**
     * 定时器暂停
     */
    void timerPause(int time);

    /**
     * 定时器结束
     */
    void timerComplete();

    /**
     * 定时器关闭
     */
    void timerClose();

}
