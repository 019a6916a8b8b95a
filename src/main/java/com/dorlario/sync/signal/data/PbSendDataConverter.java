package com.dorlario.sync.signal.data;

import com.dorlario.sync.open.ISignalDataConverter;

import java.util.HashMap;

public class PbSendDataConverter implements ISignalDataConverter<PbMessage, byte[]>{
    private final HashMap<Integer, PbSignalDataConverterFactory.ServiceInfo> pbServiceMap;
    public PbSendDataConverter(HashMap<Integer, PbSignalDataConverterFactory.ServiceInfo> pbServiceMap){
        this.pbServiceMap = pbServiceMap;
    }

    @Override
    public byte[] convert(PbMessage message) {
        if(message != null){
            int appId = message.getAppId();
            PbSignalDataConverterFactory.ServiceInfo serviceInfo = pbServiceMap.get(appId);
            if(serviceInfo != null){
                message.setProtocolType(serviceInfo.protocolType);
                message.setParseVersion(serviceInfo.parseVersion);
                message.setAppId(serviceInfo.appId);
                message.setBizId(serviceInfo.bizId);
                // A null registered group key leaves any group key already on the message in
                // place.
                if(serviceInfo.groupKey != null){
                    message.setGroupKey(serviceInfo.groupKey);
                }
                message.setContent(message.getMessageLite().toByteArray());
                return message.toByteArray();
            }
        }
        return null;
    }
}
