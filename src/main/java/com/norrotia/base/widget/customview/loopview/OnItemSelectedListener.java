/*
 * Callback of LoopView that receives the zero-based index of the item the wheel stops on.
 */
package com.norrotia.base.widget.customview.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
