/*
 * Binds the activity_signal layout to typed fields: the inflate methods inflate the layout and
 * pass its root to bind. bind looks up each of the twenty child views by id, stops at the first
 * one not found, and throws with that id's resource name. On success it hands the root, cast to
 * LinearLayout, and every found view to the private constructor, which stores them in final
 * fields.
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
 * Instances come only from bind, so every field is set from a view that was found.
 */
public final class ActivitySignalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSignalClearInfo;

  @NonNull
  public final Button btnSignalConnect;

  @NonNull
  public final Button btnSignalDisconnect;

  @NonNull
  public final Button btnSignalImJoinRoom;

  @NonNull
  public final Button btnSignalImSendMsg;

  @NonNull
  public final Button btnSignalImSubscribe;

  @NonNull
  public final Button btnSignalImTimeSendMsg;

  @NonNull
  public final Button btnSignalReconnect;

  @NonNull
  public final Button btnSignalRelease;

  @NonNull
  public final Button btnSignalScreenCreateRoom;

  @NonNull
  public final Button btnSignalScreenJoinRoom;

  @NonNull
  public final Button btnSignalScreenSubscrible;

  @NonNull
  public final Button btnSignalStopTiming;

  @NonNull
  public final EditText etSignalImMsg;

  @NonNull
  public final TextView mTvMsgReceive;

  @NonNull
  public final TextView mTvMsgSend;

  @NonNull
  public final TextView tvSignalImToast;

  @NonNull
  public final TextView tvSignalInfo;

  @NonNull
  public final TextView tvSignalV1Toast;

  @NonNull
  public final TextView tvSignalV2Toast;

  private ActivitySignalBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSignalClearInfo, @NonNull Button btnSignalConnect,
      @NonNull Button btnSignalDisconnect, @NonNull Button btnSignalImJoinRoom,
      @NonNull Button btnSignalImSendMsg, @NonNull Button btnSignalImSubscribe,
      @NonNull Button btnSignalImTimeSendMsg, @NonNull Button btnSignalReconnect,
      @NonNull Button btnSignalRelease, @NonNull Button btnSignalScreenCreateRoom,
      @NonNull Button btnSignalScreenJoinRoom, @NonNull Button btnSignalScreenSubscrible,
      @NonNull Button btnSignalStopTiming, @NonNull EditText etSignalImMsg,
      @NonNull TextView mTvMsgReceive, @NonNull TextView mTvMsgSend,
      @NonNull TextView tvSignalImToast, @NonNull TextView tvSignalInfo,
      @NonNull TextView tvSignalV1Toast, @NonNull TextView tvSignalV2Toast) {
    // Only assigns fields; all null checks were done in bind.
    this.rootView = rootView;
    this.btnSignalClearInfo = btnSignalClearInfo;
    this.btnSignalConnect = btnSignalConnect;
    this.btnSignalDisconnect = btnSignalDisconnect;
    this.btnSignalImJoinRoom = btnSignalImJoinRoom;
    this.btnSignalImSendMsg = btnSignalImSendMsg;
    this.btnSignalImSubscribe = btnSignalImSubscribe;
    this.btnSignalImTimeSendMsg = btnSignalImTimeSendMsg;
    this.btnSignalReconnect = btnSignalReconnect;
    this.btnSignalRelease = btnSignalRelease;
    this.btnSignalScreenCreateRoom = btnSignalScreenCreateRoom;
    this.btnSignalScreenJoinRoom = btnSignalScreenJoinRoom;
    this.btnSignalScreenSubscrible = btnSignalScreenSubscrible;
    this.btnSignalStopTiming = btnSignalStopTiming;
    this.etSignalImMsg = etSignalImMsg;
    this.mTvMsgReceive = mTvMsgReceive;
    this.mTvMsgSend = mTvMsgSend;
    this.tvSignalImToast = tvSignalImToast;
    this.tvSignalInfo = tvSignalInfo;
    this.tvSignalV1Toast = tvSignalV1Toast;
    this.tvSignalV2Toast = tvSignalV2Toast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, then added by hand below, so inflate returns the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_signal, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup breaks out of this labelled block on null, and control falls through to the
    // throw after it.
    missingId: {
      // The lookups follow the order of the constructor parameters; this order decides which id is
      // reported when several views are missing.
      id = R.id.btn_signal_clear_info;
      Button btnSignalClearInfo = rootView.findViewById(id);
      if (btnSignalClearInfo == null) {
        break missingId;
      }

      id = R.id.btn_signal_connect;
      Button btnSignalConnect = rootView.findViewById(id);
      if (btnSignalConnect == null) {
        break missingId;
      }

      id = R.id.btn_signal_disconnect;
      Button btnSignalDisconnect = rootView.findViewById(id);
      if (btnSignalDisconnect == null) {
        break missingId;
      }

      id = R.id.btn_signal_im_join_room;
      Button btnSignalImJoinRoom = rootView.findViewById(id);
      if (btnSignalImJoinRoom == null) {
        break missingId;
      }

      id = R.id.btn_signal_im_send_msg;
      Button btnSignalImSendMsg = rootView.findViewById(id);
      if (btnSignalImSendMsg == null) {
        break missingId;
      }

      id = R.id.btn_signal_im_subscribe;
      Button btnSignalImSubscribe = rootView.findViewById(id);
      if (btnSignalImSubscribe == null) {
        break missingId;
      }

      id = R.id.btn_signal_im_time_send_msg;
      Button btnSignalImTimeSendMsg = rootView.findViewById(id);
      if (btnSignalImTimeSendMsg == null) {
        break missingId;
      }

      id = R.id.btn_signal_reconnect;
      Button btnSignalReconnect = rootView.findViewById(id);
      if (btnSignalReconnect == null) {
        break missingId;
      }

      id = R.id.btn_signal_release;
      Button btnSignalRelease = rootView.findViewById(id);
      if (btnSignalRelease == null) {
        break missingId;
      }

      id = R.id.btn_signal_screen_create_room;
      Button btnSignalScreenCreateRoom = rootView.findViewById(id);
      if (btnSignalScreenCreateRoom == null) {
        break missingId;
      }

      id = R.id.btn_signal_screen_join_room;
      Button btnSignalScreenJoinRoom = rootView.findViewById(id);
      if (btnSignalScreenJoinRoom == null) {
        break missingId;
      }

      id = R.id.btn_signal_screen_subscrible;
      Button btnSignalScreenSubscrible = rootView.findViewById(id);
      if (btnSignalScreenSubscrible == null) {
        break missingId;
      }

      id = R.id.btn_signal_stop_timing;
      Button btnSignalStopTiming = rootView.findViewById(id);
      if (btnSignalStopTiming == null) {
        break missingId;
      }

      // Checked like the buttons above; a null EditText stops binding just the same.
      id = R.id.et_signal_im_msg;
      EditText etSignalImMsg = rootView.findViewById(id);
      if (etSignalImMsg == null) {
        break missingId;
      }

      // The ids from here on are TextViews; the pattern is the same, only the type changes.
      id = R.id.mTvMsgReceive;
      TextView mTvMsgReceive = rootView.findViewById(id);
      if (mTvMsgReceive == null) {
        break missingId;
      }

      id = R.id.mTvMsgSend;
      TextView mTvMsgSend = rootView.findViewById(id);
      if (mTvMsgSend == null) {
        break missingId;
      }

      id = R.id.tv_signal_im_toast;
      TextView tvSignalImToast = rootView.findViewById(id);
      if (tvSignalImToast == null) {
        break missingId;
      }

      id = R.id.tv_signal_info;
      TextView tvSignalInfo = rootView.findViewById(id);
      if (tvSignalInfo == null) {
        break missingId;
      }

      id = R.id.tv_signal_v1_toast;
      TextView tvSignalV1Toast = rootView.findViewById(id);
      if (tvSignalV1Toast == null) {
        break missingId;
      }

      // The last lookup; if it passes, all twenty views exist.
      id = R.id.tv_signal_v2_toast;
      TextView tvSignalV2Toast = rootView.findViewById(id);
      if (tvSignalV2Toast == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast fails if the root is not a
      // LinearLayout.
      return new ActivitySignalBinding((LinearLayout) rootView, btnSignalClearInfo,
          btnSignalConnect, btnSignalDisconnect, btnSignalImJoinRoom, btnSignalImSendMsg,
          btnSignalImSubscribe, btnSignalImTimeSendMsg, btnSignalReconnect, btnSignalRelease,
          btnSignalScreenCreateRoom, btnSignalScreenJoinRoom, btnSignalScreenSubscrible,
          btnSignalStopTiming, etSignalImMsg, mTvMsgReceive, mTvMsgSend, tvSignalImToast,
          tvSignalInfo, tvSignalV1Toast, tvSignalV2Toast);
    }
    // getResourceName turns the numeric id into its resource name for the message; an id that has
    // no resource throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as null fields in a partly built
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
