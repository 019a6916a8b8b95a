/*
 * Turns drill-room events into UI updates. The anonymous eventListener creates one
 * DrillRoomMessageHandler, handing itself over as that handler's listener, so parsed socket events
 * come back into the methods below. Those methods record the room realm and capacity in the
 * DrillRoomState singleton. They send toasts, mic/video flags and apply status to the
 * DrillRoomCallback, the student's own join or removal to the VoiceRoomCallback view, and other
 * students' seat changes to DialogManager. bind must run first to set the callback and register
 * the handler. setView may come at any time, and until then view calls are skipped.
 */
package com.cyvozo.pellemex.mini.drillroom;

import com.cyvozo.pellemex.mini.bean.ApplyJoinDrillRoomBean;
import com.cyvozo.pellemex.mini.bean.CloseDrillRoomBean;
import com.cyvozo.pellemex.mini.bean.DetachDrillRoomUserBean;
import com.cyvozo.pellemex.mini.bean.DrillRoomSeatInfoBean;
import com.cyvozo.pellemex.mini.bean.DrillRoomSetupVideoMicBean;
import com.cyvozo.pellemex.mini.bean.JoinDrillRoomUserBean;
import com.cyvozo.pellemex.mini.bean.OpenDrillRoomBean;
import com.cyvozo.pellemex.mini.dialog.DialogManager;
import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.view.MiniUserStatusEnum;
import com.cyvozo.pellemex.mini.view.VoiceRoomCallback;
import com.cyvozo.pellemex.mini.presenter.BasePresenter2;
import com.norrotia.libprotocol.common.AgentConstant;

public class DrillRoomController {

    private DrillRoomEventListener eventListener = new DrillRoomEventListener() {

        // The handler is created once and kept, so calling bind again registers the same instance
        // rather than a second one.
        private DrillRoomMessageHandler presenter;

        @Override
        public BasePresenter2 createPresenter(StudyRoomListener listener) {
            if (presenter == null) {
                presenter = new DrillRoomMessageHandler(listener, this);
            }
            return presenter;
        }

        @Override
        public void onSetupMic(DrillRoomSetupVideoMicBean bean) {
            if (bean == null) {
                return;
            }
            boolean disabled = bean.isDisabled();
            if (callback != null) {
                // The bean's disabled flag is passed through unchanged for the teacher's
                // microphone.
                callback.disabledTeacherMic(disabled);
            }
        }

        @Override
        public void onOpenRoom(OpenDrillRoomBean bean) {
            if (bean == null) {
                return;
            }
            // Realm and capacity are stored before the branch, so both kinds of open update
            // DrillRoomState.
            DrillRoomState.getInstance().setRoomRealm(bean.getRoomRealm());
            DrillRoomState.getInstance().setStudentCapacity(bean.getStudentCapacity());
            // With isLoadMine the student is already placed in the room, so the view is told with
            // the realm and a toast follows. Otherwise the UI gets CURR_DRILL_ROOM_OPEN and a
            // not-in-room notice.
            if (bean.isLoadMine()) {
                if (view != null) {
                    view.onUserLeft(bean.getRoomRealm());
                }
                if (callback != null) {
                    callback.onGlobalToast("老师已经你加入课堂，请积极发言哦~");
                }
            }else {
                if (callback != null) {
                    callback.onDrillRoomApplyStatus(MiniUserStatusEnum.CURR_DRILL_ROOM_OPEN);
                    callback.onDrillRoomOpenedButNotIn();
                }
            }
        }

        @Override
        public void onApplyJoin(ApplyJoinDrillRoomBean bean) {
            // The bean is not read; the handler calls this only after a successful apply reply.
            if (callback != null){
                callback.onDrillRoomApplyStatus(MiniUserStatusEnum.CURR_DRILL_ROOM_HAS_APPLIED);
            }
            if (callback != null) {
                callback.onGlobalToast("申请成功，等待老师同意后直接进入");
            }
        }

        @Override
        public void onSeatInfo(DrillRoomSeatInfoBean bean) {
            if (bean == null) {
                return;
            }
            DialogManager.getInstance().showDrillRoom(bean);
        }

        @Override
        public void onCloseRoom(CloseDrillRoomBean bean) {
            if (bean == null) {
                return;
            }
            // A close for a realm other than the current one is ignored. For the current one, the
            // stored realm becomes an empty string before the view is told.
            if (bean.isCloseCurrentRealm()) {
                if (callback != null) {
                    callback.onGlobalToast("老师已关闭小组教室");
                }
                DrillRoomState.getInstance().setRoomRealm("");
                if (view != null) {
                    view.onUserMuted(bean.getRoomRealm());
                }
            }
        }

        @Override
        public void onDetachUser(DetachDrillRoomUserBean bean) {
            if (bean == null) {
                return;
            }
            // The student's own removal goes to the view and a toast, while removals of others
            // only refresh the dialog's user list.
            if (bean.isDetachMine()) {
                if (view != null) {
                    view.onUserMuted(bean.getRoomRealm());
                }
                if (callback != null) {
                    callback.onGlobalToast("老师已结束对你的针对性辅导，\n请继续认真自习哦~");
                }
            }else {
                DialogManager.getInstance().updateDetachedUsers(bean.getDetachUserInfos());
            }
        }

        @Override
        public void onJoinUser(JoinDrillRoomUserBean bean) {
            if (bean == null) {
                return;
            }
            // The realm is stored for every join, whether it is this student's or someone else's.
            DrillRoomState.getInstance().setRoomRealm(bean.getRoomRealm());
            if (bean.isJoinMine()) {
                // Analytics event recorded only when this student is the one joined.
                AgentConstant.onEventForLesson("app_stu_zbj_xzjs_sqcgjr");
                if (view != null) {
                    view.onUserLeft(bean.getRoomRealm());
                }
                if (callback != null) {
                    callback.onGlobalToast("老师已经你加入课堂，请积极发言哦~");
                }
            }else {
                DialogManager.getInstance().updateSeats(bean.getJoinUserSeatInfos());
            }
        }

        @Override
        public void onSetupVideo(DrillRoomSetupVideoMicBean bean) {
            if (bean == null) {
                return;
            }
            boolean disabled = bean.isDisabled();
            if (callback != null) {
                callback.disabledTeacherVideo(disabled);
            }
        }

        @Override
        public String name() {
            return "com_drill_room";
        }
    };

    /**
     * Set by setView; every use is null-checked, so events before then skip view updates.
     */
    private VoiceRoomCallback view;

    /**
     * Set by bind; callback methods are skipped while it is null.
     */
    private DrillRoomCallback callback;

    public interface DrillRoomCallback {

        void disabledTeacherMic(boolean disabled);

        void disabledTeacherVideo(boolean disabled);

        void onDrillRoomApplyStatus(MiniUserStatusEnum status);

        void onDrillRoomOpenedButNotIn();

        void onGlobalToast(String content);

    }


    /**
     * The callback is assigned before registering, so events that arrive after registration can
     * already reach it.
     */
    public void bind(StudyRoomListener listener, DrillRoomCallback callback) {
        this.callback = callback;
        eventListener.createPresenter(listener).register();
    }

    public void setView(VoiceRoomCallback view) {
        this.view = view;
    }

}
