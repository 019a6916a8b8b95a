package com.dorlario.sync.signal.data;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Application-facing protobuf payload identified by app id and message id; the data length and ext
 * are filled in after construction.
 */
public class PbSignalData extends BaseSignalData<GeneratedMessageLite<?,?>> {
    private final int appId;
    private final int messageId;

    private int dataLength;
    private String ext = null;
    public PbSignalData(int appId, int messageId, GeneratedMessageLite<?,?> data){
        this.dataType = FORMAT_TYPE_PB;
        this.appId = appId;
        this.messageId = messageId;
        this.data = data;
    }

    public int getAppId(){
        return appId;
    }

    public int getDataLength() {
        return dataLength;
    }

    public String getExt() {
        return ext;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
