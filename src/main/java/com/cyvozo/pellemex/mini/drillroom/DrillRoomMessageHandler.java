/*
 * Bridges drill-room socket traffic and a DrillRoomEventListener. Pushed events arrive in logEvent
 * and are mapped by name to a handler. Each handler parses the JSON into a bean, drops a null
 * result, and posts a task that calls the listener only if the activity is still alive.
 * requestSeatInfo and applyJoinRoom send a roomRealm JSON body, and their replies come back
 * wrapped in Data. Only successful replies reach the listener, while a failed apply shows its
 * description as a toast.
 */
package com.cyvozo.pellemex.mini.drillroom;

import com.google.gson.reflect.TypeToken;
import com.cyvozo.pellemex.mini.bean.ApplyJoinDrillRoomBean;
import com.cyvozo.pellemex.mini.bean.CloseDrillRoomBean;
import com.cyvozo.pellemex.mini.bean.Data;
import com.cyvozo.pellemex.mini.bean.DetachDrillRoomUserBean;
import com.cyvozo.pellemex.mini.bean.DrillRoomSeatInfoBean;
import com.cyvozo.pellemex.mini.bean.DrillRoomSetupVideoMicBean;
import com.cyvozo.pellemex.mini.bean.JoinDrillRoomUserBean;
import com.cyvozo.pellemex.mini.bean.OpenDrillRoomBean;
import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.presenter.BasePresenter2;
import com.cyvozo.pellemex.mini.presenter.SocketCallback2;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DrillRoomMessageHandler extends BasePresenter2 {

    /**
     * Public and null-checked inside every posted task, so it can be cleared without breaking
     * pending tasks.
     */
    public DrillRoomEventListener eventListener;

    public DrillRoomMessageHandler(StudyRoomListener listener, DrillRoomEventListener eventListener) {
        super(listener);
        this.eventListener = eventListener;
    }

    @Override
    public String getTag() {
        // Same string as the controller listener's name().
        return "com_drill_room";
    }

    private void handleOpenRoom(String msg) {
        // Parsing happens on the calling thread; only delivery to the listener is posted.
        OpenDrillRoomBean bean = JsonUtils.fromJsonWithType(msg, new TypeToken<OpenDrillRoomBean>() {
        });
        if (bean == null) {
            return;
        }
        postSafely(() -> {
            // The alive check runs when the posted task executes, so an event arriving after the
            // activity ends is dropped, not delivered late.
            if (!isActivityAlive()) {
                return;
            }
            if (eventListener != null) {
                eventListener.onOpenRoom(bean);
            }
        });
    }

    private void handleJoinUser(String msg) {
        JoinDrillRoomUserBean bean = JsonUtils.fromJsonWithType(msg, new TypeToken<JoinDrillRoomUserBean>() {
        });
        if (bean == null) {
            return;
        }
        postSafely(() -> {
            if (!isActivityAlive()) {
                return;
            }
            if (eventListener != null) {
                eventListener.onJoinUser(bean);
            }
        });
    }

    private void handleDetachUser(String msg) {
        DetachDrillRoomUserBean bean = JsonUtils.fromJsonWithType(msg, new TypeToken<DetachDrillRoomUserBean>() {
        });
        if (bean == null) {
            return;
        }
        postSafely(() -> {
            if (!isActivityAlive()) {
                return;
            }
            if (eventListener != null) {
                eventListener.onDetachUser(bean);
            }
        });
    }

    private void handleCloseRoom(String msg) {
        CloseDrillRoomBean bean = JsonUtils.fromJsonWithType(msg, new TypeToken<CloseDrillRoomBean>() {
        });
        if (bean == null) {
            return;
        }
        postSafely(() -> {
            if (!isActivityAlive()) {
                return;
            }
            if (eventListener != null) {
                eventListener.onCloseRoom(bean);
            }
        });
    }

    private void handleSetupVideo(String msg) {
        DrillRoomSetupVideoMicBean bean = JsonUtils.fromJsonWithType(msg, new TypeToken<DrillRoomSetupVideoMicBean>() {
        });
        if (bean == null) {
            return;
        }
        postSafely(() -> {
            if (!isActivityAlive()) {
                return;
            }
            if (eventListener != null) {
                eventListener.onSetupVideo(bean);
            }
        });
    }

    private void handleSetupMic(String msg) {
        DrillRoomSetupVideoMicBean bean = JsonUtils.fromJsonWithType(msg, new TypeToken<DrillRoomSetupVideoMicBean>() {
        });
        if (bean == null) {
            return;
        }
        postSafely(() -> {
            if (!isActivityAlive()) {
                return;
            }
            if (eventListener != null) {
                eventListener.onSetupMic(bean);
            }
        });
    }

    @Override
    public void logEvent(String name, String msg) {
        // The superclass logEvent runs for every name, including names this class ignores.
        super.logEvent(name, msg);
        // 按事件名分发到对应的处理方法
        int ge = -1;
        // Switching on a null String throws a NullPointerException, so name must not be null.
        switch (name) {
            case DrillRoomState.OPEN_ROOM_EVENT:
                ge = 0;
                break;
            case DrillRoomState.JOIN_USER_EVENT:
                ge = 1;
                break;
            case DrillRoomState.DETACH_USER_EVENT:
                ge = 2;
                break;
            case DrillRoomState.CLOSE_ROOM_EVENT:
                ge = 3;
                break;
            case DrillRoomState.SETUP_VIDEO_EVENT:
                ge = 4;
                break;
            case DrillRoomState.SETUP_MIC_EVENT:
                ge = 5;
                break;
        }
        switch (ge) {
            case 0:
                handleOpenRoom(msg);
                break;
            case 1:
                handleJoinUser(msg);
                break;
            case 2:
                handleDetachUser(msg);
                break;
            case 3:
                handleCloseRoom(msg);
                break;
            case 4:
                handleSetupVideo(msg);
                break;
            case 5:
                handleSetupMic(msg);
                break;
        }
    }


    /**
     * 学生自己拉取小组教室座位信息
     */
    public void requestSeatInfo(String roomRealm) {
        JSONObject obj = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever obj holds.
        try {
            obj.put("roomRealm", roomRealm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike applyJoinRoom, this sends even for a null or empty realm.
        sendMessageOnEvent(DrillRoomState.SEAT_INFO_EVENT, obj, new SocketCallback2() {
            @Override
            public void onMessage(String msg) {
                Data<DrillRoomSeatInfoBean> data = JsonUtils.fromJsonWithType(msg, new TypeToken<Data<DrillRoomSeatInfoBean>>() {
                });
                // A missing or unsuccessful reply is dropped without any message to the user.
                if (data == null || !data.isSuccess()) {
                    return;
                }
                // The bean may still be null; the controller's onSeatInfo returns early in that
                // case.
                DrillRoomSeatInfoBean bean = data.getData();
                postSafely(() -> {
                    if (!isActivityAlive()) {
                        return;
                    }
                    if (eventListener != null) {
                        eventListener.onSeatInfo(bean);
                    }
                });
            }
        });
    }


    public void applyJoinRoom(String roomRealm) {
        // An empty realm sends nothing and produces no callback.
        if (StringUtils.isEmpty(roomRealm)) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("roomRealm", roomRealm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageOnEvent(DrillRoomState.APPLY_JOIN_EVENT, obj, new SocketCallback2() {
            @Override
            public void onMessage(String msg) {
                Data<ApplyJoinDrillRoomBean> data = JsonUtils.fromJsonWithType(msg, new TypeToken<Data<ApplyJoinDrillRoomBean>>() {
                });
                if (data == null) {
                    return;
                }
                // Success goes to onApplyJoin, which sets the applied status and its toast.
                if (data.isSuccess()) {
                    ApplyJoinDrillRoomBean bean = data.getData();
                    postSafely(() -> {
                        if (!isActivityAlive()) {
                            return;
                        }
                        if (eventListener != null) {
                            eventListener.onApplyJoin(bean);
                        }
                    });
                } else {
                    // On failure the server's description is toasted, or nothing happens if it is
                    // empty.
                    String msg1 = data.getDesc();
                    if (!StringUtils.isEmpty(msg1)) {
                        postSafely(() -> {
                            if (!isActivityAlive()) {
                                return;
                            }
                            ToastUtils.showShortToast(msg1);
                        });
                    }
                }
            }
        });
    }
}
