/*
 * Shows a yes image and a no image side by side for one vote, identified by a serial number. show
 * records the serial and tags both images with it, so listeners set through setOptionListeners can
 * read from the clicked view which vote was answered. hide closes the view only when it is given
 * that same serial, so a hide meant for an older vote is ignored.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.chatrender.AppUtils;

public class VoteView extends LinearLayout {

    private ImageView yesView;
    private ImageView noView;

    /**
     * Stays -1 until the first call to show.
     */
    private long serialNumber = -1;

    public VoteView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.setOrientation(HORIZONTAL);

        yesView = new ImageView(context);
        noView = new ImageView(context);

        yesView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        noView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        yesView.setImageResource(R.drawable.mini_vote_yes);
        noView.setImageResource(R.drawable.mini_vote_no);

        FrameLayout.LayoutParams yesLayoutParams = new FrameLayout.LayoutParams(
                AppUtils.dpToPx(getContext(), 150.0F),
                AppUtils.dpToPx(getContext(), 120.0F)
        );

        addView(yesView, yesLayoutParams);

        // Both images are 150dp by 120dp; the 52dp left margin is set after yesView is added and
        // before noView is added.
        yesLayoutParams.leftMargin = AppUtils.dpToPx(getContext(), 52.0F);
        addView(noView, yesLayoutParams);

    }

    public void show(long serialNumber) {

        setVisibility(VISIBLE);

        // The long serial is boxed to a Long when stored as the tag.
        yesView.setTag(serialNumber);
        noView.setTag(serialNumber);

        this.serialNumber = serialNumber;
    }

    public VoteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOptionListeners(OnClickListener yesListener, OnClickListener noListener) {
        yesView.setOnClickListener(yesListener);
        noView.setOnClickListener(noListener);
    }

    public void hide(long serialNumber) {
        // Example: after show(7), hide(6) leaves the view visible, and hide(7) sets it to GONE.
        if (this.serialNumber == serialNumber) {
            setVisibility(GONE);
        }
    }

    public long getSerialNumber() {
        return serialNumber;
    }
}
