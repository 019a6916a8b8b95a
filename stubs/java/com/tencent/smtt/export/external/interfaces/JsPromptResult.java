// Stand-in for the X5 web core (Tencent TBS): the answer to a JS prompt.
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {
    void confirm(String result);
}
