/*
 * Builds one send converter and one receive converter over maps that the factory owns, then fills
 * those maps through chained register calls. The converters hold the maps by reference, so they
 * use registrations made before or after they were built. Message prototypes are keyed by app id
 * and then by message id for decoding, and service info is keyed by app id for encoding. Each
 * accessor returns the same converter instance on every call.
 */
package com.dorlario.sync.signal.data;

import com.google.protobuf.GeneratedMessageLite;
import com.dorlario.sync.open.ISignalDataConverter;

import java.util.HashMap;

public class PbSignalDataConverterFactory implements ISignalDataConverter.Factory {
    private final HashMap<Integer, ServiceInfo> pbServiceMap = new HashMap<>();
    private final HashMap<Integer, HashMap<Integer,GeneratedMessageLite<?,?>>> pbInstanceMap = new HashMap<>();
    private final PbSendDataConverter pbSendDataConverter;
    private final PbReceiverDataConverter pbReceiverDataConverter;

    private PbSignalDataConverterFactory(){
        pbSendDataConverter = new PbSendDataConverter(pbServiceMap);
        pbReceiverDataConverter = new PbReceiverDataConverter(pbInstanceMap);
    }

    public static PbSignalDataConverterFactory create(){
        return new PbSignalDataConverterFactory();
    }

    /**
     * Replaces the whole prototype map for the app id and keeps the caller's map itself, so later
     * changes the caller makes to that map are seen when decoding.
     */
    public PbSignalDataConverterFactory registerMessageIdInstance(Integer appId, HashMap<Integer,GeneratedMessageLite<?,?>> msgInstances){
        pbInstanceMap.put(appId,msgInstances);
        return this;
    }

    /**
     * Adds or replaces one prototype and creates the app's inner map on first use; other ids
     * already registered for the app are kept.
     */
    public PbSignalDataConverterFactory registerMessageIdInstance(Integer appId,Integer messageId,GeneratedMessageLite<?,?> msg){
        HashMap<Integer, GeneratedMessageLite<?, ?>> msgInstanceMap = pbInstanceMap.get(appId);
        if(msgInstanceMap == null){
            msgInstanceMap = new HashMap<>();
            msgInstanceMap.put(messageId,msg);
            pbInstanceMap.put(appId,msgInstanceMap);
        }else{
            msgInstanceMap.put(messageId,msg);
        }
        return this;
    }

    /**
     * Keyed by app id, so a second call for the same app id updates the existing entry in place;
     * its appId field is already equal and is left as is.
     */
    public PbSignalDataConverterFactory registerServiceInfo(int protocolType, byte parseVersion, int appId, int bizId, Object groupKey){
        ServiceInfo info = pbServiceMap.get(appId);
        if(info == null){
            info = new ServiceInfo(protocolType,parseVersion,appId,bizId,groupKey);
            pbServiceMap.put(appId,info);
        }else{
            info.protocolType = protocolType;
            info.parseVersion = parseVersion;
            info.bizId = bizId;
            info.groupKey = groupKey;
        }
        return this;
    }

    /**
     * Header values and group key that the send converter copies onto every outgoing message of
     * one app id.
     */
    static class ServiceInfo{
        int protocolType;
        byte parseVersion;
        int appId;
        int bizId;
        Object groupKey;
        public ServiceInfo(int protocolType, byte parseVersion, int appId, int bizId,Object groupKey){
            this.protocolType = protocolType;
            this.parseVersion = parseVersion;
            this.appId = appId;
            this.bizId = bizId;
            this.groupKey = groupKey;
        }
    }

    @Override
    public PbReceiverDataConverter receiveDataConverter() {
        return pbReceiverDataConverter;
    }

    @Override
    public PbSendDataConverter sendDataConverter() {
        return pbSendDataConverter;
    }
}
