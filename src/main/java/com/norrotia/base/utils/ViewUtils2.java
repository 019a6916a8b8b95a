/*
 * Builds solid, optionally stroked, rounded GradientDrawables from color resource IDs. It also
 * finds child views, with an optional cache kept in the parent's tag.
 */
package com.norrotia.base.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.ColorRes;

@SuppressWarnings("unused")
public class ViewUtils2 {

	/**
	 * color and strokeColor are resource IDs resolved through Resources.getColor, and roundRadii
	 * applies to all four corners.
	 */
	public static GradientDrawable createGradientDrawable(Context context, @ColorRes int color
			, @ColorRes int strokeColor,int strokeWidth, float roundRadii) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(context.getResources().getColor(color));
		background.setStroke(strokeWidth, context.getResources().getColor(strokeColor));
		background.setCornerRadius(roundRadii);
		return background;
	}

	public static <T extends View> T findViewCached(View parent, int id) {
		// Takes over the parent's tag as the cache; a tag already holding something other than a
		// SparseArray makes this cast throw. A child that is not found is stored as null, so it is
		// searched for again on every call.
		SparseArray<View> array = (SparseArray<View>) parent.getTag();
		if (array == null) {
			array = new SparseArray<View>();
			parent.setTag(array);
		}
		View v = array.get(id);
		if (v == null) {
			v = parent.findViewById(id);
			array.put(id, v);
		}
		return (T) v;
	}

	public static <T extends View> T findView(View parent, int id) {
		View v = parent.findViewById(id);
		return (T) v;
	}

	public static GradientDrawable createGradientDrawable(Context context, @ColorRes int color
			, @ColorRes int strokeColor,int strokeWidth, float[] radii) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(context.getResources().getColor(color));
		background.setStroke(strokeWidth, context.getResources().getColor(strokeColor));
		background.setCornerRadii(radii);
		return background;
	}

	public static GradientDrawable createGradientDrawable(Context context, @ColorRes int color
			, float[] radii) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(context.getResources().getColor(color));
		background.setCornerRadii(radii);
		return background;
	}
	
	public static GradientDrawable createGradientDrawable(Context context, @ColorRes int color, float roundRadii) {

		GradientDrawable background = new GradientDrawable();
		background.setColor(context.getResources().getColor(color));
		background.setCornerRadius(roundRadii);
		return background;
	}
	
	/**
	 * 创建圆角变线色,设置透明度
	 */
	public static GradientDrawable createGradientDrawable(Context context, int radius, int strokeWidth,
										int strokeColor, @ColorRes int color, float alpha) {

		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(radius);
		// strokeColor is a resource ID, resolved only when strokeWidth is positive.
		if(strokeWidth > 0) {
			background.setStroke(strokeWidth, context.getResources().getColor(strokeColor));
		}

		// Alpha is applied by bitwise AND, not by multiplication: the RGB stays and the alpha byte
		// is capped. Example: alpha 0.5 gives 127, so 0xFF336699 becomes 0x7F336699, while a color
		// whose alpha is already 0x40 keeps 0x40.
		int solidAlpha = (int) (255 * alpha);
		int colorInt = context.getResources().getColor(color);
		colorInt = colorInt & ((solidAlpha << 24) | 0x00ffffff);
		background.setColor(colorInt);
		return background;
	}
}
