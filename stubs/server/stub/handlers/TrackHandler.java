package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import stub.Exchange;
import stub.Handler;

/**
 * The track part's endpoints (tracker host, any environment).
 * <ul>
 * <li>Events: POST /tracker/record and /tracker/recordBatch (gzip or plain JSON, one event or an
 * array) add each event to "track/events" and the "total" header to "track/totals".</li>
 * <li>GET /tracker/getServerTimestamp answers {"time": now}; GET /tracker/getClientAddress the
 * caller's address.</li>
 * <li>Log files: POST /tracker/uploadLog (multipart: "content" JSON and the file) adds
 * {content, fileName, text} to "track/logs". POST /tracker/checkLogBack answers the pull-back
 * request stored under "track/logback/DEVICEID" once (code "1", data), else code "0".</li>
 * <li>Remote config: GET /setting/sdk/config/NAME for the tracker's names (apm-config-*,
 * log-back-*, inf-tracker-*) answers "track/apollo/NAME", 404 when none is stored (APM then stays
 * off: its frame counter keeps Robolectric's main looper busy unless the Choreographer is paused).</li>
 * </ul>
 */
public class TrackHandler implements Handler {
    private static final String CONFIG = "/setting/sdk/config/";

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String path = ex.path;
        if (path.equals("/tracker/record") || path.equals("/tracker/recordBatch")) {
            JsonElement events = JsonParser.parseString(text(ex));
            for (JsonElement event : events.isJsonArray() ? events.getAsJsonArray() : single(events)) {
                ex.store.add("track/events", event);
            }
            ex.store.add("track/totals", ex.header("total"));
            ex.ok(null);
        } else if (path.equals("/tracker/getServerTimestamp")) {
            JsonObject time = new JsonObject();
            time.addProperty("time", System.currentTimeMillis());
            ex.json(200, time);
        } else if (path.equals("/tracker/getClientAddress")) {
            ex.reply(200, "text/plain", "127.0.0.1".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/tracker/uploadLog")) {
            ex.store.add("track/logs", multipart(ex));
            ex.ok(null);
        } else if (path.equals("/tracker/checkLogBack")) {
            String key = "track/logback/" + ex.param("deviceId");
            JsonElement request = ex.store.get(key);
            ex.store.put(key, JsonNull.INSTANCE);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", request.isJsonNull() ? "0" : "1");
            answer.add("data", request);
            ex.json(200, answer);
        } else if (path.startsWith(CONFIG + "apm-config-") || path.startsWith(CONFIG + "log-back-")
                || path.startsWith(CONFIG + "inf-tracker-")) {
            JsonElement config = ex.store.get("track/apollo/" + path.substring(CONFIG.length()));
            if (config.isJsonNull()) {
                ex.reply(404, "text/plain", "404 not found".getBytes(StandardCharsets.UTF_8));
            } else {
                ex.json(200, config);
            }
        } else {
            return false;
        }
        return true;
    }

    private static JsonArray single(JsonElement event) {
        JsonArray array = new JsonArray();
        array.add(event);
        return array;
    }

    /** The body as text, unzipped when the app sent it gzipped. */
    private static String text(Exchange ex) throws Exception {
        if (!"gzip".equalsIgnoreCase(ex.header("content-encoding"))) {
            return ex.body();
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(ex.body))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** The "content" field as JSON and the one file part as fileName and text. */
    private static JsonObject multipart(Exchange ex) {
        String type = ex.header("content-type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        JsonObject upload = new JsonObject();
        for (String part : new String(ex.body, StandardCharsets.UTF_8).split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            if (head.contains("filename=\"")) {
                int start = head.indexOf("filename=\"") + "filename=\"".length();
                upload.addProperty("fileName", head.substring(start, head.indexOf('"', start)));
                upload.addProperty("text", value);
            } else if (head.contains("name=\"content\"")) {
                upload.add("content", JsonParser.parseString(value));
            }
        }
        return upload;
    }
}
