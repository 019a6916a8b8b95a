/*
 * View contract returned by LiveFacade.getLiveView: attach into a FrameLayout, show, hide,
 * progress, height.
 */
package com.norrotia.libprotocol.view;

import android.widget.FrameLayout;

public interface PlayerView2 {

    void attachTo(FrameLayout layout, boolean showFullScreen);

    void show();

    void setProgress(int progress);

    void hide();

    int getHeight();
}
