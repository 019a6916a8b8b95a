/*
 * Converts incoming Umeng UMessage objects or JSON strings into PushMessage objects, tags each
 * with the kind of event, and passes it to the callback PushManager holds at that moment. The
 * click and JSON paths also return the dispatched message; the custom path returns nothing. The
 * callback is looked up on every dispatch, so replacing it later takes effect for the next
 * message.
 */
package com.norrotia.pushsdk;

import com.umeng.message.entity.UMessage;

/**
 * @Description: 消息转化，消息回调
 */
public class PushMessages {
    /**
     * 点击通知栏等消息的回调
     * @param msg
     * @return
     */
    public static PushMessage dispatchClick(UMessage msg) {
        // msgType is set after conversion and before dispatch, so the callback sees the correct
        // kind.
        PushMessage pmsg = toPushMessage(msg);
        pmsg.msgType = PushMessage.TYPE_CLICK;
        dispatch(pmsg);
        return pmsg;
    }
    /**
     * 自定义消息回调
     *
     * @param msg
     */
    public static void dispatchCustom(UMessage msg) {
        PushMessage pmsg = toPushMessage(msg);
        pmsg.msgType = PushMessage.TYPE_CUSTOM;
        dispatch(pmsg);
    }

    /**
     * The copy is shallow: extra is the same map object as in msg. rawMessage keeps the whole
     * UMessage for callbacks that need more. Called on its own, as the notification builder does,
     * it leaves msgType at TYPE_CLICK.
     */
    public static PushMessage toPushMessage(UMessage msg) {
        PushMessage pmsg = new PushMessage();
        pmsg.msgId = msg.msg_id;
        pmsg.messageId = msg.message_id;
        pmsg.alias = msg.alias;
        pmsg.ticker = msg.ticker;
        pmsg.title = msg.title;
        pmsg.text = msg.text;
        pmsg.playVibrate = msg.play_vibrate;
        pmsg.playLights = msg.play_lights;
        pmsg.playSound = msg.play_sound;
        pmsg.custom = msg.custom;
        pmsg.url = msg.url;
        pmsg.sound = msg.sound;
        pmsg.img = msg.img;
        pmsg.icon = msg.icon;
        pmsg.activity = msg.activity;
        pmsg.recall = msg.recall;
        pmsg.barImage = msg.bar_image;
        pmsg.expandImage = msg.expand_image;
        pmsg.builderId = msg.builder_id;
        pmsg.extra = msg.extra;
        pmsg.largeIcon = msg.largeIcon;
        pmsg.afterOpen = msg.after_open;
        pmsg.rawMessage = msg;
        return pmsg;
    }

    /**
     * 解析自定义json
     *
     * @param msgJson
     */
    public static PushMessage dispatchJson(String msgJson) {
        // parseMessage never returns null, so malformed JSON still dispatches a partly filled or
        // empty message.
        PushMessage pmsg = parseMessage(msgJson);
        pmsg.msgType = PushMessage.TYPE_JSON;
        dispatch(pmsg);
        return pmsg;
    }

    public static PushMessage parseMessage(String msgJson) {
        PushMessage message = new PushMessage(msgJson);
        return message;
    }
    /**
     * 最终交给外部去处理
     * @param message
     */
    private static void dispatch(PushMessage message) {
        // The handler runs synchronously on the thread that called the dispatch method.
        PushManager.getInstance().getCallback().handMesage(message);
    }

}
