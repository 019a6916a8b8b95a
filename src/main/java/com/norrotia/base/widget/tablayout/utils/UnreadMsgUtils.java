package com.norrotia.base.widget.tablayout.utils;

import android.view.ViewGroup;

import com.norrotia.base.widget.tablayout.widget.MsgView;

public class UnreadMsgUtils {

    /**
     * Makes the message view a dot of {@code size} pixels.
     */
    public static void setSize(MsgView view, int size) {
        if (view == null) {
            return;
        }
        view.setText("");
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = size;
        lp.height = size;
        view.setLayoutParams(lp);
    }

    /**
     * A count, or a dot when {@code num} is 0 or less.
     */
    public static void show(MsgView view, int num) {
        if (view == null) {
            return;
        }
        view.setVisibility(android.view.View.VISIBLE);
        view.setText(num <= 0 ? "" : num > 99 ? "99+" : String.valueOf(num));
    }
}
