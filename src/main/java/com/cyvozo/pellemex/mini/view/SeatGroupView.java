/*
 * Renders one lesson group as a name tab above a row of seats. From the group's students it works
 * out two things: whether the group is full and confirmed ("gray"), and whether the session user
 * sits in it (selected). bindGroup is the entry point: it sets the name, then setGroupState
 * computes gray and selected, stores selected on the group and picks the backgrounds. Finally
 * updateSeats builds one GroupSeatView per capacity slot and binds each one to its student. The
 * gray flag is shared by these steps and is read through isGray afterwards.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.LessonGroup;
import com.cyvozo.pellemex.mini.bean.StudentBean;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ViewUtils2;

import java.util.List;

/**
 * 分组场景。
 *
 * <p>请务必保证在主线程更新UI。
 *
 */
public class SeatGroupView extends FrameLayout {
  private TextView groupNameView;
  private LinearLayout seatArea;
  private ImageView groupMark;
  /**
   * Stays true only when the last bound group has students, all of them non-null and
   * CONFIRM_ASSIGNED, and at least as many as its capacity; it is recomputed on every bindGroup.
   */
  private boolean gray = true;

  public SeatGroupView(Context context) {
    super(context);
    initView(context);
  }

  public SeatGroupView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public SeatGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    // Inflating with this view as root attaches the children directly, so they can be looked up at
    // once; the name background needs groupNameView, so it is applied last.
    LayoutInflater.from(context).inflate(R.layout.mini_layout_seat_group, this);
    seatArea = findViewById(R.id.seat_area);
    groupNameView = findViewById(R.id.group_name);
    groupMark = findViewById(R.id.group_mark);
    applyNameBackground();
  }

  private void applyNameBackground() {
    int radius = ScreenUtils.dp2px(12.0F);
    // Corner radii come in pairs for top-left, top-right, bottom-right and bottom-left, so the tab
    // gets 12dp on every corner except the bottom-left, which stays square.
    groupNameView.setBackground(createCornerBackground(
      getContext(),
      SkinManager.getInstance().getBubbleColor(),
      new float[]{radius, radius, radius, radius, radius, radius, 0, 0}
    ));
  }

  public void bindGroup(LessonGroup group) {
    // A null group is ignored and the previously bound content stays on screen.
    if (group == null) {
      return;
    }
    groupNameView.setText(group.getName());

    int radius = ScreenUtils.dp2px(12.0F);
    int innerRadius = ScreenUtils.dp2px(16.0F);
    // These backgrounds are provisional: setGroupState, called next, replaces both of them
    // according to the selected state.
    groupNameView.setBackground(ViewUtils2.createGradientDrawable(getContext(), R.color.color_EF4C4F, new float[]{radius, radius, radius, radius, radius, radius, 0, 0}));
    seatArea.setBackground(ViewUtils2.createGradientDrawable(getContext(), R.color.white, new float[]{0, 0, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius}));
    // setGroupState must run before updateSeats because it stores the selected flag on the group
    // and computes gray, and the seats read both.
    setGroupState(group);
    updateSeats(group);
  }

  private void setGroupState(LessonGroup group) {
    List<StudentBean> students = group.getStudents();
    // Reset first so a previous group's result cannot leak in; after this, the empty-list branch
    // and updateGrayState can only clear it.
    gray = true;
    final boolean selected;
    if (students == null || students.isEmpty()) {
      selected = false;
      gray = false;
    } else {
      selected = updateGrayState(students, group.getGroupStudentCapacity());
    }
    // For system groups the mark's visibility is left as it was.
    if (!group.isSystemGroup()) {
      groupMark.setVisibility(gray ? View.VISIBLE : View.GONE);
    }
    group.setSelected(selected);
    int radius = ScreenUtils.dp2px(12.0F);
    int innerRadius = ScreenUtils.dp2px(16.0F);
    if (selected) {
      // Selected groups get an orange tab and a seat area with a light fill and a 1dp orange
      // border.
      groupNameView.setBackground(ViewUtils2.createGradientDrawable(getContext(), R.color.color_f5a622, new float[]{radius, radius, radius, radius, radius, radius, 0, 0}));
      seatArea.setBackground(ViewUtils2.createGradientDrawable(
        getContext(),
        R.color.color_fff1ec,
        R.color.color_f5a622,
        ScreenUtils.dp2px(1.0F),
        new float[]{0, 0, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius}
      ));
    } else {
      groupNameView.setBackground(createCornerBackground(
        getContext(),
        SkinManager.getInstance().getBubbleColor(),
        new float[]{radius, radius, radius, radius, radius, radius, 0, 0}
      ));
      seatArea.setBackground(ViewUtils2.createGradientDrawable(getContext(), R.color.white, new float[]{0, 0, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius}));
    }
  }

  /**
   * Returns whether the session user is among the students, and clears gray on any null entry or
   * any status other than CONFIRM_ASSIGNED. Example: capacity 4 with 4 confirmed students keeps
   * gray true; with only 3 students the size check clears it even if all are confirmed.
   */
  private boolean updateGrayState(List<StudentBean> students, int capacity) {
    boolean selected = false;
    StudentBean userBean;
    for (StudentBean bean : students) {
      userBean = bean;
      if (userBean != null && ClassroomSession.getUserId().equals(userBean.getUserId())) {
        selected = true;
      }
      if (userBean == null || !"CONFIRM_ASSIGNED".equals(userBean.getOccupyStatus())) {
        gray = false;
      }
    }
    if (students.size() < capacity) {
      gray = false;
    }
    return selected;
  }

  public boolean isGray() {
    return gray;
  }

  private void updateSeats(LessonGroup group) {
    updateSeatLayout(group);
    List<StudentBean> students = group.getStudents();
    boolean showDefaultIcon = students == null || students.isEmpty();
    // Loops over capacity, not student count, so slots past the end of the list or holding null
    // show the default icon; for example, capacity 4 with 2 students binds students 0 and 1 and
    // defaults slots 2 and 3.
    for (int i = 0; i < group.getGroupStudentCapacity(); i++) {
      // The cast and index rely on updateSeatLayout having just created exactly capacity
      // GroupSeatView children.
      GroupSeatView view = (GroupSeatView) seatArea.getChildAt(i);
      boolean showDefault = showDefaultIcon ||
        i >= students.size() || students.get(i) == null;
      view.bindSeat(showDefault, group.isSelected(), showDefault ? null : students.get(i));
      view.setGray(gray);
    }
  }

  /**
   * 调整座位布局
   */
  private void updateSeatLayout(LessonGroup group) {
    // Existing seats are reused when their count already matches capacity; otherwise all are
    // dropped and rebuilt, each with weight 1 so they share the space equally.
    if (group.getGroupStudentCapacity() != seatArea.getChildCount()) {
      seatArea.removeAllViews();
    }
    if (seatArea.getChildCount() == 0) {
      for (int i = 0; i < group.getGroupStudentCapacity(); i++) {
        seatArea.addView(new GroupSeatView(getContext()),
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
      }
    }
  }

  /**
   * Builds a solid fill from a colour int, not a resource id, using the eight per-corner radii
   * given.
   */
  public static GradientDrawable createCornerBackground(Context context, int color, float[] radius) {
    GradientDrawable backGround = new GradientDrawable();
    backGround.setColor(color);
    backGround.setCornerRadii(radius);
    return backGround;
  }
}
