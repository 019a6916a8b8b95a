// Stand-in for the X5 web core (Tencent TBS): an SSL error of a page load.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();

    String getUrl();
}
