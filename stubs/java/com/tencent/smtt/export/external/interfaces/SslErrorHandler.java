// Stand-in for the X5 web core (Tencent TBS): decides whether a load with an SSL error goes on.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
