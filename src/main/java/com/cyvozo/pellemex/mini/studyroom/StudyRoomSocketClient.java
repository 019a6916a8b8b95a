/*
 * Sends study-room and micro-lesson requests as Socket.IO events and hands parsed replies to an
 * ExamListener. The constructor registers the instance with LessonSocketClient, and release
 * unregisters it by the tag getTag returns. Each request builds a JSON param and calls the
 * inherited sendMessageOnEvent. Its ack parses the first argument into a Data wrapper with
 * JsonUtils.fromJsonWithType and delivers it through postSafely. startStudyMode stores an
 * operation id from its reply for stopStudyMode to send, so a stop pairs with a start only after
 * that start's ack has arrived.
 */
package com.cyvozo.pellemex.mini.studyroom;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.cyvozo.pellemex.mini.LessonSocketClient;
import com.cyvozo.pellemex.mini.bean.Data;
import com.cyvozo.pellemex.mini.bean.ExamBasicInfo;
import com.cyvozo.pellemex.mini.bean.MicroListBean;
import com.cyvozo.pellemex.mini.bean.StudyEntryModuleBean;
import com.cyvozo.pellemex.mini.bean.StudyRoomBasicInfoBean;
import com.cyvozo.pellemex.mini.listener.ExamListener;
import com.cyvozo.pellemex.mini.presenter.BasePresenter2;
import com.norrotia.base.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import io.socket.client.Ack;

public class StudyRoomSocketClient extends BasePresenter2 {

    /**
     * Values for the mode field sent by startStudyMode and stopStudyMode.
     */
    public static final String MODE_SELF_STUDY = "self_study";
    public static final String MODE_MICRO_LESSON = "micro_lesson";
    public static final String MODE_EXAM = "exam";

    /**
     * Written by the startStudyMode ack and read by stopStudyMode; it is null until the first
     * start reply, and each later reply with data overwrites it.
     */
    private String operationId;

    private ExamListener listener2;

    /**
     * Sent as studyRoomId with the room info, start and stop requests.
     */
    private int studyRoomId;

    public StudyRoomSocketClient(ExamListener listener2, int studyRoomId) {
        this.listener2 = listener2;
        this.studyRoomId = studyRoomId;
        LessonSocketClient.getInstance().addComponent(this);
    }

    /**
     * After the listener is cleared, replies that still arrive are parsed but deliver nothing.
     */
    public void release() {
        LessonSocketClient.getInstance().removeComponent("study_room");
        this.listener2 = null;
    }

    @Override
    public String getTag() {
        return "study_room";
    }

    /**
     * Overrides the logging hook with a no-op.
     */
    @Override
    public void logEvent(String eventName, String extra) {
    }

    public void fetchRoomBasicInfo() {
        JSONObject param = new JSONObject();
        try {
            param.put("studyRoomId", studyRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageOnEvent("studyroom_get_basic_info", param, new Ack() {
            @Override
            public void call(Object... args) {

                // A reply with no arguments, or whose wrapper or payload is null after parsing, is
                // dropped without notifying the listener.
                if (args  == null || args.length < 1) {
                    return;
                }
                Log.e("study_socket_roomB", StudyRoomSocketClient.this.studyRoomId + "---" + args[0].toString());

                final Data<StudyRoomBasicInfoBean> data = JsonUtils.fromJsonWithType(args[0].toString(), new TypeToken<Data<StudyRoomBasicInfoBean>>(){});

                if (data == null || data.getData() == null) {
                    return;
                }

                postSafely(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read inside the runnable, so a release between the ack
                        // and the run is honoured.
                        if (StudyRoomSocketClient.this.listener2 != null) {
                            StudyRoomSocketClient.this.listener2.onStudyRoomInfo(data.getData());
                        }
                    }
                });
            }
        });
    }

    public void startStudyMode(final String mode) {
        JSONObject param = new JSONObject();

        try {
            param.put("studyRoomId", studyRoomId);
            param.put("mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendMessageOnEvent("studyroom_mode_stu_begin", param, new Ack() {
            @Override
            public void call(Object... objects) {
                if (objects  == null || objects.length < 1) {
                    return;
                }

                Data<StudyEntryModuleBean> dataStudyEntryInfoUpLog = JsonUtils.fromJsonWithType(objects[0].toString(), new TypeToken<Data<StudyEntryModuleBean>>() {
                });

                if (dataStudyEntryInfoUpLog == null || dataStudyEntryInfoUpLog.getData() == null) {
                    return;
                }
                // Keeps the id for the matching stopStudyMode call; a reply without data leaves
                // the previous id in place.
                operationId = dataStudyEntryInfoUpLog.getData().getOpId();
                Log.e("study_socket_enter", operationId + "---" + mode + "---" + studyRoomId + "---" + objects[0].toString());

            }
        });
    }

    public void stopStudyMode(final String mode) {
        JSONObject param = new JSONObject();

        try {
            param.put("studyRoomId", studyRoomId);
            param.put("mode", mode);
            // org.json's put removes the key for a null value, so before any start reply the
            // request carries no opId.
            param.put("opId", operationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendMessageOnEvent("studyroom_mode_stu_stop", param, new Ack() {
            @Override
            public void call(Object... objects) {
                if (objects == null || objects.length < 1 || objects[0] == null) {
                    return;
                }
                Log.e("study_socket_leave", operationId + "---" + mode + "---" + studyRoomId + "---" + objects[0].toString());
            }
        });
    }

    public void fetchExamBasicInfo(Integer studyExamId) {

        // A null exam id sends no request.
        if (studyExamId == null) {
            return;
        }
        JSONObject param = new JSONObject();

        try {
            param.put("studyExamId", studyExamId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendMessageOnEvent("studyexam_get_basic_info", param, new Ack() {
            @Override
            public void call(Object... objects) {

                if (objects == null || objects.length < 1) {
                    return;
                }

                final Data<ExamBasicInfo> data = JsonUtils.fromJsonWithType(objects[0].toString(), new TypeToken<Data<ExamBasicInfo>>() { });

                // Only the wrapper is checked here, so onExamInfo may receive a null payload,
                // unlike the other fetch methods.
                if (data == null) {
                    return;
                }

                postSafely(new Runnable() {
                    @Override
                    public void run() {
                        if (StudyRoomSocketClient.this.listener2 != null) {
                            StudyRoomSocketClient.this.listener2.onExamInfo(data.getData());
                        }
                    }
                });
            }
        });
    }

    public void reportMicroLessonView(int microLessonId, int videoId, long versionTime, long timeConsume, boolean isPlaying) {
        JSONObject param = new JSONObject();

        try {
            param.put("microLessonId", microLessonId);
            param.put("videoId", videoId);
            // The parameters go out under different field names: versionTime as curTime,
            // timeConsume as curDuration and isPlaying as inProgress; the reply is ignored.
            param.put("curTime", versionTime);
            param.put("curDuration", timeConsume);
            param.put("inProgress", isPlaying);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendMessageOnEvent("microlesson_view_acc", param, new Ack() {
            @Override
            public void call(Object... args) {

            }
        });
    }

    /**
     * The optional params are copied into the reply only when at least two are given.
     * fetchMicroLessonInfo(7, 3, 9) sets callBackValue 3 and callBackParam 9, while a single extra
     * value is ignored.
     */
    public void fetchMicroLessonInfo(int microLessonId, int...params) {
        JSONObject param = new JSONObject();

        try {
            param.put("microLessonId", microLessonId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendMessageOnEvent("microlesson_get_basic_info", param, new Ack() {
            @Override
            public void call(Object... args) {
                if (args == null || args.length < 1) {
                    return;
                }

                final Data<MicroListBean> data = JsonUtils.fromJsonWithType(args[0].toString(), new TypeToken<Data<MicroListBean>>() {
                });

                if (data == null || data.getData() == null) {
                    return;
                }

                if(params!=null && params.length>1) {
                    data.getData().setCallBackValue(params[0]);
                    data.getData().setCallBackParam(params[1]);
                }

                postSafely(new Runnable() {
                    @Override
                    public void run() {
                        if (StudyRoomSocketClient.this.listener2 != null) {
                            StudyRoomSocketClient.this.listener2.onMicroList(data.getData());
                        }
                    }
                });
            }
        });
    }
}
