// Stand-in for the X5 web core (Tencent TBS): the answer to a JS alert or confirm.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
