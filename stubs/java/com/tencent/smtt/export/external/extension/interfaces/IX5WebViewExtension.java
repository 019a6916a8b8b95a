// Stand-in for the X5 web core (Tencent TBS): the X5-only extension; the stand-in has no X5 core, so WebView.getX5WebViewExtension() gives null.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle bundle);
}
