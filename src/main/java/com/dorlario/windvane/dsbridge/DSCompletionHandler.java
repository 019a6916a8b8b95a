/*
 * Callback that finishes with or without a T value, or reports intermediate T progress.
 */
package com.dorlario.windvane.dsbridge;

public interface DSCompletionHandler<T> {

    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
