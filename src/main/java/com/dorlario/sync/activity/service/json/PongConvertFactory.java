/*
 * Provides a receive-side converter that maps an incoming JsonObject to a PongBean with the Gson
 * given to the constructor, and returns null for the send side. The converter is built once and
 * shared across calls.
 */
package com.dorlario.sync.activity.service.json;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorlario.sync.open.ISignalDataConverter;

public class PongConvertFactory implements ISignalDataConverter.Factory {
    private final PongConvert convert;

    public PongConvertFactory(Gson gson) {
        this.convert = new PongConvert(gson);
    }

    @Override
    public ISignalDataConverter<JsonObject, PongBean> receiveDataConverter() {
        return convert;
    }

    @Override
    public ISignalDataConverter<?, ?> sendDataConverter() {
        return null;
    }

    private static class PongConvert implements ISignalDataConverter<JsonObject, PongBean> {
        private final Gson gson;

        public PongConvert(Gson gson) {
            this.gson = gson;
        }

        @Override
        public PongBean convert(JsonObject data) {
            // Gson fills PongBean fields whose names match the JSON keys and ignores keys with no
            // matching field.
            return gson.fromJson(data, PongBean.class);
        }
    }
}
