/*
 * Wraps the views of the study-room layout so callers reach them through typed fields instead of
 * repeated id lookups. Callers get an instance in one of two ways: an inflate method builds the
 * tree and hands it to bind, or bind is called on a tree that already exists. bind resolves all
 * twenty-three child views in a fixed order and constructs the object only when every lookup
 * succeeds. The first missing view aborts with a NullPointerException naming that id. After
 * construction the object holds only final references and does no further work.
 */
package com.dorlario.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlario.sync.R;

/**
 * Holds one reference per required view plus the root; instances are immutable and come only from
 * bind, so every field is non-null once an object is handed out.
 */
public final class ActivityStudyRoomBinding implements ViewBinding {
  /**
   * The layout's top-level view, typed as LinearLayout because bind casts the passed root to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is filled from the matching id lookup in bind; renaming an id or
   * changing a view type means changing the field, the constructor parameter and the lookup
   * together.
   */
  @NonNull
  public final Button btnStudyCancelNap;

  @NonNull
  public final Button btnStudyCarousel;

  @NonNull
  public final Button btnStudyClearLog;

  @NonNull
  public final Button btnStudyCommonAction;

  @NonNull
  public final Button btnStudyConnect;

  @NonNull
  public final Button btnStudyCreateRoom;

  @NonNull
  public final Button btnStudyDisconnect;

  @NonNull
  public final Button btnStudyFinishGoals;

  @NonNull
  public final Button btnStudyHandDown;

  @NonNull
  public final Button btnStudyJoinRoom;

  @NonNull
  public final Button btnStudyLeaveRoom;

  @NonNull
  public final Button btnStudyLessonCurrentTime;

  @NonNull
  public final Button btnStudyNap;

  @NonNull
  public final Button btnStudyPrivateTalk;

  @NonNull
  public final Button btnStudyRaiseHand;

  @NonNull
  public final Button btnStudyRegister;

  @NonNull
  public final Button btnStudyRequestLessonFullInfo;

  @NonNull
  public final Button btnStudyRtcProperty;

  @NonNull
  public final Button btnStudyScreenShot;

  @NonNull
  public final Button btnStudySendUserDeviceInfo;

  @NonNull
  public final Button btnStudySetGoals;

  @NonNull
  public final EditText etStudyRoomKey;

  @NonNull
  public final TextView tvStudyLogInfo;

  /**
   * Private so that bind is the only way to create an instance; it only stores references and
   * checks nothing itself, relying on bind to have rejected nulls.
   */
  private ActivityStudyRoomBinding(@NonNull LinearLayout rootView, @NonNull Button btnStudyCancelNap,
      @NonNull Button btnStudyCarousel, @NonNull Button btnStudyClearLog,
      @NonNull Button btnStudyCommonAction, @NonNull Button btnStudyConnect,
      @NonNull Button btnStudyCreateRoom, @NonNull Button btnStudyDisconnect,
      @NonNull Button btnStudyFinishGoals, @NonNull Button btnStudyHandDown,
      @NonNull Button btnStudyJoinRoom, @NonNull Button btnStudyLeaveRoom,
      @NonNull Button btnStudyLessonCurrentTime, @NonNull Button btnStudyNap,
      @NonNull Button btnStudyPrivateTalk, @NonNull Button btnStudyRaiseHand,
      @NonNull Button btnStudyRegister, @NonNull Button btnStudyRequestLessonFullInfo,
      @NonNull Button btnStudyRtcProperty, @NonNull Button btnStudyScreenShot,
      @NonNull Button btnStudySendUserDeviceInfo, @NonNull Button btnStudySetGoals,
      @NonNull EditText etStudyRoomKey, @NonNull TextView tvStudyLogInfo) {
    this.rootView = rootView;
    this.btnStudyCancelNap = btnStudyCancelNap;
    this.btnStudyCarousel = btnStudyCarousel;
    this.btnStudyClearLog = btnStudyClearLog;
    this.btnStudyCommonAction = btnStudyCommonAction;
    this.btnStudyConnect = btnStudyConnect;
    this.btnStudyCreateRoom = btnStudyCreateRoom;
    this.btnStudyDisconnect = btnStudyDisconnect;
    this.btnStudyFinishGoals = btnStudyFinishGoals;
    this.btnStudyHandDown = btnStudyHandDown;
    this.btnStudyJoinRoom = btnStudyJoinRoom;
    this.btnStudyLeaveRoom = btnStudyLeaveRoom;
    this.btnStudyLessonCurrentTime = btnStudyLessonCurrentTime;
    this.btnStudyNap = btnStudyNap;
    this.btnStudyPrivateTalk = btnStudyPrivateTalk;
    this.btnStudyRaiseHand = btnStudyRaiseHand;
    this.btnStudyRegister = btnStudyRegister;
    this.btnStudyRequestLessonFullInfo = btnStudyRequestLessonFullInfo;
    this.btnStudyRtcProperty = btnStudyRtcProperty;
    this.btnStudyScreenShot = btnStudyScreenShot;
    this.btnStudySendUserDeviceInfo = btnStudySendUserDeviceInfo;
    this.btnStudySetGoals = btnStudySetGoals;
    this.etStudyRoomKey = etStudyRoomKey;
    this.tvStudyLogInfo = tvStudyLogInfo;
  }

  /**
   * Declared as LinearLayout rather than plain View, so callers needing LinearLayout methods avoid
   * a cast; it is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to place getRoot() into a window
   * or container itself.
   */
  @NonNull
  public static ActivityStudyRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; parent may be null only when attachToParent is false,
   * because attaching calls addView on it.
   */
  @NonNull
  public static ActivityStudyRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only for the root's layout params, so the
    // explicit addView below is the single place attachment happens and the inflated root, not
    // parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_study_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required view under rootView and returns a binding, or throws if any is absent;
   * rootView must itself be a LinearLayout or the final cast fails with ClassCastException.
   */
  @NonNull
  public static ActivityStudyRoomBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The labeled block is a shared failure exit: each null lookup breaks out, skipping the
    // constructor and reaching the throw with id still naming the view that failed.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the earliest is
      // reported; with both btn_study_nap and tv_study_log_info absent, the message names
      // btn_study_nap.
      id = R.id.btn_study_cancel_nap;
      // findViewById searches rootView and its descendants and returns the first match it meets,
      // so a duplicated id resolves to whichever view the traversal reaches first.
      Button btnStudyCancelNap = rootView.findViewById(id);
      if (btnStudyCancelNap == null) {
        break missingId;
      }

      id = R.id.btn_study_carousel;
      Button btnStudyCarousel = rootView.findViewById(id);
      if (btnStudyCarousel == null) {
        break missingId;
      }

      id = R.id.btn_study_clear_log;
      Button btnStudyClearLog = rootView.findViewById(id);
      if (btnStudyClearLog == null) {
        break missingId;
      }

      id = R.id.btn_study_common_action;
      Button btnStudyCommonAction = rootView.findViewById(id);
      if (btnStudyCommonAction == null) {
        break missingId;
      }

      id = R.id.btn_study_connect;
      Button btnStudyConnect = rootView.findViewById(id);
      if (btnStudyConnect == null) {
        break missingId;
      }

      id = R.id.btn_study_create_room;
      Button btnStudyCreateRoom = rootView.findViewById(id);
      if (btnStudyCreateRoom == null) {
        break missingId;
      }

      id = R.id.btn_study_disconnect;
      Button btnStudyDisconnect = rootView.findViewById(id);
      if (btnStudyDisconnect == null) {
        break missingId;
      }

      id = R.id.btn_study_finish_goals;
      Button btnStudyFinishGoals = rootView.findViewById(id);
      if (btnStudyFinishGoals == null) {
        break missingId;
      }

      id = R.id.btn_study_hand_down;
      Button btnStudyHandDown = rootView.findViewById(id);
      if (btnStudyHandDown == null) {
        break missingId;
      }

      id = R.id.btn_study_join_room;
      Button btnStudyJoinRoom = rootView.findViewById(id);
      if (btnStudyJoinRoom == null) {
        break missingId;
      }

      id = R.id.btn_study_leave_room;
      Button btnStudyLeaveRoom = rootView.findViewById(id);
      if (btnStudyLeaveRoom == null) {
        break missingId;
      }

      id = R.id.btn_study_lesson_current_time;
      Button btnStudyLessonCurrentTime = rootView.findViewById(id);
      if (btnStudyLessonCurrentTime == null) {
        break missingId;
      }

      id = R.id.btn_study_nap;
      Button btnStudyNap = rootView.findViewById(id);
      if (btnStudyNap == null) {
        break missingId;
      }

      id = R.id.btn_study_private_talk;
      Button btnStudyPrivateTalk = rootView.findViewById(id);
      if (btnStudyPrivateTalk == null) {
        break missingId;
      }

      id = R.id.btn_study_raise_hand;
      Button btnStudyRaiseHand = rootView.findViewById(id);
      if (btnStudyRaiseHand == null) {
        break missingId;
      }

      id = R.id.btn_study_register;
      Button btnStudyRegister = rootView.findViewById(id);
      if (btnStudyRegister == null) {
        break missingId;
      }

      id = R.id.btn_study_request_lesson_full_info;
      Button btnStudyRequestLessonFullInfo = rootView.findViewById(id);
      if (btnStudyRequestLessonFullInfo == null) {
        break missingId;
      }

      id = R.id.btn_study_rtc_property;
      Button btnStudyRtcProperty = rootView.findViewById(id);
      if (btnStudyRtcProperty == null) {
        break missingId;
      }

      id = R.id.btn_study_screen_shot;
      Button btnStudyScreenShot = rootView.findViewById(id);
      if (btnStudyScreenShot == null) {
        break missingId;
      }

      id = R.id.btn_study_send_user_device_info;
      Button btnStudySendUserDeviceInfo = rootView.findViewById(id);
      if (btnStudySendUserDeviceInfo == null) {
        break missingId;
      }

      id = R.id.btn_study_set_goals;
      Button btnStudySetGoals = rootView.findViewById(id);
      if (btnStudySetGoals == null) {
        break missingId;
      }

      id = R.id.et_study_room_key;
      // The target type comes from the variable declaration; a view with this id that is not an
      // EditText fails with ClassCastException at this assignment instead of reaching the null
      // check.
      EditText etStudyRoomKey = rootView.findViewById(id);
      if (etStudyRoomKey == null) {
        break missingId;
      }

      id = R.id.tv_study_log_info;
      TextView tvStudyLogInfo = rootView.findViewById(id);
      if (tvStudyLogInfo == null) {
        break missingId;
      }

      return new ActivityStudyRoomBinding((LinearLayout) rootView, btnStudyCancelNap,
          btnStudyCarousel, btnStudyClearLog, btnStudyCommonAction, btnStudyConnect,
          btnStudyCreateRoom, btnStudyDisconnect, btnStudyFinishGoals, btnStudyHandDown,
          btnStudyJoinRoom, btnStudyLeaveRoom, btnStudyLessonCurrentTime, btnStudyNap,
          btnStudyPrivateTalk, btnStudyRaiseHand, btnStudyRegister, btnStudyRequestLessonFullInfo,
          btnStudyRtcProperty, btnStudyScreenShot, btnStudySendUserDeviceInfo, btnStudySetGoals,
          etStudyRoomKey, tvStudyLogInfo);
    }
    // Turns the numeric id into its package:type/entry resource name so the message is readable; a
    // missing tv_study_log_info yields a name ending in id/tv_study_log_info.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this, so the caller of bind or inflate receives the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
