/*
 * Pairs a JSON-format payload with the event name it belongs to.
 */
package com.dorlario.sync.signal.data;

/**
 * The constructor fixes the format tag to JSON, so callers supply only the event name and payload.
 */
public class JsonSignalData extends BaseSignalData<Object> {
    private final String eventName;
    public JsonSignalData(String eventName,Object data){
        this.dataType = FORMAT_TYPE_JSON;
        this.eventName = eventName;
        this.data = data;
    }

    public String getEventName(){
        return eventName;
    }
}
