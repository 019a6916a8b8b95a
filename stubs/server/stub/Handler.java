package stub;

import com.corundumstudio.socketio.SocketIOServer;

/**
 * The endpoints of one part of the app. StubServer finds every class in package stub.handlers
 * (stubs/server/stub/handlers or src/test/java/stub/handlers) that implements this and has a
 * public no-argument constructor; one instance of each serves all requests.
 */
public interface Handler {

    /**
     * Answers the request (ex.ok(data), ex.error(code, message), ex.json(...), ex.reply(...)) and
     * returns true, or returns false when the request is not one of this part's.
     */
    boolean handle(Exchange ex) throws Exception;

    /** Adds socket.io listeners (lesson socket, signal servers); called once when the server starts. */
    default void socket(SocketIOServer io, JsonStore store) {
    }
}
