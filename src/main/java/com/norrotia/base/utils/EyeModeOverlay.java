/*
 * Tints the app by adding an extra view through the WindowManager; touch and focus pass through to
 * the content underneath. clearDialogFlags adds a plain coloured mask and strips the dim and blur
 * from a dialog's window. showEyeMode inflates layout_eye_mode: on phones it only shows rl_mask at
 * 0.4 alpha, and on tablets it also plays a moon-and-star intro. Both paths share the
 * windowManager, overlayView and overlayAdded fields, so an instance holds one overlay at a time
 * until dismiss clears it.
 */
package com.norrotia.base.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.norrotia.ubase.R;

/**
 * 护眼模式
 */

public class EyeModeOverlay {

	private WindowManager windowManager = null;
	private View overlayView = null;
	/**
	 * Both show paths check this flag, so a second call does nothing until dismiss resets it.
	 */
	private boolean overlayAdded = false;
	/**
	 * Static, so every instance shares it. A value of 0 means not yet fetched: it is looked up on
	 * the first show and reused after that.
	 */
	private static int statusBarHeight;
	
	@ColorInt
	public static int getMaskColor() {
		return Color.argb(100, 64, 59, 30);//0.2-0.4
	}

	/**
	 * 创建遮罩层
	 */
	private void showMaskView(Context context) {
		try {
			windowManager  = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			WindowManager.LayoutParams params = createDialogLayoutParams();
			Display d = windowManager.getDefaultDisplay();  //为获取屏幕宽、高
		    Point point = new Point();
		    d.getRealSize(point);

			// Moves the window up by two status-bar heights and makes it a square of the longer
			// screen side, so it spans the display in either orientation; a 1080x2340 screen gets
			// a 2340x2340 window.
			params.x = 0;
			params.y = -2 * statusBarHeight;
			params.height = params.width = Math.max(point.x, point.y);

			overlayView = new View(context);
			windowManager.addView(overlayView, params);
			// Set only after addView returns; if anything above throws, the empty catch leaves it
			// false.
			overlayAdded = true;
			overlayView.setBackgroundColor(getMaskColor());
		} catch (Exception e) {
			
		}
	}
	
	private void showEyeModeLayout(Context context) {
		try {
			windowManager  = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			WindowManager.LayoutParams params = createOverlayLayoutParams();
			Display d = windowManager.getDefaultDisplay();  //为获取屏幕宽、高
		    Point point = new Point();
		    d.getRealSize(point);

		    // In landscape the window starts one bar height left of and above the origin and grows
		    // by two heights each way; in portrait only the height grows. With an 80px bar,
		    // 1080x2340 gives x 0, y -80, 1080x2500, and 2340x1080 gives x -80, y -80, 2500x2500.
		    params.x = point.x > point.y ? -statusBarHeight : 0;
		    params.y = -statusBarHeight;
			params.width = point.x > point.y ? point.x + 2 * statusBarHeight : point.x;
			params.height = Math.max(point.x, point.y) + 2 * statusBarHeight;

			overlayView = inflateEyeModeLayout(context);
			windowManager.addView(overlayView, params);
			overlayAdded = true;
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * 加载护眼模式控件
	 */
	private View inflateEyeModeLayout(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View eyeModeLayout = inflater.inflate(R.layout.layout_eye_mode, null);
		return eyeModeLayout;
	}
	
	/**
	 * 护眼模式的月亮动画
	 */
	private void startMoonAnimation(Context context) {
		View viewBg = overlayView.findViewById(R.id.view_bg);
		View viewMoon = overlayView.findViewById(R.id.view_moon);
		View viewStart = overlayView.findViewById(R.id.view_start);
		View rootMask = overlayView.findViewById(R.id.rl_mask);
		int animDuration = 450;
		
		// Single-value animators start from each view's current value; showEyeMode sets view_bg to
		// alpha 0 first, so it fades in from zero.
		ObjectAnimator moonTranslationXAnimator = ObjectAnimator.ofFloat(viewMoon, "translationX", ScreenUtils.dp2px(30f));  
	    ObjectAnimator moonAlphaAnimator = ObjectAnimator.ofFloat(viewMoon, "alpha", 1f);  
	    ObjectAnimator moonRotationAnimator = ObjectAnimator.ofFloat(viewMoon, "rotation", 10f, 0f);
	    moonRotationAnimator.setInterpolator(new BounceInterpolator());
	    ObjectAnimator startAlphaAnimator = ObjectAnimator.ofFloat(viewStart, "alpha", 1f);  
	    ObjectAnimator maskAlphaAnimator = ObjectAnimator.ofFloat(rootMask, "alpha", 0.4f);  
	    ObjectAnimator bgAlphaAnimator = ObjectAnimator.ofFloat(viewBg, "alpha", 1);
	    
	    AnimatorSet showAnimatorSet = new AnimatorSet();
	    showAnimatorSet.setDuration(animDuration);
	    showAnimatorSet.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animator) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animator) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animator) {
				// After the 450 ms intro, the moon, stars and background fade back to 0 over
				// another 450 ms, while rl_mask stays at 0.4.
				YKLogger.d("eyemode", "onAnimationEnd");
				ObjectAnimator moonAlphaAnimator = ObjectAnimator.ofFloat(viewMoon, "alpha", 0f);  
			    ObjectAnimator startAlphaAnimator = ObjectAnimator.ofFloat(viewStart, "alpha", 0f);  
			    ObjectAnimator bgAlphaAnimator = ObjectAnimator.ofFloat(viewBg, "alpha", 0);
			    AnimatorSet showAnimatorSet = new AnimatorSet();
			    showAnimatorSet.setDuration(animDuration);
			    showAnimatorSet.playTogether(moonAlphaAnimator, startAlphaAnimator, bgAlphaAnimator); 
			    showAnimatorSet.start();
			}
			
			@Override
			public void onAnimationCancel(Animator animator) {
				
			}
		});
	    showAnimatorSet.playTogether(moonTranslationXAnimator, moonAlphaAnimator
	    		, moonRotationAnimator, startAlphaAnimator, maskAlphaAnimator, bgAlphaAnimator); 
	    showAnimatorSet.start();
	    // This replaces the orientation-specific drawable that showEyeMode set on view_bg.
	    viewBg.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_eye_mode));
	}
	
	/**
	 * Adds the plain mask, not the eye-mode layout, and clears the dialog's dim and blur flags. It
	 * does nothing when an overlay is already added or either argument is null.
	 */
	public void clearDialogFlags(Dialog dialog, Context context) {
		try {
			if(!overlayAdded) {
				if(context != null && dialog != null) {
					if(statusBarHeight == 0) {
						statusBarHeight = ScreenUtils.getStatusBarHeight(context);
					}
					showMaskView(context);
					dialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
				}
			}
		} catch (Exception e) {
		}
	}
	
	public void showEyeMode(Context context, boolean isPad) {
		if(!overlayAdded) {
			if(context != null) {
				try {
					if(statusBarHeight == 0) {
						statusBarHeight = ScreenUtils.getStatusBarHeight(context);
					}
					showEyeModeLayout(context);
					
					View viewBg = overlayView.findViewById(R.id.view_bg);
					View viewMoon = overlayView.findViewById(R.id.view_moon);
					View viewStart = overlayView.findViewById(R.id.view_start);
					RelativeLayout rlMask = overlayView.findViewById(R.id.rl_top);
					// Phones get only the static tint: the decorations are hidden and rl_mask is
					// set directly to 0.4, with no animation.
					if(!isPad) {
						viewBg.setVisibility(View.GONE);
						viewMoon.setVisibility(View.GONE);
						viewStart.setVisibility(View.GONE);
						View rootMask = overlayView.findViewById(R.id.rl_mask);
						rootMask.setAlpha(0.4f);
					} else {
						int screenOrientation = context.getResources().getConfiguration().orientation;
						
						// Needs an Activity context. Otherwise the cast throws after the overlay
						// has already been added; the catch swallows it, and the tint stays
						// without the intro.
						if (DisplayUtils.hasNotch((Activity) context)) {
							RelativeLayout.LayoutParams rlLayoutParams = (RelativeLayout.LayoutParams) rlMask.getLayoutParams();
							rlLayoutParams.setMargins(0, ScreenUtils.dp2px(32f), 0, 0);
						}
						// A left margin of one bar height offsets the window's x of
						// -statusBarHeight, so the content begins at screen x 0.
						if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
							viewBg.setBackground(ContextCompat.getDrawable(context, R.mipmap.bg_star_hengping));
							viewBg.setAlpha(0f);
							RelativeLayout.LayoutParams rlLayoutParams = (RelativeLayout.LayoutParams) rlMask.getLayoutParams();
							rlLayoutParams.leftMargin = statusBarHeight;
							rlMask.setLayoutParams(rlLayoutParams);
						} else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
							viewBg.setBackground(ContextCompat.getDrawable(context, R.mipmap.bg_star_shuping));
							viewBg.setAlpha(0f);
						}
						startMoonAnimation(context);
					}
				} catch (Exception e) {
					
				}
			}
		}
	}

	/**
	 * The window is application-level, not touchable or focusable, and has translucent pixels,
	 * with the navigation bar hidden.
	 */
	public static WindowManager.LayoutParams createDialogLayoutParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSPARENT);
		params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		return params;
	}
	
	/**
	 * Adds FLAG_LAYOUT_NO_LIMITS to the dialog params, letting the window extend past the screen
	 * edges to fit the negative offsets and oversized sizes used by showEyeModeLayout.
	 */
	public static WindowManager.LayoutParams createOverlayLayoutParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
				 WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				 | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSPARENT);
		params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		return params;
	}

	
	/**
	 * Removes the view synchronously and resets the fields so either show method can add a fresh
	 * overlay; with nothing shown, it does nothing.
	 */
	public void dismiss() {
		if(overlayAdded) {
			if(overlayView != null && windowManager != null) {
				windowManager.removeViewImmediate(overlayView);
			}
			windowManager = null;
			overlayView = null;
			overlayAdded = false;
		}
	}
}
