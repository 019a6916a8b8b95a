/*
 * Runs a demo signalling client in which every network call is queued on one single-thread
 * executor, so calls run one at a time in the order they were made. init builds the SignalManager,
 * installs a logging interceptor and connects. The subscribe methods create the IM, study-room and
 * screen-share services and queue their registration. The action methods forward fixed or
 * caller-supplied values to those services. Because the queue runs tasks in order, anything queued
 * after init sees the SignalManager it created, while service fields are assigned on the caller's
 * thread before their tasks are queued.
 */
package com.dorlario.sync.activity

import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.protobuf.GeneratedMessageLite
import com.dorlario.sync.activity.service.ImServiceDemo
import com.dorlario.sync.activity.service.ScreenSharingServiceDemo
import com.dorlario.sync.activity.service.StudyRoomServiceDemo
import com.dorlario.sync.open.BaseJsonService
import com.dorlario.sync.open.BasePbService
import com.dorlario.sync.open.IAck
import com.dorlario.sync.open.IConnectionCallback
import com.dorlario.sync.open.ISignalSend
import com.dorlario.sync.open.ITransmitInterceptor
import com.dorlario.sync.signal.SignalManager
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class Controller {
    /**
     * Assigned only inside the task queued by init, so it stays null until that task runs. Every
     * use reads it with ?. and is skipped while it is null.
     */
    internal var signalManager: SignalManager? = null
    /**
     * Registered both by subscribeIM and by didFinishConnect, so the same instance can be passed
     * to registerPbService twice.
     */
    internal var imServiceDemo: ImServiceDemo? = null
    private var studyRoomServiceDemo: StudyRoomServiceDemo? = null
    private var screenShareServiceDemo: ScreenSharingServiceDemo? = null

    companion object {
        const val TAG = "Controller"
    }

    /**
     * One worker thread keeps SignalManager and service calls off the caller's thread and ordered
     * with respect to each other.
     */
    private val executors: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Queues the connect so it runs on the executor. run receives the status and message array
     * from each onConnection call, on whatever thread SignalManager uses for callbacks.
     */
    fun init(run: (Int, Array<out Any>) -> Unit) {

        executors.execute {
            signalManager = SignalManager()
            // The interceptor is installed before connect is called, so its hooks are in place for
            // the traffic of that connection.
            signalManager?.setITransmitInterceptor(object : ITransmitInterceptor {
                // Logs only the message id and returns false. The payload, the service and the ack
                // are not inspected.
                override fun onPbSend(basePbService: BasePbService?, iSignalSend: ISignalSend?, messageId: Int, messageLite: GeneratedMessageLite<*, *>?, ack: IAck?): Boolean {
                    Log.d(TAG, "onSend: $messageId")
                    return false
                }

                override fun onPbReceive(basePbService: BasePbService?, messageId: Int, messageLite: GeneratedMessageLite<*, *>?): Boolean {
                    Log.d(TAG, "onReceive: $messageId")
                    return false
                }

                override fun onJsonSend(
                    jsonService: BaseJsonService?,
                    iSignalSend: ISignalSend?,
                    eventName: String?,
                    vararg data: Any?,
                ): Boolean {
                    Log.d(TAG, "onJsonSend: $eventName")
                    return false
                }

                // Both onJsonReceive overloads log under the onJsonSend label, so receive and send
                // events look the same in the log.
                override fun onJsonReceive(jsonService: BaseJsonService?, eventName: String?, data: JsonObject): Boolean {
                    Log.d(TAG, "onJsonSend: $eventName")
                    return false
                }

                override fun onJsonReceive(jsonService: BaseJsonService?, eventName: String?, data: JsonArray): Boolean {
                    Log.d(TAG, "onJsonSend: $eventName")
                    return false
                }

            })
            signalManager?.connect(12001, 11111, "guest", "YOUR_ACCESS_TOKEN", "a", object : IConnectionCallback {
                override fun onConnection(status: Int, vararg msg: Any) {
                    run(status, msg)
                }

                // Registers whatever imServiceDemo holds when the connection finishes. If
                // subscribeIM has not run by then, null is passed.
                override fun didFinishConnect() {
                    Log.d(TAG, "didFinishConnect: ")
                    //注册服务
                    signalManager?.registerPbService(imServiceDemo)
                }

                override fun didFailedConnect(errorCode: Int, errorMsg: String?) {
                    Log.d(TAG, "didFailedConnect: $errorCode, $errorMsg")
                }
            })
        }
    }


    fun subscribeStudyRoom() {
        // The instance is created on the caller's thread, so later study-room methods that check
        // the field with let see it at once, even before registration has run.
        studyRoomServiceDemo = StudyRoomServiceDemo()
        executors.execute {
            signalManager?.registerPbService(studyRoomServiceDemo)
            // The user id is read from connectParams when this task runs, which is after any
            // earlier queued init task. It is null if no connection parameters exist yet.
            studyRoomServiceDemo?.setUserId(signalManager?.connectParams?.userId)
        }
    }

    fun subscribeScreenShare(run: (String?) -> Unit) {
        screenShareServiceDemo = ScreenSharingServiceDemo()
        // The callback is set before registration is queued, so messages that arrive after
        // registration are forwarded to run.
        screenShareServiceDemo?.setScreenRoomCallback(object : ScreenSharingServiceDemo.ScreenRoomCallback {
            override fun onScreenRoomMessage(message: String?) {
                run(message)
            }
        })
        executors.execute {
            signalManager?.registerPbService(screenShareServiceDemo)
        }
    }

    /**
     * 创建房间
     */
    fun createScreenRoom() {
        // There is no let guard here, so the task is always queued. It does nothing if
        // subscribeScreenShare was never called.
        executors.execute {
            screenShareServiceDemo?.createRoomMessage("11548")
        }
    }

    fun joinScreenRoom() {
        // The field is checked on the caller's thread and read again inside the task. The task is
        // only queued once the service exists.
        screenShareServiceDemo?.let {
            executors.execute {
                // The token comes from the live connection parameters at execution time, not from
                // the value passed to init.
                screenShareServiceDemo?.setToken(signalManager?.connectParams?.accessToken)
                screenShareServiceDemo?.joinRoom()
            }
        }
    }

    /**
     * 课堂内容相关Demo
     */

    fun createStudyRoom(roomKey: String?) {

        studyRoomServiceDemo?.let {
            executors.execute {
                studyRoomServiceDemo?.setRoomKey(roomKey)
                studyRoomServiceDemo?.createStudyRoom()
            }
        }
    }

    /**
     * 加入课堂
     */
    fun joinRoom() {
        // Always queued. It does nothing until subscribeIM has created imServiceDemo.
        executors.execute {
            imServiceDemo?.joinRoom()
        }
    }

    fun subscribeIM(run: (String) -> Unit) {
        imServiceDemo = ImServiceDemo()
        imServiceDemo?.setChatRoomCallback(object : ImServiceDemo.ChatRoomCallback {
            override fun onChatRoomMessage(message: String) {
                run(message)
            }
        })
        executors.execute {
            signalManager?.registerPbService(imServiceDemo)
        }
    }

    /**
     * These fixed values are sent with every chat message. Only the message text varies per call.
     */
    private val groupId = 10000L
    private val sendId = "12345"
    private val userName = "hahaha"
    private val userPortrait = "userPortrait-h"
    private val role = "teacher1"
    private val msgType = "txtMessage"

    fun sendChatRoomMessage(message: String?) {
        executors.execute {
            // The call is queued, so messages go out in the order this method was called.
            imServiceDemo?.sendChatRoomMessage(groupId, sendId, message, userName, userPortrait, role, msgType)
        }
    }

    /**
     * 重连
     */
    fun reconnect() {
        // Like disconnect and release, this is queued behind any pending work and does nothing if
        // init's task has not yet created the SignalManager.
        executors.execute {
            signalManager?.reconnect()
        }
    }

    /**
     * 断开连接
     */
    fun disconnect() {
        executors.execute {
            signalManager?.disconnect()
        }
    }

    /**
     * 释放连接
     */
    fun release() {
        executors.execute {
            signalManager?.release()
        }
    }

    fun joinStudyRoom(roomKey: String?) {
        studyRoomServiceDemo?.let {
            executors.execute {
                // The token is set before joinRoom so the join request uses the current
                // connection's access token.
                studyRoomServiceDemo?.setToken(signalManager?.connectParams?.accessToken)
                // A blank key joins the demo's fixed room.
                studyRoomServiceDemo?.setRoomKey(if (roomKey.isNullOrEmpty()) "bbbc502ed4c34321b0b9f66b72d8fa00" else roomKey)
                studyRoomServiceDemo?.joinRoom()
            }
        }
    }

    /**
     * 退出课堂
     */
    fun leaveRoom() {
        studyRoomServiceDemo?.let {
            executors.execute {
                studyRoomServiceDemo?.leaveRoom()
            }
        }
    }

    /**
     * 举手
     */
    fun userRaiseHand() {
        studyRoomServiceDemo?.let {
            executors.execute {
                // Raising and lowering the hand share one service call and differ only in the
                // flag. userHandDown passes false.
                studyRoomServiceDemo?.userRaiseHand(true)
            }
        }
    }

    fun userHandDown() {
        studyRoomServiceDemo?.let {
            executors.execute {
                studyRoomServiceDemo?.userRaiseHand(false)
            }
        }
    }

    /**
     * 小憩
     */
    fun userNap(resting: Boolean) {
        studyRoomServiceDemo?.let {
            executors.execute {
                studyRoomServiceDemo?.userNap(resting)
            }
        }
    }

    /**
     * 助教私聊
     */
    fun userPrivateTalk() {
        studyRoomServiceDemo?.let {
            executors.execute {
                studyRoomServiceDemo?.userPrivateTalk("670681@0", true, "qwer1234asdf")
            }
        }
    }

    /**
     * 学习目标
     */
    fun setGoals() {
        studyRoomServiceDemo?.let {
            executors.execute {
                // The goal list is built inside the task, so each call sends a new list of the
                // same three entries.
                val goals = ArrayList<String>()
                goals.add("数学考100分")
                goals.add("不要挂科")
                goals.add("English: 90")
                studyRoomServiceDemo?.setGoals(goals)
            }
        }

    }

    fun finishGoals() {
        studyRoomServiceDemo?.let {
            executors.execute {
                // Passes the values 1 and 2 to finishGoals on every call.
                studyRoomServiceDemo?.finishGoals(
                    listOf(1, 2)
                )
            }
        }
    }

    /**
     * 轮播
     */
    fun carousel() {
        studyRoomServiceDemo?.let {
            executors.execute {
                studyRoomServiceDemo?.carousel("hahah")
            }
        }
    }

    /**
     * 截图
     */
    fun screenShot() {
        studyRoomServiceDemo?.let {
            executors.execute {
                studyRoomServiceDemo?.screenShot("")
            }
        }

    }

    fun setStudyLogInfoCallback(logCallback: ((Int, String) -> Unit)) {
        // Runs directly on the caller's thread. If subscribeStudyRoom has not run yet the field is
        // null and the callback is dropped.
        studyRoomServiceDemo?.setLogCallback(logCallback)
    }

    /**
     *通用动作
     */
    fun commonAction() {
        studyRoomServiceDemo?.let {
            executors.execute {
                // Every argument is a literal, so every call sends the same action.
                studyRoomServiceDemo?.commonAction(1, "670681@0", "qwer1234asdf", 1, true, "haha")
            }
        }
    }

    /**
     * 请求课堂完整信息
     */
    fun requestLessonFullInfo() {
        studyRoomServiceDemo?.let {
            executors.execute {
                studyRoomServiceDemo?.requestLessonFullInfo()
            }
        }

    }

    /**
     * 课堂当前时间
     */
    fun lessonCurrentTime() {
        studyRoomServiceDemo?.let {
            executors.execute {
                studyRoomServiceDemo?.lessonCurrentTime()
            }
        }

    }

    fun sendUserDeviceInfo() {
        studyRoomServiceDemo?.let {
            executors.execute {
                studyRoomServiceDemo?.sendUserDeviceInfo()
            }
        }
    }

    fun componentRtcProperty() {
        studyRoomServiceDemo?.let {
            executors.execute {
                val list = listOf(1, 2, 3)
                // Sends empty strings and nulls for all six arguments.
                studyRoomServiceDemo?.componentRtcProperty("", "", "", "", null, null)
            }
        }

    }
}
