/*
 * Deprecated file-chooser callback with two overloads marked for API levels 11 and 16; the first
 * takes an untyped ValueCallback, the second a Uri callback and a capture string.
 */
package com.dorlario.windvane.dsbridge;

import android.annotation.TargetApi;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;

@Deprecated
public interface DSFileChooser {

    @TargetApi(11)
    void openFileChooser(ValueCallback uploadMsgs, String acceptType);

    @TargetApi(16)
    void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture);
}
