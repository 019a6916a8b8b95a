/*
 * Plain data holder for one push message, filled either field by field through the no-arg
 * constructor or by parsing a JSON string. The JSON constructor reads msg_id and alias from the
 * top level, display and sound settings from a nested body object, and string pairs from an
 * optional top-level extra object. A parse failure is printed, and fields read before it keep
 * their values. msgType records the kind of event and is set by the dispatch paths in
 * PushMessages.
 */
package com.norrotia.pushsdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 推送消息
 */
public class PushMessage {
    /**
     * Three distinct codes that PushMessages writes into msgType: a notification click, a custom
     * message, or a parsed JSON message.
     */
    public static final int TYPE_CLICK = 0x100001;// 点击
    public static final int TYPE_CUSTOM = 0x100002;// 自定义消息
    public static final int TYPE_JSON = 0x100003;// 自定义json消息
    //用于区分动作类型
    public int msgType = TYPE_CLICK;
    //消息唯一标识
    public String msgId;
    //消息id
    public String messageId;
    // 别名
    public String alias;
    // 通知栏提示文字
    public String ticker;
    // 通知标题
    public String title;
    // 通知内容
    public String text;
    // 收到消息是否震动
    public boolean playVibrate;
    // 是否呼吸灯闪烁
    public boolean playLights;
    // 是否声音提示
    public boolean playSound;
    // 自定义内容
    public String custom;
    // 打开的网址
    public String url;
    // 声音文件
    public String sound;
    public String img;
    // 图标
    public String icon;
    // 点击通知后打开的Activity
    public String activity;
    public String recall;
    public String barImage;
    public String expandImage;
    // 通知样式ID
    public int builderId;
    // 扩展字段
    public Map<String, String> extra;
    // 通知栏大图标
    public String largeIcon;
    // 点击通知后的行为
    public String afterOpen;
    //原消息的信息
    public Object rawMessage;
    /**
     * Neither constructor nor PushMessages.toPushMessage sets this, so it stays false unless a
     * caller assigns it.
     */
    public boolean clickOrDismiss;

    @Override
    public String toString() {
        // Labels use the JSON key spellings; afterOpen and rawMessage are not included.
        return "ZMPushMessage{" +
                "msg_type=" + msgType +
                ", msg_id='" + msgId + '\'' +
                ", message_id='" + messageId + '\'' +
                ", alias='" + alias + '\'' +
                ", ticker='" + ticker + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", play_vibrate=" + playVibrate +
                ", play_lights=" + playLights +
                ", play_sound=" + playSound +
                ", custom='" + custom + '\'' +
                ", url='" + url + '\'' +
                ", sound='" + sound + '\'' +
                ", img='" + img + '\'' +
                ", icon='" + icon + '\'' +
                ", activity='" + activity + '\'' +
                ", recall='" + recall + '\'' +
                ", bar_image='" + barImage + '\'' +
                ", expand_image='" + expandImage + '\'' +
                ", builder_id=" + builderId +
                ", extra=" + extra +
                ", largeIcon='" + largeIcon + '\'' +
                ", clickOrDismiss=" + clickOrDismiss +
                '}';
    }

    /**
     * 解析自定义json格式的数据
     *
     * @param jsonBody
     */
    public PushMessage(String jsonBody) {

        // On any exception, such as malformed JSON or a missing msg_id or body, control jumps to
        // the catch. Fields read so far keep their values and the rest keep Java defaults (null,
        // false, 0), with msgType left at TYPE_CLICK.
        try {
            JSONObject jsonObject = new JSONObject(jsonBody);
            // getString throws when msg_id is absent, so a message without it ends up with every
            // other field unset.
            msgId = jsonObject.getString("msg_id");
            // optString yields an empty string rather than null when the key is absent.
            alias = jsonObject.optString("alias");

            // body is required: getJSONObject throws if it is missing or not an object, and
            // everything after this is skipped.
            JSONObject bodyObject = jsonObject.getJSONObject("body");
            ticker = bodyObject.optString("ticker");
            title = bodyObject.optString("title");
            text = bodyObject.optString("text");

            // These default to true when the key is absent. If body itself is missing, they stay
            // false, because the catch skips these lines.
            playVibrate = bodyObject.optBoolean("play_vibrate", true);
            playLights = bodyObject.optBoolean("play_lights", true);
            playSound = bodyObject.optBoolean("play_sound", true);
            url = bodyObject.optString("url");
            img = bodyObject.optString("img");
            sound = bodyObject.optString("sound");
            icon = bodyObject.optString("icon");
            afterOpen = bodyObject.optString("after_open");
            largeIcon = bodyObject.optString("largeIcon");
            activity = bodyObject.optString("activity");
            custom = bodyObject.optString("custom");
            recall = bodyObject.optString("recall");
            barImage = bodyObject.optString("bar_image");
            expandImage = bodyObject.optString("expand_image");
            // An absent or non-numeric builder_id gives 0.
            builderId = bodyObject.optInt("builder_id", 0);

            // extra is read from the top level, not from body. When it is absent, the map stays
            // null rather than empty.
            JSONObject extraObject = jsonObject.optJSONObject("extra");
            if (extraObject != null && extraObject.keys() != null) {
                extra = new HashMap<>();
                Iterator<String> keys = extraObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // If getString throws for a key, the catch ends parsing and extra holds only
                    // the keys read so far.
                    String val = extraObject.getString(key);
                    extra.put(key, val);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Leaves every field at its default so PushMessages.toPushMessage can fill it.
     */
    public PushMessage() {
    }
}
