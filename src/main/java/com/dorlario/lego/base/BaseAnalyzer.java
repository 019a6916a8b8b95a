/*
 * Turns subscribed server messages into model objects for a presenter. An intercept method accepts
 * a JSON or protobuf message only when the config lists both its service id and its message key.
 * It then queues parsing on a single-thread executor, so messages are parsed one at a time in the
 * order they arrived. Each task creates a V by reflection and fills its data through
 * handleJsonPath, which walks the message's JsonPath templates via buildModel and readModel. The
 * task then passes the model to presenter.handleModel, and destroy stops the executor and releases
 * the props.
 */
package com.dorlario.lego.base;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.GeneratedMessageLite;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.ReadContext;
import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerDataPathConfig;
import com.dorlario.lego.core.ContainerProps;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * S is the subscribe type that subclasses expose through getSubscribe; V is the model class each
 * parsed message is built into, read at runtime from the second type argument.
 */
public abstract class BaseAnalyzer<S extends BaseSubscribe, V extends BaseModel> {

    protected ContainerProps props ;

    protected BasePresenter presenter;

    /**
     * Holds the type arguments from the concrete subclass's superclass declaration; parse tasks
     * read index 1 from it to create models.
     */
    protected ParameterizedType mParameterizedType ;

    /**
     * One worker thread runs parse tasks in submission order. After destroy calls shutdown, tasks
     * already queued still run, but later execute calls throw RejectedExecutionException.
     */
    protected ExecutorService mExecutors = Executors.newSingleThreadExecutor();

    protected ContainerConfig config ;

    public BaseAnalyzer(ContainerProps props, BasePresenter presenter, ContainerConfig config) {
        this.props = props;
        this.config = config ;
        this.presenter = presenter;
        if (mParameterizedType == null){
            // The cast works only when the concrete class extends BaseAnalyzer directly with type
            // arguments, for example class A extends BaseAnalyzer<S1, M1>. A raw extension, or
            // extending another non-generic subclass, returns a plain Class and throws
            // ClassCastException.
            mParameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
        }
    }

    /**
     * Builds one JSON object from a template whose keys are output names and whose values are
     * either JsonPath strings read against context or nested templates built recursively. It
     * recognises a list shape marked "$model$list", a map shape marked "$model&map", and otherwise
     * a plain object. Callers unwrap any result carrying "$model$list" to the bare array.
     */
    private JSONObject buildModel(JsonObject json, ReadContext context) {
        JSONObject jsonObject = new JSONObject();
        try {
            Set<String> paths = json.keySet();
            // The marker's value is a path to an array, and every other key is applied to each
            // element with paths relative to that element. Example: template
            // {"$model$list":"$.users","name":"$.n"} on {"users":[{"n":"a"},{"n":"b"}]} yields
            // {"$model$list":[{"name":"a"},{"name":"b"}]}.
            if (paths.contains("$model$list")) {
                JsonElement listPaths = json.get("$model$list");
                JSONArray array = new JSONArray();
                if (listPaths != null) {
                    Object object = readModel(listPaths.getAsString(), context);
                    if (object != null) {
                        // The read result is turned into text and reparsed with Gson, so it must
                        // print as a JSON array; any other shape throws, and the catch returns
                        // what was built so far.
                        JsonArray jsonArray = new JsonParser().parse(String.valueOf(object)).getAsJsonArray();
                        for (JsonElement jsonElement : jsonArray) {
                            JSONObject list_item = new JSONObject();
                            // An element that is not an object still adds an empty JSONObject, so
                            // the output keeps the source array's length and order.
                            if (jsonElement != null && jsonElement.isJsonObject()) {
                                ReadContext listcontext = JsonPath.parse(jsonElement.getAsJsonObject().toString());
                                for (String path : paths) {
                                    if ("$model$list".equals(path)) {
                                        continue;
                                    }
                                    JsonElement childModels = json.get(path);
                                    if (childModels != null) {
                                        if (childModels.isJsonObject()) {
                                            JSONObject childObject = buildModel(childModels.getAsJsonObject(), listcontext);
                                            if (childObject.has("$model$list")) {
                                                list_item.put(path, childObject.get("$model$list"));
                                            } else {
                                                list_item.put(path, childObject);
                                            }
                                        } else {
                                            // On Android's org.json, put with a null value removes
                                            // the key, so a path that fails to read leaves that
                                            // field out.
                                            list_item.put(path, readModel(childModels.getAsString(), listcontext));
                                        }
                                    }
                                }
                            }
                            array.put(list_item);
                        }
                    }
                }
                // The marker key is set whenever the list shape is used; a missing array gives an
                // empty array.
                jsonObject.put("$model$list", array);
            } else if (paths.contains("$model&map")) {
                JsonElement mapPaths = json.get("$model&map");
                JsonElement valuesMap = json.get("$model&map$value");
                // The key entry is required: without it, get returns null, getAsString throws, and
                // the catch returns an empty object.
                String keyPath = json.get("$model&map$key").getAsString();
                if (mapPaths != null) {
                    Object object = readModel(mapPaths.getAsString(), context);
                    // A result that is not a Map, such as an array, leaves the output empty.
                    if (object != null && object instanceof Map) {
                        Map<String, Object> map = new HashMap<>();
                        map.putAll((Map<String, Object>) object);
                        Set<Map.Entry<String, Object>> entrys = map.entrySet();
                        for (Map.Entry<String, Object> entry : entrys) {
                            // Each entry value is serialized with Gson and reparsed, so the value
                            // template and a custom key path are read relative to that one entry.
                            ReadContext mapContext = JsonPath.parse(new Gson().toJson(entry.getValue()));
                            JSONObject jsonObject1 = new JSONObject();
                            if (valuesMap != null && valuesMap.isJsonObject()) {
                                JsonObject jsonObject2 = valuesMap.getAsJsonObject();
                                Set<String> vps = jsonObject2.keySet();
                                for (String vp : vps) {
                                    JsonElement vv = jsonObject2.get(vp);
                                    if (vv != null) {
                                        if (vv.isJsonObject()) {
                                            JSONObject childObject = buildModel(vv.getAsJsonObject(), mapContext);
                                            if (childObject.has("$model$list")) {
                                                jsonObject1.put(vp, childObject.get("$model$list"));
                                            } else {
                                                jsonObject1.put(vp, childObject);
                                            }
                                        } else {
                                            jsonObject1.put(vp, readModel(vv.getAsString(), mapContext));
                                        }
                                    }
                                }
                            }
                            // The default-key sentinel keeps the source map's own keys. Any other
                            // key path is read from the entry, a failed read produces the key
                            // "null", and entries that yield the same key overwrite each other.
                            if ("$model&map$key$default".equals(keyPath)) {
                                jsonObject.put(String.valueOf(entry.getKey()), jsonObject1);
                            } else {
                                jsonObject.put(String.valueOf(readModel(keyPath, mapContext)), jsonObject1);
                            }
                        }
                    }
                }
            } else {
                // Plain shape: each key becomes an output field, either from a nested template or
                // from a path read against the current context.
                for (String path : paths) {
                    JsonElement childModels = json.get(path);
                    if (childModels != null) {
                        if (childModels.isJsonObject()) {
                            JSONObject childObject = buildModel(childModels.getAsJsonObject(), context);
                            if (childObject.has("$model$list")) {
                                jsonObject.put(path, childObject.get("$model$list"));
                            } else {
                                jsonObject.put(path, childObject);
                            }
                        } else {
                            jsonObject.put(path, readModel(childModels.getAsString(), context));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure returns whatever was built so far; the stack trace is printed only when
            // DorlarioConfig.debug is set.
            if (DorlarioConfig.debug)
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns null instead of throwing on any read failure, including a path absent from the data,
     * so one bad path drops only its own field.
     */
    private Object readModel(String dataPath, ReadContext context) {
        try {
            return context.read(dataPath);
        } catch (Exception e) {
            if (DorlarioConfig.debug)
            e.printStackTrace();
            return null;
        }
    }

    public void destroy() {
        // Queued tasks can still run after this, and they use config and presenter but not props.
        mExecutors.shutdown();
        props.destroy();
        props = null;
    }

    public abstract S getSubscribe();

    /**
     * Parses the raw message once and fills one output field per key of dataPath.data. An empty or
     * null data map yields an empty object. An exception stops the loop and returns the fields
     * filled so far; only in debug mode does it also show a toast naming the component.
     */
    protected JSONObject handleJsonPath(ContainerDataPathConfig dataPath, String data) {
        JSONObject dataJson = new JSONObject();
        try {
            if (dataPath.data != null && dataPath.data.size() > 0) {
                ReadContext context = JsonPath.parse(data);
                for (String key : dataPath.data.keySet()) {
                    JsonElement value = dataPath.data.get(key);
                    if (value != null) {
                        if (value.isJsonObject()) {
                            JSONObject jsonObject = buildModel(value.getAsJsonObject(), context);
                            if (jsonObject.has("$model$list")) {
                                dataJson.put(key, jsonObject.get("$model$list"));
                            } else {
                                dataJson.put(key, jsonObject);
                            }
                        } else {
                            dataJson.put(key, readModel(value.getAsString(), context));
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("组件 " + config.name + " handleJsonPath 数据解析异常");
                e.printStackTrace();
            }
        }
        return dataJson;
    }

    /**
     * 已过时，推荐 interceptPbMesssage 使用 protoBuf 通信
     */
    @Deprecated
    public boolean interceptJsonMesssage(String serviceId, String eventName, JsonArray array) {
        // Returns true only when the service id is subscribed and the event name has a data path.
        // Parsing happens later on the executor, so true means queued, not parsed successfully.
        if (config.subscribe != null && config.dataPath != null
                && config.subscribe.containsKey(serviceId) && config.dataPath.containsKey(eventName)) {
            onAnalysisJsonData(serviceId, eventName, array);
            return true;
        }
        return false;
    }

    /**
     * 已过时，推荐 interceptPbMesssage 使用 protoBuf 通信
     */
    @Deprecated
    public boolean interceptJsonMesssage(String serviceId, String eventName, JsonObject object) {
        // Same acceptance rule as the array variant; the object is passed on unchanged.
        if (config.subscribe != null && config.dataPath != null
                && config.subscribe.containsKey(serviceId) && config.dataPath.containsKey(eventName)) {
            onAnalysisJsonData(serviceId, eventName, object);
            return true;
        }
        return false;
    }

    public boolean interceptPbMesssage(String serviceId, int messageId, GeneratedMessageLite<?, ?> message) {
        // Protobuf messages are looked up by their numeric id as text, so message id 1001 needs a
        // dataPath entry named "1001".
        if (config.subscribe != null && config.dataPath != null
                && config.subscribe.containsKey(serviceId) && config.dataPath.containsKey(String.valueOf(messageId))) {
            // Logged for every accepted message, whatever the debug flag.
            Log.w("lego","interceptPbMesssage messageId : "+messageId);
            onAnalysisProtobufData(serviceId, String.valueOf(messageId), message);
            return true;
        }
        return false;
    }


    /**
     * The array's text is the root for every template, so paths address it as an array, for
     * example "$[0].name".
     */
    @Deprecated
    protected void onAnalysisJsonData(String serverId, String messageId, JsonArray data) {
        mExecutors.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked again when the task runs; a message key without a data path is
                    // dropped without notice.
                    if (config != null && config.dataPath != null && config.dataPath.containsKey(messageId)) {
                        // V must be a concrete class with an accessible no-argument constructor;
                        // otherwise newInstance throws, and the message is dropped, with a stack
                        // trace and toast only in debug mode.
                        V v = ((Class<V>) mParameterizedType.getActualTypeArguments()[1]).newInstance();
                        v.serverId = serverId;
                        v.messageId = messageId;
                        //具体解析数据

                        ContainerDataPathConfig dataPath = config.dataPath.get(messageId);
                        JSONObject jsonObject = handleJsonPath(dataPath, data.toString());
                        // Gson fills the named class from the built JSON, so its field names must
                        // match the template's output keys; an unknown class name throws
                        // ClassNotFoundException and drops the message.
                        if (dataPath.dataModel != null && dataPath.dataModel.containsKey("android")) {
                            //转化成model
                            Class<?> arr = Class.forName(dataPath.dataModel.get("android"));
                            v.data = new Gson().fromJson(jsonObject.toString(), arr);
                        } else {
                            v.data = jsonObject;
                        }
                        v.messageName = dataPath.messageName;
                        v.broadcast = dataPath.broadcast;//是否需要广播
                        v.receivers = dataPath.receivers;//指定广播接收者
                        v.actions = dataPath.actions;//本地监听的事件
                        // This call is made on the executor thread, not the thread that
                        // intercepted the message.
                        presenter.handleModel(v);
                    }
                } catch (Exception e) {
                    if (DorlarioConfig.debug) {
                        e.printStackTrace();
                        DorlarioProvider.toast(getClass().getSimpleName()+" onAnalysisJsonData JsonArray Error : " + new Gson().toJson(data));
                    }
                }
            }
        });

    }

    /**
     * Same pipeline as the JSON variants, except the message is first serialized by Gson's field
     * reflection. Templates must therefore use the field names Gson emits for the generated
     * message class.
     */
    protected void onAnalysisProtobufData(String serviceId, String messageId, GeneratedMessageLite<?, ?> data) {
        mExecutors.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (config != null && config.dataPath != null && config.dataPath.containsKey(messageId)) {
                        V v = ((Class<V>) mParameterizedType.getActualTypeArguments()[1]).newInstance();
                        v.serverId = serviceId;
                        v.messageId = messageId;
                        //具体解析数据

                        ContainerDataPathConfig dataPath = config.dataPath.get(messageId);
                        JSONObject jsonObject = handleJsonPath(dataPath, new Gson().toJson(data));
                        if (dataPath.dataModel != null && dataPath.dataModel.containsKey("android")) {
                            //转化成model
                            Class<?> arr = Class.forName(dataPath.dataModel.get("android"));
                            v.data = new Gson().fromJson(jsonObject.toString(), arr);
                        } else {
                            v.data = jsonObject;
                        }
                        v.messageName = dataPath.messageName;
                        v.broadcast = dataPath.broadcast;//是否需要广播
                        v.receivers = dataPath.receivers;//指定广播接收者
                        v.actions = dataPath.actions;//本地监听的事件
                        presenter.handleModel(v);
                    }
                } catch (Exception e) {
                    if (DorlarioConfig.debug) {
                        e.printStackTrace();
                        DorlarioProvider.toast(getClass().getSimpleName()+" onAnalysisProtobufData PBData Error : " + new Gson().toJson(data));
                    }
                }
            }
        });
    }

    @Deprecated
    protected void onAnalysisJsonData(String serverId, String messageId, JsonObject data) {

        // Same as the array variant, except the root of every template is a JSON object.
        mExecutors.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (config != null && config.dataPath != null && config.dataPath.containsKey(messageId)) {
                        V v = ((Class<V>) mParameterizedType.getActualTypeArguments()[1]).newInstance();
                        v.serverId = serverId;
                        v.messageId = messageId;
                        //具体解析数据

                        ContainerDataPathConfig dataPath = config.dataPath.get(messageId);
                        JSONObject jsonObject = handleJsonPath(dataPath, data.toString());
                        if (dataPath.dataModel != null && dataPath.dataModel.containsKey("android")) {
                            //转化成model
                            Class<?> arr = Class.forName(dataPath.dataModel.get("android"));
                            v.data = new Gson().fromJson(jsonObject.toString(), arr);
                        } else {
                            v.data = jsonObject;
                        }
                        v.messageName = dataPath.messageName;
                        v.broadcast = dataPath.broadcast;//是否需要广播
                        v.receivers = dataPath.receivers;//指定广播接收者
                        v.actions = dataPath.actions;//本地监听的事件
                        presenter.handleModel(v);
                    }
                } catch (Exception e) {
                    if (DorlarioConfig.debug) {
                        e.printStackTrace();
                        DorlarioProvider.toast(getClass().getSimpleName()+" onAnalysisJsonData JsonObject Error :" + new Gson().toJson(data));
                    }
                }
            }
        });
    }


}
