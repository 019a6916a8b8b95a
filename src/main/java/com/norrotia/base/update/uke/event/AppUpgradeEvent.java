package com.norrotia.base.update.uke.event;

import android.os.Bundle;

/**
 * Tells the dialog queue that the update dialog closed, or asks it to show one (with its extras).
 */
public class AppUpgradeEvent {

    private final boolean close;
    private final Bundle data;

    public AppUpgradeEvent(boolean close) {
        this.close = close;
        this.data = null;
    }

    public AppUpgradeEvent(Bundle data) {
        this.close = false;
        this.data = data;
    }

    public boolean close() {
        return close;
    }

    public Bundle getData() {
        return data;
    }
}
