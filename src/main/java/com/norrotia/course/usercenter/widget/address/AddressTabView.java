/*
 * LinearLayout subclass that only forwards the three standard constructors and adds no behavior;
 * the two- and three-argument forms let it be inflated from XML.
 */
package com.norrotia.course.usercenter.widget.address;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 地址tab
 */

public class AddressTabView extends LinearLayout {

    public AddressTabView(Context context) {
        super(context);
    }

    public AddressTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
