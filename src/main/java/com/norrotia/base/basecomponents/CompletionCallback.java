/*
 * Callback that receives a list of string results and, separately, a completion signal.
 */
package com.norrotia.base.basecomponents;

import java.util.List;

public interface CompletionCallback {
    void onResult(List<String> data);

    void onComplete();
}
