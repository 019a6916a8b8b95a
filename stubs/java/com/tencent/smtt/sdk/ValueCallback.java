// Stand-in for the X5 web core (Tencent TBS): a value handed back asynchronously.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
