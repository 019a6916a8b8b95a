/*
 * Process-wide singleton that holds one activity and the most recent instance of each classroom
 * dialog. Each show method packs its arguments into a Bundle, opens the dialog through that
 * dialog's static factory and keeps the returned instance. Each hide method hides the kept
 * instance. The update methods forward data to the drill-room dialog only while it is visible.
 * setActivity must be called before showing anything. release hides every dialog, drops every
 * reference and clears the activity, so setActivity is needed again afterwards.
 */
package com.cyvozo.pellemex.mini.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.pellemex.mini.bean.DetachDrillRoomUserBean;
import com.cyvozo.pellemex.mini.bean.DrillRoomSeatInfoBean;
import com.cyvozo.pellemex.mini.bean.SeatInfoBean;
import com.norrotia.libprotocol.bean.UserInfo;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.List;

public class DialogManager {

  /**
   * The singleton holds this activity until release or the next setActivity call. Show and hide
   * calls do nothing while it is null.
   */
  private FragmentActivity activity;
  private SignInDialog signInDialog;
  private AnswerFeedbackDialog answerFeedbackDialog;
  private AnswerSubmitTipDialog answerSubmitTipDialog;
  private DrillRoomTipDialog drillRoomTipDialog;
  private DrillRoomDialog drillRoomDialog;

  private DialogManager() {}

  private static DialogManager instance;

  /**
   * Lazy initialisation with a second null check inside the class lock, so concurrent first calls
   * create only one instance.
   */
  public static DialogManager getInstance() {
    if (instance == null) {
      synchronized (DialogManager.class) {
        if (instance == null) {
          instance = new DialogManager();
        }
      }
    }
    return instance;
  }

  /**
   * Treats a finishing or destroyed activity like a missing one, so no fragment transaction is
   * attempted on it.
   */
  private boolean isActivityGone() {
    return activity == null || activity.isDestroyed() || activity.isFinishing();
  }

  public void setActivity(FragmentActivity activity) {
    this.activity = activity;
  }

  // State 0 opens the sign-in dialog; 1 shows success and any other state shows a late sign-in.
  public void showSignIn(int state, int time, View.OnClickListener listener) {
    if (isActivityGone()) {
      return;
    }
    try {
      // Reuse path. Once a dialog exists, a non-zero state swaps its content in place, for example
      // showSignIn(1, 12, l) calls showSignInSuccess(12). The new listener replaces the old one.
      if (signInDialog != null && state != 0) {
        signInDialog.setListener(listener);
        if (state == 1) {
          signInDialog.showSignInSuccess(time);
        } else {
          signInDialog.showSignInLate(time);
        }
        return;
      }
      // The field is cleared only by release, so a hidden dialog still counts as existing. A later
      // state 0 call then does nothing. A non-zero state with no dialog opens a fresh one, whose
      // initData shows the plain sign-in prompt whatever the state value is.
      if (signInDialog == null) {
        AgentConstant.onEventForLesson("rsgon-0002");
        Bundle arguments = new Bundle();
        arguments.putInt("state", state);
        signInDialog = SignInDialog.open(activity, arguments);
        signInDialog.setListener(listener);
      }
    } catch (Exception e) {
      // Any exception from opening or updating the dialog is printed and swallowed, so a failure
      // never reaches the caller.
      e.printStackTrace();
    }
  }

  public void hideSignIn() {
    if (isActivityGone()) {
      return;
    }
    if (signInDialog != null) {
      signInDialog.hide();
    }
  }

  public void showAnswerSubmitTip(int time, View.OnClickListener listener) {
    if (isActivityGone()) {
      return;
    }
    Bundle args = new Bundle();
    args.putInt("key_count", time);
    // Each call opens a new dialog and overwrites the field. An earlier instance is not hidden
    // here, and later hide calls can no longer reach it.
    answerSubmitTipDialog = AnswerSubmitTipDialog.showDialog(activity, args, listener);
  }

  public void hideAnswerSubmitTip() {
    if (isActivityGone()) {
      return;
    }
    if (answerSubmitTipDialog != null) {
      answerSubmitTipDialog.hide();
    }
  }

  public void showAnswerFeedback(int type, boolean result, String... data) {
    if (isActivityGone()) {
      return;
    }
    Bundle args = new Bundle();
    args.putInt("type", type);
    args.putBoolean("result", result);
    // The "data" key is added only when at least one string was passed, so the dialog must handle
    // its absence.
    if (data != null && data.length > 0) {
      args.putStringArray("data", data);
    }
    answerFeedbackDialog = AnswerFeedbackDialog.showDialog(activity, args);
  }

  public void hideAnswerFeedback() {
    if (isActivityGone()) {
      return;
    }
    if (answerFeedbackDialog != null) {
      answerFeedbackDialog.hide();
    }
  }

  public void showDrillRoomTip(int passCount, View.OnClickListener listener) {
    if (isActivityGone()) {
      return;
    }
    Bundle args = new Bundle();
    // The int is boxed to Integer and stored as a Serializable under "stu_capacity", so the dialog
    // must read it back with the matching getter.
    args.putSerializable("stu_capacity", passCount);
    drillRoomTipDialog = DrillRoomTipDialog.showDialog(activity, args, listener);
  }

  public void hideDrillRoomTip() {
    if (isActivityGone()) {
      return;
    }
    if (drillRoomTipDialog != null) {
      drillRoomTipDialog.hide();
    }
  }

  public void showDrillRoom(DrillRoomSeatInfoBean drillRoomRespSeatInfo) {
    if (isActivityGone()) {
      return;
    }
    Bundle args = new Bundle();
    args.putSerializable("key_data", drillRoomRespSeatInfo);
    drillRoomDialog = DrillRoomDialog.showDialog(activity, args);
  }

  public void hideDrillRoom() {
    if (isActivityGone()) {
      return;
    }
    if (drillRoomDialog != null) {
      drillRoomDialog.hide();
    }
  }

  /**
   * The update methods skip the activity check and rely on isVisible instead; updates sent while
   * the drill room is hidden are dropped, not queued.
   */
  public void updateSeats(List<SeatInfoBean> seatInfoList) {
    if (drillRoomDialog != null && drillRoomDialog.isVisible()) {
      drillRoomDialog.updateSeats(seatInfoList);
    }
  }

  public void updateUsers(boolean isOnLine, List<UserInfo> provisionalUsersList) {
    if (drillRoomDialog != null && drillRoomDialog.isVisible()) {
      drillRoomDialog.updateUserStatus(isOnLine,provisionalUsersList);
    }
  }

  public void updateDrillRoomNames(List<String> nameList) {
    if (drillRoomDialog != null && drillRoomDialog.isVisible()) {
      drillRoomDialog.updateUserNames(nameList);
    }
  }

  public void updateDrillRoomUsers(List<UserInfo> passUsers) {
    if (drillRoomDialog != null && drillRoomDialog.isVisible()) {
      drillRoomDialog.updateUsers(passUsers);
    }
  }

  public void updateDetachedUsers(List<DetachDrillRoomUserBean.DetachUserInfo> detachUserInfoList) {
    if (drillRoomDialog != null && drillRoomDialog.isVisible()) {
      drillRoomDialog.removeUsers(detachUserInfoList);
    }
  }

  /**
   * Hides every dialog but keeps all references and the activity, so the reuse path in showSignIn
   * still applies afterwards.
   */
  public void hideAll() {
    hideSignIn();
    hideAnswerFeedback();
    hideAnswerSubmitTip();
    hideDrillRoomTip();
    hideDrillRoom();
  }

  /**
   * Unlike the other methods, release does not check the activity, so it can run after the
   * activity is destroyed.
   */
  public void release() {
    if (signInDialog != null) {
      signInDialog.hide();
      signInDialog = null;
    }
    if (answerFeedbackDialog != null) {
      answerFeedbackDialog.hide();
      answerFeedbackDialog = null;
    }
    if (answerSubmitTipDialog != null) {
      answerSubmitTipDialog.hide();
      answerSubmitTipDialog = null;
    }
    if (drillRoomTipDialog != null) {
      drillRoomTipDialog.hide();
      drillRoomTipDialog = null;
    }
    if (drillRoomDialog != null) {
      drillRoomDialog.hide();
      drillRoomDialog = null;
    }
    activity = null;
  }
}
