/*
 * Demonstrates a protobuf sync service for a chat room. initServiceInfo passes the protocol type,
 * parse version, app id and biz id to the base class. getMessageIdInstancesMap supplies a default
 * protobuf instance for each message id it handles. onReceiveData turns chat-room messages into
 * text for the registered ChatRoomCallback. joinRoom joins through joinRoomV1 with an ack that
 * forwards the first reply, and sendChatRoomMessage builds a nested ChatroomMessage and sends it
 * through the base class's iSignalSend when that is set.
 */
package com.dorlario.sync.activity.service;

import android.util.Log;

import com.google.protobuf.GeneratedMessageLite;
import com.dorlario.sync.open.BasePbService;
import com.dorlario.sync.open.IAck;
import com.dorlario.sync.open.ISignalSend;
import com.dorlario.sync.pb.ImDemoMessages;
import com.dorlario.sync.pb.ZMMiddleMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImServiceDemo extends BasePbService {
    private static final byte PARSE_VERSION = 0x11;
    private static final int APP_ID = 11125;
    private static final int BIZ_ID = 12001;
    private static final int CHAT_ROOM_MESSAGE = 1123;
    private static final int JOIN_ROOM_MESSAGE = 1013;

    /**
     * Null until setChatRoomCallback is called; both delivery paths check it for null, so messages
     * that arrive earlier are dropped.
     */
    private ChatRoomCallback mChatRoomCallback;

    @Override
    public void initServiceInfo() {
        initServiceInfo(PROTOCOL_TYPE_V1, PARSE_VERSION, APP_ID, BIZ_ID);
    }

    @Override
    public HashMap<Integer, GeneratedMessageLite<?, ?>> getMessageIdInstancesMap() {
        // Builds a new map on each call; JOIN_ROOM_MESSAGE is registered, but onReceiveData acts
        // only on CHAT_ROOM_MESSAGE, so join messages reach it and are ignored.
        HashMap<Integer, GeneratedMessageLite<?, ?>> map = new HashMap<>();
        map.put(CHAT_ROOM_MESSAGE, ImDemoMessages.ChatroomMessage.getDefaultInstance());
        map.put(JOIN_ROOM_MESSAGE, ZMMiddleMessage.JoinRoomMessage.getDefaultInstance());
        return map;
    }


    @Override
    public boolean receiveDataInMainThread() {
        return true;
    }

    @Override
    public List<Integer> receiveDataInMainThreadBlackList() {
        return null;
    }

    @Override
    public void sendMessage(int messageId, Map<String, Object> map) {

    }

    @Override
    public void onReceiveData(int messageId, GeneratedMessageLite<?, ?> message) {
        // test message
        if (messageId == CHAT_ROOM_MESSAGE) {
            // The cast holds because the map pairs CHAT_ROOM_MESSAGE with the ChatroomMessage
            // default instance.
            ImDemoMessages.ChatroomMessage chatroomMessage = (ImDemoMessages.ChatroomMessage) message;
            callbackMsg(chatroomMessage);
        }
    }

    @Override
    public Object getGroupKey() {
        return null;
    }

    @Override
    public void createRoom() {

    }

    @Override
    public void onStatusCode(int statusCode) {

    }

    @Override
    public boolean isNeededJoinRoom() {
        return true;
    }

    @Override
    public void joinRoom() {
        // Joins with the fixed room id "10000".
        joinRoomV1("10000", new IAck() {
            @Override
            public void call(Object... args) {
                Log.d("V1", "call: v1");
                // The ack arguments are the decoded protobuf replies; the first one is handed to
                // the callback as text.
                if (args != null && args.length > 0 && mChatRoomCallback != null) {
                    mChatRoomCallback.onChatRoomMessage(String.valueOf(args[0]));
                }
            }
        });
    }

    public void sendChatRoomMessage(long groupId, String senderId, String content, String userName, String userPortrait, String role, String objectName) {
        // Builds the message inside out: the TxtMessage goes into a MessageModel with sender and
        // object name, and the model goes into a ChatroomMessage with group id, role and user
        // fields.
        ImDemoMessages.TxtMessage txtMessage = ImDemoMessages.TxtMessage.newBuilder()
                .setContent(content)
                .build();

        ImDemoMessages.MessageModel model = ImDemoMessages.MessageModel.newBuilder()
                .setSenderId(senderId)
                .setObjectName(objectName)
                .setTxtMessage(txtMessage)
                .build();

        ImDemoMessages.ChatroomMessage chatroomMessage = ImDemoMessages.ChatroomMessage.newBuilder()
                .setGroupId(groupId)
                .setMessageModel(model)
                .setRole(role)
                .setUserName(userName)
                .setUserPortrait(userPortrait)
                .build();

        // Copies the field to a local so that the null check and the send use the same reference.
        ISignalSend iSignalSend = this.iSignalSend;
        if(iSignalSend != null) {
            iSignalSend.sendPb(CHAT_ROOM_MESSAGE, chatroomMessage);
        }
    }

    private void callbackMsg(ImDemoMessages.ChatroomMessage message) {
        if (mChatRoomCallback != null) {
            // Formats "userName, content, sentTime"; for example, user "u", content "hi" and time
            // 5 give "u, hi, 5".
            String content = message.getUserName()+", "+message.getMessageModel().getTxtMessage().getContent()+", "+message.getMessageModel().getSentTime();
            mChatRoomCallback.onChatRoomMessage(content);
        }
    }

    public void setChatRoomCallback(ChatRoomCallback chatRoomCallback) {
        mChatRoomCallback = chatRoomCallback;
    }

    /**
     * Receives each chat-room message as one line of text, from onReceiveData or from the join
     * ack.
     */
    public interface ChatRoomCallback {
        void onChatRoomMessage(String message);
    }
}
