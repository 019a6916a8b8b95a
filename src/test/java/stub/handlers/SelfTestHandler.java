package stub.handlers;

import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;

import stub.Exchange;
import stub.Handler;
import stub.JsonStore;

/**
 * Used by StubServerTest: POST /stub-selftest/... adds the JSON body to a list in the store, GET
 * answers the list; the socket event "stub-echo" is acknowledged with what it carried and the
 * socket.io path the client used.
 */
public class SelfTestHandler implements Handler {

    @Override
    public boolean handle(Exchange ex) {
        if (!ex.path.startsWith("/stub-selftest/")) {
            return false;
        }
        String key = "selftest" + ex.path;
        ex.ok("POST".equals(ex.method) ? ex.store.add(key, ex.json()) : ex.store.get(key, new JsonArray()));
        return true;
    }

    @Override
    public void socket(SocketIOServer io, JsonStore store) {
        io.addEventListener("stub-echo", Object.class,
                (client, data, ack) -> ack.sendAckData(data, client.getHandshakeData().getSingleUrlParam("stubPath")));
    }
}
