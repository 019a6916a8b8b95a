/*
 * A FrameLayout with no behaviour of its own; each constructor only passes its arguments to the
 * matching FrameLayout constructor.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PkTeamRankView extends FrameLayout {
    public PkTeamRankView(@NonNull Context context) {
        super(context);
    }

    public PkTeamRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PkTeamRankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
