/*
 * Degrade strategy that turns a target's degrade state into its view's visibility.
 */
package com.cyvozo.pellemex.mini.strategy;

import android.view.View;

public class VisibilityHandler extends DegradeStrategy {
    @Override
    protected HandlerResult handle(DegradeTarget target) {
        ViewDegradeEnum state = target.getDegradeState();
        View targetView = target.getView();
        if (targetView != null) {
            if(state != null) {
                targetView.setVisibility(state.getDisplayState());
            }
        }
        // The result names the visibility handler even when the view or state was null and nothing
        // changed.
        return new HandlerResult(ViewHandlerEnum.VISIBLE_HANDLER);
    }
}
