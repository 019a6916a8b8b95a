/*
 * Drives the video PK mode of a classroom. A component registered on the lesson socket client
 * receives events and moves pkState between idle, ready, begin and end, and each UI change is
 * posted to the main thread, where the PK view and the classroom layout are updated. The class
 * keeps three things in step when users join or leave: the current roster in pkInfo, a flat list
 * of the shown users, and a map from user id to video view. Coin and praise updates write into
 * roster entries and then redraw the scores. Restoring a running PK goes through onPkStateChanged,
 * which requests the users and, for a running PK, the basic info.
 */
package com.cyvozo.pellemex.mini;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.cyvozo.pellemex.mini.bean.CurrentActivity;
import com.cyvozo.pellemex.mini.bean.Data;
import com.cyvozo.pellemex.mini.bean.PkAddUserBean;
import com.cyvozo.pellemex.mini.bean.PkBasicInfoBean;
import com.cyvozo.pellemex.mini.bean.PkCoinBean;
import com.cyvozo.pellemex.mini.bean.PkReadyBean;
import com.cyvozo.pellemex.mini.bean.PkUserInfo;
import com.cyvozo.pellemex.mini.bean.PraiseBean;
import com.cyvozo.pellemex.mini.bean.UpdatePraiseCount;
import com.cyvozo.pellemex.mini.listener.VideoGridListener;
import com.cyvozo.pellemex.mini.presenter.BasePresenter2;
import com.cyvozo.pellemex.mini.presenter.SocketCallback2;
import com.cyvozo.pellemex.mini.socket.ListenerOffUserMic;
import com.cyvozo.pellemex.mini.socket.ListenerOnUserMic;
import com.cyvozo.pellemex.mini.socket.SocketManager;
import com.cyvozo.pellemex.mini.videopk.VideoPkView;
import com.cyvozo.pellemex.mini.view.ClassroomView;
import com.cyvozo.pellemex.mini.view.VideoView;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.online.help.OnlineHelpDataConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class VideoPkController implements VideoGridListener {
  /**
   * These are the values of pkState; the socket handler compares against them to ignore repeated
   * ready, start and end events.
   */
  public static final int STATE_IDLE = 0;
  public static final int STATE_READY = 1;
  public static final int STATE_BEGIN = 2;
  public static final int STATE_END = 3;
  /**
   * These are the modes passed to updateVideoItem: READY for a newly created view, BEGIN for a
   * reused one, and END when a user's view is dropped.
   */
  private static final int MODE_READY = 1;
  private static final int MODE_BEGIN = 2;
  private static final int MODE_END = 3;

  /**
   * This is the number of players per side, taken from the ready event or a restored state; it
   * sizes the slots and decides whether the ready layout is full.
   */
  private int vsCount;
  private int pkId;
  /**
   * This is the roster of both sides. It is null until a start, add-user or restore reply arrives
   * and again after the result page closes, and coin and praise updates do nothing while it is
   * null.
   */
  private PkAddUserBean pkInfo;
  /**
   * This is true when the local session user is on either side of the latest roster;
   * updateInPkFlag sets it.
   */
  boolean inPk;
  VideoPkView videoPkView;
  private ClassroomView classroomView;
  private BaseRoomProcessor videoListener;
  private int pkState;
  /**
   * The map is keyed by user id string; showPkUsers adds entries, and an entry is dropped when its
   * user leaves or the PK is cleared.
   */
  private HashMap<String, VideoView> videoViews = new HashMap<>();
  /**
   * Because this is a copy-on-write list, a loop over it, such as the one in the remove-user
   * handler, sees a snapshot even if the list is cleared or refilled meanwhile.
   */
  private List<UserInfo> pkUsers = new CopyOnWriteArrayList<>();

  public VideoPkController(VideoPkView videoPkView, ClassroomView classroomView) {
    this.videoPkView = videoPkView;
    this.classroomView = classroomView;
    // Each handler parses on the calling thread and posts view changes through postSafely. When
    // the posted code runs, it checks again that the classroom's context is still alive.
    LessonSocketClient.getInstance().addComponent(new BasePresenter2() {
      @Override
      public void logEvent(String event, String content) {
        YKLogger.i("videoPkProcess " + "event=" + event + " , " + content);
        if (!ActivityUtils.isContextAlive(classroomView.getContext())) return;
        if ("pk_ready".equals(event)) {
          // A repeated ready event is ignored. The state is set before parsing, so a payload that
          // fails to parse still marks the PK as ready but leaves pkId and vsCount unchanged.
          if (pkState == STATE_READY) return;
          pkState = STATE_READY;
          // 开始 Pk，准备阶段
          PkReadyBean readyBean =
              JsonUtils.fromJsonWithType(content, new TypeToken<PkReadyBean>() {});
          if (null != readyBean) {
            pkId = readyBean.pkId;
            vsCount = readyBean.vsCount;
            postSafely(
                () -> {
                  if (!ActivityUtils.isContextAlive(classroomView.getContext())) return;
                  showReadyState(readyBean.vsCount);
                });
          }
        } else if ("pk_start".equals(event)) {
          // The same guard applies to start. The posted startPk reads vsCount from the earlier
          // ready event and the roster stored just below.
          if (pkState == STATE_BEGIN) return;
          pkState = STATE_BEGIN;
          // 开始 Pk
          PkAddUserBean pkAddUserBean =
              JsonUtils.fromJsonWithType(content, new TypeToken<PkAddUserBean>() {});
          if (null != pkAddUserBean) {
            pkInfo = pkAddUserBean;
            updateInPkFlag(pkAddUserBean);
            pkId = pkAddUserBean.pkId;
            postSafely(
                () -> {
                  if (!ActivityUtils.isContextAlive(classroomView.getContext())) return;
                  startPk(vsCount, true);
                });
          }
        } else if ("pk_add_user".equals(event)) {
          // A roster change in any state replaces pkInfo and recomputes inPk before the UI sees
          // it.
          PkAddUserBean pkAddUserBean =
              JsonUtils.fromJsonWithType(content, new TypeToken<PkAddUserBean>() {});
          if (null != pkAddUserBean) {
            pkInfo = pkAddUserBean;
            updateInPkFlag(pkAddUserBean);
            postSafely(
                () -> {
                  if (!ActivityUtils.isContextAlive(classroomView.getContext())) return;
                  onUsersUpdated(pkAddUserBean);
                });
          }
        } else if ("pk_remove_user".equals(event)) {
          PkAddUserBean pkRemoveUserBean =
              JsonUtils.fromJsonWithType(content, new TypeToken<PkAddUserBean>() {});
          if (null != pkRemoveUserBean) {
            updateInPkFlag(pkRemoveUserBean);
            // The loop finds the first shown user who is absent from both sides of the new roster
            // and posts the removal of only that user; removeUser2 then acts only in the ready
            // state.
            if (pkUsers.isEmpty()) return;
            // Search the first user to remove
            for (final UserInfo user : pkUsers) {
              String userId = user.getUserId();
              int indexLeft = indexOfUser(userId, pkRemoveUserBean.leftUsers);
              if (indexLeft == -1) {
                int indexRight = indexOfUser(userId, pkRemoveUserBean.rightUsers);
                if (indexRight == -1) {
                  // Not found it in other slots.
                  postSafely(
                      () -> {
                        if (!ActivityUtils.isContextAlive(classroomView.getContext())) return;
                        removeUser2(user);
                      });
                  break;
                }
              }
            }
          }
        } else if ("pk_end".equals(event)) {
          // End runs once per PK. When the result page closes later, resetPkState returns the
          // state to idle.
          if (pkState == STATE_END) return;
          pkState = STATE_END;
          postSafely(
              () -> {
                if (!ActivityUtils.isContextAlive(classroomView.getContext())) return;
                endPk();
              });
        } else if ("refresh_user_coin".equals(event)) {
          // Coin updates apply only while the PK is running. A single coin object is wrapped in a
          // list so that both coin events share updateCoinCounts.
          if (pkState != STATE_BEGIN) return;
          PkCoinBean bean = JsonUtils.fromJsonWithType(content, new TypeToken<PkCoinBean>() {});
          if (null != bean) {
            postSafely(() -> {
              if (!ActivityUtils.isContextAlive(classroomView.getContext())) return;
              List<PkCoinBean> list = new ArrayList<>();
              list.add(bean);
              updateCoinCounts(list);
            });
          }
        } else if ("refresh_user_coin_chunk".equals(event)) {
          if (pkState != STATE_BEGIN) return;
          List<PkCoinBean> list =
              JsonUtils.fromJsonWithType(content, new TypeToken<List<PkCoinBean>>() {});
          if (null != list) {
            postSafely(() -> {
              if (!ActivityUtils.isContextAlive(classroomView.getContext())) return;
              updateCoinCounts(list);
            });
          }
        } else if ("pk_result_page_close".equals(event)) {
          // pkInfo is cleared here, on the receiving thread, so coin and praise updates stop at
          // once, before the posted reset runs.
          pkInfo = null;
          postSafely(() -> {
            if (!ActivityUtils.isContextAlive(classroomView.getContext())) return;
            resetPkState();
          });
        } else if ("off_user_mic#2.3.0".equals(event)) {
          // Mic events go straight to onMicMessage, which does its own posting to the main thread.
          onMicMessage(false, content);

        } else if ("on_user_mic#2.3.0".equals(event)) {
          onMicMessage(true, content);
        }
      }

      @Override
      public String getTag() {
        // The lesson socket client knows this component by this tag.
        return "video_pk";
      }
    });
  }

  /**
   * This is a full return to the normal room. Unlike endPk, it also clears the result view and
   * asks the classroom for the normal layout, and it sends no request.
   */
  private void resetPkState() {
    pkState = STATE_IDLE;
    inPk = false;
    videoPkView.clearResult();
    videoPkView.stopPk();
    clearPkUsers();
    videoPkView.clearVideoContainers();
    classroomView.resetToNormalRoom();
  }

  /**
   * This tears down the live PK and requests the result for the stored pkId. The result page stays
   * up until pk_result_page_close calls resetPkState.
   */
  public void endPk() {
    //reset
    inPk = false;
    videoPkView.stopPk();
    pkState = STATE_END;
    classroomView.resetAfterPk();
    clearPkUsers();
    videoPkView.clearVideoContainers();
    requestPkResult(pkId);
  }

  /**
   * This sends pk_result_info with the id. The reply's sides, group names and begin time are
   * copied into a new PkAddUserBean for showResult, and the raw data goes to onPkStateChanged of
   * the view. Nothing is sent while no socket manager exists.
   */
  private void requestPkResult(int pkId) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("pkId", pkId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    SocketManager socketManager = SocketManager.getExistInstance();
    if (socketManager != null) {
      socketManager.sendMessageOnEvent(
          "pk_result_info",
          new SocketCallback2() {
            @Override
            public void onMessage(String s) {
              Data<PkBasicInfoBean> pkBasicInfoBeanData =
                  JsonUtils.fromJsonWithType(s, new TypeToken<Data<PkBasicInfoBean>>() {});
              if (pkBasicInfoBeanData == null || pkBasicInfoBeanData.getData() == null) {
                return;
              }
              MainThreadUtils2.runOnMainThread(
                  () -> {
                    PkBasicInfoBean pkBasicInfoBean = pkBasicInfoBeanData.getData();
                    PkAddUserBean pkAddUserBean = new PkAddUserBean();
                    pkAddUserBean.leftUsers = pkBasicInfoBean.leftUsers;
                    pkAddUserBean.rightUsers = pkBasicInfoBean.rightUsers;
                    pkAddUserBean.leftGroupName = pkBasicInfoBean.leftGroupName;
                    pkAddUserBean.rightGroupName = pkBasicInfoBean.rightGroupName;
                    pkAddUserBean.beginTime = pkBasicInfoBean.getBeginTime();
                    videoPkView.showResult(pkAddUserBean, vsCount);
                    videoPkView.onPkStateChanged(pkBasicInfoBeanData.getData());
                  });
            }
          },
          jsonObject);
    }
  }

  public boolean isInPk() {
    return inPk;
  }

  /**
   * inPk is reset first and set to true as soon as the session user id appears on either side. For
   * example, a session id found only on the right leaves inPk false after the left loop and makes
   * it true in the right loop.
   */
  private void updateInPkFlag(PkAddUserBean pkAddUserBean) {
    inPk = false;
    for (UserInfo leftUser : pkAddUserBean.leftUsers) {
      if (ClassroomSession.getUserId().equals(leftUser.getUserId())) {
        inPk = true;
        return;
      }
    }
    for (UserInfo rightUser : pkAddUserBean.rightUsers) {
      if (ClassroomSession.getUserId().equals(rightUser.getUserId())) {
        inPk = true;
        break;
      }
    }
  }

  public int getPkState() {
    return pkState;
  }

  /**
   * PK 类型：几对几（vsCount）
   */
  public int getPkType() {
    return vsCount;
  }

  /**
   * This parses an on or off video payload and applies it on the main thread to the matching shown
   * users; a payload that fails to parse is dropped.
   */
  public void onVideoMessage(boolean on, String message) {
    if (on) {
      // 视频权
      final ListenerOnUserMic onUserVideoBean =
          JsonUtils.fromJsonWithType(message, new TypeToken<ListenerOnUserMic>() {});
      if (null == onUserVideoBean) {
        return;
      }
      MainThreadUtils2.runOnMainThread(() -> applyVideoState(true, onUserVideoBean.getOnUsers()));
    } else {
      // 移除视频权
      final ListenerOffUserMic offUserVideoBean =
          JsonUtils.fromJsonWithType(message, new TypeToken<ListenerOffUserMic>() {});
      if (null == offUserVideoBean) {
        return;
      }
      MainThreadUtils2.runOnMainThread(() -> applyVideoState(false, offUserVideoBean.getOffUsers()));
    }
  }

  /**
   * This works like onVideoMessage but for microphones, except that the posted code also checks
   * that the classroom's context is alive.
   */
  public void onMicMessage(boolean on, String message) {
    if (on) {
      // 音频权
      final ListenerOnUserMic onUserVideoBean =
          JsonUtils.fromJsonWithType(message, new TypeToken<ListenerOnUserMic>() {});
      if (null == onUserVideoBean) {
        return;
      }
      MainThreadUtils2.runOnMainThread(
          () -> {
            if (!ActivityUtils.isContextAlive(classroomView.getContext())) return;
            applyMicState(true, onUserVideoBean.getOnUsers());
          });
    } else {
      // 移除音频权
      final ListenerOffUserMic offUserVideoBean =
          JsonUtils.fromJsonWithType(message, new TypeToken<ListenerOffUserMic>() {});
      if (null == offUserVideoBean) {
        return;
      }
      MainThreadUtils2.runOnMainThread(
          () -> {
            if (!ActivityUtils.isContextAlive(classroomView.getContext())) return;
            applyMicState(false, offUserVideoBean.getOffUsers());
          });
    }
  }

  /**
   * 更新点赞数量
   *
   * @param updatePraiseCountList 更新点赞数量
   */
  public void updatePraiseCounts(List<UpdatePraiseCount> updatePraiseCountList) {
    // Users with no shown video view are skipped.
    for (UpdatePraiseCount updatePraiseCount : updatePraiseCountList) {
      VideoView videoView = videoViews.get(updatePraiseCount.getUserId());
      if (videoView != null) {
        videoView.setPraiseNum(updatePraiseCount.getCount());
      }
    }
  }

  /**
   * For each user id in the list, this scans pkUsers and updates every match: the user's flag, the
   * user's video view if one is shown, the listener, and videoClose in the help-check record,
   * which is set to the opposite of on. Empty ids never match. Any exception is logged and stops
   * the rest of the list.
   */
  private void applyVideoState(boolean on, List<String> applyVideoUsers) {
    try {
      if (null == applyVideoUsers || applyVideoUsers.isEmpty()) {
        return;
      }
      for (String applyVideoUser : applyVideoUsers) {
        int size = pkUsers.size();
        for (int i = 0; i < size; i++) {
          final UserInfo userInfo = pkUsers.get(i);
          if (TextUtils.isEmpty(applyVideoUser)
              || null == userInfo
              || !applyVideoUser.equals(userInfo.getUserId())) {
            continue;
          }
          userInfo.setOnVideo(on);
          final VideoView videoView = videoViews.get(userInfo.getUserId());
          if (videoView != null) {
            videoView.setVideo(on);
          }

          if (videoListener != null) {
            videoListener.onVideoStatusChanged(on, applyVideoUser);
          }

          OnlineHelpDataConfig.getInstance().getCheckStatus().student.videoClose = !on;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * This controller always returns null here.
   */
  @Override
  public VideoView getVideoViewAt(int index) {
    return null;
  }

  /**
   * pkUsers holds both sides together, left users first and then right.
   */
  @Override
  public int getViewCount() {
    return pkUsers.size();
  }

  @Override
  public VideoView getVideoViewOf(UserInfo info, int viewIndex) {
    return null;
  }

  @Override
  public void bindVideoView(VideoView videoView, int userId) {}

  public void showReadyState(int vsCount) {
    // This also runs on restore, and there it can move the state back from BEGIN.
    pkState = STATE_READY;
    videoPkView.setVisibility(View.VISIBLE);
    videoPkView.initPk(vsCount);
    classroomView.layoutPkNormal();
  }

  /**
   * This mirrors applyVideoState for microphones and writes audioClose in the help-check record.
   */
  private void applyMicState(boolean on, List<String> applyAudioUsers) {
    try {
      if (null == applyAudioUsers || applyAudioUsers.isEmpty()) {
        return;
      }
      for (String applyAudioUser : applyAudioUsers) {
        int size = pkUsers.size();
        for (int i = 0; i < size; i++) {
          final UserInfo userInfo = pkUsers.get(i);
          if (TextUtils.isEmpty(applyAudioUser)
              || null == userInfo
              || !applyAudioUser.equals(userInfo.getUserId())) {
            continue;
          }
          userInfo.setOnMic(on);
          final VideoView videoView = videoViews.get(userInfo.getUserId());
          if (videoView != null) {
            videoView.setMic(on);
          }
          //改变麦克风按钮状态
          if (videoListener != null) {
            videoListener.onMicMessage(on, applyAudioUser);
          }
          OnlineHelpDataConfig.getInstance().getCheckStatus().student.audioClose = !on;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each praise count is stored on the roster entry found by user id, searching the left side
   * first and then the right, and then both scores are redrawn on the main thread. Nothing happens
   * unless the PK is running and a roster exists, and ids found on neither side are skipped. The
   * posted code reads pkInfo again, so a roster cleared in the meantime skips the redraw.
   */
  public void updateThumbUps(List<PraiseBean> praiseBeans) {
    if (pkState != STATE_BEGIN) {
      return;
    }
    if (pkInfo == null) {
      return;
    }
    for (PraiseBean praiseBean : praiseBeans) {
      PkUserInfo user = findPkUser(praiseBean.getUserId(), pkInfo.leftUsers);
      if (user == null) {
        user = findPkUser(praiseBean.getUserId(), pkInfo.rightUsers);
        if (user != null) {
          user.thumbUp = praiseBean.currentCount;
        }
      } else {
        user.thumbUp = praiseBean.currentCount;
      }
    }
    MainThreadUtils2.runOnMainThread(
        () -> {
          PkAddUserBean currentInfo = pkInfo;
          if (currentInfo != null) {
            videoPkView.updateScores(currentInfo.leftUsers, currentInfo.rightUsers);
          }
        });
  }

  /**
   * This acts only in the ready state. The title flag is false once both sides hold exactly
   * vsCount users and true otherwise; for example, with vsCount 2, two users on the left and one
   * on the right give updateTitle(true).
   */
  private void refreshPkLayout(PkAddUserBean pkAddUserBean) {
    if (pkState == STATE_READY) {
      if (pkAddUserBean.leftUsers.size() == vsCount && pkAddUserBean.rightUsers.size() == vsCount) {
        videoPkView.updateTitle(false);
      } else {
        videoPkView.updateTitle(true);
      }
    }
  }

  /**
   * needWait is true for a live start and false on restore. Only a live start rebuilds the slots,
   * sets the viewer titles, pushes the roster and starts the timer from pkInfo.beginTime, so
   * pkInfo must be set first. Participants also get the PK video-area layout.
   */
  private void startPk(int vsCount, boolean needWait) {
    pkState = STATE_BEGIN;
    videoPkView.setVisibility(View.VISIBLE);
    videoPkView.showPkState(vsCount, inPk, needWait);
    if (inPk) {
      classroomView.layoutVideoArea(pkState);
      if (needWait) {
        videoPkView.clearVideoContainers();
        showPkUsers(pkInfo.leftUsers, true);
        showPkUsers(pkInfo.rightUsers, false);
      }
    } else {
      if (needWait) {
        videoPkView.setCzTitles(pkInfo.leftGroupName, pkInfo.rightGroupName);
      }
    }
    if (needWait) {
      videoPkView.updateUsers(pkInfo, vsCount);
      videoPkView.startTimer(pkInfo.beginTime);
    }
  }

  /**
   * This uses the same lookup, guards and redraw as updateThumbUps, but sets each matched user's
   * coin total from the bean.
   */
  public void updateCoinCounts(List<PkCoinBean> list) {
    if (pkState != STATE_BEGIN) {
      return;
    }
    if (pkInfo == null) {
      return;
    }

    for (PkCoinBean bean : list) {
      PkUserInfo user = findPkUser(bean.userId, pkInfo.leftUsers);
      if (user == null) {
        user = findPkUser(bean.userId, pkInfo.rightUsers);
        if (user != null) {
          user.setCoinCount(bean.totalCoinCount);
        }
      } else {
        user.setCoinCount(bean.totalCoinCount);
      }
    }

    MainThreadUtils2.runOnMainThread(
        () -> {
          PkAddUserBean currentInfo = pkInfo;
          if (currentInfo != null) {
            videoPkView.updateScores(currentInfo.leftUsers, currentInfo.rightUsers);
          }
        });
  }

  /**
   * This controller does nothing here; the socket handler removes users through removeUser2
   * instead.
   */
  @Override
  public void removeUser(UserInfo info) {}

  /**
   * This acts only in the ready state and when a roster exists. It finds the user's index on the
   * left, or else on the right, removes that entry from the roster list, the view map and pkUsers,
   * removes the view at the same index on that side, and re-checks the title.
   */
  public void removeUser2(UserInfo info) {
    if (pkState != STATE_READY) {
      return;
    }
    if (pkInfo == null) {
      return;
    }
    int index;
    index = pkInfo.leftUsers == null ? -1 : indexOfUser(info.getUserId(), pkInfo.leftUsers);
    if (index != -1) {
      removeUserAt(index, info, pkInfo.leftUsers);
      videoPkView.removeVideoView(index, true);
    } else {
      index = pkInfo.rightUsers == null ? -1 : indexOfUser(info.getUserId(), pkInfo.rightUsers);
      if (index != -1) {
        removeUserAt(index, info, pkInfo.rightUsers);
        videoPkView.removeVideoView(index, false);
      }
    }
    refreshPkLayout(pkInfo);
  }

  /**
   * This rebuilds the shown users from the new roster. Scores are redrawn only while the PK is
   * running, and refreshPkLayout changes the title only in the ready state.
   */
  public void onUsersUpdated(PkAddUserBean pkAddUserBean) {
    setPkUsers(pkAddUserBean.leftUsers, pkAddUserBean.rightUsers);
    if (pkState == STATE_BEGIN) {
      videoPkView.updateScores(pkAddUserBean.leftUsers, pkAddUserBean.rightUsers);
    }
    refreshPkLayout(pkAddUserBean);
  }

  /**
   * This returns false only when the PK is running, a roster exists, the local user takes part,
   * and the first praise's user is on neither side. Every other case, including an empty list,
   * returns true.
   */
  public boolean canAcceptPraise(List<PraiseBean> praiseBeans) {
    if (pkState != STATE_BEGIN) {
      return true;
    }
    if (pkInfo == null) {
      return true;
    }
    if (inPk) {
      // Only the first praise decides
      for (PraiseBean bean : praiseBeans) {
        PkUserInfo user = findPkUser(bean.getUserId(), pkInfo.leftUsers);
        if (user == null) {
          user = findPkUser(bean.getUserId(), pkInfo.rightUsers);
          return user != null;
        } else {
          return true;
        }
      }
    }
    return true;
  }

  /**
   * First, for each shown user absent from both new lists, this ends the user's view and drops it
   * from the map. Then it clears the containers, lays out each non-empty side again, and replaces
   * pkUsers with the left list followed by the right. Users who are still present keep their
   * views, which showPkUsers reuses.
   */
  public void setPkUsers(List<PkUserInfo> list1, List<PkUserInfo> list2) {
    if (!pkUsers.isEmpty()) {
      for (UserInfo user : pkUsers) {
        String userId = user.getUserId();
        int indexLeft = indexOfUser(userId, list1);
        if (indexLeft == -1) {
          int indexRight = indexOfUser(userId, list2);
          if (indexRight == -1) {
            VideoView videoView = videoViews.remove(userId);
            updateVideoItem(MODE_END, user, videoView);
          }
        }
      }
    }
    videoPkView.clearVideoContainers();
    if (list1 != null && !list1.isEmpty()) {
      showPkUsers(list1, true);
    }
    if (list2 != null && !list2.isEmpty()) {
      showPkUsers(list2, false);
    }
    pkUsers.clear();
    pkUsers.addAll(list1);
    pkUsers.addAll(list2);
  }

  /**
   * The view is looked up by the passed user's id, but the roster entry is taken at the given
   * index, so the index must come from indexOfUser on the same list.
   */
  private void removeUserAt(int index, UserInfo info, List<PkUserInfo> users) {
    VideoView videoView = videoViews.get(info.getUserId());
    PkUserInfo pkUserInfo = users.get(index);
    updateVideoItem(MODE_END, pkUserInfo, videoView);
    users.remove(pkUserInfo);
    videoViews.remove(info.getUserId());
    pkUsers.remove(pkUserInfo);
  }

  /**
   * This restores the PK display from a state snapshot by storing vsCount and pkId and requesting
   * pk_users_info. On reply, it stores the roster and inPk, then on the main thread READY shows
   * the ready layout with its users. BEGIN shows the ready layout only for viewers, starts without
   * waiting, redraws scores and users, then asks pk_basic_info for the timer and titles. CLOSE
   * requests the result.
   */
  public void onPkStateChanged(CurrentActivity.PkState state) {
    if (state == null) {
      // Any state other than idle counts here, including end.
      if (pkState > 0) {
        MainThreadUtils2.runOnMainThread(() -> resetPkState());
      }
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("pkId", state.pkId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    vsCount = state.vsCount;
    pkId = state.pkId;
    YKLogger.i("event= PkState==" + state.pkId);
    SocketManager socketManager = SocketManager.getExistInstance();
    if (socketManager != null) {
      socketManager.sendMessageOnEvent(
          "pk_users_info",
          new SocketCallback2() {
            @Override
            public void onMessage(String s) {
              YKLogger.i("event= PK_USERS_INFO==" + s);
              Data<PkAddUserBean> pkUserInfo =
                  JsonUtils.fromJsonWithType(s, new TypeToken<Data<PkAddUserBean>>() {});
              if (pkUserInfo == null) {
                return;
              }
              PkAddUserBean pkAddUserBean = pkUserInfo.getData();
              if (pkAddUserBean != null) {
                pkInfo = pkAddUserBean;
                updateInPkFlag(pkAddUserBean);
                MainThreadUtils2.runOnMainThread(
                    () -> {
                      if ("READY".equals(state.state)) {
                        showReadyState(state.vsCount);
                        onUsersUpdated(pkAddUserBean);
                      } else if ("BEGIN".equals(state.state)) {
                        if (!inPk) {
                          showReadyState(state.vsCount);
                        }
                        startPk(state.vsCount, false);
                        videoPkView.updateScores(pkInfo.leftUsers, pkInfo.rightUsers);
                        onUsersUpdated(pkAddUserBean);
                        socketManager.sendMessageOnEvent(
                            "pk_basic_info",
                            new PkBasicInfoCallback(VideoPkController.this, state),
                            jsonObject);
                      } else if ("CLOSE".equals(state.state)) {
                        requestPkResult(pkAddUserBean.pkId);
                      }
                    });
              }
            }
          },
          jsonObject);
    }
  }

  /**
   * This returns the position of the first entry with this id, or -1 for a null list or no match.
   * Any exception during the scan is logged and also gives -1.
   */
  private int indexOfUser(String userId, List<PkUserInfo> users) {
    if (users == null) {
      return -1;
    }
    try {
      int size = users.size();
      for (int i = 0; i < size; i++) {
        if (userId.equals(users.get(i).getUserId())) {
          return i;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * The slot index counts left users first and then right users, following pkUsers; an index past
   * the end throws.
   */
  @Override
  public VideoView getVideoViewAtSlot(int index) {
    UserInfo userInfo = pkUsers.get(index);
    return videoViews.get(userInfo.getUserId());
  }

  public void setVideoListener(BaseRoomProcessor homeworkClassroomView) {
    videoListener = homeworkClassroomView;
  }

  /**
   * This shows every slot on one side. For each user, it reuses the view mapped to the user's id,
   * or else creates one with the user's praise count and maps it. It notifies the listener and
   * places the view at the user's position on that side.
   */
  void showPkUsers(List<PkUserInfo> users, boolean onLeft) {
    videoPkView.showAllSlots(onLeft);
    for (int i = 0; i < users.size(); i++) {
      PkUserInfo user = users.get(i);
      VideoView videoView = videoViews.get(user.getUserId());
      if (videoView == null) {
        videoView = videoPkView.createVideoView(user, vsCount, inPk, pkState);
        videoView.setPraiseNum(user.thumbUp);
        videoViews.put(user.getUserId(), videoView);
        updateVideoItem(MODE_READY, user, videoView);
      } else {
        updateVideoItem(MODE_BEGIN, user, videoView);
      }
      videoPkView.addVideoView(videoView, onLeft, i, vsCount, pkState, inPk);
    }
  }

  /**
   * Each shown user's view is ended with the listener before the map and the list are emptied. The
   * views stay in the PK view's containers until those containers are cleared.
   */
  public void clearPkUsers() {
    for (UserInfo user : pkUsers) {
      VideoView videoView = videoViews.get(user.getUserId());
      if (videoView != null) {
        updateVideoItem(MODE_END, user, videoView);
      }
    }
    videoViews.clear();
    pkUsers.clear();
  }

  /**
   * This does the same scan as indexOfUser but returns the entry itself, or null.
   */
  private PkUserInfo findPkUser(String userId, List<PkUserInfo> users) {
    if (users == null) {
      return null;
    }
    try {
      final int size = users.size();
      for (int i = 0; i < size; i++) {
        if (userId.equals(users.get(i).getUserId())) {
          return users.get(i);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Nothing happens without a listener, and a user id that does not parse as an int is logged and
   * skipped. READY attaches a new view for other users and detaches it for the session user. BEGIN
   * requests and then stops the user's video. END passes the view, which may be null, to
   * onVideoAttached.
   */
  private void updateVideoItem(int mode, UserInfo user, VideoView videoView) {
    if (user == null || videoListener == null) {
      return;
    }
    String sUserId = user.getUserId();
    try {
      int userId = Integer.parseInt(sUserId);
      if (mode == MODE_READY) {
        if (!sUserId.equals(ClassroomSession.getUserId())) {
          videoListener.onUserVideoAttached(userId, videoView, user);
        } else {
          videoListener.onVideoDetached(videoView);
        }
      } else if (mode == MODE_BEGIN) {
        videoListener.onUserVideoRequested(user);
        videoListener.onUserVideoStopped(user);
      } else {
        videoListener.onVideoAttached(userId, videoView);
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onNameFlagSet(String name, boolean hidden) {}

  @Override
  public void onNameFlagCleared(String name, boolean hidden) {}

  @Override
  public void updateUserLists(List<UserInfo> allUsers, List<UserInfo> voiceUsers) {}
}
