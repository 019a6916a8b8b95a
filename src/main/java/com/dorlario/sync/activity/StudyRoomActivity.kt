/*
 * Runs a study-room test screen in which each button click is forwarded to one Controller, created
 * in onCreate and released in onDestroy. The connect button initialises the controller with a
 * status callback. On a successful connection, that callback disables the connect button. On
 * successful service registration, it installs a log callback whose messages are appended, on the
 * UI thread, to a size-capped text buffer shown in mTvInfo. Every other button maps to a single
 * controller call, and create and join pass the trimmed room key from the edit text.
 */
package com.dorlario.sync.activity

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dorlario.sync.R
import com.dorlario.sync.databinding.ActivityStudyRoomBinding
import com.dorlario.sync.signal.StatusCode

class StudyRoomActivity : Activity(), View.OnClickListener {
    companion object {
        const val TAG = "StudyRoomActivity"
    }

    private lateinit var binding: ActivityStudyRoomBinding
    private lateinit var mTvInfo: TextView
    private lateinit var mEtRoomKey: EditText
    /**
     * Holds every entry currently shown. showLogInfo empties it once it grows past 10240
     * characters, and the clear-log button empties it together with the text view.
     */
    private val mInfoBuilder = StringBuilder()

    /**
     * Lives as long as the activity and is released in onDestroy.
     */
    private lateinit var controller: Controller

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStudyRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)

        controller = Controller()
        mTvInfo = binding.tvStudyLogInfo
        mEtRoomKey = binding.etStudyRoomKey
    }

    override fun onDestroy() {
        super.onDestroy()
        controller.release()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_study_connect -> {
                // Captured by the status callback and reused for every event. Because it is
                // cleared at the start of each event, it only ever holds the parameter types of
                // the latest one.
                val builder = StringBuilder()
                controller.init { code: Int, params: Array<out Any> ->
                    when (code) {
                        // connected
                        StatusCode.CONNECTION_SUCCESS -> {
                            // The view change is posted through runOnUiThread, so it works
                            // whichever thread delivers the callback.
                            runOnUiThread {
                                binding.btnStudyConnect.isEnabled = false
                            }
                        }
                        // study log info available
                        StatusCode.CONNECTION_REGISTER_SERVICE_SUCCESS -> {
                            // The log callback is registered only after registration succeeds, so
                            // no log messages reach the screen before that status arrives.
                            setLogInfo()
                        }
                    }
                    // Example: params ("abc", 5) give "String, Integer, ", trailing separator
                    // included, and null entries are skipped.
                    builder.setLength(0)
                    for (p in params) {
                        if (p != null) {
                            builder.append(p.javaClass.simpleName + ", ")
                        }
                    }
                    Log.d(TAG, "onClick: $code, $builder")
                }
            }
            R.id.btn_study_disconnect -> {
                controller.disconnect()
            }
            R.id.btn_study_register -> {
                controller.subscribeStudyRoom()
            }
            R.id.btn_study_create_room -> {
                controller.createStudyRoom(mEtRoomKey.text?.toString()?.trim())
            }
            R.id.btn_study_join_room -> {
                controller.joinStudyRoom(mEtRoomKey.text?.toString()?.trim())
            }
            R.id.btn_study_leave_room -> {
                controller.leaveRoom()
            }
            R.id.btn_study_request_lesson_full_info -> {
                controller.requestLessonFullInfo()
            }
            R.id.btn_study_send_user_device_info -> {
                controller.sendUserDeviceInfo()
            }
            R.id.btn_study_set_goals -> {
                controller.setGoals()
            }
            R.id.btn_study_raise_hand -> {
                controller.userRaiseHand()
            }
            R.id.btn_study_hand_down -> {
                controller.userHandDown()
            }
            R.id.btn_study_private_talk -> {
                controller.userPrivateTalk()
            }
            R.id.btn_study_nap -> {
                // Nap and cancel-nap share userNap and differ only in the flag.
                controller.userNap(true)
            }
            R.id.btn_study_cancel_nap -> {
                controller.userNap(false)
            }
            R.id.btn_study_lesson_current_time -> {
                controller.lessonCurrentTime()
            }
            R.id.btn_study_common_action -> {
                controller.commonAction()
            }
            R.id.btn_study_carousel -> {
                controller.carousel()
            }
            R.id.btn_study_screen_shot -> {
                controller.screenShot()
            }
            R.id.btn_study_finish_goals -> {
                controller.finishGoals()
            }
            R.id.btn_study_rtc_property -> {
                controller.componentRtcProperty()
            }
            R.id.btn_study_clear_log -> {
                // Both are cleared together; clearing only the view would let the next entry bring
                // back all the old text.
                mInfoBuilder.setLength(0)
                mTvInfo.text = ""
            }
        }
    }

    private fun setLogInfo() {
        // Each message is rendered as "id: value", so messageId 3 with value "ok" shows "3: ok",
        // and a null value prints as the text null.
        controller.setStudyLogInfoCallback { messageId: Int, value: String? ->
            runOnUiThread {
                showLogInfo("$messageId: $value")
            }
        }
    }

    private fun showLogInfo(msg: String?) {
        // The check runs before appending, so the text can exceed the limit by one entry. At 10241
        // characters, the next call wipes the buffer and shows only the new entry.
        if (mInfoBuilder.length > 1024 * 10) {
            mInfoBuilder.setLength(0)
        }
        mInfoBuilder.append("---------------------------------------\n")
        mInfoBuilder.append("$msg\n")
        // The whole buffer is reassigned each time rather than appended to the view.
        mTvInfo.text = mInfoBuilder.toString()
    }
}
