/*
 * Binds AiEvaluateListActivity's toolbar, filter row, subject and status labels, anchor, refresh
 * layout, list, content frame and floating questionnaire image to views in its layout. Taps on
 * that image go to clickEvent. unbind can run once; it sets the nine fields to null and detaches
 * the click listener.
 */
package com.norrotia.course.homework.evaluation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.libpro.R;

public class AiEvaluateListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeated unbind throw.
   */
  private AiEvaluateListActivity target;

  /**
   * The questionnaire image, kept so unbind can clear its click listener.
   */
  private View floatQuestionnaireView;

  @UiThread
  public AiEvaluateListActivity_ViewBinding(AiEvaluateListActivity target) {
    // Without an explicit root, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiEvaluateListActivity_ViewBinding(final AiEvaluateListActivity target, View source) {
    this.target = target;

    View view;
    // toolbar, anchor, refreshLayout and recyclerView come from the imported libpro R; the other
    // ids are taken from the course module's R.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLlFilter = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.filter, "field 'mLlFilter'", LinearLayout.class);
    target.mTvSubject = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.subject, "field 'mTvSubject'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.status, "field 'mTvStatus'", TextView.class);
    // mAnchor is bound as a plain View, with no type check beyond the lookup itself.
    target.mAnchor = Utils.findRequiredView(source, R.id.anchor, "field 'mAnchor'");
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.content, "field 'mFlContent'", FrameLayout.class);
    // The description string names both the field and the click method, so a missing id reports
    // both in its exception.
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.iv_float_questionnaire, "field 'ivFloatQuestionnaire' and method 'clickEvent'");
    target.ivFloatQuestionnaire = Utils.castView(view, com.norrotia.course.R.id.iv_float_questionnaire, "field 'ivFloatQuestionnaire'", ImageView.class);
    floatQuestionnaireView = view;
    // Each accepted tap passes the tapped view itself to clickEvent, while rapid repeats are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AiEvaluateListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLlFilter = null;
    target.mTvSubject = null;
    target.mTvStatus = null;
    target.mAnchor = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mFlContent = null;
    target.ivFloatQuestionnaire = null;

    // Removing the listener drops the view's reference to this binding's anonymous listener, which
    // holds the activity.
    floatQuestionnaireView.setOnClickListener(null);
    floatQuestionnaireView = null;
  }
}
