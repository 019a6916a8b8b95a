package com.norrotia.course.homework.submit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.course.R;

/**
 * Binds the score detail activity's views by id from a source view into its fields, checking each
 * type, with toolbar ids taken from libpro's R and the rest from the course R. The check-detail
 * button is bound only as a click source, not a field; its debounced listener calls the activity's
 * clickEvent. unbind nulls all the fields, detaches that listener and throws if run twice.
 */
public class HomeworkScoreDetailActivity_ViewBinding implements Unbinder {
  private HomeworkScoreDetailActivity target;

  private View viewCheckDetail;

  @UiThread
  public HomeworkScoreDetailActivity_ViewBinding(HomeworkScoreDetailActivity target) {
    // Defaults the lookup root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkScoreDetailActivity_ViewBinding(final HomeworkScoreDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent or the view is of the wrong
    // type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarLine = Utils.findRequiredView(source, com.norrotia.libpro.R.id.toolbar_line, "field 'toolbarLine'");
    target.homeworkLayout = Utils.findRequiredViewAsType(source, R.id.homework_score_layout, "field 'homeworkLayout'", LinearLayout.class);
    target.homeworkRemark = Utils.findRequiredViewAsType(source, R.id.tv_homework_remark, "field 'homeworkRemark'", TextView.class);
    target.homeworkScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'homeworkScore'", TextView.class);
    target.homeworkCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'homeworkCheckTime'", TextView.class);
    target.blankLayout = Utils.findRequiredViewAsType(source, R.id.homework_blank_layout, "field 'blankLayout'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // No field receives this view; it is kept only so that unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.tv_check_detail, "method 'clickEvent'");
    viewCheckDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkScoreDetailActivity target = this.target;
    // target is nulled before anything else, so a second call fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.ivBackground = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarLine = null;
    target.homeworkLayout = null;
    target.homeworkRemark = null;
    target.homeworkScore = null;
    target.homeworkCheckTime = null;
    target.blankLayout = null;
    target.tvHint = null;

    // Removing the listener breaks the last reference this binding gave the view to the activity.
    viewCheckDetail.setOnClickListener(null);
    viewCheckDetail = null;
  }
}
