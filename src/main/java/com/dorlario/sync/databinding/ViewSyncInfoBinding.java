/*
 * Binds the info panel layout, whose ScrollView root holds a clear button, an environment switch
 * and a text view. inflate builds the tree without attaching it, optionally adds it to the parent,
 * then passes it to bind. bind resolves each view by id and fails with a NullPointerException on
 * the first one that is missing.
 */
package com.dorlario.sync.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlario.sync.R;

public final class ViewSyncInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnInfoClear;

  @NonNull
  public final Switch switchInfoEnv;

  @NonNull
  public final TextView tvInfo;

  private ViewSyncInfoBinding(@NonNull ScrollView rootView, @NonNull Button btnInfoClear,
      @NonNull Switch switchInfoEnv, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnInfoClear = btnInfoClear;
    this.switchInfoEnv = switchInfoEnv;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSyncInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSyncInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the ScrollView root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.view_sync_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSyncInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookup order is btn_info_clear, switch_info_env, tv_info; the first null exits the block
    // with id still set to that view's id.
    missingId: {
      id = R.id.btn_info_clear;
      Button btnInfoClear = rootView.findViewById(id);
      if (btnInfoClear == null) {
        break missingId;
      }

      id = R.id.switch_info_env;
      Switch switchInfoEnv = rootView.findViewById(id);
      if (switchInfoEnv == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      // rootView must be a ScrollView for this cast to succeed.
      return new ViewSyncInfoBinding((ScrollView) rootView, btnInfoClear, switchInfoEnv, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
