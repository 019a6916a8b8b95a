/*
 * Five-bar microphone level meter. setMicroLevel colors the first "level" bars green and the rest
 * in the base color, posting the work to the UI thread. hideBars hides all bars, and the next
 * valid setMicroLevel call shows them again.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.pellemex.mini.R;

public class MicroLevelView extends LinearLayout {

    /**
     * Bar ids in display order. Both loops and the range check assume exactly five entries.
     */
    private int[] audioIds = new int[]{R.id.audio_0,R.id.audio_1,R.id.audio_2,R.id.audio_3,R.id.audio_4};

    public MicroLevelView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MicroLevelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MicroLevelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setMicroLevel(final int level) {
        post(new Runnable() {
            @Override
            public void run() {
                // Levels outside 0 to 5 are ignored and leave the bars as they were.
                if (level > 5 || level < 0) {
                    return;
                }
                // Level 0 paints every bar in the base color instead of hiding any.
                if(level == 0) {
                    resetBars();
                    return;
                }
                for (int i = 0; i < 5; i++) {
                    View bar = findViewById(audioIds[i]);
                    if (bar == null) {
                        continue;
                    }
                    // For level 3, bars 0 to 2 turn green and bars 3 and 4 stay in the base color.
                    if (i < level) {
                        bar.setBackgroundColor(getResources().getColor(R.color.color_green_44d27d));
                    } else {
                        bar.setBackgroundColor(getResources().getColor(R.color.color_white_33));
                    }
                    // Showing the bar here undoes an earlier hideBars.
                    if (bar.getVisibility() != VISIBLE) {
                        bar.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_view_micro_level,this,true);
        this.setOrientation(VERTICAL);
    }

    private void resetBars() {
        for (int i = 0; i < 5; i++) {
            View bar = findViewById(audioIds[i]);
            bar.setBackgroundColor(getResources().getColor(R.color.color_white_33));
            if (bar.getVisibility() != VISIBLE) {
                bar.setVisibility(VISIBLE);
            }
        }
    }

    public void hideBars() {
        for (int i = 0; i < 5; i++) {
            View bar = findViewById(audioIds[i]);
            // The bars stay hidden until a call to setMicroLevel with a level from 0 to 5 makes
            // them visible again.
            bar.setVisibility(GONE);
        }
    }
}
