/*
 * Lazily creates a SelfCheckEntryView inside a cover FrameLayout and drives its animation and
 * check state for the PlayerView2 interface. attachTo makes any non-null cover visible. After a
 * successful login it only pauses an existing entry view. Otherwise it creates and adds the view
 * on the first call and restarts its animation on later calls. show, hide and setProgress do
 * nothing, and getHeight returns 0, until the view exists.
 */
package com.cyvozo.pellemex.mini.self_check;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvozo.pellemex.mini.self_check.ui.SelfCheckEntryView;
import com.norrotia.libprotocol.view.PlayerView2;

public class SelfCheckEntryHolder implements PlayerView2 {
    private SelfCheckEntryView entryView;

    public SelfCheckEntryHolder() {

    }

    @Override
    public void hide() {
        if (entryView != null) {
            entryView.pauseAnimation();
        }
    }

    @Override
    public void show() {
        if (entryView != null) {
            entryView.startAnimation();
        }
    }

    @Override
    public int getHeight() {
        // Stays 0 until attachTo has created the view, and also before that view is laid out.
        int height = 0;
        if (entryView != null) {
            height = entryView.getHeight();
        }
        return height;
    }

    @Override
    public void attachTo(FrameLayout cover, boolean loginSucceed) {
        if (cover == null) {
            return;
        }
        cover.setVisibility(View.VISIBLE);
        // After login no view is created; an existing one is only paused, and the cover stays
        // visible.
        if (loginSucceed) {
            if (entryView != null) {
                entryView.pauseAnimation();
            }
            return;
        }

        // A newly created view is only added here; startAnimation is called on it by a later
        // attachTo or show.
        if (entryView == null) {
            Context context = cover.getContext();
            // Without a context no view is made, and the other methods stay no-ops until a later
            // attachTo succeeds.
            if (context != null) {
                entryView = new SelfCheckEntryView(context);
                cover.addView(entryView);
            }
        } else {
            entryView.startAnimation();
        }
    }

    @Override
    public void setProgress(int progress) {
        if (entryView != null) {
            // The progress value goes to setCheckState unchanged.
            entryView.setCheckState(progress);
        }
    }
}
