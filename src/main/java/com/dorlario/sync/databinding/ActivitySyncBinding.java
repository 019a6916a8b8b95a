/*
 * Gives typed access to the seven buttons of the sync screen layout. inflate builds the view tree
 * and passes it to bind, which looks up each button in a fixed order, stops at the first missing
 * one and reports its resource name in a NullPointerException. On success it wraps the
 * LinearLayout root and the buttons in an immutable object.
 */
package com.dorlario.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlario.sync.R;

/**
 * Instances come only from bind, so all seven button fields are non-null in any object a caller
 * holds.
 */
public final class ActivitySyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInitSync;

  @NonNull
  public final Button btnSyncDns;

  @NonNull
  public final Button btnSyncDnsDowngradeConfig;

  @NonNull
  public final Button btnSyncHttpdns;

  @NonNull
  public final Button btnSyncSignal;

  @NonNull
  public final Button btnSyncStudyRoom;

  @NonNull
  public final Button btnSyncZmlogan;

  private ActivitySyncBinding(@NonNull LinearLayout rootView, @NonNull Button btnInitSync,
      @NonNull Button btnSyncDns, @NonNull Button btnSyncDnsDowngradeConfig,
      @NonNull Button btnSyncHttpdns, @NonNull Button btnSyncSignal,
      @NonNull Button btnSyncStudyRoom, @NonNull Button btnSyncZmlogan) {
    this.rootView = rootView;
    this.btnInitSync = btnInitSync;
    this.btnSyncDns = btnSyncDns;
    this.btnSyncDnsDowngradeConfig = btnSyncDnsDowngradeConfig;
    this.btnSyncHttpdns = btnSyncHttpdns;
    this.btnSyncSignal = btnSyncSignal;
    this.btnSyncStudyRoom = btnSyncStudyRoom;
    this.btnSyncZmlogan = btnSyncZmlogan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root for bind; when
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySyncBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Any null lookup breaks out of this block and skips construction; id then still holds the
    // failing id, for example btn_sync_signal when the first four buttons exist but that one does
    // not.
    missingId: {
      id = R.id.btn_init_sync;
      Button btnInitSync = rootView.findViewById(id);
      if (btnInitSync == null) {
        break missingId;
      }

      id = R.id.btn_sync_dns;
      Button btnSyncDns = rootView.findViewById(id);
      if (btnSyncDns == null) {
        break missingId;
      }

      id = R.id.btn_sync_dns_downgrade_config;
      Button btnSyncDnsDowngradeConfig = rootView.findViewById(id);
      if (btnSyncDnsDowngradeConfig == null) {
        break missingId;
      }

      id = R.id.btn_sync_httpdns;
      Button btnSyncHttpdns = rootView.findViewById(id);
      if (btnSyncHttpdns == null) {
        break missingId;
      }

      id = R.id.btn_sync_signal;
      Button btnSyncSignal = rootView.findViewById(id);
      if (btnSyncSignal == null) {
        break missingId;
      }

      id = R.id.btn_sync_study_room;
      Button btnSyncStudyRoom = rootView.findViewById(id);
      if (btnSyncStudyRoom == null) {
        break missingId;
      }

      id = R.id.btn_sync_zmlogan;
      Button btnSyncZmlogan = rootView.findViewById(id);
      if (btnSyncZmlogan == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySyncBinding((LinearLayout) rootView, btnInitSync, btnSyncDns,
          btnSyncDnsDowngradeConfig, btnSyncHttpdns, btnSyncSignal, btnSyncStudyRoom,
          btnSyncZmlogan);
    }
    // Resolves the int id to its resource name so the exception message identifies the missing
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
