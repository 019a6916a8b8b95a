package com.dorlario.sync.signal.data;

import com.google.protobuf.GeneratedMessageLite;
import com.dorlario.sync.open.ISignalDataConverter;
import com.dorlario.sync.pb.SignalMessages;
import com.dorlario.sync.signal.transceiver.PbTransceiver;

import java.util.HashMap;

public class PbReceiverDataConverter implements ISignalDataConverter<byte[], PbMessage> {
    private final HashMap<Integer, HashMap<Integer, GeneratedMessageLite<?, ?>>> pbInstanceMap;

    public PbReceiverDataConverter(HashMap<Integer, HashMap<Integer, GeneratedMessageLite<?, ?>>> pbInstanceMap) {
        this.pbInstanceMap = pbInstanceMap;
    }

    /**
     * Decodes the content a second time as a join-room response and copies its numeric code into
     * ext as text. Any parse failure is printed and swallowed, which leaves ext unchanged.
     */
    private void parseJoinRoomV2Response(PbMessage pbMessage) {
        try {
            SignalMessages.JoinRoomResponseMessage responseMessage = SignalMessages.JoinRoomResponseMessage.parseFrom(pbMessage.getContent());
            if (responseMessage != null
                    && responseMessage.getResponseMessage() != null
                    && pbMessage != null) {
                pbMessage.setExt(String.valueOf(responseMessage.getResponseMessage().getCode()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public PbMessage convert(byte[] data) {
        PbMessage pbMessage = PbMessage.parseFrom(data);
        if (pbMessage == null) return null;
        try {
            HashMap<Integer, GeneratedMessageLite<?, ?>> msgInstanceMap = pbInstanceMap.get(pbMessage.getAppId());
            if (msgInstanceMap != null) {
                int messageId = pbMessage.getMessageId();
                GeneratedMessageLite<?, ?> messageLite = msgInstanceMap.get(messageId);
                if (messageLite != null) {
                    GeneratedMessageLite<?, ?> message = messageLite.getParserForType().parseFrom(pbMessage.getContent());
                    pbMessage.setMessageLite(message);

                    // join room response
                    if (messageId == PbTransceiver.JOIN_ROOM_V2_RESPONSE) {
                        parseJoinRoomV2Response(pbMessage);
                    }
                }
            }
            return pbMessage;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }
}
