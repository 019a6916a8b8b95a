/*
 * Static helpers that build non-cancelable prompts through BaseDialogFragment.Builder, each set to
 * landscape whenever the screen is not in portrait. The update prompt is gated by stored
 * preference flags and also records the tip text and whether the update was forced. The two exit
 * prompts pass only the right-button click to the caller's listener; their left-button handlers
 * are empty.
 */
package com.cyvozo.pellemex.mini.dialog;

import android.content.Context;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.basecomponents.PositionClickListener;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.libprotocol.common.AgentConstant;

public class CommonDialogs {

  // Shows the update prompt once; a forced update offers no way to postpone.
  public static void showUpdateDialog(Context context, boolean isForce, String text, final PositionClickListener callback) {
    // Without the new-version flag the method returns before anything is stored, so version_tip
    // and is_force keep their previous values.
    final boolean hasNewVersion = SharedPrefsUtils.getBoolean("check_has_new_version");
    if (!hasNewVersion) {
      return;
    }
    // version_obsolete marks that the prompt was already shown. It is set to true before the
    // dialog is built, so later calls skip the dialog but still refresh the stored tip text.
    boolean showed = SharedPrefsUtils.getBoolean("version_obsolete");

    // A null text leaves any previously stored tip in place instead of clearing it.
    if (text != null) {
      SharedPrefsUtils.putString("version_tip", text);
    }

    if (!showed) {
      SharedPrefsUtils.setBoolean("version_obsolete", true);
      if (isForce) {
        // Stores the forced state as the string "1"; the optional branch stores "0".
        SharedPrefsUtils.putString("is_force", "1");
        new BaseDialogFragment.Builder(context).setLandscape(!ScreenUtils.isPortrait(context))
            .setCancelable(false).setTitle("更新提醒").setMessage(text)
            .setRightButton("去更新", new PositionClickListener() {
              @Override
              public void onClick(int position) {
                // The analytics event is logged before the caller's callback runs, and it is
                // logged even when the callback is null.
                AgentConstant.onEventForLesson("room_now_update-0090");
                if (callback != null) {
                  callback.onClick(position);
                }
              }
            }).build();
      } else {
        SharedPrefsUtils.putString("is_force", "0");
        new BaseDialogFragment.Builder(context).setLandscape(!ScreenUtils.isPortrait(context))
            .setCancelable(false).setTitle("更新提醒").setMessage(text)
            .setLeftButton("稍后更新", new PositionClickListener() {
              @Override
              public void onClick(int position) {
                // Postponing only logs the event; the caller's callback is not invoked on this
                // button.
                AgentConstant.onEventForLesson("room_not_update-0090");
              }
            }).setRightButton("去更新", new PositionClickListener() {
              @Override
              public void onClick(int position) {
                AgentConstant.onEventForLesson("room_now_update-0090");
                if (callback != null) {
                  callback.onClick(position);
                }
              }
            }).build();
      }
    }
  }

  /**
   * Only the exit button reaches the callback; the cancel handler is empty. A null callback makes
   * exit do nothing beyond the builder's own behaviour.
   */
  public static void showClassExitDialog(Context context, final PositionClickListener callback) {
    new BaseDialogFragment.Builder(context).setLandscape(!ScreenUtils.isPortrait(context)).setCancelable(false)
        .setMessage("课堂正在进行中，要退出吗？")
        .setMessageColor(context.getResources().getColor(R.color.color_gray_33))
        .setLeftButton("取消", new PositionClickListener() {
          @Override
          public void onClick(int position) {

          }
        }).setRightButton("退出", new PositionClickListener() {
      @Override
      public void onClick(int position) {
        if (callback != null) {
          callback.onClick(position);
        }
      }
    }).build();
  }

  /**
   * Same shape as the class exit prompt, but the button texts and the message come from string
   * resources rather than literals.
   */
  public static void showGroupExitDialog(Context context,final PositionClickListener listener) {
    new BaseDialogFragment.Builder(context).setLandscape(!ScreenUtils.isPortrait(context)).setCancelable(false)
        .setMessage(context.getResources().getString(R.string.mini_group_classroom_exit))
        .setMessageColor(context.getResources().getColor(R.color.color_gray_33))
        .setRightButton(context.getResources().getString(R.string.mini_group_classroom_confirm_exit), position -> {
          if (listener!=null){
            listener.onClick(position);
          }
        })
        .setLeftButton(context.getResources().getString(R.string.mini_group_classroom_not_log_out), position -> {

        }).build();
  }
}
