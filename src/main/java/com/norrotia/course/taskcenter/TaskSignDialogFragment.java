/*
 * Shows a non-cancelable dialog that reports the gold earned from a sign-in task and can offer an
 * introduction image that opens a web page. show() checks that the activity is still alive and
 * attaches the bundle as fragment arguments. initView binds the fields through ButterKnife, and
 * initData reads the gold count and URLs into those views, checking each view for null first.
 * Tapping the introduction text or image hides the dialog and routes to a page with the URL, and
 * onDestroyView releases the binding.
 */
package com.norrotia.course.taskcenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.course.R;

public class TaskSignDialogFragment extends BaseDialogFragment {
	public static final String TAG = TaskSignDialogFragment.class.getSimpleName();
	public static final String ARG_GOLD_COUNT = "gold_count";
	public static final String ARG_WEB_URL = "web_url";
	public static final String ARG_IMG_URL = "img_url";
	@BindView(R.id.iv_gold)
	ImageView ivGold;
	@BindView(R.id.tv_login_gold_count)
	TextView tvLoginGoldCount;
	@BindView(R.id.iv_introduction)
	ImageView ivIntroduction;
	@BindView(R.id.cl_sign)
	ConstraintLayout clSign;
	@BindView(R.id.iv_sign_top)
	ImageView ivSignTop;
	@BindView(R.id.tv_introduction)
	TextViewBgAlpha tvIntroduction;
	@BindView(R.id.iv_close)
	ImageViewBgAlpha ivClose;
	@BindView(R.id.gp_introduce)
	Group gpIntroduce;

	Unbinder unbinder;
	private String webUrl;

	public static void show(FragmentActivity context, Bundle bundle) {
		// Committing a dialog through the fragment manager of a destroyed or finishing activity
		// fails, so the call returns without showing anything.
		if (context == null || context.isDestroyed() || context.isFinishing()) {
			return;
		}
		TaskSignDialogFragment fragment = new TaskSignDialogFragment();
		fragment.setArguments(bundle);
		fragment.show(context.getSupportFragmentManager(), TAG);
	}

	@Override
	protected void initData() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			// The default of 0 means a bundle without the key displays "+0".
			int goldCount = arguments.getInt(ARG_GOLD_COUNT, 0);
			webUrl = arguments.getString(ARG_WEB_URL);
			if (gpIntroduce != null) {
				// An empty or null webUrl hides the group and the image with GONE. Otherwise they
				// are shown and the text label goes INVISIBLE, keeping its space until the image
				// load decides.
				gpIntroduce.setVisibility(TextUtils.isEmpty(webUrl) ? View.GONE : View.VISIBLE);
			}
			if (tvIntroduction != null) {
				tvIntroduction.setVisibility(TextUtils.isEmpty(webUrl) ? View.GONE : View.INVISIBLE);
			}
			if (ivIntroduction != null) {
				ivIntroduction.setVisibility(TextUtils.isEmpty(webUrl) ? View.GONE : View.VISIBLE);
			}
			if (tvLoginGoldCount != null) {
				tvLoginGoldCount.setText("+" + goldCount);
			}

			final String imgUrl = arguments.getString(ARG_IMG_URL);
			// The image is loaded only when both URLs are present. If webUrl is set but imgUrl is
			// empty, the image view stays visible with no image and the text stays invisible.
			if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(webUrl)) {
				ImageLoaderUtils.loadRadiusRequestListener(ivIntroduction, imgUrl, 0, new ImageLoaderUtils.GlideRequestListener<Drawable>() {
					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						if (tvIntroduction != null) tvIntroduction.setVisibility(View.INVISIBLE);
						// Returning false lets Glide go on to place the drawable into the target
						// itself.
						return false;
					}

					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						// When loading fails, the text label becomes visible in place of the
						// missing image so the link can still be tapped.
						if (tvIntroduction != null) tvIntroduction.setVisibility(View.VISIBLE);
						return false;
					}
				});
			}
		} else {
			if (tvLoginGoldCount != null) {
				// Without any arguments bundle, the count label shows an error notice instead of a
				// "+N" value.
				tvLoginGoldCount.setText("可能出错了,未拿到彩虹币");
			}
		}
	}

	@Override
	protected void initView(View rootView) {
		unbinder = ButterKnife.bind(this, rootView);
		// Back presses and outside touches do not close the dialog; only the close icon or an
		// introduction tap hides it.
		setCancelable(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle must be called before the dialog is created, which is why it sits in onCreate.
		// STYLE_NO_TITLE removes the title area.
		int style = STYLE_NO_TITLE, theme = R.style.CustomDialogFragmentTrans;
		setStyle(style, theme);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.dialog_fragment_task_sign;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Checked because unbinder is set only when initView has run.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@OnClick({R.id.tv_introduction, R.id.iv_introduction})
	public void onIntroductionClicked() {
		// Hides the dialog before the URL check, so the tap closes it even when navigation is
		// skipped.
		hide();
		if (TextUtils.isEmpty(webUrl)) {
			return;
		}
		ARouter.getInstance().build("/app/integralCenter/InviteFriendsActivity")
				.withString("url", webUrl)
				.withBoolean("update_title", true)
				.navigation(getContext());
	}

	@OnClick(R.id.iv_close)
	public void onViewClicked() {
		hide();
	}
}
