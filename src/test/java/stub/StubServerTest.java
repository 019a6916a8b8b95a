/*
 * Checks that OkHttp and socket.io clients built with no host or proxy settings of their own reach
 * StubServer. An HTTPS POST followed by a GET round-trips a note through the self-test handler's
 * store. An unknown HTTP path gets a 404 JSON answer and is recorded with its query. A websocket
 * event comes back acknowledged with its data and the path used.
 */
package stub;

import static org.junit.Assert.assertEquals;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's clients reach the stand-in server through the JVM's proxy setting alone. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void httpsAndHttpCallsReachTheHandlersAndTheStore() throws Exception {
        OkHttpClient client = new OkHttpClient();
        RequestBody note = RequestBody.create(MediaType.parse("application/json"), "{\"name\":\"a\"}");
        // The POST's response is closed unread; only its effect on the store matters to the GET
        // that follows.
        client.newCall(new Request.Builder().url("https://x.example/stub-selftest/notes").post(note).build()).execute().close();

        Response stored = client.newCall(new Request.Builder().url("https://x.example/stub-selftest/notes").build()).execute();
        // The GET answers the list kept under "selftest" plus the path, wrapped with code "0" and
        // message "success".
        assertEquals("{\"code\":\"0\",\"message\":\"success\",\"data\":[{\"name\":\"a\"}]}", stored.body().string());

        Response unknown = client.newCall(new Request.Builder().url("http://y.example/no/such/path?a=1").build()).execute();
        assertEquals(404, unknown.code());
        assertEquals("404", new JSONObject(unknown.body().string()).getString("code"));
        // The request is recorded under its path alone, with the query kept apart and without the
        // question mark.
        assertEquals("a=1", StubServer.start().received("/no/such/path").get(0).query);
    }

    @Test
    public void socketIoOverHttpsReachesTheSocketServer() throws Exception {
        OkHttpClient client = new OkHttpClient();
        IO.Options options = new IO.Options();
        options.callFactory = client;
        options.webSocketFactory = client;
        // Only the websocket transport is allowed, so no polling request comes first; the client
        // serves as both the HTTP and the websocket factory.
        options.transports = new String[]{"websocket"};
        options.path = "/socket.io/lesson-1";
        Socket socket = IO.socket(URI.create("https://live.x.example"), options);
        BlockingQueue<Object[]> acks = new LinkedBlockingQueue<>();
        JSONObject sent = new JSONObject().put("n", 1);
        socket.on(Socket.EVENT_CONNECT, args -> socket.emit("stub-echo", sent, (Ack) acks::add));
        socket.connect();
        // Waits at most 20 seconds; on a timeout ack is null and the assertions below fail.
        Object[] ack = acks.poll(20, TimeUnit.SECONDS);
        socket.close();

        assertEquals(1, ((JSONObject) ack[0]).getInt("n"));
        // The second ack value is the socket.io path the client asked for, with a trailing slash
        // added.
        assertEquals("/socket.io/lesson-1/", ack[1]);
    }
}
