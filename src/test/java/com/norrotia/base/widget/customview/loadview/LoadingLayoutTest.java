/*
 * Checks that a LoadingLayout hides its own child while LOADING, and that the ERROR state's reload
 * view calls the registered listener. It also checks that EMPTY shows the text passed to
 * setStatus, and that SUCCESS brings the child back and hides the empty view.
 */
package com.norrotia.base.widget.customview.loadview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.norrotia.ubase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The loading states cover the content; the error state's button asks for a reload. */
@RunWith(RobolectricTestRunner.class)
public class LoadingLayoutTest {

    @Test
    public void statesSwitchAndErrorReloads() {
        LoadingLayout layout = new LoadingLayout(RuntimeEnvironment.getApplication());
        View content = new View(RuntimeEnvironment.getApplication());
        layout.addView(content);
        // A one-element array lets the lambda set a flag, because a local that a lambda captures
        // must be effectively final.
        boolean[] reloaded = {false};
        layout.setOnReloadListener(() -> reloaded[0] = true);

        layout.setStatus(LoadingLayout.LOADING);
        assertEquals(View.GONE, content.getVisibility());

        layout.setStatus(LoadingLayout.ERROR);
        layout.findViewById(R.id.tv_reload).performClick();
        assertTrue(reloaded[0]);

        // The two-argument setStatus carries the text that the empty view's tv_empty shows.
        layout.setStatus(LoadingLayout.EMPTY, "还未添加收货地址");
        assertEquals("还未添加收货地址", ((TextView) layout.getEmptyView().findViewById(R.id.tv_empty)).getText().toString());

        layout.setStatus(LoadingLayout.SUCCESS);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, layout.getEmptyView().getVisibility());
    }
}
