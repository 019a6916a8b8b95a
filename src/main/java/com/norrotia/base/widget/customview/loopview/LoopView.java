/*
 * A NumberPicker that shows a list of strings, where the value is the selected item's zero-based
 * index. setItems maps the list onto the min/max range and the displayed labels, and value changes
 * go to one OnItemSelectedListener.
 */
package com.norrotia.base.widget.customview.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Wheel picker of text items (grade choice); the listener hears the index that stops in the middle.
 */
public class LoopView extends NumberPicker {

    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking descendant focus stops the picker's inner text field from taking focus and
        // editing.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null) {
                // Because min is 0, the value is the index into the current items.
                listener.onItemSelected(newVal);
            }
        });
    }

    public void setItems(List<String> items) {
        // The old labels are cleared first so they are never paired with the new range while min
        // and max change.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list gives a range of just 0 with no labels.
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        setWrapSelectorWheel(false);
    }

    public void setInitPosition(int position) {
        // NumberPicker clamps the value to the range, since wrapping is off.
        setValue(position);
    }

    public int getSelectedItem() {
        return getValue();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
