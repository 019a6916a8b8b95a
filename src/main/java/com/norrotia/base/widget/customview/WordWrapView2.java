package com.norrotia.base.widget.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Word-wrapping tag row of the search page (same layout as WordWrapView).
 */
public class WordWrapView2 extends WordWrapView {

    public WordWrapView2(Context context) {
        super(context);
    }

    public WordWrapView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
