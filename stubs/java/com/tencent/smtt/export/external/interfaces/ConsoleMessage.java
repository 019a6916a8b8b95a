// Stand-in for the X5 web core (Tencent TBS): a console line written by a page.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
    String message();

    String sourceId();

    int lineNumber();
}
