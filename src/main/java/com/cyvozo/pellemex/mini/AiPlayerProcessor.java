/*
 * Plays server-supplied recorded media in a classroom, either inside participants' video slots or
 * in a full-screen AiClassRoomView. A socket component registered in the constructor receives
 * progress-refresh and media-switch events. Two request methods ask the server for media progress
 * by role and user ids. Replies are parsed with Gson type tokens and posted to the main thread,
 * where each entry is matched to a view and played through the AiPlayerManager. Mic and video
 * changes from the base class become mute and visibility calls on that manager, which release then
 * drops.
 */
package com.cyvozo.pellemex.mini;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.cyvozo.pellemex.mini.aiplayer.AiPlayerManager;
import com.cyvozo.pellemex.mini.bean.AiLiveInfo;
import com.cyvozo.pellemex.mini.bean.Data;
import com.cyvozo.pellemex.mini.bean.RTVoiceUserInfosBean;
import com.cyvozo.pellemex.mini.bean.UserAiInfo;
import com.cyvozo.pellemex.mini.presenter.BasePresenter2;
import com.cyvozo.pellemex.mini.view.AiClassRoomView;
import com.cyvozo.pellemex.mini.view.VideoView;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.managers.EventMessage;
import com.norrotia.base.managers.EventMiniEnum;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.libprotocol.common.AgentConstant;

import io.socket.client.Ack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AiPlayerProcessor extends BaseRoomProcessor {
    /**
     * Holds ids from mic-connect lists: added when a list opens, removed when it closes. A user
     * listed here may be played even when no video view matches, in which case play receives a
     * null view. add does not check for an existing entry, and remove drops only one occurrence.
     */
    private List<String> pendingUserIds = new ArrayList<>();
    /**
     * Set by registerSocketListener; while it is null, neither request method sends anything.
     */
    private BasePresenter2 socketHelper;
    /**
     * Null until showAiClassRoom runs and again after release, so every use of it is null-checked.
     */
    private AiClassRoomView classRoomView;
    private ViewGroup container;
    private AiPlayerManager mediaManager;

    private static final String TAG = "AiPlayerProcessor";

    @Override
    public void onStart() {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * Passing false to the setSelf methods mutes and hides the local user's own stream, because
     * both invert the flag before calling the manager.
     */
    @Override
    public void pauseMedia() {
        setSelfVideoEnabled(false);
        setSelfMicEnabled(false);
    }

    /**
     * Has no effect before showAiClassRoom has created the classroom view.
     */
    public void setAiViewEnabled(boolean enabled) {
        if (classRoomView != null) {
            classRoomView.setPlayWhenReady(enabled);
        }
    }

    public void onUserIdChanged(int newId) {

    }

    /**
     * The socket listener is registered before the manager exists, which is why the event handlers
     * check mediaManager for null.
     */
    public AiPlayerProcessor(Activity activity) {
        super(activity);
        registerSocketListener();
        mediaManager = new AiPlayerManager(activity);
    }

    /**
     * Stops each pending user's playback, then empties the list; the list is cleared even when the
     * manager has already been released.
     */
    private void releasePendingUsers() {
        for (String userId : pendingUserIds) {
            if (mediaManager != null) {
                mediaManager.stop(userId);
            }
        }
        pendingUserIds.clear();
    }

    @Override
    public void release() {
        // The base call clears the view listeners first, and currentUserId returns to -1, its "no
        // current user" value.
        super.release();
        currentUserId.set(-1);
        if (container != null) {
            // The view is detached from its container before the reference is dropped; the
            // container reference itself is kept.
            container.removeView(classRoomView);
        }
        if (classRoomView != null) {
            classRoomView = null;
        }
        if (mediaManager != null) {
            mediaManager.releaseAll();
            mediaManager = null;
        }
    }

    /**
     * Returns false when no live metadata has been loaded for the session.
     */
    private boolean isRawRecord() {
        return ClassroomSession.liveMeta != null && "RAW_RECORD".equals(ClassroomSession.liveMeta.getRecordDegree());
    }

    private void registerSocketListener() {
        // Routes only the two named events; any other event passed to logEvent is ignored, and
        // getTag returns the audio_video_ai type constant.
        BasePresenter2 basePresenter2 = new BasePresenter2() {
            @Override
            public void logEvent(String event, String data) {
                if ("imitation_refresh_live_media_progress".equals(event)) {
                    parseAiLiveInfo(data);
                } else if ("imitation_switch_live_media".equals(event)) {
                    parseUserAiInfo(data);
                }
            }

            private void parseUserAiInfo(String data) {
                TypeToken<UserAiInfo> aiInfoTypeToken = new TypeToken<UserAiInfo>() {
                };
                // A null parse result is passed on, and switchLiveMedia ignores it;
                // parseAiLiveInfo relies on the same null handling in applyLiveProgress.
                UserAiInfo userAiInfo = JsonUtils.fromJsonWithType(data, aiInfoTypeToken);
                switchLiveMedia(userAiInfo);
            }

            private void parseAiLiveInfo(String data) {
                TypeToken<AiLiveInfo> aiInfoTypeToken = new TypeToken<AiLiveInfo>() {
                };
                AiLiveInfo aiLiveInfo = JsonUtils.fromJsonWithType(data, aiInfoTypeToken);
                applyLiveProgress(aiLiveInfo);
            }

            @Override
            public String getTag() {
                return EventConstants.AUDIO_VIDEO_AI_TYPE;
            }
        };
        socketHelper = basePresenter2;
        LessonSocketClient.getInstance().addComponent(basePresenter2);
    }

    /**
     * Sends role TEACHER with no user ids. Only the first returned entry is used: its URL is
     * started in the classroom view, the view is seeked to its progress, and the progress gap is
     * applied when live metadata exists.
     */
    private void requestLiveProgress() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("role", "TEACHER");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        if (socketHelper != null) {
            socketHelper.sendMessageOnEvent("imitation_live_media_progress", jsonObject, new Ack() {
                @Override
                public void call(Object... args) {
                    if (args != null && args.length > 0) {
                        TypeToken<Data<AiLiveInfo>> typeToken = new TypeToken<Data<AiLiveInfo>>() {
                        };
                        // Parsing runs on the ack callback's thread, and the view work is posted
                        // to the main thread, where the null checks guard each level of the reply.
                        final Data<AiLiveInfo> response = JsonUtils.fromJsonWithType(args[0].toString(), typeToken);
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                if (response != null && response.getData() != null && response.getData().getLiveMediaInfos() != null) {
                                    List<UserAiInfo> userAiInfos = response.getData().getLiveMediaInfos();
                                    if (!userAiInfos.isEmpty() && classRoomView != null) {
                                        classRoomView.startPlayback(userAiInfos.get(0).getLiveVideoUrl());
                                        classRoomView.seekTo(userAiInfos.get(0).getLiveProgress());
                                        if (ClassroomSession.liveMeta != null) {
                                            classRoomView.setProgressGap(ClassroomSession.liveMeta.getLiveVideoProgressRationalGap());
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread. Each non-null entry is routed to the teacher view for role TEACHER,
     * or else to the slot matching its user id. Playback restarts only when a view exists or the
     * user is pending. Every entry, played or not, is added to the analytics lists, so users 12
     * and 34 produce user_id "12,34," with a trailing comma.
     */
    private void dispatchLiveMediaUrls(final AiLiveInfo aiLiveInfo) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                List<UserAiInfo> liveMediaInfos = aiLiveInfo.getLiveMediaInfos();
                StringBuilder userIdBuilder = new StringBuilder();
                StringBuilder playAddressBuilder = new StringBuilder();
                if (liveMediaInfos == null) {
                    // A reply without a media list still logs the event, with no properties, and
                    // nothing is played.
                    AgentConstant.onEventForLesson(EventConstants.EVENT_AI_GET_URL);
                    return;
                }
                for (UserAiInfo userAiInfo : liveMediaInfos) {
                    if (userAiInfo == null) {
                        continue;
                    }
                    userIdBuilder.append(userAiInfo.getUserId());
                    userIdBuilder.append(",");
                    playAddressBuilder.append(userAiInfo.getLiveVideoUrl());
                    playAddressBuilder.append(",");
                    VideoView videoView = null;
                    if ("TEACHER".equals(userAiInfo.getRole())) {
                        if (teacherView != null) {
                            videoView = teacherView.getVideoView();
                        }
                    } else {
                        videoView = findVideoView(userAiInfo.getUserId());
                    }
                    // && binds tighter than ||, so this reads as "has a view, or is pending". A
                    // pending user with no view is therefore played with a null view.
                    boolean canDisplay = videoView != null || pendingUserIds != null && pendingUserIds.contains(userAiInfo.getUserId());
                    if (canDisplay && mediaManager != null) {
                        // stop comes before play, so any playback already running for that user
                        // ends before the new URL starts.
                        mediaManager.stop(userAiInfo.getUserId());
                        mediaManager.play(userAiInfo, videoView);
                    }
                }
                HashMap<String, String> properties = new HashMap<>();
                properties.put("user_id", userIdBuilder.toString());
                properties.put("play_address", playAddressBuilder.toString());
                AgentConstant.onEventForLesson(EventConstants.EVENT_AI_GET_URL, properties);
            }
        });
    }

    /**
     * Used only for raw-record progress; it does nothing before showAiClassRoom.
     */
    private void setProgress(long progress) {
        if (classRoomView != null) {
            classRoomView.seekTo(progress);
        }
    }

    @Override
    public void onUserConnected(UserInfo userInfo) {
        // Reads the id the base class has just stored, so 1024 becomes the string "1024". An
        // unparsable id in updateRoleInfo leaves -1, which is sent as "-1".
        final int userId = currentUserId.get();
        onUserMicChanged(userInfo, userInfo.isOnline());
        sendMediaRequest("TEACHER", "" + userId);
    }

    /**
     * Sends {"userIds":[...],"role":role} on the same event as requestLiveProgress. The reply goes
     * to dispatchLiveMediaUrls instead, which handles every entry rather than only the first.
     */
    private void sendMediaRequest(String role, final String... userIds) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The varargs array is wrapped as a JSON array, so one id "7" is sent as ["7"].
            jsonObject.put("userIds", new JSONArray(userIds));
            jsonObject.put("role", role);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        if (socketHelper != null) {
            socketHelper.sendMessageOnEvent("imitation_live_media_progress", jsonObject, new Ack() {
                @Override
                public void call(Object... args) {
                    if (args != null && args.length > 0) {
                        TypeToken<Data<AiLiveInfo>> typeToken = new TypeToken<Data<AiLiveInfo>>() {
                        };
                        Data<AiLiveInfo> response = JsonUtils.fromJsonWithType(args[0].toString(), typeToken);
                        if (response != null && response.getData() != null) {
                            dispatchLiveMediaUrls(response.getData());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setUserMic(int userId, boolean muted) {
        if (mediaManager != null) {
            // The manager keys users by string ids. The muted flag passes through unchanged, and
            // setLocalMic in the base supplies the inverse of its own micOpen flag.
            mediaManager.setMuted(userId + "", muted);
        }
    }

    @Override
    protected void setUserVideoState(int userId, boolean enabled) {
        if (mediaManager != null) {
            // The flag is passed unchanged as the visibility value; setLocalVideo in the base
            // supplies the inverse of its own flag.
            mediaManager.setVisibility(userId + "", enabled);
        }
    }

    @Override
    public void setSelfVideoEnabled(boolean enabled) {
        if (mediaManager != null) {
            // Inverts the flag, as onVideoStatusChanged and onUserVideoStopped also do, and keys
            // the call by the session's own user id.
            mediaManager.setVisibility(ClassroomSession.getUserId(), !enabled);
        }
    }

    @Override
    public void setSelfMicEnabled(boolean enabled) {
        if (mediaManager != null) {
            mediaManager.setMuted(ClassroomSession.getUserId(), !enabled);
        }
    }

    @Override
    protected void onVideoStateChanged(boolean enabled) {

    }

    @Override
    public void onMicMessage(boolean allowMoments, String roomId) {
        if (mediaManager != null) {
            // roomId serves as the manager's user key here.
            mediaManager.setMuted(roomId, !allowMoments);
        }
    }

    @Override
    public void onVideoStatusChanged(boolean enable, String roomId) {
        if (mediaManager != null) {
            mediaManager.setVisibility(roomId, !enable);
        }
    }

    @Override
    public void onVideoAttached(int userId, VideoView view) {
        if (mediaManager != null) {
            // Once a real video view is attached for this user, the recorded playback for that id
            // is stopped.
            mediaManager.stop(userId + "");
        }
    }

    @Override
    public void onVideoDetached(VideoView view) {
        // The detached view is not used; detaching triggers a STUDENT request for the local user's
        // own media.
        onVideoViewAdded2(view);
    }

    protected void onVideoViewAdded2(VideoView view) {
        sendMediaRequest("STUDENT", ClassroomSession.getUserId());
    }

    @Override
    public void onRoomReset() {
        // Stops playback for the current teacher or tutor id; after release this is -1, so the key
        // "-1" is used.
        int userId = currentUserId.get();
        if (mediaManager != null) {
            mediaManager.stop(userId + "");
        }
        if (teacherView != null) {
            teacherView.hideControls();
        }
    }

    @Override
    public void onUserVideoStopped(UserInfo extra) {
        if (mediaManager != null) {
            // Both the mic and video flags are inverted before being applied, matching the other
            // state handlers.
            mediaManager.setMuted(extra.getUserId(), !extra.isOnMic());
            mediaManager.setVisibility(extra.getUserId(), !extra.isOnVideo());
        }
    }

    @Override
    public void onUserVideoAttached(int position, VideoView videoItemView, UserInfo newUserInfo) {
        // Requests media for the user now in that slot; the position and view are not used.
        sendMediaRequest("STUDENT", newUserInfo.getUserId());
    }

    @Override
    public void onMicListChanged(final List<RTVoiceUserInfosBean> openMicroIds, final boolean isOpen, boolean isReconnect) {
        // On reconnect the close event is posted and pending users are released before the new
        // list is processed. With an empty list, the release below then runs a second time on an
        // already empty list.
        if (isReconnect) {
            EventBusHelper.postEvent(new EventMessage(EventMiniEnum.MICRO_CON_CLOSE));
            releasePendingUsers();
        }
        if (openMicroIds == null || openMicroIds.isEmpty()) {
            releasePendingUsers();
            return;
        }

        if (isOpen) {
            // Posted once per open list, before any per-user handling.
            EventBusHelper.postEvent(new EventMessage(EventMiniEnum.MICRO_CON_OPEN));
        }
        for (RTVoiceUserInfosBean micInfo : openMicroIds) {
            if (micInfo == null)
                continue;
            String userId = micInfo.getUserId();
            String targetUserId = ClassroomSession.getUserId();
            // MICRO_CON_ME is posted only when the local user appears in a list that is opening.
            if (targetUserId.equals(userId) && isOpen) {
                EventBusHelper.postEvent(new EventMessage(EventMiniEnum.MICRO_CON_ME));
            }
            if (isOpen) {
                // Each opened user gets a STUDENT media request and is marked pending; on close,
                // that user's playback is stopped and one pending entry is removed.
                sendMediaRequest("STUDENT", userId);
                pendingUserIds.add(userId);
            } else {
                if (mediaManager != null) {
                    mediaManager.stop(userId);
                }
                pendingUserIds.remove(userId);
            }
        }
    }

    /**
     * Creates the classroom view, adds it to the container, sets its title and listener, then
     * requests teacher progress. It must run before setAiViewEnabled or any raw-record seek can
     * take effect.
     */
    public void showAiClassRoom(MiniLiveActivity classroomActivity, ViewGroup container) {
        this.container = container;
        classRoomView = new AiClassRoomView(classroomActivity);
        container.addView(classRoomView);
        classRoomView.setTitle(ClassroomSession.getTitle());
        classRoomView.setClassroomViewListener(classroomActivity);
        classRoomView.setVisibility(View.VISIBLE);
        requestLiveProgress();
    }

    private void applyLiveProgress(final AiLiveInfo liveInfo) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (liveInfo == null || liveInfo.getLiveMediaInfos() == null) {
                    return;
                }
                // In raw-record mode only the first entry's progress seeks the classroom view,
                // because the loop breaks after one pass. Otherwise each user's own player is
                // seeked by user id.
                if (isRawRecord()) {
                    for (UserAiInfo aiInfo : liveInfo.getLiveMediaInfos()) {
                        setProgress(aiInfo.getLiveProgress());
                        break;
                    }
                } else {
                    for (UserAiInfo aiInfo : liveInfo.getLiveMediaInfos()) {
                        if (mediaManager != null) {
                            mediaManager.seekTo(aiInfo.getUserId(), aiInfo.getLiveProgress());
                        }
                    }
                }
            }
        });
    }

    /**
     * The analytics event is logged on the calling thread before the view work is posted. View
     * choice and the stop-then-play rule match dispatchLiveMediaUrls, applied here to a single
     * entry.
     */
    private void switchLiveMedia(final UserAiInfo userAiInfo) {
        if (userAiInfo == null)
            return;
        HashMap<String, String> properties = new HashMap<>();
        properties.put("user_id", userAiInfo.getUserId());
        properties.put("play_address", userAiInfo.getLiveVideoUrl());
        AgentConstant.onEventForLesson(EventConstants.EVENT_AI_SWITCH_URL, properties);
        postToMain(new Runnable() {
            @Override
            public void run() {
                VideoView videoView = null;
                if ("TEACHER".equals(userAiInfo.getRole())) {
                    if (teacherView != null) {
                        videoView = teacherView.getVideoView();
                    }
                } else {
                    videoView = findVideoView(userAiInfo.getUserId());
                }
                boolean canDisplay = videoView != null || pendingUserIds != null && pendingUserIds.contains(userAiInfo.getUserId());
                if (canDisplay) {
                    if (mediaManager != null) {
                        mediaManager.stop(userAiInfo.getUserId());
                        mediaManager.play(userAiInfo, videoView);
                    }
                }
            }
        });
    }

    public void setRoomCallback(LessonStatusManager roomCallback) {
        // Writes the base-class field; nothing else in this class reads it.
        this.roomCallback = roomCallback;
    }
}
