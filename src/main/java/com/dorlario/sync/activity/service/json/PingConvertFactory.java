/*
 * Provides a send-side converter that turns a PingBean into a JsonObject, and returns null for the
 * receive side. One PingConvert is created per factory and returned on every call, so it must keep
 * no per-message state.
 */
package com.dorlario.sync.activity.service.json;

import com.google.gson.JsonObject;
import com.dorlario.sync.open.ISignalDataConverter;

public class PingConvertFactory implements ISignalDataConverter.Factory {
    private final PingConvert pingConvert = new PingConvert();

    @Override
    public ISignalDataConverter<PingBean, JsonObject> sendDataConverter() {
        return pingConvert;
    }

    @Override
    public ISignalDataConverter<?, ?> receiveDataConverter() {
        return null;
    }

    private static class PingConvert implements ISignalDataConverter<PingBean, JsonObject> {

        @Override
        public JsonObject convert(PingBean data) {
            // explicit "name" / "age" keys for the outgoing JSON
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("name", data.getName());
            jsonObject.addProperty("age", data.getAge());
            return jsonObject;
        }
    }
}
