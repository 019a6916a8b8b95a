package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One HTTP request to the stand-in server, and the answer a handler gives it. */
public class Exchange {
    public final String method;
    /** The host the app called (api.example), without port. */
    public final String host;
    /** The path without the query (/students-api/api/student/info). */
    public final String path;
    /** The raw query, or "". */
    public final String query;
    /** Request headers, names in lower case; a repeated header gives its first value, as a server reads it. */
    public final Map<String, String> headers;
    public final byte[] body;
    public final JsonStore store;

    int status;
    String contentType;
    byte[] answer;
    final Map<String, String> answerHeaders = new LinkedHashMap<>();

    Exchange(String method, String host, String path, String query, Map<String, String> headers, byte[] body, JsonStore store) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
        this.store = store;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public String body() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object; an empty object when the body is not one. */
    public JsonObject json() {
        try {
            JsonElement e = JsonParser.parseString(body());
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The query parameters, then those of a form body (application/x-www-form-urlencoded). */
    public Map<String, String> params() {
        Map<String, String> params = new LinkedHashMap<>();
        decode(query, params);
        String type = header("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(body(), params);
        }
        return params;
    }

    /** A parameter from the query or form body, else a top-level field of a JSON body; null if none. */
    public String param(String name) {
        String value = params().get(name);
        if (value == null) {
            JsonElement e = json().get(name);
            value = e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return value;
    }

    /** Adds a header to the answer (Content-Range, Set-Cookie, ...). */
    public void replyHeader(String name, String value) {
        answerHeaders.put(name, value);
    }

    public void reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.answer = body;
    }

    /** Answers value (a JsonElement, or an object that Gson turns into JSON). */
    public void json(int status, Object value) {
        reply(status, "application/json; charset=utf-8", JsonStore.tree(value).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The app's envelope for success: {"code":"0","message":"success","data":data}. */
    public void ok(Object data) {
        json(200, envelope("0", "success", data));
    }

    /** The app's envelope for a failure that the server reports: {"code":code,"message":message,"data":null}. */
    public void error(String code, String message) {
        json(200, envelope(code, message, null));
    }

    static JsonObject envelope(String code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", JsonStore.tree(data));
        return o;
    }

    private static void decode(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    @Override
    public String toString() {
        return method + " " + host + path + (query.isEmpty() ? "" : "?" + query);
    }
}
