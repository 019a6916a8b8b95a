/*
 * Shows the task-reward popup pinned to the top of the screen with its own layout and the same 300
 * ms vertical slide. Outside touches and back presses dismiss it, and a setter supplies the
 * arguments bundle.
 */
package com.norrotia.course.taskcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.norrotia.course.R;

import razerdp.basepopup.BasePopupWindow;

public class TaskCompletedGoldTopPopup extends BasePopupWindow {
	public static final String ARG_GOLD_COUNT = "gold_count";
	private Bundle arguments;

	public TaskCompletedGoldTopPopup(Context context) {
		super(context);
		setAllowDismissWhenTouchOutside(true);
        setBackPressEnable(true);
        setPopupGravity(Gravity.TOP);
		bindEvent();
	}

	/**
	 * Runs from the constructor, before any setArguments call can happen, so the arguments field
	 * is still null at that point.
	 */
	private void bindEvent() {
		if (arguments != null) {
			arguments.getInt(ARG_GOLD_COUNT);
		}
	}

	@Override
	protected Animation onCreateShowAnimation() {
		return getTranslateVerticalAnimation(1, 0, 300);
	}

	@Override
	protected Animation onCreateDismissAnimation() {
		return getTranslateVerticalAnimation(0, 1, 300);
	}

	@Override
	public View onCreateContentView() {
		return createPopupById(R.layout.popup_task_completed_gold_top);
	}

	/**
	 * Only stores the bundle; nothing shown here reads it again after construction.
	 */
	public void setArguments(Bundle bundle) {
		this.arguments = bundle;
	}
}
