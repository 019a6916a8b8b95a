/*
 * Implements each of ARouter's four NavigationCallback methods as a no-op, so a subclass overrides
 * only the callbacks it needs.
 */
package com.cyvozo.pellemex.mini.chatrender;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

public class NavigationCallbackAdapter implements NavigationCallback {
    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public void onArrival(Postcard postcard) {
    }

    @Override
    public void onInterrupt(Postcard postcard) {
    }
}
