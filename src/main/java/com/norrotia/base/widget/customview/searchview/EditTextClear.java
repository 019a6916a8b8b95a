/*
 * Keeps an 18dp clear icon in the right compound drawable slot whenever the field is non-empty,
 * toggled by a text watcher. A tap released over that icon empties the field and then tells the
 * optional IClearTextCallBack; the emptying itself fires the watcher again, which hides the icon.
 */
package com.norrotia.base.widget.customview.searchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Search field with a clear button at the end while it holds text.
 */
public class EditTextClear extends AppCompatEditText {

    private final Drawable clearIcon;
    private IClearTextCallBack clearTextCallBack;

    public EditTextClear(Context context) {
        this(context, null);
    }

    public EditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearIcon != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here; at
            // density 3 the icon is 54 by 54 pixels.
            int size = (int) (18 * getResources().getDisplayMetrics().density);
            clearIcon.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        showClear(false);
    }

    public void setClearTextCallBack(IClearTextCallBack callBack) {
        this.clearTextCallBack = callBack;
    }

    private void showClear(boolean show) {
        Drawable[] d = getCompoundDrawables();
        // Only the right slot changes; any left, top and bottom drawables are kept as they are.
        setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        // The hit zone reaches in from the right edge by the padding plus the icon width: width
        // 300, right padding 10 and a 54px icon accept x of 236 or more.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            setText("");
            if (clearTextCallBack != null) {
                clearTextCallBack.clearText();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
