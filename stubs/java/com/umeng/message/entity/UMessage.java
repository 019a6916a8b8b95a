// Stand-in for Umeng push: a push message, read from the JSON body a push carries.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String msg_id;
    public String message_id;
    public String display_type;
    public String alias;
    public String ticker;
    public String title;
    public String text;
    public boolean play_vibrate;
    public boolean play_lights;
    public boolean play_sound;
    public String custom;
    public String url;
    public String sound;
    public String img;
    public String icon;
    public String activity;
    public String recall;
    public String bar_image;
    public String expand_image;
    public int builder_id;
    public Map<String, String> extra;
    public String largeIcon;
    public String after_open;
    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        msg_id = json.optString("msg_id");
        message_id = json.optString("message_id");
        display_type = json.optString("display_type");
        alias = json.optString("alias");
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        ticker = body.optString("ticker");
        title = body.optString("title");
        text = body.optString("text");
        play_vibrate = body.optBoolean("play_vibrate", true);
        play_lights = body.optBoolean("play_lights", true);
        play_sound = body.optBoolean("play_sound", true);
        custom = body.optString("custom");
        url = body.optString("url");
        sound = body.optString("sound");
        img = body.optString("img");
        icon = body.optString("icon");
        activity = body.optString("activity");
        recall = body.optString("recall");
        bar_image = body.optString("bar_image");
        expand_image = body.optString("expand_image");
        builder_id = body.optInt("builder_id");
        largeIcon = body.optString("largeIcon");
        after_open = body.optString("after_open");
        extra = new HashMap<>();
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            for (Iterator<String> it = ex.keys(); it.hasNext(); ) {
                String key = it.next();
                extra.put(key, ex.getString(key));
            }
        }
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
