package com.dorlario.sync.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BootMessages {
    private BootMessages() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface PromotionSpeakerMessageOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class PromotionSpeakerMessage extends GeneratedMessageLite<PromotionSpeakerMessage, PromotionSpeakerMessage.Builder> implements PromotionSpeakerMessageOrBuilder {
        private static final PromotionSpeakerMessage DEFAULT_INSTANCE = new PromotionSpeakerMessage();
        private static volatile Parser<PromotionSpeakerMessage> PARSER;

        static {
            GeneratedMessageLite.registerDefaultInstance(PromotionSpeakerMessage.class, DEFAULT_INSTANCE);
        }

        private PromotionSpeakerMessage() {
        }

        public static PromotionSpeakerMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static PromotionSpeakerMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static PromotionSpeakerMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<PromotionSpeakerMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new PromotionSpeakerMessage();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (PromotionSpeakerMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static Builder newBuilder(PromotionSpeakerMessage promotionSpeakerMessage) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(promotionSpeakerMessage);
        }

        public static PromotionSpeakerMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static PromotionSpeakerMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static PromotionSpeakerMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static PromotionSpeakerMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static PromotionSpeakerMessage parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static PromotionSpeakerMessage parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static PromotionSpeakerMessage parseFrom(InputStream inputStream) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static PromotionSpeakerMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PromotionSpeakerMessage) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static PromotionSpeakerMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static PromotionSpeakerMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PromotionSpeakerMessage) parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromotionSpeakerMessage, Builder> implements PromotionSpeakerMessageOrBuilder {
            private Builder() {
                super(PromotionSpeakerMessage.DEFAULT_INSTANCE);
            }
        }
    }

    public interface RetiredSpeakerMessageOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class RetiredSpeakerMessage extends GeneratedMessageLite<RetiredSpeakerMessage, RetiredSpeakerMessage.Builder> implements RetiredSpeakerMessageOrBuilder {
        private static final RetiredSpeakerMessage DEFAULT_INSTANCE = new RetiredSpeakerMessage();
        private static volatile Parser<RetiredSpeakerMessage> PARSER;

        static {
            GeneratedMessageLite.registerDefaultInstance(RetiredSpeakerMessage.class, DEFAULT_INSTANCE);
        }

        private RetiredSpeakerMessage() {
        }

        public static RetiredSpeakerMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static RetiredSpeakerMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static RetiredSpeakerMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<RetiredSpeakerMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            Parser parser;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new RetiredSpeakerMessage();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_PARSER:
                    parser = PARSER;
                    if (parser == null) {
                        synchronized (RetiredSpeakerMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static Builder newBuilder(RetiredSpeakerMessage retiredSpeakerMessage) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(retiredSpeakerMessage);
        }

        public static RetiredSpeakerMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static RetiredSpeakerMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static RetiredSpeakerMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static RetiredSpeakerMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static RetiredSpeakerMessage parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static RetiredSpeakerMessage parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static RetiredSpeakerMessage parseFrom(InputStream inputStream) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static RetiredSpeakerMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (RetiredSpeakerMessage) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static RetiredSpeakerMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static RetiredSpeakerMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (RetiredSpeakerMessage) parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RetiredSpeakerMessage, Builder> implements RetiredSpeakerMessageOrBuilder {
            private Builder() {
                super(RetiredSpeakerMessage.DEFAULT_INSTANCE);
            }
        }
    }

    public interface LessonStartMessageOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class LessonStartMessage extends GeneratedMessageLite<LessonStartMessage, LessonStartMessage.Builder> implements LessonStartMessageOrBuilder {
        private static final LessonStartMessage DEFAULT_INSTANCE = new LessonStartMessage();
        private static volatile Parser<LessonStartMessage> PARSER;

        static {
            GeneratedMessageLite.registerDefaultInstance(LessonStartMessage.class, DEFAULT_INSTANCE);
        }

        private LessonStartMessage() {
        }

        public static LessonStartMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static LessonStartMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static LessonStartMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<LessonStartMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new LessonStartMessage();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (LessonStartMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static Builder newBuilder(LessonStartMessage lessonStartMessage) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(lessonStartMessage);
        }

        public static LessonStartMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static LessonStartMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static LessonStartMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static LessonStartMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static LessonStartMessage parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static LessonStartMessage parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static LessonStartMessage parseFrom(InputStream inputStream) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static LessonStartMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (LessonStartMessage) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static LessonStartMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static LessonStartMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (LessonStartMessage) parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<LessonStartMessage, Builder> implements LessonStartMessageOrBuilder {
            private Builder() {
                super(LessonStartMessage.DEFAULT_INSTANCE);
            }
        }
    }

    public interface LessonEndMessageOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class LessonEndMessage extends GeneratedMessageLite<LessonEndMessage, LessonEndMessage.Builder> implements LessonEndMessageOrBuilder {
        private static final LessonEndMessage DEFAULT_INSTANCE = new LessonEndMessage();
        private static volatile Parser<LessonEndMessage> PARSER;

        static {
            GeneratedMessageLite.registerDefaultInstance(LessonEndMessage.class, DEFAULT_INSTANCE);
        }

        private LessonEndMessage() {
        }

        public static LessonEndMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static LessonEndMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static LessonEndMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<LessonEndMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new LessonEndMessage();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (LessonEndMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static Builder newBuilder(LessonEndMessage lessonEndMessage) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(lessonEndMessage);
        }

        public static LessonEndMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static LessonEndMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static LessonEndMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static LessonEndMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static LessonEndMessage parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static LessonEndMessage parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static LessonEndMessage parseFrom(InputStream inputStream) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static LessonEndMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (LessonEndMessage) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static LessonEndMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static LessonEndMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (LessonEndMessage) parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<LessonEndMessage, Builder> implements LessonEndMessageOrBuilder {
            private Builder() {
                super(LessonEndMessage.DEFAULT_INSTANCE);
            }
        }
    }

    public interface LessonStartResponseMessageOrBuilder extends MessageLiteOrBuilder {
        ResponseMessage getResponseMessage();

        boolean hasResponseMessage();
    }

    public static final class LessonStartResponseMessage extends GeneratedMessageLite<LessonStartResponseMessage, LessonStartResponseMessage.Builder> implements LessonStartResponseMessageOrBuilder {
        private static final LessonStartResponseMessage DEFAULT_INSTANCE = new LessonStartResponseMessage();
        public static final int RESPONSEMESSAGE_FIELD_NUMBER = 1;
        private static volatile Parser<LessonStartResponseMessage> PARSER;
        private ResponseMessage responseMessage_;

        static {
            GeneratedMessageLite.registerDefaultInstance(LessonStartResponseMessage.class, DEFAULT_INSTANCE);
        }

        private LessonStartResponseMessage() {
        }

        private void clearResponseMessage() {
            this.responseMessage_ = null;
        }

        public static LessonStartResponseMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeResponseMessage(ResponseMessage responseMessage) {
            if (responseMessage == null) {
                throw new NullPointerException();
            }
            ResponseMessage responseMessage2 = this.responseMessage_;
            if (responseMessage2 == null || responseMessage2 == ResponseMessage.getDefaultInstance()) {
                this.responseMessage_ = responseMessage;
            } else {
                this.responseMessage_ = (ResponseMessage) ((com.dorlario.sync.pb.BootMessages.ResponseMessage.Builder) ResponseMessage.newBuilder(this.responseMessage_).mergeFrom(responseMessage)).buildPartial();
            }
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static LessonStartResponseMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static LessonStartResponseMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<LessonStartResponseMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setResponseMessage(ResponseMessage responseMessage) {
            if (responseMessage != null) {
                this.responseMessage_ = responseMessage;
                return;
            }
            throw new NullPointerException();
        }

        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new LessonStartResponseMessage();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"responseMessage_"});
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (LessonStartResponseMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // com.dorlario.sync.pb.BootMessages.LessonStartResponseMessageOrBuilder
        public ResponseMessage getResponseMessage() {
            ResponseMessage responseMessage = this.responseMessage_;
            return responseMessage == null ? ResponseMessage.getDefaultInstance() : responseMessage;
        }

        @Override // com.dorlario.sync.pb.BootMessages.LessonStartResponseMessageOrBuilder
        public boolean hasResponseMessage() {
            return this.responseMessage_ != null;
        }

        public static Builder newBuilder(LessonStartResponseMessage lessonStartResponseMessage) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(lessonStartResponseMessage);
        }

        public static LessonStartResponseMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static LessonStartResponseMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static LessonStartResponseMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static LessonStartResponseMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static LessonStartResponseMessage parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static LessonStartResponseMessage parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static LessonStartResponseMessage parseFrom(InputStream inputStream) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static LessonStartResponseMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (LessonStartResponseMessage) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static LessonStartResponseMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static LessonStartResponseMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (LessonStartResponseMessage) parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<LessonStartResponseMessage, Builder> implements LessonStartResponseMessageOrBuilder {
            private Builder() {
                super(LessonStartResponseMessage.DEFAULT_INSTANCE);
            }

            public Builder clearResponseMessage() {
                copyOnWrite();
                ((LessonStartResponseMessage) this.instance).clearResponseMessage();
                return this;
            }

            @Override // com.dorlario.sync.pb.BootMessages.LessonStartResponseMessageOrBuilder
            public ResponseMessage getResponseMessage() {
                return ((LessonStartResponseMessage) this.instance).getResponseMessage();
            }

            @Override // com.dorlario.sync.pb.BootMessages.LessonStartResponseMessageOrBuilder
            public boolean hasResponseMessage() {
                return ((LessonStartResponseMessage) this.instance).hasResponseMessage();
            }

            public Builder mergeResponseMessage(ResponseMessage responseMessage) {
                copyOnWrite();
                ((LessonStartResponseMessage) this.instance).mergeResponseMessage(responseMessage);
                return this;
            }

            public Builder setResponseMessage(ResponseMessage.Builder builder) {
                copyOnWrite();
                ((LessonStartResponseMessage) this.instance).setResponseMessage((ResponseMessage) builder.build());
                return this;
            }

            public Builder setResponseMessage(ResponseMessage responseMessage) {
                copyOnWrite();
                ((LessonStartResponseMessage) this.instance).setResponseMessage(responseMessage);
                return this;
            }
        }
    }

    public interface LessonEndResponseMessageOrBuilder extends MessageLiteOrBuilder {
        ResponseMessage getResponseMessage();

        boolean hasResponseMessage();
    }

    public static final class LessonEndResponseMessage extends GeneratedMessageLite<LessonEndResponseMessage, LessonEndResponseMessage.Builder> implements LessonEndResponseMessageOrBuilder {
        private static final LessonEndResponseMessage DEFAULT_INSTANCE = new LessonEndResponseMessage();
        public static final int RESPONSEMESSAGE_FIELD_NUMBER = 1;
        private static volatile Parser<LessonEndResponseMessage> PARSER;
        private ResponseMessage responseMessage_;

        static {
            GeneratedMessageLite.registerDefaultInstance(LessonEndResponseMessage.class, DEFAULT_INSTANCE);
        }

        private LessonEndResponseMessage() {
        }

        private void clearResponseMessage() {
            this.responseMessage_ = null;
        }

        public static LessonEndResponseMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeResponseMessage(ResponseMessage responseMessage) {
            if (responseMessage == null) {
                throw new NullPointerException();
            }
            ResponseMessage responseMessage2 = this.responseMessage_;
            if (responseMessage2 == null || responseMessage2 == ResponseMessage.getDefaultInstance()) {
                this.responseMessage_ = responseMessage;
            } else {
                this.responseMessage_ = (ResponseMessage) ((com.dorlario.sync.pb.BootMessages.ResponseMessage.Builder) ResponseMessage.newBuilder(this.responseMessage_).mergeFrom(responseMessage)).buildPartial();
            }
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static LessonEndResponseMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static LessonEndResponseMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<LessonEndResponseMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setResponseMessage(ResponseMessage responseMessage) {
            if (responseMessage != null) {
                this.responseMessage_ = responseMessage;
                return;
            }
            throw new NullPointerException();
        }

        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new LessonEndResponseMessage();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"responseMessage_"});
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (LessonEndResponseMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // com.dorlario.sync.pb.BootMessages.LessonEndResponseMessageOrBuilder
        public ResponseMessage getResponseMessage() {
            ResponseMessage responseMessage = this.responseMessage_;
            return responseMessage == null ? ResponseMessage.getDefaultInstance() : responseMessage;
        }

        @Override // com.dorlario.sync.pb.BootMessages.LessonEndResponseMessageOrBuilder
        public boolean hasResponseMessage() {
            return this.responseMessage_ != null;
        }

        public static Builder newBuilder(LessonEndResponseMessage lessonEndResponseMessage) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(lessonEndResponseMessage);
        }

        public static LessonEndResponseMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static LessonEndResponseMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static LessonEndResponseMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static LessonEndResponseMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static LessonEndResponseMessage parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static LessonEndResponseMessage parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static LessonEndResponseMessage parseFrom(InputStream inputStream) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static LessonEndResponseMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (LessonEndResponseMessage) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static LessonEndResponseMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static LessonEndResponseMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (LessonEndResponseMessage) parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<LessonEndResponseMessage, Builder> implements LessonEndResponseMessageOrBuilder {
            private Builder() {
                super(LessonEndResponseMessage.DEFAULT_INSTANCE);
            }

            public Builder clearResponseMessage() {
                copyOnWrite();
                ((LessonEndResponseMessage) this.instance).clearResponseMessage();
                return this;
            }

            @Override // com.dorlario.sync.pb.BootMessages.LessonEndResponseMessageOrBuilder
            public ResponseMessage getResponseMessage() {
                return ((LessonEndResponseMessage) this.instance).getResponseMessage();
            }

            @Override // com.dorlario.sync.pb.BootMessages.LessonEndResponseMessageOrBuilder
            public boolean hasResponseMessage() {
                return ((LessonEndResponseMessage) this.instance).hasResponseMessage();
            }

            public Builder mergeResponseMessage(ResponseMessage responseMessage) {
                copyOnWrite();
                ((LessonEndResponseMessage) this.instance).mergeResponseMessage(responseMessage);
                return this;
            }

            public Builder setResponseMessage(ResponseMessage.Builder builder) {
                copyOnWrite();
                ((LessonEndResponseMessage) this.instance).setResponseMessage((ResponseMessage) builder.build());
                return this;
            }

            public Builder setResponseMessage(ResponseMessage responseMessage) {
                copyOnWrite();
                ((LessonEndResponseMessage) this.instance).setResponseMessage(responseMessage);
                return this;
            }
        }
    }

    public interface RetiredSpeakerResponseMessageOrBuilder extends MessageLiteOrBuilder {
        ResponseMessage getResponseMessage();

        String getUserId();

        ByteString getUserIdBytes();

        boolean hasResponseMessage();
    }

    public static final class RetiredSpeakerResponseMessage extends GeneratedMessageLite<RetiredSpeakerResponseMessage, RetiredSpeakerResponseMessage.Builder> implements RetiredSpeakerResponseMessageOrBuilder {
        private static final RetiredSpeakerResponseMessage DEFAULT_INSTANCE = new RetiredSpeakerResponseMessage();
        private static volatile Parser<RetiredSpeakerResponseMessage> PARSER;
        public static final int RESPONSEMESSAGE_FIELD_NUMBER = 2;
        public static final int USERID_FIELD_NUMBER = 1;
        private ResponseMessage responseMessage_;
        private String userId_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(RetiredSpeakerResponseMessage.class, DEFAULT_INSTANCE);
        }

        private RetiredSpeakerResponseMessage() {
        }

        private void clearResponseMessage() {
            this.responseMessage_ = null;
        }

        private void clearUserId() {
            this.userId_ = getDefaultInstance().getUserId();
        }

        public static RetiredSpeakerResponseMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeResponseMessage(ResponseMessage responseMessage) {
            if (responseMessage == null) {
                throw new NullPointerException();
            }
            ResponseMessage responseMessage2 = this.responseMessage_;
            if (responseMessage2 == null || responseMessage2 == ResponseMessage.getDefaultInstance()) {
                this.responseMessage_ = responseMessage;
            } else {
                this.responseMessage_ = (ResponseMessage) ((com.dorlario.sync.pb.BootMessages.ResponseMessage.Builder) ResponseMessage.newBuilder(this.responseMessage_).mergeFrom(responseMessage)).buildPartial();
            }
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static RetiredSpeakerResponseMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (RetiredSpeakerResponseMessage)parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static RetiredSpeakerResponseMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return (RetiredSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<RetiredSpeakerResponseMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setResponseMessage(ResponseMessage responseMessage) {
            if (responseMessage != null) {
                this.responseMessage_ = responseMessage;
                return;
            }
            throw new NullPointerException();
        }

        private void setUserId(String str) {
            str.getClass();
            this.userId_ = str;
        }

        private void setUserIdBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.userId_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            Parser parser;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new RetiredSpeakerResponseMessage();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\t", new Object[]{"userId_", "responseMessage_"});
                case GET_PARSER:
                    parser = PARSER;
                    if (parser == null) {
                        synchronized (RetiredSpeakerResponseMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public ResponseMessage getResponseMessage() {
            ResponseMessage responseMessage = this.responseMessage_;
            return responseMessage == null ? ResponseMessage.getDefaultInstance() : responseMessage;
        }

        @Override
        public String getUserId() {
            return this.userId_;
        }

        @Override
        public ByteString getUserIdBytes() {
            return ByteString.copyFromUtf8(this.userId_);
        }

        @Override
        public boolean hasResponseMessage() {
            return this.responseMessage_ != null;
        }

        public static Builder newBuilder(RetiredSpeakerResponseMessage retiredSpeakerResponseMessage) {
            return (Builder)DEFAULT_INSTANCE.createBuilder(retiredSpeakerResponseMessage);
        }

        public static RetiredSpeakerResponseMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (RetiredSpeakerResponseMessage)parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static RetiredSpeakerResponseMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (RetiredSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static RetiredSpeakerResponseMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (RetiredSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static RetiredSpeakerResponseMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (RetiredSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static RetiredSpeakerResponseMessage parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static RetiredSpeakerResponseMessage parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (RetiredSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static RetiredSpeakerResponseMessage parseFrom(InputStream inputStream) throws IOException {
            return (RetiredSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static RetiredSpeakerResponseMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (RetiredSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static RetiredSpeakerResponseMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (RetiredSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static RetiredSpeakerResponseMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (RetiredSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RetiredSpeakerResponseMessage, Builder> implements RetiredSpeakerResponseMessageOrBuilder {
            private Builder() {
                super(RetiredSpeakerResponseMessage.DEFAULT_INSTANCE);
            }

            public Builder clearResponseMessage() {
                copyOnWrite();
                ((RetiredSpeakerResponseMessage)this.instance).clearResponseMessage();
                return this;
            }

            public Builder clearUserId() {
                copyOnWrite();
                ((RetiredSpeakerResponseMessage)this.instance).clearUserId();
                return this;
            }

            @Override
            public ResponseMessage getResponseMessage() {
                return ((RetiredSpeakerResponseMessage)this.instance).getResponseMessage();
            }

            @Override
            public String getUserId() {
                return ((RetiredSpeakerResponseMessage)this.instance).getUserId();
            }

            @Override
            public ByteString getUserIdBytes() {
                return ((RetiredSpeakerResponseMessage)this.instance).getUserIdBytes();
            }

            @Override
            public boolean hasResponseMessage() {
                return ((RetiredSpeakerResponseMessage)this.instance).hasResponseMessage();
            }

            public Builder mergeResponseMessage(ResponseMessage responseMessage) {
                copyOnWrite();
                ((RetiredSpeakerResponseMessage)this.instance).mergeResponseMessage(responseMessage);
                return this;
            }

            public Builder setResponseMessage(ResponseMessage.Builder builder) {
                copyOnWrite();
                ((RetiredSpeakerResponseMessage)this.instance).setResponseMessage((ResponseMessage)builder.build());
                return this;
            }

            public Builder setResponseMessage(ResponseMessage responseMessage) {
                copyOnWrite();
                ((RetiredSpeakerResponseMessage)this.instance).setResponseMessage(responseMessage);
                return this;
            }

            public Builder setUserId(String str) {
                copyOnWrite();
                ((RetiredSpeakerResponseMessage)this.instance).setUserId(str);
                return this;
            }

            public Builder setUserIdBytes(ByteString byteString) {
                copyOnWrite();
                ((RetiredSpeakerResponseMessage)this.instance).setUserIdBytes(byteString);
                return this;
            }
        }
    }

    public interface PromotionSpeakerResponseMessageOrBuilder extends MessageLiteOrBuilder {
        ResponseMessage getResponseMessage();

        String getUserId();

        ByteString getUserIdBytes();

        boolean hasResponseMessage();
    }

    public static final class PromotionSpeakerResponseMessage extends GeneratedMessageLite<PromotionSpeakerResponseMessage, PromotionSpeakerResponseMessage.Builder> implements PromotionSpeakerResponseMessageOrBuilder {
        private static final PromotionSpeakerResponseMessage DEFAULT_INSTANCE = new PromotionSpeakerResponseMessage();
        private static volatile Parser<PromotionSpeakerResponseMessage> PARSER;
        public static final int RESPONSEMESSAGE_FIELD_NUMBER = 2;
        public static final int USERID_FIELD_NUMBER = 1;
        private ResponseMessage responseMessage_;
        private String userId_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(PromotionSpeakerResponseMessage.class, DEFAULT_INSTANCE);
        }

        private PromotionSpeakerResponseMessage() {
        }

        private void clearResponseMessage() {
            this.responseMessage_ = null;
        }

        private void clearUserId() {
            this.userId_ = getDefaultInstance().getUserId();
        }

        public static PromotionSpeakerResponseMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeResponseMessage(ResponseMessage responseMessage) {
            if (responseMessage == null) {
                throw new NullPointerException();
            }
            ResponseMessage responseMessage2 = this.responseMessage_;
            if (responseMessage2 == null || responseMessage2 == ResponseMessage.getDefaultInstance()) {
                this.responseMessage_ = responseMessage;
            } else {
                this.responseMessage_ = (ResponseMessage) ((com.dorlario.sync.pb.BootMessages.ResponseMessage.Builder) ResponseMessage.newBuilder(this.responseMessage_).mergeFrom(responseMessage)).buildPartial();
            }
        }

        public static Builder newBuilder() {
            return (Builder)DEFAULT_INSTANCE.createBuilder();
        }

        public static PromotionSpeakerResponseMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (PromotionSpeakerResponseMessage)parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static PromotionSpeakerResponseMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return (PromotionSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<PromotionSpeakerResponseMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setResponseMessage(ResponseMessage responseMessage) {
            if (responseMessage != null) {
                this.responseMessage_ = responseMessage;
                return;
            }
            throw new NullPointerException();
        }

        private void setUserId(String str) {
            str.getClass();
            this.userId_ = str;
        }

        private void setUserIdBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.userId_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            Parser parser;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new PromotionSpeakerResponseMessage();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\t", new Object[]{"userId_", "responseMessage_"});
                case GET_PARSER:
                    parser = PARSER;
                    if (parser == null) {
                        synchronized (PromotionSpeakerResponseMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public ResponseMessage getResponseMessage() {
            ResponseMessage responseMessage = this.responseMessage_;
            return responseMessage == null ? ResponseMessage.getDefaultInstance() : responseMessage;
        }

        @Override
        public String getUserId() {
            return this.userId_;
        }

        @Override
        public ByteString getUserIdBytes() {
            return ByteString.copyFromUtf8(this.userId_);
        }

        @Override
        public boolean hasResponseMessage() {
            return this.responseMessage_ != null;
        }

        public static Builder newBuilder(PromotionSpeakerResponseMessage promotionSpeakerResponseMessage) {
            return (Builder)DEFAULT_INSTANCE.createBuilder(promotionSpeakerResponseMessage);
        }

        public static PromotionSpeakerResponseMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PromotionSpeakerResponseMessage)parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static PromotionSpeakerResponseMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (PromotionSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static PromotionSpeakerResponseMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (PromotionSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static PromotionSpeakerResponseMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (PromotionSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static PromotionSpeakerResponseMessage parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static PromotionSpeakerResponseMessage parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (PromotionSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static PromotionSpeakerResponseMessage parseFrom(InputStream inputStream) throws IOException {
            return (PromotionSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static PromotionSpeakerResponseMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PromotionSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static PromotionSpeakerResponseMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (PromotionSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static PromotionSpeakerResponseMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PromotionSpeakerResponseMessage)parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PromotionSpeakerResponseMessage, Builder> implements PromotionSpeakerResponseMessageOrBuilder {
            private Builder() {
                super(PromotionSpeakerResponseMessage.DEFAULT_INSTANCE);
            }

            public Builder clearResponseMessage() {
                copyOnWrite();
                ((PromotionSpeakerResponseMessage)this.instance).clearResponseMessage();
                return this;
            }

            public Builder clearUserId() {
                copyOnWrite();
                ((PromotionSpeakerResponseMessage)this.instance).clearUserId();
                return this;
            }

            @Override
            public ResponseMessage getResponseMessage() {
                return ((PromotionSpeakerResponseMessage)this.instance).getResponseMessage();
            }

            @Override
            public String getUserId() {
                return ((PromotionSpeakerResponseMessage)this.instance).getUserId();
            }

            @Override
            public ByteString getUserIdBytes() {
                return ((PromotionSpeakerResponseMessage)this.instance).getUserIdBytes();
            }

            @Override
            public boolean hasResponseMessage() {
                return ((PromotionSpeakerResponseMessage)this.instance).hasResponseMessage();
            }

            public Builder mergeResponseMessage(ResponseMessage responseMessage) {
                copyOnWrite();
                ((PromotionSpeakerResponseMessage)this.instance).mergeResponseMessage(responseMessage);
                return this;
            }

            public Builder setResponseMessage(ResponseMessage.Builder builder) {
                copyOnWrite();
                ((PromotionSpeakerResponseMessage)this.instance).setResponseMessage((ResponseMessage)builder.build());
                return this;
            }

            public Builder setResponseMessage(ResponseMessage responseMessage) {
                copyOnWrite();
                ((PromotionSpeakerResponseMessage)this.instance).setResponseMessage(responseMessage);
                return this;
            }

            public Builder setUserId(String str) {
                copyOnWrite();
                ((PromotionSpeakerResponseMessage)this.instance).setUserId(str);
                return this;
            }

            public Builder setUserIdBytes(ByteString byteString) {
                copyOnWrite();
                ((PromotionSpeakerResponseMessage)this.instance).setUserIdBytes(byteString);
                return this;
            }
        }
    }

    public interface ResponseMessageOrBuilder extends MessageLiteOrBuilder {
        int getCode();

        String getMsg();

        ByteString getMsgBytes();
    }

    public static final class ResponseMessage extends GeneratedMessageLite<ResponseMessage, ResponseMessage.Builder> implements ResponseMessageOrBuilder {
        public static final int CODE_FIELD_NUMBER = 1;
        private static final ResponseMessage DEFAULT_INSTANCE = new ResponseMessage();
        public static final int MSG_FIELD_NUMBER = 2;
        private static volatile Parser<ResponseMessage> PARSER;
        private int code_;
        private String msg_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(ResponseMessage.class, DEFAULT_INSTANCE);
        }

        private ResponseMessage() {
        }

        private void clearCode() {
            this.code_ = 0;
        }

        private void clearMsg() {
            this.msg_ = getDefaultInstance().getMsg();
        }

        public static ResponseMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder)DEFAULT_INSTANCE.createBuilder();
        }

        public static ResponseMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (ResponseMessage)parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ResponseMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return (ResponseMessage)parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<ResponseMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setCode(int i) {
            this.code_ = i;
        }

        private void setMsg(String str) {
            str.getClass();
            this.msg_ = str;
        }

        private void setMsgBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.msg_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            Parser parser;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ResponseMessage();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0208", new Object[]{"code_", "msg_"});
                case GET_PARSER:
                    parser = PARSER;
                    if (parser == null) {
                        synchronized (ResponseMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public int getCode() {
            return this.code_;
        }

        @Override
        public String getMsg() {
            return this.msg_;
        }

        @Override
        public ByteString getMsgBytes() {
            return ByteString.copyFromUtf8(this.msg_);
        }

        public static Builder newBuilder(ResponseMessage responseMessage) {
            return (Builder)DEFAULT_INSTANCE.createBuilder(responseMessage);
        }

        public static ResponseMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ResponseMessage)parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static ResponseMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ResponseMessage)parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static ResponseMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (ResponseMessage)parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static ResponseMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ResponseMessage)parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static ResponseMessage parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static ResponseMessage parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ResponseMessage)parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static ResponseMessage parseFrom(InputStream inputStream) throws IOException {
            return (ResponseMessage)parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ResponseMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ResponseMessage)parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static ResponseMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (ResponseMessage)parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static ResponseMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ResponseMessage)parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ResponseMessage, Builder> implements ResponseMessageOrBuilder {
            private Builder() {
                super(ResponseMessage.DEFAULT_INSTANCE);
            }

            public Builder clearCode() {
                copyOnWrite();
                ((ResponseMessage)this.instance).clearCode();
                return this;
            }

            public Builder clearMsg() {
                copyOnWrite();
                ((ResponseMessage)this.instance).clearMsg();
                return this;
            }

            @Override
            public int getCode() {
                return ((ResponseMessage)this.instance).getCode();
            }

            @Override
            public String getMsg() {
                return ((ResponseMessage)this.instance).getMsg();
            }

            @Override
            public ByteString getMsgBytes() {
                return ((ResponseMessage)this.instance).getMsgBytes();
            }

            public Builder setCode(int i) {
                copyOnWrite();
                ((ResponseMessage)this.instance).setCode(i);
                return this;
            }

            public Builder setMsg(String str) {
                copyOnWrite();
                ((ResponseMessage)this.instance).setMsg(str);
                return this;
            }

            public Builder setMsgBytes(ByteString byteString) {
                copyOnWrite();
                ((ResponseMessage)this.instance).setMsgBytes(byteString);
                return this;
            }
        }
    }
}
