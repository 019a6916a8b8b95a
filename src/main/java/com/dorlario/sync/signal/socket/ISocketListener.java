/*
 * Callback for socket events that takes a variable argument list, which may be null.
 */
package com.dorlario.sync.signal.socket;

import androidx.annotation.Nullable;

public interface ISocketListener {
    void call(@Nullable Object... args);
}
