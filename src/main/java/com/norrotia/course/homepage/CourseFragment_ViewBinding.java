/*
 * Connects four clickable views in CourseFragment's layout to the fragment's single clickEvent
 * method: the subject chooser, grade layout, shopping cart and search. clickEvent receives the
 * clicked view and must tell them apart by id. Each view is kept in a field so unbind can detach
 * its listener and drop the reference. findRequiredView throws if any id is missing from the
 * fragment's layout. unbind clears the target first, so calling it a second time throws.
 */
package com.norrotia.course.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  private View chooseSubjectView;
  private View gradeLayoutView;
  private View shoppingCartView;
  private View searchView;

  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    // One local is reused for each lookup; the field assignment after each lookup is what unbind
    // relies on.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_choose_subject, "method 'clickEvent'");
    chooseSubjectView = view;
    // Each listener is a separate debouncing instance, so taps arriving too close together on that
    // view call clickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade_layout, "method 'clickEvent'");
    gradeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shopping_cart, "method 'clickEvent'");
    shoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'clickEvent'");
    searchView = view;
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
    // A null target means unbind already ran, so a repeat call fails instead of touching views
    // whose fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the fields are nulled, because afterwards nothing can reach the
    // views to detach the anonymous classes that hold the fragment.
    chooseSubjectView.setOnClickListener(null);
    chooseSubjectView = null;
    gradeLayoutView.setOnClickListener(null);
    gradeLayoutView = null;
    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
