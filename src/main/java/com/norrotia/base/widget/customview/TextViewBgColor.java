/*
 * A text view that tints its background with clickColor while pressed and removes the tint on
 * release or cancel, using WidgetUtil.handleClickColor. clickColor comes from the YkClickStyle
 * clickColor attribute. When that attribute is absent, and for views built in code, it stays at
 * the opaque ARGB default 0xfffafafa.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.norrotia.ubase.R;

public class TextViewBgColor extends AppCompatTextView implements IDefaultColor {
	private int clickColor = 0xfffafafa;
	private Drawable origDrawable = null;

	public TextViewBgColor(Context context) {
		super(context);
	}

	public TextViewBgColor(Context context, AttributeSet attrs) {
		super(context, attrs);
		getMyAttr(context, attrs);
	}

	public TextViewBgColor(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		getMyAttr(context, attrs);
	}

	private void getMyAttr(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.YkClickStyle);
		clickColor = typedArray.getColor(R.styleable.YkClickStyle_clickColor, 0xfffafafa);
		typedArray.recycle();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tint is handled before super on every touch event. Returning super's result keeps
		// click and press handling unchanged.
		WidgetUtil.handleClickColor(this, clickColor, event);
		return super.onTouchEvent(event);
	}
}
