/*
 * Passes ViewDegradeTask entries through the executor from ViewDegradeExecutorFactory.obtain() and
 * checks which handler each HandlerResult names.
 */
package com.cyvozo.pellemex.mini.strategy;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Animations play as svga, and plain views get the visibility of their degrade entry. */
@RunWith(RobolectricTestRunner.class)
public class ViewDegradeExecutorTest {

    @Test
    public void svgaEntriesPlayAndViewEntriesSetVisibility() {
        SVGAImageView loading = new SVGAImageView(RuntimeEnvironment.getApplication());
        // CLASS_RED_SUCCESS resolves to the svga handler.
        HandlerResult svga = ViewDegradeExecutorFactory.obtain().handle(new ViewDegradeTask(loading, ViewDegradeEnum.CLASS_RED_SUCCESS));
        assertEquals(ViewHandlerEnum.SVGA_HANDLER, svga.getHandler());

        SVGAImageView skinEntrance = new SVGAImageView(RuntimeEnvironment.getApplication());
        // Both views are SVGAImageView, so the enum entry, not the view type, picks the handler.
        // Starting GONE shows that the visibility handler actually sets VISIBLE.
        skinEntrance.setVisibility(View.GONE);
        HandlerResult visible = ViewDegradeExecutorFactory.obtain().handle(new ViewDegradeTask(skinEntrance, ViewDegradeEnum.CLASS_SKIN_ENTRANCE));
        assertEquals(ViewHandlerEnum.VISIBLE_HANDLER, visible.getHandler());
        assertEquals(View.VISIBLE, skinEntrance.getVisibility());
    }
}
