package com.norrotia.course.homework.submit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.norrotia.course.R;

/**
 * Connects HomeworkResultActivity to its layout by finding each view by id in a source view,
 * checking its type and storing it in the activity's fields. The message row also gets a debounced
 * click listener that forwards to the activity's clickEvent. unbind reverses this by nulling every
 * field and detaching that listener, and it may be called only once.
 */
public class HomeworkResultActivity_ViewBinding implements Unbinder {
  private HomeworkResultActivity target;

  private View viewOpenTeacherMessage;

  @UiThread
  public HomeworkResultActivity_ViewBinding(HomeworkResultActivity target) {
    // With no source given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkResultActivity_ViewBinding(final HomeworkResultActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if an id is missing or the view has another type. The
    // toolbar ids come from the libpro R class and the rest from the course R class.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarLine = Utils.findRequiredView(source, com.norrotia.libpro.R.id.toolbar_line, "field 'toolbarLine'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The message row is fetched once and used both as a field and as the click source, so its raw
    // View is kept in order to detach the listener in unbind.
    view = Utils.findRequiredView(source, R.id.open_teacher_message, "field 'openTeacherMessage' and method 'clickEvent'");
    target.openTeacherMessage = Utils.castView(view, R.id.open_teacher_message, "field 'openTeacherMessage'", LinearLayout.class);
    viewOpenTeacherMessage = view;
    // The debouncing wrapper lets a rapid double tap call clickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'messageLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkResultActivity target = this.target;
    // Clearing target first makes a second unbind throw, not null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarLine = null;
    target.recyclerView = null;
    target.openTeacherMessage = null;
    target.messageLayout = null;

    // Detaching the listener drops its reference to the activity along with the field references.
    viewOpenTeacherMessage.setOnClickListener(null);
    viewOpenTeacherMessage = null;
  }
}
