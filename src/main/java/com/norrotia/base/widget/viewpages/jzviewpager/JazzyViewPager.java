/*
 * Remembers, per position, the object the adapter created for that page, and maps it back to a
 * current child by asking the adapter's isViewFromObject.
 */
package com.norrotia.base.widget.viewpages.jzviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that can find the page view of a position (adapters register it with
 * setObjectForPosition). Of the transition effects only Standard, the plain slide, is drawn.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard
    }

    private final Map<Integer, Object> objects = new HashMap<>();
    private TransitionEffect effect = TransitionEffect.Standard;

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(Object object, int position) {
        // A later registration for the same position replaces the earlier one; entries are never
        // removed here.
        objects.put(position, object);
    }

    public View findViewFromObject(int position) {
        Object object = objects.get(position);
        // Null when nothing was registered for the position, no adapter is set, or no current
        // child matches the registered object.
        if (object == null || getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getAdapter().isViewFromObject(child, object)) {
                return child;
            }
        }
        return null;
    }
}
