/*
 * Scales ViewPager cards, growing the current card to 1.1x, using pages fetched by index from
 * CardPagerSource. The constructor registers the object as a page change listener. setScaled
 * animates the current card when the mode flips, and onPageScrolled sets scales directly on every
 * scroll frame while the mode is on. transformPage does nothing.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private ViewPager viewPager;
    private CardPagerSource pageViewProvider;
    /**
     * The previous raw offset; a smaller new offset is read as a swipe to the left.
     */
    private float lastPositionOffset;
    /**
     * While false, onPageScrolled leaves card scales untouched.
     */
    private boolean scaled;

    public ScaleTransformer(ViewPager vp, CardPagerSource pageViewProvider) {
        this.viewPager = vp;
        vp.addOnPageChangeListener(this);
        this.pageViewProvider = pageViewProvider;
    }
    /**
     * Animates only on a real change of scaled. 1.1 is the enlarged size and 1 is normal.
     */
    public void setScaled(boolean scaled) {
        // Only an actual flip animates; setting the same value again does nothing.
        if (this.scaled && !scaled) {
            View activeCard = pageViewProvider.getCardView(viewPager.getCurrentItem());
            if (activeCard != null) {
                activeCard.animate().scaleY(1f);
                activeCard.animate().scaleX(1f);
            }
        } else if (!this.scaled && scaled) {
            View actvCard = pageViewProvider.getCardView(viewPager.getCurrentItem());
            if (actvCard != null) {
                actvCard.animate().scaleY(1.1f);
                actvCard.animate().scaleX(1.1f);
            }
        }
        this.scaled = scaled;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The direction picks the card pair. Going right, the left card is position, the right
        // card is position+1, and the offset is kept. For example, position 2 at offset 0.3 gives
        // card 2 a scale of 1.07 and card 3 a scale of 1.03. Going left, the left card is
        // position+1 and the offset is inverted.
        boolean goingLeft = lastPositionOffset > positionOffset;
        float newPositionOffset = positionOffset;
        int leftPos;
        if (goingLeft) {
            leftPos = position + 1;
            newPositionOffset = 1 - newPositionOffset;
        } else {
            leftPos = position;
            position++;
        }
        // Skips the frame when either index is past the last card, such as on the final page.
        if (position > pageViewProvider.getCount() - 1 || leftPos > pageViewProvider.getCount() - 1) return;

        View viewToScaleLeft = pageViewProvider.getCardView(leftPos);

        if (viewToScaleLeft != null) {
            if (scaled) {
                // At an effective offset of 0 the left card is 1.1x, and at 1 it is back to 1x.
                float scaleFactor = (float) (1 + (1 - newPositionOffset) * 0.1);
                viewToScaleLeft.setScaleX(scaleFactor);
                viewToScaleLeft.setScaleY(scaleFactor);
            }
        }
        View viewToScaleRight = pageViewProvider.getCardView(position);
        if (viewToScaleRight != null) {
            if (scaled) {
                float scaleFactor = (float) (1 + newPositionOffset * 0.1);
                viewToScaleRight.setScaleX(scaleFactor);
                viewToScaleRight.setScaleY(scaleFactor);
            }
        }
        // Stores the raw offset, not the inverted one, so the next direction check compares like
        // with like.
        lastPositionOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
        //just required to implement
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //just required to implement
    }

    /**
     * Required by PageTransformer but empty; scaling is driven by onPageScrolled.
     */
    @Override
    public void transformPage(View page, float position) {

    }
}
