/*
 * Builds a centered reward popup for a completed task that slides in and out vertically over 300
 * ms and closes on an outside touch or a back press. The constructor sets up dismissal and
 * gravity, then creates a SignPresenter with this popup as its MessageView, so presenter messages
 * arrive at showTip. It then passes the arguments bundle to readGoldCount. The content comes from
 * a fixed layout, and the decor-view and dismiss-listener hooks defer to BasePopupWindow
 * unchanged.
 */
package com.norrotia.course.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.norrotia.course.R;
import com.norrotia.course.taskcenter.presenter.SignPresenter;
import com.norrotia.course.taskcenter.view.MessageView;

import java.lang.ref.WeakReference;

import razerdp.basepopup.BasePopupWindow;

public class TaskCompletedGoldPopup extends BasePopupWindow implements MessageView {

	public static final String ARG_GOLD_COUNT = "gold_count";
	/**
	 * Holds the context only weakly, but it is dereferenced once in the constructor while the
	 * caller still holds a strong reference, so get() returns the passed context there.
	 */
	private final WeakReference<Context> contextRef;
	private final SignPresenter presenter;

	public TaskCompletedGoldPopup(Context context, Bundle arguments) {
		super(context);
		contextRef = new WeakReference<>(context);
		presenter = new SignPresenter(contextRef.get(), this);
		setAllowDismissWhenTouchOutside(true);
		setBackPressEnable(true);
		// Gravity.CENTER places the content in the middle of the window; the top variant of this
		// popup uses Gravity.TOP instead.
		setPopupGravity(Gravity.CENTER);
		readGoldCount(arguments);
	}

	private void readGoldCount(Bundle bundle) {
		if (bundle != null) {
			bundle.getInt(ARG_GOLD_COUNT);
		}
	}

	@Override
	protected Animation onCreateShowAnimation() {
		// The show animation runs from 1 to 0 and the dismiss animation runs from 0 to 1, both
		// over 300 ms, so the popup leaves along the path it came in on.
		return getTranslateVerticalAnimation(1, 0, 300);
	}

	@Override
	protected Animation onCreateDismissAnimation() {
		return getTranslateVerticalAnimation(0, 1, 300);
	}

	@Override
	public View onCreateContentView() {
		return createPopupById(R.layout.popup_task_completed_gold);
	}

	@Override
	protected View onFindDecorView(Activity context) {
		return super.onFindDecorView(context);
	}


	@Override
	public BasePopupWindow setOnDismissListener(BasePopupWindow.OnDismissListener dismissListener) {
		return super.setOnDismissListener(dismissListener);
	}

	@Override
	public BasePopupWindow.OnDismissListener getOnDismissListener() {
		return super.getOnDismissListener();
	}

	@Override
	public void showTip(String message) {

	}

}
