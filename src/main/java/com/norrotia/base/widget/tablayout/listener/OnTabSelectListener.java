/*
 * Separate callbacks for choosing a new tab and tapping the current one.
 */
package com.norrotia.base.widget.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
