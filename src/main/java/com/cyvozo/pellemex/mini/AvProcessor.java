/*
 * Keeps the table and wall video grids of a lesson room in step with the server's seat list, and
 * passes on mic, video and resolution changes. The constructor registers a socket component whose
 * event handler routes each event. Seat and resolution events request "wall_users"; the reply is
 * parsed in handleUserListData and handed on the main thread to onUserListUpdate. That method
 * splits users by position and runs dispatchUpdate, which first strips departed or reordered users
 * and then adds or rebinds views. tableUsers and wallUsers cache what each grid shows, and the mic
 * and video handlers read them too; setLayouts must be called before any grid work can happen.
 */
package com.cyvozo.pellemex.mini;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cyvozo.pellemex.mini.bean.CourseInfo;
import com.cyvozo.pellemex.mini.bean.Data;
import com.cyvozo.pellemex.mini.listener.ResolutionListener;
import com.cyvozo.pellemex.mini.listener.VideoGridListener;
import com.cyvozo.pellemex.mini.socket.ListenerOffTable;
import com.cyvozo.pellemex.mini.socket.ListenerOffUserMic;
import com.cyvozo.pellemex.mini.socket.ListenerOnUserMic;
import com.cyvozo.pellemex.mini.view.VideoView;
import com.cyvozo.pellemex.mini.presenter.BasePresenter2;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.online.help.OnlineHelpDataConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 音视频显示的管理类
 */
public class AvProcessor {

    private static final String TAG = "AVProcessor";

    /**
     * Action codes for notifyView: add attaches a view, update refreshes user info and ignores its
     * view argument, remove hands the view back through uiCallback.
     */
    private static final int ACTION_ADD = 1;
    private static final int ACTION_UPDATE = 2;
    private static final int ACTION_REMOVE = 3;

    /**
     * Both grids stay null until setLayouts and become null again after release; every method that
     * touches a grid returns early or checks for null first.
     */
    private VideoGridListener tableLayout;
    private VideoGridListener wallLayout;
    private BaseRoomProcessor uiCallback;
    /**
     * Receives id lists from the seat events, the new resolution from teacher_resolution, and the
     * parsed viewer list from handleUserListData.
     */
    public ResolutionListener userListListener;
    /**
     * When set, user video on/off events go to its onVideoMessage instead of handleUserVideo, and
     * checkAutoLeave skips its final callback while it reports a PK in progress.
     */
    VideoPkController roomHandler;

    /**
     * Holds views lifted out of a grid during the remove passes for users still in allUsers, keyed
     * by user id, so updateTable and updateWall can rebind them instead of asking the grid for a
     * new one. It only lives for one onUserListUpdate, which clears it before and after.
     */
    private HashMap<String, VideoView> videoViews = new HashMap<>();
    /**
     * Every non-null user with a position from the latest list, including users seated neither at
     * the table nor on the wall; it decides whether a removed view is kept for reuse or released.
     */
    private List<UserInfo> allUsers = new ArrayList<>();
    /**
     * Table users in slot order as last laid out; updateTable replaces it with the caller's list
     * object itself, so the next refresh edits that list in place.
     */
    private List<UserInfo> tableUsers = new ArrayList<>();
    /**
     * Wall users in slot order; updateWall rebuilds it at the end from the wall grid's views
     * rather than from the incoming list.
     */
    private List<UserInfo> wallUsers = new ArrayList<>();

    /**
     * Each instance registers its own component with the LessonSocketClient singleton at
     * construction, and nothing in this class unregisters it.
     */
    public AvProcessor() {
        registerEventListener();
    }

    private void registerEventListener() {
        //监听输音频流相关事件
        LessonSocketClient.getInstance().addComponent(new BasePresenter2() {
            @Override
            public void logEvent(String event, String message) {
                YKLogger.i("AvProcess sendEvent=" + event + " , " + message);
                if ("on_wall".equals(event)) {
                    handleOnWall(message);
                } else if ("off_wall".equals(event)) {
                    handleOffWall(message);
                } else if ("on_table".equals(event)) {
                    handleOnTable(message);
                } else if ("off_table".equals(event)) {
                    handleOffTable(message);
                } else if ("move_position".equals(event)) {
                    handleMovePosition(message);
                } else if ("teacher_resolution".equals(event)) {
                    handleResolution(message);
                } else if ("on_user_mic".equals(event)) {
                    handleUserMic(true, message);
                } else if ("off_user_mic".equals(event)) {
                    handleUserMic(false, message);
                } else if ("on_user_video".equals(event)) {
                    // Whenever a roomHandler is set, user video events skip this class's own state
                    // update, so tableUsers and wallUsers keep their old video flags.
                    if (roomHandler != null) {
                        roomHandler.onVideoMessage(true, message);
                    } else {
                        handleUserVideo(true,message);
                    }
                } else if ("off_user_video".equals(event)) {
                    if (roomHandler != null) {
                        roomHandler.onVideoMessage(false, message);
                    } else {
                        handleUserVideo(false,message);
                    }
                } else if ("on_teacher_mic".equals(event)) {
                    notifyTeacherMic(true);
                } else if ("off_teacher_mic".equals(event)) {
                    notifyTeacherMic(false);
                } else if ("on_teacher_video".equals(event)) {
                    notifyTeacherVideo(true);
                } else if ("off_teacher_video".equals(event)) {
                    notifyTeacherVideo(false);
                }
            }

            // The four seat handlers share one shape: refresh first, so the list is requested even
            // if the payload fails to parse, then pass the payload's id list to the listener.
            // on_wall and on_table record their analytics event before parsing; the off variants
            // record theirs only after a successful parse.
            private void handleOnWall(String s) {
                refreshWallUsers();
                AgentConstant.onEventForLesson("rronwa");
                // All four seat events are read as ListenerOffTable, so the ids for on_wall also
                // come from getOffUsers.
                ListenerOffTable offTable = JsonUtils.fromJsonWithType(s, new TypeToken<ListenerOffTable>() {
                });
                if (offTable == null) {
                    return;
                }
                if (userListListener != null) {
                    List<String> userIdList = offTable.getOffUsers();
                    userListListener.onIdsChanged(userIdList);
                }
            }

            private void handleOffWall(String s) {
                refreshWallUsers();
                ListenerOffTable listenerOffWall = JsonUtils.fromJsonWithType(s, new TypeToken<ListenerOffTable>() {
                });
                if (listenerOffWall == null) {
                    return;
                }
                AgentConstant.onEventForLesson("rrofwa");
                if (userListListener != null) {
                    List<String> userIdList = listenerOffWall.getOffUsers();
                    userListListener.onIdsChanged(userIdList);
                }
            }

            private void handleOnTable(String s) {
                refreshWallUsers();
                AgentConstant.onEventForLesson("rrontb");
                ListenerOffTable listenerOnTable = JsonUtils.fromJsonWithType(s, new TypeToken<ListenerOffTable>() {
                });
                if (listenerOnTable == null) {
                    return;
                }
                if (userListListener != null) {
                    List<String> userIdList = listenerOnTable.getOffUsers();
                    userListListener.onIdsChanged(userIdList);
                }
            }

            private void handleOffTable(String s) {
                refreshWallUsers();
                ListenerOffTable listenerOffTable = JsonUtils.fromJsonWithType(s, new TypeToken<ListenerOffTable>() {
                });
                if (listenerOffTable == null) {
                    return;
                }
                AgentConstant.onEventForLesson("rrofftb");
                if (userListListener != null) {
                    List<String> userIdList = listenerOffTable.getOffUsers();
                    userListListener.onIdsChanged(userIdList);
                }
            }

            // Opening events carry their ids in getOnUsers and closing ones in getOffUsers; a
            // payload that fails to parse drops the event before any state changes.
            private void handleUserMic(boolean onMic, String s) {
                if (onMic) {
                    //ListenerOnUserMic", 会议成员打开了麦克风
                    ListenerOnUserMic onUserMic = JsonUtils.fromJsonWithType(s, new TypeToken<ListenerOnUserMic>() {
                    });
                    if (onUserMic == null) {
                        return;
                    }
                    postSafely(() -> updateMicState(true, onUserMic.getOnUsers()));
                } else {
                    //ListenerOffUserMic", 会议成员关闭了麦克风
                    ListenerOffUserMic offUserMic = JsonUtils.fromJsonWithType(s, new TypeToken<ListenerOffUserMic>() {
                    });
                    if (offUserMic == null) {
                        return;
                    }
                    postSafely(() -> updateMicState(false, offUserMic.getOffUsers()));
                }
            }

            // Reads camera events with the mic payload types, then passes the ids to
            // updateVideoState.
            private void handleUserVideo(boolean b, String s) {
                if (b) {
                    //ListenerOnUserVideo", 会议成员打开了摄像头
                    ListenerOnUserMic onUserMic = JsonUtils.fromJsonWithType(s, new TypeToken<ListenerOnUserMic>() {
                    });
                    if (onUserMic == null) {
                        return;
                    }
                    postSafely(() -> updateVideoState(true, onUserMic.getOnUsers()));
                } else {
                    //ListenerOffUserVideo", 会议成员关闭了摄像头
                    ListenerOffUserMic onUserMic = JsonUtils.fromJsonWithType(s, new TypeToken<ListenerOffUserMic>() {
                    });
                    if (onUserMic == null) {
                        return;
                    }
                    postSafely(() -> updateVideoState(false, onUserMic.getOffUsers()));
                }
            }

            // The listener gets the new resolution with false as its second argument before the
            // user list is requested again.
            private void handleResolution(String s) {
                CourseInfo.Resolution resolution = JsonUtils.fromJsonWithType(s, new TypeToken<CourseInfo.Resolution>() {
                });
                if (resolution == null) {
                    return;
                }
                ResolutionListener resolutionListener = userListListener;
                if (resolutionListener != null) {
                    resolutionListener.onResolutionChanged(resolution, false);
                }
                refreshWallUsers();
            }

            private void handleMovePosition(String s) {
                refreshWallUsers();
            }

            // Asks for the full seat list; the reply string is handed to handleUserListData.
            private void refreshWallUsers() {
                //WallUsers 所有成员列表信息
                sendEventWithCallback("wall_users", new WorkerCallback() {
                    @Override
                    public void onMessage(String message) {
                        handleUserListData(message);
                    }
                });
            }

            @Override
            public String getTag() {
                return "audio_video";
            }
        });
    }

    /**
     * Adds or rebinds a view for each incoming table user at its index i, and uses a view stashed
     * in videoViews before asking the grid for a new one. After removeFromTable, tableUsers holds
     * only the survivors in their old order, and it is consumed from its head in step with data.
     * When the head's id matches the current user, the head is dropped, the grid's removeUser is
     * called and an update with no view is sent. data must not be null, because its size is read
     * outside the try.
     */
    private void updateTable(List<UserInfo> data) {
        if (tableLayout == null) {
            return;
        }
        int dataSize = data.size();
        try {
            VideoView curVideo;
            for (int i = 0; i < dataSize; i++) {
                curVideo = videoViews.get(data.get(i).getUserId());
                if (tableUsers == null || tableUsers.isEmpty()) {
                    if (curVideo == null) {
                        curVideo = tableLayout.getVideoViewOf(data.get(i), i);
                        notifyView(ACTION_ADD, data.get(i), curVideo);
                    } else {
                        curVideo.setData(data.get(i));
                        tableLayout.bindVideoView(curVideo, i);
                        notifyView(ACTION_UPDATE, data.get(i), curVideo);
                    }
                } else if (tableUsers.get(0).getUserId().equals(data.get(i).getUserId())) {
                    tableUsers.remove(0);
                    tableLayout.removeUser(data.get(i));
                    notifyView(ACTION_UPDATE, data.get(i), null);
                } else {
                    if (curVideo == null) {
                        curVideo = tableLayout.getVideoViewOf(data.get(i), i);
                        notifyView(ACTION_ADD, data.get(i), curVideo);
                    } else {
                        curVideo.setData(data.get(i));
                        tableLayout.bindVideoView(curVideo, i);
                        notifyView(ACTION_UPDATE, data.get(i), curVideo);
                    }
                }

            }
        } catch (Exception e) {
            // Any exception stops the loop, is printed and is reported as a layout_crash analytics
            // event with an onTable prefix; tableUsers is still replaced below.
            e.printStackTrace();
            AgentConstant.onEventForLesson("layout_crash", AgentConstant.generateParam("cause", "onTable:" + e.getMessage()));
        }
        tableUsers = data;
    }

    /**
     * Same add-or-rebind pass for the wall, but each user is checked against all of wallUsers
     * rather than only its head, so survivors can match in any order. Each check scans wallUsers,
     * so the pass costs incoming users times surviving users.
     */
    private void updateWall(List<UserInfo> data) {
        if (wallLayout == null) {
            return;
        }
        try {
            boolean flag;
            VideoView curVideo;
            UserInfo userInfo;
            int dataSize = data.size();
            for (int i = 0; i < dataSize; i++) {
                userInfo = data.get(i);
                curVideo = videoViews.get(userInfo.getUserId());
                flag = false;
                for (UserInfo wallUser : wallUsers) {
                    if (userInfo.getUserId().equals(wallUser.getUserId())) {
                        wallLayout.removeUser(userInfo);
                        notifyView(ACTION_UPDATE, userInfo, null);
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    if (curVideo == null) {
                        curVideo = wallLayout.getVideoViewOf(userInfo, i);
                        notifyView(ACTION_ADD, userInfo, curVideo);
                    } else {
                        curVideo.setData(userInfo);
                        wallLayout.bindVideoView(curVideo, i);
                        notifyView(ACTION_UPDATE, userInfo, curVideo);
                    }
                }
            }
        } catch (Exception e) {
            // Reported as layout_crash with an onWall prefix.
            e.printStackTrace();
            AgentConstant.onEventForLesson("layout_crash", AgentConstant.generateParam("cause", "onWall:" + e.getMessage()));
        }
        // This runs outside the try, so an exception while reading the grid's slots reaches the
        // caller. A grid holding three views leaves wallUsers with those three views' users, in
        // slot order.
        wallUsers.clear();
        int viewCount = wallLayout.getViewCount();
        for (int i = 0; i < viewCount; i++) {
            wallUsers.add(wallLayout.getVideoViewAtSlot(i).getData());
        }
    }

    /**
     * Trims tableUsers and the grid down to users who keep the same slot, before updateTable adds
     * the rest. The step-by-step path needs three things: a non-empty cache, a cache size equal to
     * the grid's view count so list indices line up with grid slots, and a non-empty new list.
     * Otherwise every slot is released.
     */
    private void removeFromTable(List<UserInfo> data) {
        if (tableLayout == null) {
            return;
        }
        int itemCount = tableUsers == null ? 0 : tableUsers.size();
        // Holds up to 100 slot indices per pass.
        int[] rmSlots = new int[100];
        try {
            if (itemCount != 0 && itemCount == tableLayout.getViewCount() && !data.isEmpty()) {
                String curUserId;
                int idx = 0;
                //第一次循环,清除已下麦的同学
                for (int i = 0; i < itemCount; i++) {
                    curUserId = tableUsers.get(i).getUserId();
                    // A slot with an empty user id is always released, whatever the new list
                    // holds.
                    if (TextUtils.isEmpty(curUserId)) {
                        rmSlots[idx++] = i;
                        continue;
                    }
                    if (containsUser(curUserId, data)) {
                        continue;
                    }
                    rmSlots[idx++] = i;
                }
                VideoView rmVideo;
                UserInfo rmUI;
                // Removes from the highest index down so the earlier indices stay valid: old
                // [A,B,C] with new [A,C] records slot 1, and removing it leaves [A,C]. A user
                // still in allUsers has the view kept in videoViews for reuse; anyone else gets a
                // remove notification.
                for (int i = idx - 1; i >= 0; i--) {
                    rmUI = tableUsers.remove(rmSlots[i]);
                    rmVideo = tableLayout.getVideoViewAt(rmSlots[i]);
                    if (containsUser(rmUI.getUserId(), allUsers)) {
                        videoViews.put(rmUI.getUserId(), rmVideo);
                    } else {
                        notifyView(ACTION_REMOVE, rmVideo.getData(), rmVideo);
                    }
                }
                //第二次循环,清除已切换麦位的同学
                idx = 0;
                // orderedIds lists the surviving ids in the new list's order, and any slot whose
                // survivor differs from that order is released.
                String[] orderedIds = new String[tableUsers.size()];
                if (tableUsers.size() > 0) {
                    for (UserInfo userInfo : data) {
                        curUserId = userInfo.getUserId();
                        if (containsUser(curUserId, tableUsers)) {
                            orderedIds[idx++] = curUserId;
                        }
                    }
                }
                // Worked case: survivors [A,C] with new order [C,A] give orderedIds [C,A]. At i=1,
                // C differs from A and is removed, leaving [A]. At i=0, A differs from C and is
                // removed too, so updateTable re-adds both in the new order.
                for (int i = idx - 1; i >= 0; i--) {
                    if (!tableUsers.get(i).getUserId().equals(orderedIds[i])) {
                        rmUI = tableUsers.remove(i);
                        rmVideo = tableLayout.getVideoViewAt(i);
                        if (containsUser(rmUI.getUserId(), allUsers)) {
                            videoViews.put(rmUI.getUserId(), rmVideo);
                        } else {
                            notifyView(ACTION_REMOVE, rmVideo.getData(), rmVideo);
                        }
                    }
                }
            } else {
                // Full reset: clears the cache and walks the grid from its last slot down, keeping
                // the views of users still in allUsers and releasing the rest.
                if (tableUsers != null) {
                    tableUsers.clear();
                }
                for (int i = tableLayout.getViewCount() - 1; i >= 0; i--) {
                    VideoView rmVideo = tableLayout.getVideoViewAt(i);
                    UserInfo rmUI = rmVideo.getData();
                    if (containsUser(rmUI.getUserId(), allUsers)) {
                        videoViews.put(rmUI.getUserId(), rmVideo);
                    } else {
                        notifyView(ACTION_REMOVE, rmVideo.getData(), rmVideo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AgentConstant.onEventForLesson("layout_crash", AgentConstant.generateParam("cause", "removeTable:" + e.getMessage()));
        }
    }


    /**
     * Wall counterpart of removeFromTable, but with only the first pass, so survivors keep their
     * slots even when the new order differs. There is no try, so an exception reaches
     * dispatchUpdate's caller.
     */
    private void removeFromWall(List<UserInfo> data) {
        if (wallLayout == null) {
            return;
        }
        if (data.isEmpty() || wallUsers.isEmpty() || wallUsers.size() != wallLayout.getViewCount()) {
            if (wallUsers != null) {
                wallUsers.clear();
            }
            for (int i = wallLayout.getViewCount() - 1; i >= 0; i--) {
                VideoView rmVideo = wallLayout.getVideoViewAt(i);
                UserInfo rmUI = rmVideo.getData();
                if (containsUser(rmUI.getUserId(), allUsers)) {
                    videoViews.put(rmUI.getUserId(), rmVideo);
                } else {
                    notifyView(ACTION_REMOVE, rmVideo.getData(), rmVideo);
                }
            }
        } else {
            // Uses the same reverse-order removal as the table: old [A,B] with new [B] records
            // slot 0 and leaves [B].
            int itemCount = wallUsers.size();
            int[] rmSlots = new int[100];
            String curUserId;
            int idx = 0;
            for (int i = 0; i < itemCount; i++) {
                curUserId = wallUsers.get(i).getUserId();
                if (TextUtils.isEmpty(curUserId)) {
                    rmSlots[idx++] = i;
                    continue;
                }
                if (containsUser(curUserId, data)) {
                    continue;
                }
                rmSlots[idx++] = i;
            }
            VideoView rmVideo;
            UserInfo rmUI;
            for (int i = idx - 1; i >= 0; i--) {
                rmUI = wallUsers.remove(rmSlots[i]);
                rmVideo = wallLayout.getVideoViewAt(rmSlots[i]);
                if (containsUser(rmUI.getUserId(), allUsers)) {
                    videoViews.put(rmUI.getUserId(), rmVideo);
                } else {
                    notifyView(ACTION_REMOVE, rmVideo.getData(), rmVideo);
                }
            }
        }
    }

    /**
     * Rebuilds allUsers and splits users by position, ignoring case, into table and wall lists.
     * Null users and users without a position are skipped; other position values stay in allUsers
     * only. handleUserListData posts this to the main thread.
     */
    public void onUserListUpdate(List<UserInfo> userList) {
        allUsers.clear();
        // Cleared before the remove passes so that views stashed during an earlier refresh are
        // never reused.
        videoViews.clear();
        List<UserInfo> tables = new ArrayList<>();
        List<UserInfo> walls = new ArrayList<>();
        boolean isInSeat = false;
        for (UserInfo user : userList) {
            if (user == null) {
                continue;
            }
            UserInfo.PositionBean positionBean = user.getPosition();
            if (positionBean == null) {
                continue;
            }
            allUsers.add(user);
            if ("table".equalsIgnoreCase(positionBean.getPosition())) {
                tables.add(user);
            } else if ("wall".equalsIgnoreCase(positionBean.getPosition())) {
                walls.add(user);
            }

            // For the local user, the help-check status records a closed mic and camera from the
            // server flags. Reaching this line also counts as seated, even when the position is
            // neither table nor wall.
            if (ClassroomSession.getUserId().equals(user.getUserId())) {
                OnlineHelpDataConfig.getInstance().getCheckStatus().student.audioClose = !user.isOnMic();
                OnlineHelpDataConfig.getInstance().getCheckStatus().student.videoClose = !user.isOnVideo();
                isInSeat = true;
            }
        }
        OnlineHelpDataConfig.getInstance().getCheckStatus().student.tableOrWall = isInSeat;
        // When the user is outside any seat, both closed flags are set to false, which is the
        // value of isInSeat here.
        if (!isInSeat) {
            OnlineHelpDataConfig.getInstance().getCheckStatus().student.audioClose = isInSeat;
            OnlineHelpDataConfig.getInstance().getCheckStatus().student.videoClose = isInSeat;
        }
        dispatchUpdate(tables, walls);
        // Stashed views only hold for this refresh, so they are dropped again here.
        videoViews.clear();
    }

    /**
     * For each id, scans both cached lists. A match sets the user's video flag, updates that
     * grid's name flag, notifies uiCallback and writes videoClose into the help-check status. A
     * null or empty id list returns at once, an empty id string matches nothing, and an id found
     * in both lists is handled twice. Exceptions are printed and swallowed.
     */
    private void updateVideoState(boolean isOnVideo, List<String> userIds) {
        try {
            if (userIds == null || userIds.isEmpty()) {
                return;
            }
            int itemSize;
            UserInfo curUser;
            for (String item : userIds) {
                itemSize = tableUsers.size();
                for (int i = 0; i < itemSize; i++) {
                    curUser = tableUsers.get(i);
                    if (!TextUtils.isEmpty(item) && curUser != null && item.equals(curUser.getUserId())) {
                        curUser.setOnVideo(isOnVideo);
                        if (tableLayout != null) {
                            tableLayout.onNameFlagSet(item, isOnVideo);
                        }
                        if (uiCallback != null) {
                            uiCallback.onVideoStatusChanged(isOnVideo, item);
                        }
                        OnlineHelpDataConfig.getInstance().getCheckStatus().student.videoClose = !isOnVideo;
                    }
                }
                itemSize = wallUsers.size();
                for (int i = 0; i < itemSize; i++) {
                    curUser = wallUsers.get(i);
                    if (!TextUtils.isEmpty(item) && curUser != null && item.equals(curUser.getUserId())) {
                        curUser.setOnVideo(isOnVideo);
                        if (wallLayout != null) {
                            wallLayout.onNameFlagSet(item, isOnVideo);
                        }
                        if (uiCallback != null) {
                            uiCallback.onVideoStatusChanged(isOnVideo, item);
                        }
                        OnlineHelpDataConfig.getInstance().getCheckStatus().student.videoClose = !isOnVideo;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRoomHandler(VideoPkController handler) {
        roomHandler = handler;
    }

    public void setUiCallback(BaseRoomProcessor uiCallback) {
        this.uiCallback = uiCallback;
    }

    /**
     * The table grid first gets the cached list before trimming plus the new one; the wall grid
     * gets the new table and wall lists. Removes run before adds so that a user moving between
     * table and wall has their view stashed in videoViews before updateTable or updateWall looks
     * it up. In the other order, the lookup would find nothing and ask the grid for a new view.
     */
    private void dispatchUpdate(List<UserInfo> tables, List<UserInfo> walls) {
        if (tableLayout != null)
            tableLayout.updateUserLists(this.tableUsers, tables);
        if (wallLayout != null)
            wallLayout.updateUserLists(tables, walls);

        removeFromTable(tables);
        removeFromWall(walls);
        updateTable(tables);
        updateWall(walls);
    }

    /**
     * Linear search by id; a null userId, a null list or any other exception yields false.
     */
    private boolean containsUser(String userId, List<UserInfo> data) {
        try {
            int dataSize = data.size();
            for (int i = 0; i < dataSize; i++) {
                if (userId.equals(data.get(i).getUserId())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Posts to the main thread and checks userInfo and uiCallback only when the task runs, so a
     * release() before then silences it. The user id must parse as an int; a non-numeric id is
     * printed and skipped. Add attaches the view for remote users but calls onVideoDetached for
     * the local user; update ignores the view; remove passes the view to onVideoAttached.
     */
    private void notifyView(int action, final UserInfo userInfo, final VideoView videoView) {
        runOnMainThread(() -> {
            if (userInfo != null && uiCallback != null) {
                String uidStr = userInfo.getUserId();
                try {
                    int uid = Integer.parseInt(uidStr);
                    if (action == ACTION_ADD) {
                        if (!uidStr.equals(ClassroomSession.getUserId())) {
                            uiCallback.onUserVideoAttached(uid, videoView, userInfo);
                        } else {
                            uiCallback.onVideoDetached(videoView);
                        }
                    } else if (action == ACTION_UPDATE) {
                        uiCallback.onUserInfoUpdate(userInfo);
                        uiCallback.onUserVideoStopped(userInfo);
                    } else { // remove
                        uiCallback.onVideoAttached(uid, videoView);
                    }
                } catch (NumberFormatException ignore) {
                    ignore.printStackTrace();
                }
            }
        });
    }

    /**
     * The analytics event is recorded on the calling thread; only the callback is posted.
     */
    private void notifyTeacherMic(boolean isOpen) {
        AgentConstant.onEventForLesson(isOpen ? "rrtonm" : "rrtofm");
        runOnMainThread(() -> {
            if (uiCallback != null) {
                uiCallback.setLocalMic(isOpen);
            }
        });
    }

    /**
     * Same split as notifyTeacherMic, applied to the camera.
     */
    private void notifyTeacherVideo(boolean isOpen) {
        AgentConstant.onEventForLesson(isOpen ? "rrtonv" : "rrtofv");
        runOnMainThread(() -> {
            if (uiCallback != null) {
                uiCallback.setLocalVideo(isOpen);
            }
        });
    }

    /**
     * Mic version of updateVideoState: the same scan of both cached lists, but it calls
     * onNameFlagCleared on the grid and onMicMessage on uiCallback, and it writes audioClose.
     */
    private void updateMicState(boolean isOnMic, List<String> userIds) {
        try {
            if (userIds == null || userIds.isEmpty()) {
                return;
            }
            int itemSize;
            UserInfo curUser;
            for (String item : userIds) {
                itemSize = tableUsers.size();
                for (int i = 0; i < itemSize; i++) {
                    curUser = tableUsers.get(i);
                    if (!TextUtils.isEmpty(item) && curUser != null && item.equals(curUser.getUserId())) {
                        curUser.setOnMic(isOnMic);
                        if (tableLayout != null) {
                            tableLayout.onNameFlagCleared(item, isOnMic);
                        }
                        if (uiCallback != null) {
                            uiCallback.onMicMessage(isOnMic, item);
                        }
                        OnlineHelpDataConfig.getInstance().getCheckStatus().student.audioClose = !isOnMic;
                    }
                }
                itemSize = wallUsers.size();
                for (int i = 0; i < itemSize; i++) {
                    curUser = wallUsers.get(i);
                    if (!TextUtils.isEmpty(item) && curUser != null && item.equals(curUser.getUserId())) {
                        curUser.setOnMic(isOnMic);
                        if (wallLayout != null) {
                            wallLayout.onNameFlagCleared(item, isOnMic);
                        }
                        if (uiCallback != null) {
                            uiCallback.onMicMessage(isOnMic, item);
                        }
                        OnlineHelpDataConfig.getInstance().getCheckStatus().student.audioClose = !isOnMic;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前用户既不在墙上也不在桌上且不在PK中时通知回调
     */
    public void checkAutoLeave() {
        // Self video is enabled before any of the checks, so this happens even when the method
        // returns early.
        if (uiCallback != null) {
            uiCallback.setSelfVideoEnabled(true);
        }
        if (wallUsers != null && !wallUsers.isEmpty()) {
            for (UserInfo user : wallUsers) {
                if (user != null && user.getUserId() != null && user.getUserId().equals(ClassroomSession.getUserId())) {
                    return;
                }
            }
        }
        if (tableUsers != null && !tableUsers.isEmpty()) {
            for (UserInfo user : tableUsers) {
                if (user != null && user.getUserId() != null && user.getUserId().equals(ClassroomSession.getUserId())) {
                    return;
                }
            }
        }
        // Checked after the seat lists, so a seated user never reaches the PK query.
        if (roomHandler != null && roomHandler.isInPk()) {
            return;
        }

        if (uiCallback != null) {
            uiCallback.onVideoStateChanged(true);
        }
    }


    /**
     * Parses the wall_users reply on the calling thread and posts the list to onUserListUpdate on
     * the main thread. The same string is parsed a second time with the same type for the viewer
     * listener, so that listener gets the same user data. A reply that fails to parse drops
     * everything, including the analytics event.
     */
    private void handleUserListData(String s) {
        Data<List<UserInfo>> userListBean = JsonUtils.fromJsonWithType(s, new TypeToken<Data<List<UserInfo>>>() {
        });
        if (userListBean == null) {
            return;
        }
        List<UserInfo> userList = userListBean.getData();
        runOnMainThread(() -> {
            if (userList != null) {
                onUserListUpdate(userList);
            }
        });
        Data<List<UserInfo>> viewers = JsonUtils.fromJsonWithType(s, new TypeToken<Data<List<UserInfo>>>() {
        });
        if (viewers != null) {
            List<UserInfo> viewerList = viewers.getData();
            runOnMainThread(() -> {
                if (userListListener != null && viewerList != null) {
                    userListListener.onUsersChanged(viewerList);
                }
            });
        }
        // Joins the ids with commas and strips the last comma, so ids 3 and 7 are logged as 3,7;
        // an empty list logs an empty string.
        if (userList != null) {
            StringBuilder idsBuilder = new StringBuilder();
            for (UserInfo u : userList) {
                if (u != null) {
                    idsBuilder.append(u.getUserId()).append(",");
                }
            }
            if (idsBuilder.length() > 0) {
                idsBuilder.deleteCharAt(idsBuilder.length() - 1);
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("android_wall_list", idsBuilder.toString());
            AgentConstant.onEventNormal("rwll", map);
        }
    }

    /**
     * Drops only the grids and uiCallback. The socket component, userListListener, roomHandler and
     * cached lists stay, so later events still parse and run, but all grid work and view
     * notifications stop.
     */
    public void release() {
        tableLayout = null;
        wallLayout = null;
        uiCallback = null;
    }

    /**
     * Returns true whether or not the task has run yet.
     */
    public boolean runOnMainThread(Runnable runnable) {
        MainThreadUtils2.runOnMainThread(runnable);
        return true;
    }

    /**
     * Must be called before seat updates can touch any grid; it also sets the listener used by the
     * seat and resolution handlers.
     */
    public void setLayouts(VideoGridListener tableLayout, VideoGridListener wallLayout, ResolutionListener userListListener) {
        this.tableLayout = tableLayout;
        this.wallLayout = wallLayout;
        this.userListListener = userListListener;
    }
}
