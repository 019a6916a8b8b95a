/*
 * Frame layout built from pk_slider_layout, with a background, a blue and a red score image, and a
 * slider image. setImageResources swaps the three score images. setSliderBar places the slider and
 * the blue/red split at a fraction of the current width by editing margins in place and requesting
 * a new layout.
 */
package com.cyvozo.pellemex.mini.videopk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.pellemex.mini.R;

public class PkSliderView extends FrameLayout {
    private ImageView backgroundImage;
    private ImageView blueScoreImage;
    private ImageView redScoreImage;
    private ImageView sliderImage;

    public PkSliderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PkSliderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pk_slider_layout, this, true);
        backgroundImage = findViewById(R.id.pk_slider_bg);
        blueScoreImage = findViewById(R.id.score_blue);
        redScoreImage = findViewById(R.id.score_red);
        sliderImage = findViewById(R.id.score_slider);
    }

    /**
     * Only the background and the two score images change here; the slider image is left as it is.
     */
    public void setImageResources(int bgId, int blueId, int redId) {
        backgroundImage.setImageResource(bgId);
        blueScoreImage.setImageResource(blueId);
        redScoreImage.setImageResource(redId);
    }

    public void setSliderBar(float percent) {
        // Percent is a fraction, where 0.5 is the middle, not 0 to 100; e.g. width 400 and percent
        // 0.25 give margin 100, so blue ends 300px from the right edge and red and the slider
        // start 100px from the left. Before layout the width is 0, so every margin becomes 0.
        int width = getWidth();
        int margin = (int) (width * percent);

        LayoutParams sliderParams = (LayoutParams) sliderImage.getLayoutParams();
        sliderParams.leftMargin = margin;
        LayoutParams blueParams = (LayoutParams) blueScoreImage.getLayoutParams();
        blueParams.rightMargin = width - margin;
        LayoutParams redParams = (LayoutParams) redScoreImage.getLayoutParams();
        redParams.leftMargin = margin;
        // The margins were changed in place, so the images move only with a new layout.
        requestLayout();
    }
}
