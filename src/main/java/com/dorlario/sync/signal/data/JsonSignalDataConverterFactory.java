/*
 * Implements the converter factory contract for JSON data; as written, both converter accessors
 * return null.
 */
package com.dorlario.sync.signal.data;

import com.dorlario.sync.open.ISignalDataConverter;

public class JsonSignalDataConverterFactory implements ISignalDataConverter.Factory {
    @Override
    public ISignalDataConverter<Object, Object> receiveDataConverter() {
        return null;
    }

    @Override
    public ISignalDataConverter<Object, Object> sendDataConverter() {
        return null;
    }
}
