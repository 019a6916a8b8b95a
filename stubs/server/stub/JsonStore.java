package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's data, in memory: JSON values under keys that the handlers choose. Values
 * are JsonElements or objects that Gson turns into JSON (a String stays a JSON string).
 */
public class JsonStore {
    static final Gson GSON = new Gson();
    private final Map<String, JsonElement> values = new ConcurrentHashMap<>();

    /** The value stored under key, or JsonNull. */
    public JsonElement get(String key) {
        return values.getOrDefault(key, JsonNull.INSTANCE);
    }

    /** The value stored under key; when there is none, seed is stored first. */
    public JsonElement get(String key, Object seed) {
        return values.computeIfAbsent(key, k -> tree(seed));
    }

    public void put(String key, Object value) {
        values.put(key, tree(value));
    }

    /** Appends value to the list under key and returns the list. */
    public synchronized JsonArray add(String key, Object value) {
        JsonElement list = values.get(key);
        if (list == null || !list.isJsonArray()) {
            values.put(key, list = new JsonArray());
        }
        list.getAsJsonArray().add(tree(value));
        return list.getAsJsonArray();
    }

    static JsonElement tree(Object value) {
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return GSON.toJsonTree(value);
    }
}
