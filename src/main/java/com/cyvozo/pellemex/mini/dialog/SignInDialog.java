/*
 * Sign-in dialog for a class. It first shows a prompt with a sign-in button, and showSignInSuccess
 * or showSignInLate later turn it into a result view. The result view hides the button, moves the
 * tip below the animation, colours the inserted number and hides the dialog after 3.5 seconds.
 * Animations are chosen by an SVGA degrade strategy keyed by ViewDegradeEnum. initView wires the
 * views and the delayed hide task, initData sets the first text, onActivityCreated sizes the
 * window, and onDestroyView stops the animation and cancels a pending hide. The result methods use
 * the views, so they need initView to have run.
 */
package com.cyvozo.pellemex.mini.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.strategy.DegradeConfig;
import com.cyvozo.pellemex.mini.strategy.SvgaDegradeStrategy;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeEnum;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeTask;
import com.cyvozo.pellemex.mini.chatrender.AppUtils;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.utils.ScreenUtils;

public class SignInDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener {

  public static final String TAG = SignInDialog.class.getSimpleName();
  private TextView tipView;
  private TextView signInButton;
  private SVGAImageView svgaView;
  /**
   * Posted on signInButton by the result methods, so onDestroyView can cancel it through that same
   * view.
   */
  private Runnable hideRunnable;
  private SvgaDegradeStrategy degradeStrategy;
  /**
   * When set, a button click goes to this listener instead of hiding the dialog.
   */
  private View.OnClickListener clickListener;

  @Override
  public int getLayoutResId() {
    return R.layout.dialog_sign_in;
  }

  @Override
  protected void initView(View view) {
    // Later cast to ConstraintLayout by the result methods, so the layout's content_area must be
    // one.
    mContentArea = view.findViewById(R.id.content_area);
    signInButton = view.findViewById(R.id.sign_in);
    tipView = view.findViewById(R.id.tip);
    svgaView = view.findViewById(R.id.svga_view);
    hideRunnable = new Runnable() {
      @Override
      public void run() {
        hide();
      }
    };
    signInButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (clickListener != null) {
          clickListener.onClick(v);
        } else {
          hide();
        }
      }
    });
    Dialog dialog = getDialog();
    if (dialog != null) {
      // The key listener goes on the platform dialog, whose back presses bypass the fragment's own
      // cancelable setting.
      dialog.setOnKeyListener(this);
    }
  }

  @Override
  protected void initData() {
    // The first prompt cannot be cancelled; both result methods switch this to true.
    setCancelable(false);
    Bundle arguments = getArguments();
    if (arguments != null) {
      // The arguments only gate this text; the "state" value put in by DialogManager is never read
      // here.
      tipView.setText(AppUtils.getStringSafe(getContext(), R.string.sign_in));
      applyDegrade(ViewDegradeEnum.CLASS_SIGN_IN_WAIT);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    int screenHeight = ScreenUtils.getScreenHeight();
    int screenWidth = ScreenUtils.getScreenWidth();
    int targetWidth;
    int targetHeight;

    // Prefer the size of the activity's content area, falling back to the screen size.
    Activity activity = getActivity();
    if (activity instanceof BaseActivity) {
      // Starting from zero lets a missing window, or a view not yet laid out, fall through to the
      // screen size below.
      targetWidth = 0;
      targetHeight = 0;

      Window window = activity.getWindow();
      if (window != null) {
        View view = window.getDecorView().findViewById(android.R.id.content);
        targetWidth = view.getWidth();
        targetHeight = view.getHeight();
      }

      if (targetHeight <= 0) {
        targetHeight = screenHeight;
      }

      if (targetWidth <= 0) {
        targetWidth = screenWidth;
      }
    } else {
      targetWidth = screenWidth;
      targetHeight = screenHeight;
    }

    Dialog dialog = getDialog();
    if (dialog != null) {
      Window win = dialog.getWindow();
      if (ScreenUtils.isPortrait(getContext())) {
        if (win != null) {
          // Portrait uses the measured size unchanged.
          win.setLayout(targetWidth, targetHeight);
        }
      } else {
        if (win != null) {
          // In landscape the longer side always becomes the width.
          targetHeight = Math.min(ScreenUtils.getScreenHeight(), targetHeight);
          // Example: content 2200x1000 on a 2340x1080 screen gives height min(1080,1000)=1000 and
          // width max(2340,2200)=2340, so the window is laid out as 2340x1000.
          targetWidth = Math.max(ScreenUtils.getScreenWidth(), targetWidth);
          win.setLayout(Math.max(targetWidth, targetHeight), Math.min(targetWidth, targetHeight));
        }
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (svgaView != null) {
      // Passing true to stopAnimation also clears the current frame.
      svgaView.stopAnimation(true);
      svgaView.clearAnimation();
    }
    if (signInButton != null) {
      // Without removing the callback, the delayed hide could fire after the view is destroyed.
      signInButton.removeCallbacks(hideRunnable);
    }
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // The back key hides the dialog even before a result is shown and consumes the event; other
    // keys pass through.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      hide();
      return true;
    }
    return false;
  }

  public void setListener(View.OnClickListener listener) {
    clickListener = listener;
  }

  public static SignInDialog open(FragmentActivity activity, Bundle args) {
    // Returns null instead of showing when the activity is missing, finishing or destroyed.
    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
      SignInDialog dialog = new SignInDialog();
      dialog.setArguments(args);
      dialog.show(activity.getSupportFragmentManager(), TAG);
      return dialog;
    }
    return null;
  }

  @Override
  public void hide() {
    super.hide();
  }

  /**
   * The span begins at index 4, so the format string must put the number there. For offset 15 the
   * end is 2+4+1=7, and with an exclusive end the span covers indices 4 to 6.
   */
  public void showSignInLate(int offset) {
    setCancelable(true);
    signInButton.setVisibility(View.GONE);
    ConstraintSet set = new ConstraintSet();
    set.clone((ConstraintLayout) mContentArea);
    set.connect(R.id.tip, ConstraintSet.TOP, R.id.svga_view, ConstraintSet.BOTTOM);
    set.applyTo((ConstraintLayout) mContentArea);

    // Uses the string helpers with getContext(), so the fragment should still be attached when
    // this runs.
    String text = String.format(AppUtils.getStringSafe(getContext(), R.string.sign_in_late), offset);
    SpannableString formatText = new SpannableString(text);
    // Highlight the number that was inserted into the text.
    formatText.setSpan(
        new ForegroundColorSpan(AppUtils.getColorSafe(getContext(), R.color.color_black_FF7E44)),
        4,
        ("" + offset).length() + 4 + 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tipView.setText(formatText);
    applyDegrade(ViewDegradeEnum.CLASS_SIGN_IN_FAILED);
    // The hide runs after 3500 ms unless onDestroyView removes it first.
    signInButton.postDelayed(hideRunnable, 3500);
  }

  public void showSignInSuccess(int count) {
    setCancelable(true);
    signInButton.setVisibility(View.GONE);
    ConstraintSet set = new ConstraintSet();
    set.clone((ConstraintLayout) mContentArea);
    set.connect(R.id.tip, ConstraintSet.TOP, R.id.svga_view, ConstraintSet.BOTTOM);
    set.applyTo((ConstraintLayout) mContentArea);

    String text = String.format(AppUtils.getStringSafe(getContext(), R.string.sign_in_ok), count);
    SpannableString formatText = new SpannableString(text);
    // Highlight the number that was inserted into the text.
    formatText.setSpan(
        new ForegroundColorSpan(AppUtils.getColorSafe(getContext(), R.color.color_black_FF7E44)),
        4,
        ("" + count).length() + 4 + 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tipView.setText(formatText);
    applyDegrade(ViewDegradeEnum.CLASS_SIGN_IN_SUCCESS);
    signInButton.postDelayed(hideRunnable, 3500);
  }

  // Parses the given SVGA source and plays it in the animation view.
  private void loadSvga(String name) {
    // Any running animation is stopped before parsing, so a failed parse leaves the view empty
    // rather than showing the old animation.
    try {
      if (svgaView != null) {
        svgaView.stopAnimation(true);
        svgaView.clearAnimation();
      }
      new SVGAParser(getContext())
          .decodeFromAssets(
              name,
              new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                  SVGADrawable drawable = new SVGADrawable(videoItem);
                  svgaView.setImageDrawable(drawable);
                  svgaView.startAnimation();
                }

                @Override
                public void onError() {}
              });
    } catch (Exception e) {
      e.printStackTrace();
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
  }

  /**
   * The strategy is created on first use and reused. If DegradeConfig returns null, no animation
   * or fallback is applied.
   */
  private void applyDegrade(ViewDegradeEnum degradeType) {
    if (degradeStrategy == null) {
      degradeStrategy = DegradeConfig.createSvgaStrategy();
    }
    ViewDegradeTask task = new ViewDegradeTask(svgaView, degradeType);
    if (degradeStrategy != null) {
      degradeStrategy.execute(task);
    }
  }
}
