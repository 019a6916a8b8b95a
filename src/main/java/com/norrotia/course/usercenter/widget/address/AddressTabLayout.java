/*
 * TabLayout subclass that only forwards the three standard constructors and adds no behavior; it
 * can be built in code or inflated from XML.
 */
package com.norrotia.course.usercenter.widget.address;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * 地址tab
 */

public class AddressTabLayout extends TabLayout {

    public AddressTabLayout(Context context) {
        super(context);
    }

    public AddressTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
