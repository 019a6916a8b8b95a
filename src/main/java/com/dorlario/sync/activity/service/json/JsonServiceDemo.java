/*
 * Demonstrates a JSON sync service with id "1111" whose event names are ping and pong. The sync
 * side hands it an ISignalSend through setISendData, and sendPingInfo uses that to emit a ping
 * payload serialized by Gson. Both onReceiveData overloads leave incoming data untouched.
 */
package com.dorlario.sync.activity.service.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorlario.sync.open.BaseJsonService;
import com.dorlario.sync.open.ISignalSend;

import java.util.ArrayList;
import java.util.List;

public class JsonServiceDemo extends BaseJsonService {
    private static final String JSON_SERVICE_ID = "1111";

    private static final String EVENT_PING = "ping";
    private static final String EVENT_PONG = "pong";

    /**
     * Must be set through setISendData before sendPingInfo runs, because sendPingInfo dereferences
     * it with no null check.
     */
    private ISignalSend iSignalSend;
    private final Gson gson = new Gson();

    private void sendPingInfo(){
        PingBean pingBean = new PingBean();
        pingBean.setName("a");
        pingBean.setAge(12);
        // Serializes the bean by its field names, using a new Gson rather than the gson field.
        JsonObject jsonObject = new Gson().toJsonTree(pingBean).getAsJsonObject();
        iSignalSend.send("ping", jsonObject);
    }

    @Override
    public void onReceiveData(String event, JsonArray datas) {

    }

    @Override
    public void onReceiveData(String event, JsonObject data) {

    }

    @Override
    public List<String> onEventNames() {
        List<String> list = new ArrayList<>();
        list.add(EVENT_PING);
        list.add(EVENT_PONG);
        return list;
    }

    @Override
    public List<String> receiveDataInMainThreadBlackList() {
        List<String> list = new ArrayList<>();
        list.add(EVENT_PING);
        return list;
    }

    @Override
    public void setISendData(ISignalSend iSendData) {
        this.iSignalSend = iSendData;
    }

    @Override
    public String getServiceId() {
        return JSON_SERVICE_ID;
    }

    @Override
    public boolean receiveDataInMainThread() {
        return true;
    }
}
