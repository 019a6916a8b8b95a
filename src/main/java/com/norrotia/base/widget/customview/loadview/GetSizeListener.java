/*
 * Declares one callback, getSize, which takes no arguments and returns nothing.
 */
package com.norrotia.base.widget.customview.loadview;

public interface GetSizeListener {
    public void getSize();
}
