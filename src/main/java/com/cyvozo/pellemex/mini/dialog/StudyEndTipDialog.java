/*
 * Fragment dialog that summarises a finished study session. initData reads the video count, study
 * length and exam count from the arguments and builds multi-line text with each number enlarged
 * and coloured. If none of the counts is positive, it hides the title and description and shows
 * the empty-state view instead. The window fills the activity's content area, always in landscape
 * proportions, and the single button hides it. open refuses to show when the activity is gone.
 */
package com.cyvozo.pellemex.mini.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.utils.ScreenUtils;

public class StudyEndTipDialog extends BaseDialogFragment {

  private static final String TAG = StudyEndTipDialog.class.getSimpleName();
  private TextView titleView;
  private TextView doneButton;
  private TextView descView;
  private TextView noInView;
  private ImageView logoView;

  @Override
  public int getLayoutResId() {
    return R.layout.layout_study_room_end;
  }

  @Override
  protected void initView(View view) {

    mContentArea = view.findViewById(R.id.content_area);
    titleView = view.findViewById(R.id.study_room_title);
    descView = view.findViewById(R.id.study_end_des);
    noInView = view.findViewById(R.id.study_no_in);
    logoView = view.findViewById(R.id.logo);
    doneButton = view.findViewById(R.id.i_do_it);
    doneButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            hide();
          }
        });
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void initData() {
    setCancelable(false);
    Bundle arguments = getArguments();
    if (arguments != null) {
      // A missing key reads as 0, which bindSummary treats the same as an absent count.
      int videoNum = arguments.getInt("video_num");
      int studyLength = arguments.getInt("study_length");
      int examNum = arguments.getInt("exam_num");
      bindSummary(videoNum, studyLength, examNum);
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

    // The dialog is always laid out with the longer side as its width.
    if (targetWidth <= targetHeight) {
      // Example: a 1080x2000 area is swapped to 2000x1080.
      int temp = targetWidth;
      targetWidth = targetHeight;
      targetHeight = temp;
    }

    Dialog dialog = getDialog();
    if (dialog != null) {
      Window win = dialog.getWindow();
      if (win != null) {
        win.setLayout(targetWidth, targetHeight);
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Returns null without showing when the activity is missing, finishing or destroyed.
   */
  public static StudyEndTipDialog open(FragmentActivity activity, Bundle args) {
    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
      StudyEndTipDialog dialog = new StudyEndTipDialog();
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

  // Builds one line per positive count; lastP tracks the offset where the next line starts
  // so each number can be enlarged and highlighted.
  private void bindSummary(int videoNum, int studyLength, int examNum) {
    // Only strictly positive values produce a line, so zero or negative counts are left out.
    boolean hasNum1 = videoNum > 0;
    boolean hasNum2 = examNum > 0;
    boolean hasNum3 = studyLength > 0;

    SpannableStringBuilder ssb = new SpannableStringBuilder();
    int lastP = 0;
    if (hasNum1) {
      String str = String.format(getResources().getString(R.string.mini_study_video_num), videoNum);
      ssb.append(str);
      // The 14 sp size with dip set to true and flag 33 (SPAN_EXCLUSIVE_EXCLUSIVE) mark the
      // number, which the template must place at index 5. For videoNum 3 the span is 5 to 6.
      ssb.setSpan(
          new AbsoluteSizeSpan(14, true), 5, String.valueOf(videoNum).length() + 5, 33);
      ssb.setSpan(
          new ForegroundColorSpan(getResources().getColor(R.color.text_333333)), 5,
          String.valueOf(videoNum).length() + 5, 33);
      // lastP tracks the text length only if each template has 5 characters before its number and
      // 2 after it. For videoNum 3 that gives 5+1+2=8.
      lastP = 5 + String.valueOf(videoNum).length() + 2;
    }
    if (hasNum2) {
      if (lastP > 0) {
        ssb.append("\n");
        // The newline moves every later offset by one. Continuing the example, lastP becomes 9 and
        // examNum 12 spans 14 to 16, after which lastP is 9+5+2+2=18.
        lastP++;
      }
      String str = String.format(getResources().getString(R.string.mini_study_exam_num), examNum);
      ssb.append(str);
      ssb.setSpan(
          new AbsoluteSizeSpan(14, true), 5 + lastP, String.valueOf(examNum).length() + 5 + lastP, 33);
      ssb.setSpan(
          new ForegroundColorSpan(getResources().getColor(R.color.text_333333)), 5 + lastP,
          String.valueOf(examNum).length() + 5 + lastP, 33);
      lastP += 5 + String.valueOf(examNum).length() + 2;
    }
    if (hasNum3) {
      String timeUnit;
      int length;

      // Under a minute, the value is shown as seconds. Otherwise the minutes are rounded to the
      // nearest whole minute: 89 s gives 1 minute and 95 s gives 2.
      int n = studyLength / 60;
      if (n == 0) {
        length = studyLength % 60;
        timeUnit = " 秒";
      } else {
        if (studyLength % 60 >= 30) {
          n += 1;
        }
        length = n;
        timeUnit = " 分钟";
      }

      if (lastP > 0) {
        ssb.append("\n");
        lastP++;
      }

      String str = String.format(getResources().getString(R.string.mini_study_other_num), length);
      ssb.append(str);
      // The time template puts its number at index 7 of its own line. With lastP 19, a value of 2
      // spans 26 to 27.
      ssb.setSpan(new AbsoluteSizeSpan(14, true), 7 + lastP,
          String.valueOf(length).length() + 7 + lastP, 33);
      ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_333333)), 7 + lastP,
          String.valueOf(length).length() + 7 + lastP, 33);
      // The unit is appended after the spans are set, so it keeps the default size and colour.
      ssb.append(timeUnit);
      lastP += 7;
    }

    // lastP stays 0 only when every count was non-positive, because each included line adds at
    // least 5 to it.
    if (lastP == 0) {
      titleView.setVisibility(View.GONE);
      descView.setVisibility(View.GONE);
      noInView.setVisibility(View.VISIBLE);
    } else {
      descView.setText(ssb);
    }
  }
}
