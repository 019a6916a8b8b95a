/*
 * Lets the download and permission views hand outcomes to their host.
 */
package com.norrotia.channelgraysdk.ui;

import java.io.File;

public interface RootViewCallBack {
    void onChildFinish(File apkFile);

    void onChildCancel();

    void onChildSure();

}
