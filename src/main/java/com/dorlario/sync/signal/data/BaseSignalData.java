/*
 * Generic holder for a signal's payload, tagged by subclasses with one of the format constants
 * below.
 */
package com.dorlario.sync.signal.data;

public class BaseSignalData<T> {
    protected int dataType;
    protected T data;

    public T getData(){
        return data;
    }

    protected final int FORMAT_TYPE_PB = 10001;
    protected final int FORMAT_TYPE_JSON = 10002;
}
