/*
 * Binary envelope for protobuf signals: a 13-byte header (parse version, app id, message id, biz
 * id), an optional group key for V2, then the serialized message body. The send path fills the
 * header fields, content and group key, then calls toByteArray. The receive path calls parseFrom
 * and reads the getters. parseFrom reads only the header and content, so protocolType and groupKey
 * stay at their defaults on received messages. Both methods report failure by returning null
 * rather than throwing.
 */
package com.dorlario.sync.signal.data;

import com.google.protobuf.GeneratedMessageLite;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PbMessage {
    private int protocolType;
    private byte parseVersion;
    private int appId;
    private int messageId;
    private int bizId;
    private byte[] content;
    /**
     * Decoded protobuf message; the receive converter sets it, and the send converter serializes
     * it into content.
     */
    private GeneratedMessageLite<?, ?> messageLite;
    /**
     * Carries extra decoded data; the receive converter stores a join-room response code here as a
     * string.
     */
    private String ext = null;
    /**
     * Written to the wire only when protocolType is V2, and only when it is an Integer, Long or
     * String.
     */
    private Object groupKey;

    /**
     * These one-byte tags precede the group key on the wire so the reader knows which encoding
     * follows.
     */
    private static final byte DATA_TYPE_INT = 1;
    private static final byte DATA_TYPE_LONG = 2;
    private static final byte DATA_TYPE_STRING = 3;

    public static final int PROTOCOL_TYPE_V1 = 10000;
    public static final int PROTOCOL_TYPE_V2 = 20000;

    /**
     * Header size: 1 byte for the version plus three 4-byte ints, which makes 13.
     */
    private static final int RECEIVED_MESSAGE_HEAD_LENGTH = 13;

    public int getProtocolType() {
        return protocolType;
    }

    public byte getParseVersion() {
        return parseVersion;
    }

    public int getAppId() {
        return appId;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getBizId() {
        return bizId;
    }

    public byte[] getContent() {
        return content;
    }

    public GeneratedMessageLite<?, ?> getMessageLite() {
        return messageLite;
    }

    public String getExt() {
        return ext;
    }

    public Object getGroupKey(){
        return groupKey;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setParseVersion(byte parseVersion) {
        this.parseVersion = parseVersion;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public void setMessageLite(GeneratedMessageLite<?, ?> messageLite) {
        this.messageLite = messageLite;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGroupKey(Object obj){
        this.groupKey = obj;
    }

    /**
     * Reads the header fields in the same order toByteArray writes them, then copies every
     * remaining byte into content. Input shorter than 13 bytes makes readInt hit end of stream;
     * that is caught, and the method returns null. Exactly 13 bytes yields an empty content array.
     * A V2 group key is not stripped here, so any bytes after the header land in content.
     */
    public static PbMessage parseFrom(byte[] bytes) {
        if (bytes == null) return null;
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(new ByteArrayInputStream(bytes));
            PbMessage pbMessage = new PbMessage();
            pbMessage.parseVersion = dis.readByte();
            pbMessage.appId = dis.readInt();
            pbMessage.messageId = dis.readInt();
            pbMessage.bizId = dis.readInt();
            // For a 20-byte input, content gets 20 - 13 = 7 bytes. The array is sized to what
            // remains, so a single read fills it from the in-memory stream.
            if(bytes.length >= RECEIVED_MESSAGE_HEAD_LENGTH) {
                pbMessage.content = new byte[bytes.length - RECEIVED_MESSAGE_HEAD_LENGTH];
                dis.read(pbMessage.content);
            }
            return pbMessage;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Output layout is header, then for V2 a type byte plus key, then content. For example, a V2
     * message with Integer group key 7 and 5 content bytes gives 13 + 1 + 4 + 5 = 23 bytes. A null
     * content makes write throw; that is caught, and the method returns null.
     */
    public byte[] toByteArray() {
        DataOutputStream dos = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            dos.writeByte(parseVersion);
            dos.writeInt(appId);
            dos.writeInt(messageId);
            dos.writeInt(bizId);
            // When the group key is null or of another type, nothing is written for it, not even a
            // type byte.
            if(protocolType == PbMessage.PROTOCOL_TYPE_V2){
                if(groupKey instanceof Integer){
                    dos.writeByte(DATA_TYPE_INT);
                    dos.writeInt((Integer)groupKey);
                }else if(groupKey instanceof Long){
                    dos.writeByte(DATA_TYPE_LONG);
                    dos.writeLong((Long)groupKey);
                }else if(groupKey instanceof String){
                    String key = (String)groupKey;
                    dos.writeByte(DATA_TYPE_STRING);
                    // The length prefix is the char count, and writeBytes emits only the low byte
                    // of each char. For "ab" that is 2 bytes of length followed by 2 bytes of
                    // text.
                    dos.writeShort(key.length());
                    dos.writeBytes(key);
                }
            }
            dos.write(content);
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "PbMessage{" +
                "protocolType=" + protocolType +
                ", parseVersion=" + parseVersion +
                ", appId=" + appId +
                ", messageId=" + messageId +
                ", bizId=" + bizId +
                ", groupKey=" + groupKey +
                '}';
    }
}
