package com.dorlario.sync.pb;

public final class ImDemoMessages {
  private ImDemoMessages() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf type {@code MessageModel}
   */
  public static final class MessageModel extends
      com.google.protobuf.GeneratedMessageLite<
          MessageModel, MessageModel.Builder> implements
      MessageModelOrBuilder {
    private MessageModel() {
      targetId_ = emptyProtobufList();
      senderId_ = "";
      objectName_ = "";
      buSeqId_ = "";
    }
    private int eventMessageCase_ = 0;
    private java.lang.Object eventMessage_;
    public enum EventMessageCase {
      TXTMESSAGE(5),
      EVENTMESSAGE_NOT_SET(0);
      private final int value;
      private EventMessageCase(int value) {
        this.value = value;
      }
      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @java.lang.Deprecated
      public static EventMessageCase valueOf(int value) {
        return forNumber(value);
      }

      public static EventMessageCase forNumber(int value) {
        switch (value) {
          case 5: return TXTMESSAGE;
          case 0: return EVENTMESSAGE_NOT_SET;
          default: return null;
        }
      }
      public int getNumber() {
        return this.value;
      }
    };

    public EventMessageCase
    getEventMessageCase() {
      return EventMessageCase.forNumber(
          eventMessageCase_);
    }

    private void clearEventMessage() {
      eventMessageCase_ = 0;
      eventMessage_ = null;
    }

    public static final int SENDERID_FIELD_NUMBER = 1;
    private java.lang.String senderId_;
    /**
     * <pre>
     * 发送人id
     * </pre>
     *
     * <code>string senderId = 1;</code>
     * @return The senderId.
     */
    @java.lang.Override
    public java.lang.String getSenderId() {
      return senderId_;
    }
    /**
     * <pre>
     * 发送人id
     * </pre>
     *
     * <code>string senderId = 1;</code>
     * @return The bytes for senderId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSenderIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(senderId_);
    }
    /**
     * <pre>
     * 发送人id
     * </pre>
     *
     * <code>string senderId = 1;</code>
     * @param value The senderId to set.
     */
    private void setSenderId(
        java.lang.String value) {
      value.getClass();

      senderId_ = value;
    }
    /**
     * <pre>
     * 发送人id
     * </pre>
     *
     * <code>string senderId = 1;</code>
     */
    private void clearSenderId() {

      senderId_ = getDefaultInstance().getSenderId();
    }
    /**
     * <pre>
     * 发送人id
     * </pre>
     *
     * <code>string senderId = 1;</code>
     * @param value The bytes for senderId to set.
     */
    private void setSenderIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      senderId_ = value.toStringUtf8();

    }

    public static final int TARGETID_FIELD_NUMBER = 2;
    private com.google.protobuf.Internal.ProtobufList<java.lang.String> targetId_;
    /**
     * <pre>
     * 接收人id
     * </pre>
     *
     * <code>repeated string targetId = 2;</code>
     * @return A list containing the targetId.
     */
    @java.lang.Override
    public java.util.List<java.lang.String>
        getTargetIdList() {
      return targetId_;
    }
    /**
     * <pre>
     * 接收人id
     * </pre>
     *
     * <code>repeated string targetId = 2;</code>
     * @return The count of targetId.
     */
    @java.lang.Override
    public int getTargetIdCount() {
      return targetId_.size();
    }
    /**
     * <pre>
     * 接收人id
     * </pre>
     *
     * <code>repeated string targetId = 2;</code>
     * @param index The index of the element to return.
     * @return The targetId at the given index.
     */
    @java.lang.Override
    public java.lang.String getTargetId(int index) {
      return targetId_.get(index);
    }
    /**
     * <pre>
     * 接收人id
     * </pre>
     *
     * <code>repeated string targetId = 2;</code>
     * @param index The index of the element to return.
     * @return The targetId at the given index.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTargetIdBytes(int index) {
      return com.google.protobuf.ByteString.copyFromUtf8(
          targetId_.get(index));
    }
    private void ensureTargetIdIsMutable() {
      com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp = targetId_;
      if (!tmp.isModifiable()) {
        targetId_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * <pre>
     * 接收人id
     * </pre>
     *
     * <code>repeated string targetId = 2;</code>
     * @param index The index to set the value at.
     * @param value The targetId to set.
     */
    private void setTargetId(
        int index, java.lang.String value) {
      value.getClass();
  ensureTargetIdIsMutable();
      targetId_.set(index, value);
    }
    /**
     * <pre>
     * 接收人id
     * </pre>
     *
     * <code>repeated string targetId = 2;</code>
     * @param value The targetId to add.
     */
    private void addTargetId(
        java.lang.String value) {
      value.getClass();
  ensureTargetIdIsMutable();
      targetId_.add(value);
    }
    /**
     * <pre>
     * 接收人id
     * </pre>
     *
     * <code>repeated string targetId = 2;</code>
     * @param values The targetId to add.
     */
    private void addAllTargetId(
        java.lang.Iterable<java.lang.String> values) {
      ensureTargetIdIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, targetId_);
    }
    /**
     * <pre>
     * 接收人id
     * </pre>
     *
     * <code>repeated string targetId = 2;</code>
     */
    private void clearTargetId() {
      targetId_ = emptyProtobufList();
    }
    /**
     * <pre>
     * 接收人id
     * </pre>
     *
     * <code>repeated string targetId = 2;</code>
     * @param value The bytes of the targetId to add.
     */
    private void addTargetIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      ensureTargetIdIsMutable();
      targetId_.add(value.toStringUtf8());
    }

    public static final int OBJECTNAME_FIELD_NUMBER = 3;
    private java.lang.String objectName_;
    /**
     * <pre>
     * 消息的类型
     * </pre>
     *
     * <code>string objectName = 3;</code>
     * @return The objectName.
     */
    @java.lang.Override
    public java.lang.String getObjectName() {
      return objectName_;
    }
    /**
     * <pre>
     * 消息的类型
     * </pre>
     *
     * <code>string objectName = 3;</code>
     * @return The bytes for objectName.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getObjectNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(objectName_);
    }
    /**
     * <pre>
     * 消息的类型
     * </pre>
     *
     * <code>string objectName = 3;</code>
     * @param value The objectName to set.
     */
    private void setObjectName(
        java.lang.String value) {
      value.getClass();

      objectName_ = value;
    }
    /**
     * <pre>
     * 消息的类型
     * </pre>
     *
     * <code>string objectName = 3;</code>
     */
    private void clearObjectName() {

      objectName_ = getDefaultInstance().getObjectName();
    }
    /**
     * <pre>
     * 消息的类型
     * </pre>
     *
     * <code>string objectName = 3;</code>
     * @param value The bytes for objectName to set.
     */
    private void setObjectNameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      objectName_ = value.toStringUtf8();

    }

    public static final int SENTTIME_FIELD_NUMBER = 4;
    private long sentTime_;
    /**
     * <pre>
     * 发送时间
     * </pre>
     *
     * <code>int64 sentTime = 4;</code>
     * @return The sentTime.
     */
    @java.lang.Override
    public long getSentTime() {
      return sentTime_;
    }
    /**
     * <pre>
     * 发送时间
     * </pre>
     *
     * <code>int64 sentTime = 4;</code>
     * @param value The sentTime to set.
     */
    private void setSentTime(long value) {

      sentTime_ = value;
    }
    /**
     * <pre>
     * 发送时间
     * </pre>
     *
     * <code>int64 sentTime = 4;</code>
     */
    private void clearSentTime() {

      sentTime_ = 0L;
    }

    public static final int TXTMESSAGE_FIELD_NUMBER = 5;
    /**
     * <code>TxtMessage txtMessage = 5;</code>
     */
    @java.lang.Override
    public boolean hasTxtMessage() {
      return eventMessageCase_ == 5;
    }
    /**
     * <code>TxtMessage txtMessage = 5;</code>
     */
    @java.lang.Override
    public TxtMessage getTxtMessage() {
      if (eventMessageCase_ == 5) {
         return (TxtMessage) eventMessage_;
      }
      return TxtMessage.getDefaultInstance();
    }
    /**
     * <code>TxtMessage txtMessage = 5;</code>
     */
    private void setTxtMessage(TxtMessage value) {
      value.getClass();
    eventMessage_ = value;
      eventMessageCase_ = 5;
    }
    /**
     * <code>TxtMessage txtMessage = 5;</code>
     */
    private void mergeTxtMessage(TxtMessage value) {
      value.getClass();
    if (eventMessageCase_ == 5
          && eventMessage_ != TxtMessage.getDefaultInstance()) {
        eventMessage_ = TxtMessage.newBuilder((TxtMessage) eventMessage_)
            .mergeFrom(value).buildPartial();
      } else {
        eventMessage_ = value;
      }
      eventMessageCase_ = 5;
    }
    /**
     * <code>TxtMessage txtMessage = 5;</code>
     */
    private void clearTxtMessage() {
      if (eventMessageCase_ == 5) {
        eventMessageCase_ = 0;
        eventMessage_ = null;
      }
    }

    public static final int SEQID_FIELD_NUMBER = 16;
    private long seqId_;
    /**
     * <pre>
     * 消息的seqId
     * </pre>
     *
     * <code>int64 seqId = 16;</code>
     * @return The seqId.
     */
    @java.lang.Override
    public long getSeqId() {
      return seqId_;
    }
    /**
     * <pre>
     * 消息的seqId
     * </pre>
     *
     * <code>int64 seqId = 16;</code>
     * @param value The seqId to set.
     */
    private void setSeqId(long value) {

      seqId_ = value;
    }
    /**
     * <pre>
     * 消息的seqId
     * </pre>
     *
     * <code>int64 seqId = 16;</code>
     */
    private void clearSeqId() {

      seqId_ = 0L;
    }

    public static final int BUSEQID_FIELD_NUMBER = 17;
    private java.lang.String buSeqId_;
    /**
     * <pre>
     * 消息的buSeqId
     * </pre>
     *
     * <code>string buSeqId = 17;</code>
     * @return The buSeqId.
     */
    @java.lang.Override
    public java.lang.String getBuSeqId() {
      return buSeqId_;
    }
    /**
     * <pre>
     * 消息的buSeqId
     * </pre>
     *
     * <code>string buSeqId = 17;</code>
     * @return The bytes for buSeqId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getBuSeqIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(buSeqId_);
    }
    /**
     * <pre>
     * 消息的buSeqId
     * </pre>
     *
     * <code>string buSeqId = 17;</code>
     * @param value The buSeqId to set.
     */
    private void setBuSeqId(
        java.lang.String value) {
      value.getClass();

      buSeqId_ = value;
    }
    /**
     * <pre>
     * 消息的buSeqId
     * </pre>
     *
     * <code>string buSeqId = 17;</code>
     */
    private void clearBuSeqId() {

      buSeqId_ = getDefaultInstance().getBuSeqId();
    }
    /**
     * <pre>
     * 消息的buSeqId
     * </pre>
     *
     * <code>string buSeqId = 17;</code>
     * @param value The bytes for buSeqId to set.
     */
    private void setBuSeqIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      buSeqId_ = value.toStringUtf8();

    }

    public static MessageModel parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MessageModel parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageModel parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MessageModel parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageModel parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MessageModel parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageModel parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MessageModel parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MessageModel parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MessageModel parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MessageModel parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MessageModel parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MessageModel prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code MessageModel}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          MessageModel, Builder> implements
        MessageModelOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @java.lang.Override
      public EventMessageCase
          getEventMessageCase() {
        return instance.getEventMessageCase();
      }

      public Builder clearEventMessage() {
        copyOnWrite();
        instance.clearEventMessage();
        return this;
      }


      /**
       * <pre>
       * 发送人id
       * </pre>
       *
       * <code>string senderId = 1;</code>
       * @return The senderId.
       */
      @java.lang.Override
      public java.lang.String getSenderId() {
        return instance.getSenderId();
      }
      /**
       * <pre>
       * 发送人id
       * </pre>
       *
       * <code>string senderId = 1;</code>
       * @return The bytes for senderId.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSenderIdBytes() {
        return instance.getSenderIdBytes();
      }
      /**
       * <pre>
       * 发送人id
       * </pre>
       *
       * <code>string senderId = 1;</code>
       * @param value The senderId to set.
       * @return This builder for chaining.
       */
      public Builder setSenderId(
          java.lang.String value) {
        copyOnWrite();
        instance.setSenderId(value);
        return this;
      }
      /**
       * <pre>
       * 发送人id
       * </pre>
       *
       * <code>string senderId = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearSenderId() {
        copyOnWrite();
        instance.clearSenderId();
        return this;
      }
      /**
       * <pre>
       * 发送人id
       * </pre>
       *
       * <code>string senderId = 1;</code>
       * @param value The bytes for senderId to set.
       * @return This builder for chaining.
       */
      public Builder setSenderIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSenderIdBytes(value);
        return this;
      }

      /**
       * <pre>
       * 接收人id
       * </pre>
       *
       * <code>repeated string targetId = 2;</code>
       * @return A list containing the targetId.
       */
      @java.lang.Override
      public java.util.List<java.lang.String>
          getTargetIdList() {
        return java.util.Collections.unmodifiableList(
            instance.getTargetIdList());
      }
      /**
       * <pre>
       * 接收人id
       * </pre>
       *
       * <code>repeated string targetId = 2;</code>
       * @return The count of targetId.
       */
      @java.lang.Override
      public int getTargetIdCount() {
        return instance.getTargetIdCount();
      }
      /**
       * <pre>
       * 接收人id
       * </pre>
       *
       * <code>repeated string targetId = 2;</code>
       * @param index The index of the element to return.
       * @return The targetId at the given index.
       */
      @java.lang.Override
      public java.lang.String getTargetId(int index) {
        return instance.getTargetId(index);
      }
      /**
       * <pre>
       * 接收人id
       * </pre>
       *
       * <code>repeated string targetId = 2;</code>
       * @param index The index of the element to return.
       * @return The targetId at the given index.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getTargetIdBytes(int index) {
        return instance.getTargetIdBytes(index);
      }
      /**
       * <pre>
       * 接收人id
       * </pre>
       *
       * <code>repeated string targetId = 2;</code>
       * @param index The index to set the value at.
       * @param value The targetId to set.
       * @return This builder for chaining.
       */
      public Builder setTargetId(
          int index, java.lang.String value) {
        copyOnWrite();
        instance.setTargetId(index, value);
        return this;
      }
      /**
       * <pre>
       * 接收人id
       * </pre>
       *
       * <code>repeated string targetId = 2;</code>
       * @param value The targetId to add.
       * @return This builder for chaining.
       */
      public Builder addTargetId(
          java.lang.String value) {
        copyOnWrite();
        instance.addTargetId(value);
        return this;
      }
      /**
       * <pre>
       * 接收人id
       * </pre>
       *
       * <code>repeated string targetId = 2;</code>
       * @param values The targetId to add.
       * @return This builder for chaining.
       */
      public Builder addAllTargetId(
          java.lang.Iterable<java.lang.String> values) {
        copyOnWrite();
        instance.addAllTargetId(values);
        return this;
      }
      /**
       * <pre>
       * 接收人id
       * </pre>
       *
       * <code>repeated string targetId = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearTargetId() {
        copyOnWrite();
        instance.clearTargetId();
        return this;
      }
      /**
       * <pre>
       * 接收人id
       * </pre>
       *
       * <code>repeated string targetId = 2;</code>
       * @param value The bytes of the targetId to add.
       * @return This builder for chaining.
       */
      public Builder addTargetIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.addTargetIdBytes(value);
        return this;
      }

      /**
       * <pre>
       * 消息的类型
       * </pre>
       *
       * <code>string objectName = 3;</code>
       * @return The objectName.
       */
      @java.lang.Override
      public java.lang.String getObjectName() {
        return instance.getObjectName();
      }
      /**
       * <pre>
       * 消息的类型
       * </pre>
       *
       * <code>string objectName = 3;</code>
       * @return The bytes for objectName.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getObjectNameBytes() {
        return instance.getObjectNameBytes();
      }
      /**
       * <pre>
       * 消息的类型
       * </pre>
       *
       * <code>string objectName = 3;</code>
       * @param value The objectName to set.
       * @return This builder for chaining.
       */
      public Builder setObjectName(
          java.lang.String value) {
        copyOnWrite();
        instance.setObjectName(value);
        return this;
      }
      /**
       * <pre>
       * 消息的类型
       * </pre>
       *
       * <code>string objectName = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearObjectName() {
        copyOnWrite();
        instance.clearObjectName();
        return this;
      }
      /**
       * <pre>
       * 消息的类型
       * </pre>
       *
       * <code>string objectName = 3;</code>
       * @param value The bytes for objectName to set.
       * @return This builder for chaining.
       */
      public Builder setObjectNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setObjectNameBytes(value);
        return this;
      }

      /**
       * <pre>
       * 发送时间
       * </pre>
       *
       * <code>int64 sentTime = 4;</code>
       * @return The sentTime.
       */
      @java.lang.Override
      public long getSentTime() {
        return instance.getSentTime();
      }
      /**
       * <pre>
       * 发送时间
       * </pre>
       *
       * <code>int64 sentTime = 4;</code>
       * @param value The sentTime to set.
       * @return This builder for chaining.
       */
      public Builder setSentTime(long value) {
        copyOnWrite();
        instance.setSentTime(value);
        return this;
      }
      /**
       * <pre>
       * 发送时间
       * </pre>
       *
       * <code>int64 sentTime = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearSentTime() {
        copyOnWrite();
        instance.clearSentTime();
        return this;
      }

      /**
       * <code>TxtMessage txtMessage = 5;</code>
       */
      @java.lang.Override
      public boolean hasTxtMessage() {
        return instance.hasTxtMessage();
      }
      /**
       * <code>TxtMessage txtMessage = 5;</code>
       */
      @java.lang.Override
      public TxtMessage getTxtMessage() {
        return instance.getTxtMessage();
      }
      /**
       * <code>TxtMessage txtMessage = 5;</code>
       */
      public Builder setTxtMessage(TxtMessage value) {
        copyOnWrite();
        instance.setTxtMessage(value);
        return this;
        }
      /**
       * <code>TxtMessage txtMessage = 5;</code>
       */
      public Builder setTxtMessage(
          TxtMessage.Builder builderForValue) {
        copyOnWrite();
        instance.setTxtMessage(builderForValue.build());
        return this;
      }
      /**
       * <code>TxtMessage txtMessage = 5;</code>
       */
      public Builder mergeTxtMessage(TxtMessage value) {
        copyOnWrite();
        instance.mergeTxtMessage(value);
        return this;
      }
      /**
       * <code>TxtMessage txtMessage = 5;</code>
       */
      public Builder clearTxtMessage() {
        copyOnWrite();
        instance.clearTxtMessage();
        return this;
      }

      /**
       * <pre>
       * 消息的seqId
       * </pre>
       *
       * <code>int64 seqId = 16;</code>
       * @return The seqId.
       */
      @java.lang.Override
      public long getSeqId() {
        return instance.getSeqId();
      }
      /**
       * <pre>
       * 消息的seqId
       * </pre>
       *
       * <code>int64 seqId = 16;</code>
       * @param value The seqId to set.
       * @return This builder for chaining.
       */
      public Builder setSeqId(long value) {
        copyOnWrite();
        instance.setSeqId(value);
        return this;
      }
      /**
       * <pre>
       * 消息的seqId
       * </pre>
       *
       * <code>int64 seqId = 16;</code>
       * @return This builder for chaining.
       */
      public Builder clearSeqId() {
        copyOnWrite();
        instance.clearSeqId();
        return this;
      }

      /**
       * <pre>
       * 消息的buSeqId
       * </pre>
       *
       * <code>string buSeqId = 17;</code>
       * @return The buSeqId.
       */
      @java.lang.Override
      public java.lang.String getBuSeqId() {
        return instance.getBuSeqId();
      }
      /**
       * <pre>
       * 消息的buSeqId
       * </pre>
       *
       * <code>string buSeqId = 17;</code>
       * @return The bytes for buSeqId.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getBuSeqIdBytes() {
        return instance.getBuSeqIdBytes();
      }
      /**
       * <pre>
       * 消息的buSeqId
       * </pre>
       *
       * <code>string buSeqId = 17;</code>
       * @param value The buSeqId to set.
       * @return This builder for chaining.
       */
      public Builder setBuSeqId(
          java.lang.String value) {
        copyOnWrite();
        instance.setBuSeqId(value);
        return this;
      }
      /**
       * <pre>
       * 消息的buSeqId
       * </pre>
       *
       * <code>string buSeqId = 17;</code>
       * @return This builder for chaining.
       */
      public Builder clearBuSeqId() {
        copyOnWrite();
        instance.clearBuSeqId();
        return this;
      }
      /**
       * <pre>
       * 消息的buSeqId
       * </pre>
       *
       * <code>string buSeqId = 17;</code>
       * @param value The bytes for buSeqId to set.
       * @return This builder for chaining.
       */
      public Builder setBuSeqIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBuSeqIdBytes(value);
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MessageModel();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "eventMessage_",
              "eventMessageCase_",
              "senderId_",
              "targetId_",
              "objectName_",
              "sentTime_",
              TxtMessage.class,
              "seqId_",
              "buSeqId_",
            };
            java.lang.String info =
                "\u0000\u0007\u0001\u0000\u0001\u0011\u0007\u0000\u0001\u0000\u0001\u0208\u0002" +
                "\u021a\u0003\u0208\u0004\u0002\u0005<\u0000\u0010\u0002\u0011\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<MessageModel> parser = PARSER;
          if (parser == null) {
            synchronized (MessageModel.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<MessageModel>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final MessageModel DEFAULT_INSTANCE;
    static {
      MessageModel defaultInstance = new MessageModel();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        MessageModel.class, defaultInstance);
    }

    public static MessageModel getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MessageModel> PARSER;

    public static com.google.protobuf.Parser<MessageModel> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface MessageModelOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 发送人id
     * </pre>
     *
     * <code>string senderId = 1;</code>
     * @return The senderId.
     */
    java.lang.String getSenderId();
    /**
     * <pre>
     * 发送人id
     * </pre>
     *
     * <code>string senderId = 1;</code>
     * @return The bytes for senderId.
     */
    com.google.protobuf.ByteString
        getSenderIdBytes();

    /**
     * <pre>
     * 接收人id
     * </pre>
     *
     * <code>repeated string targetId = 2;</code>
     * @return A list containing the targetId.
     */
    java.util.List<java.lang.String>
        getTargetIdList();
    /**
     * <pre>
     * 接收人id
     * </pre>
     *
     * <code>repeated string targetId = 2;</code>
     * @return The count of targetId.
     */
    int getTargetIdCount();
    /**
     * <pre>
     * 接收人id
     * </pre>
     *
     * <code>repeated string targetId = 2;</code>
     * @param index The index of the element to return.
     * @return The targetId at the given index.
     */
    java.lang.String getTargetId(int index);
    /**
     * <pre>
     * 接收人id
     * </pre>
     *
     * <code>repeated string targetId = 2;</code>
     * @param index The index of the element to return.
     * @return The targetId at the given index.
     */
    com.google.protobuf.ByteString
        getTargetIdBytes(int index);

    /**
     * <pre>
     * 消息的类型
     * </pre>
     *
     * <code>string objectName = 3;</code>
     * @return The objectName.
     */
    java.lang.String getObjectName();
    /**
     * <pre>
     * 消息的类型
     * </pre>
     *
     * <code>string objectName = 3;</code>
     * @return The bytes for objectName.
     */
    com.google.protobuf.ByteString
        getObjectNameBytes();

    /**
     * <pre>
     * 发送时间
     * </pre>
     *
     * <code>int64 sentTime = 4;</code>
     * @return The sentTime.
     */
    long getSentTime();

    /**
     * <code>TxtMessage txtMessage = 5;</code>
     */
    boolean hasTxtMessage();
    /**
     * <code>TxtMessage txtMessage = 5;</code>
     */
    TxtMessage getTxtMessage();

    /**
     * <pre>
     * 消息的seqId
     * </pre>
     *
     * <code>int64 seqId = 16;</code>
     * @return The seqId.
     */
    long getSeqId();

    /**
     * <pre>
     * 消息的buSeqId
     * </pre>
     *
     * <code>string buSeqId = 17;</code>
     * @return The buSeqId.
     */
    java.lang.String getBuSeqId();
    /**
     * <pre>
     * 消息的buSeqId
     * </pre>
     *
     * <code>string buSeqId = 17;</code>
     * @return The bytes for buSeqId.
     */
    com.google.protobuf.ByteString
        getBuSeqIdBytes();

    public MessageModel.EventMessageCase getEventMessageCase();
  }
  /**
   * Protobuf type {@code TxtMessage}
   */
  public static final class TxtMessage extends
      com.google.protobuf.GeneratedMessageLite<
          TxtMessage, TxtMessage.Builder> implements
      TxtMessageOrBuilder {
    private TxtMessage() {
      content_ = "";
      extra_ = "";
    }
    public static final int CONTENT_FIELD_NUMBER = 1;
    private java.lang.String content_;
    /**
     * <pre>
     * 文本消息
     * </pre>
     *
     * <code>string content = 1;</code>
     * @return The content.
     */
    @java.lang.Override
    public java.lang.String getContent() {
      return content_;
    }
    /**
     * <pre>
     * 文本消息
     * </pre>
     *
     * <code>string content = 1;</code>
     * @return The bytes for content.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getContentBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(content_);
    }
    /**
     * <pre>
     * 文本消息
     * </pre>
     *
     * <code>string content = 1;</code>
     * @param value The content to set.
     */
    private void setContent(
        java.lang.String value) {
      value.getClass();

      content_ = value;
    }
    /**
     * <pre>
     * 文本消息
     * </pre>
     *
     * <code>string content = 1;</code>
     */
    private void clearContent() {

      content_ = getDefaultInstance().getContent();
    }
    /**
     * <pre>
     * 文本消息
     * </pre>
     *
     * <code>string content = 1;</code>
     * @param value The bytes for content to set.
     */
    private void setContentBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      content_ = value.toStringUtf8();

    }

    public static final int EXTRA_FIELD_NUMBER = 2;
    private java.lang.String extra_;
    /**
     * <pre>
     * 额外信息
     * </pre>
     *
     * <code>string extra = 2;</code>
     * @return The extra.
     */
    @java.lang.Override
    public java.lang.String getExtra() {
      return extra_;
    }
    /**
     * <pre>
     * 额外信息
     * </pre>
     *
     * <code>string extra = 2;</code>
     * @return The bytes for extra.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getExtraBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(extra_);
    }
    /**
     * <pre>
     * 额外信息
     * </pre>
     *
     * <code>string extra = 2;</code>
     * @param value The extra to set.
     */
    private void setExtra(
        java.lang.String value) {
      value.getClass();

      extra_ = value;
    }
    /**
     * <pre>
     * 额外信息
     * </pre>
     *
     * <code>string extra = 2;</code>
     */
    private void clearExtra() {

      extra_ = getDefaultInstance().getExtra();
    }
    /**
     * <pre>
     * 额外信息
     * </pre>
     *
     * <code>string extra = 2;</code>
     * @param value The bytes for extra to set.
     */
    private void setExtraBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      extra_ = value.toStringUtf8();

    }

    public static TxtMessage parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static TxtMessage parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TxtMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static TxtMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TxtMessage parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static TxtMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TxtMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static TxtMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TxtMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TxtMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TxtMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static TxtMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(TxtMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code TxtMessage}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          TxtMessage, Builder> implements
        TxtMessageOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 文本消息
       * </pre>
       *
       * <code>string content = 1;</code>
       * @return The content.
       */
      @java.lang.Override
      public java.lang.String getContent() {
        return instance.getContent();
      }
      /**
       * <pre>
       * 文本消息
       * </pre>
       *
       * <code>string content = 1;</code>
       * @return The bytes for content.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getContentBytes() {
        return instance.getContentBytes();
      }
      /**
       * <pre>
       * 文本消息
       * </pre>
       *
       * <code>string content = 1;</code>
       * @param value The content to set.
       * @return This builder for chaining.
       */
      public Builder setContent(
          java.lang.String value) {
        copyOnWrite();
        instance.setContent(value);
        return this;
      }
      /**
       * <pre>
       * 文本消息
       * </pre>
       *
       * <code>string content = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearContent() {
        copyOnWrite();
        instance.clearContent();
        return this;
      }
      /**
       * <pre>
       * 文本消息
       * </pre>
       *
       * <code>string content = 1;</code>
       * @param value The bytes for content to set.
       * @return This builder for chaining.
       */
      public Builder setContentBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setContentBytes(value);
        return this;
      }

      /**
       * <pre>
       * 额外信息
       * </pre>
       *
       * <code>string extra = 2;</code>
       * @return The extra.
       */
      @java.lang.Override
      public java.lang.String getExtra() {
        return instance.getExtra();
      }
      /**
       * <pre>
       * 额外信息
       * </pre>
       *
       * <code>string extra = 2;</code>
       * @return The bytes for extra.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getExtraBytes() {
        return instance.getExtraBytes();
      }
      /**
       * <pre>
       * 额外信息
       * </pre>
       *
       * <code>string extra = 2;</code>
       * @param value The extra to set.
       * @return This builder for chaining.
       */
      public Builder setExtra(
          java.lang.String value) {
        copyOnWrite();
        instance.setExtra(value);
        return this;
      }
      /**
       * <pre>
       * 额外信息
       * </pre>
       *
       * <code>string extra = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearExtra() {
        copyOnWrite();
        instance.clearExtra();
        return this;
      }
      /**
       * <pre>
       * 额外信息
       * </pre>
       *
       * <code>string extra = 2;</code>
       * @param value The bytes for extra to set.
       * @return This builder for chaining.
       */
      public Builder setExtraBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setExtraBytes(value);
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TxtMessage();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "content_",
              "extra_",
            };
            java.lang.String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
                "\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<TxtMessage> parser = PARSER;
          if (parser == null) {
            synchronized (TxtMessage.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<TxtMessage>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final TxtMessage DEFAULT_INSTANCE;
    static {
      TxtMessage defaultInstance = new TxtMessage();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        TxtMessage.class, defaultInstance);
    }

    public static TxtMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<TxtMessage> PARSER;

    public static com.google.protobuf.Parser<TxtMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface TxtMessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 文本消息
     * </pre>
     *
     * <code>string content = 1;</code>
     * @return The content.
     */
    java.lang.String getContent();
    /**
     * <pre>
     * 文本消息
     * </pre>
     *
     * <code>string content = 1;</code>
     * @return The bytes for content.
     */
    com.google.protobuf.ByteString
        getContentBytes();

    /**
     * <pre>
     * 额外信息
     * </pre>
     *
     * <code>string extra = 2;</code>
     * @return The extra.
     */
    java.lang.String getExtra();
    /**
     * <pre>
     * 额外信息
     * </pre>
     *
     * <code>string extra = 2;</code>
     * @return The bytes for extra.
     */
    com.google.protobuf.ByteString
        getExtraBytes();
  }
  /**
   * Protobuf type {@code ChatroomMessage}
   */
  public static final class ChatroomMessage extends
      com.google.protobuf.GeneratedMessageLite<
          ChatroomMessage, ChatroomMessage.Builder> implements
      ChatroomMessageOrBuilder {
    private ChatroomMessage() {
      userName_ = "";
      userPortrait_ = "";
      role_ = "";
    }
    public static final int GROUPID_FIELD_NUMBER = 1;
    private long groupId_;
    /**
     * <pre>
     * 群Id
     * </pre>
     *
     * <code>int64 groupId = 1;</code>
     * @return The groupId.
     */
    @java.lang.Override
    public long getGroupId() {
      return groupId_;
    }
    /**
     * <pre>
     * 群Id
     * </pre>
     *
     * <code>int64 groupId = 1;</code>
     * @param value The groupId to set.
     */
    private void setGroupId(long value) {

      groupId_ = value;
    }
    /**
     * <pre>
     * 群Id
     * </pre>
     *
     * <code>int64 groupId = 1;</code>
     */
    private void clearGroupId() {

      groupId_ = 0L;
    }

    public static final int MESSAGEMODEL_FIELD_NUMBER = 2;
    private MessageModel messageModel_;
    /**
     * <code>MessageModel messageModel = 2;</code>
     */
    @java.lang.Override
    public boolean hasMessageModel() {
      return messageModel_ != null;
    }
    /**
     * <code>MessageModel messageModel = 2;</code>
     */
    @java.lang.Override
    public MessageModel getMessageModel() {
      return messageModel_ == null ? MessageModel.getDefaultInstance() : messageModel_;
    }
    /**
     * <code>MessageModel messageModel = 2;</code>
     */
    private void setMessageModel(MessageModel value) {
      value.getClass();
    messageModel_ = value;

      }
    /**
     * <code>MessageModel messageModel = 2;</code>
     */
    private void mergeMessageModel(MessageModel value) {
      value.getClass();
  if (messageModel_ != null &&
          messageModel_ != MessageModel.getDefaultInstance()) {
        messageModel_ =
          MessageModel.newBuilder(messageModel_).mergeFrom(value).buildPartial();
      } else {
        messageModel_ = value;
      }

    }
    /**
     * <code>MessageModel messageModel = 2;</code>
     */
    private void clearMessageModel() {  messageModel_ = null;

    }

    public static final int USERNAME_FIELD_NUMBER = 3;
    private java.lang.String userName_;
    /**
     * <pre>
     * 群成员昵称
     * </pre>
     *
     * <code>string userName = 3;</code>
     * @return The userName.
     */
    @java.lang.Override
    public java.lang.String getUserName() {
      return userName_;
    }
    /**
     * <pre>
     * 群成员昵称
     * </pre>
     *
     * <code>string userName = 3;</code>
     * @return The bytes for userName.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUserNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(userName_);
    }
    /**
     * <pre>
     * 群成员昵称
     * </pre>
     *
     * <code>string userName = 3;</code>
     * @param value The userName to set.
     */
    private void setUserName(
        java.lang.String value) {
      value.getClass();

      userName_ = value;
    }
    /**
     * <pre>
     * 群成员昵称
     * </pre>
     *
     * <code>string userName = 3;</code>
     */
    private void clearUserName() {

      userName_ = getDefaultInstance().getUserName();
    }
    /**
     * <pre>
     * 群成员昵称
     * </pre>
     *
     * <code>string userName = 3;</code>
     * @param value The bytes for userName to set.
     */
    private void setUserNameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      userName_ = value.toStringUtf8();

    }

    public static final int USERPORTRAIT_FIELD_NUMBER = 4;
    private java.lang.String userPortrait_;
    /**
     * <pre>
     * 群成员头像
     * </pre>
     *
     * <code>string userPortrait = 4;</code>
     * @return The userPortrait.
     */
    @java.lang.Override
    public java.lang.String getUserPortrait() {
      return userPortrait_;
    }
    /**
     * <pre>
     * 群成员头像
     * </pre>
     *
     * <code>string userPortrait = 4;</code>
     * @return The bytes for userPortrait.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUserPortraitBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(userPortrait_);
    }
    /**
     * <pre>
     * 群成员头像
     * </pre>
     *
     * <code>string userPortrait = 4;</code>
     * @param value The userPortrait to set.
     */
    private void setUserPortrait(
        java.lang.String value) {
      value.getClass();

      userPortrait_ = value;
    }
    /**
     * <pre>
     * 群成员头像
     * </pre>
     *
     * <code>string userPortrait = 4;</code>
     */
    private void clearUserPortrait() {

      userPortrait_ = getDefaultInstance().getUserPortrait();
    }
    /**
     * <pre>
     * 群成员头像
     * </pre>
     *
     * <code>string userPortrait = 4;</code>
     * @param value The bytes for userPortrait to set.
     */
    private void setUserPortraitBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      userPortrait_ = value.toStringUtf8();

    }

    public static final int ROLE_FIELD_NUMBER = 5;
    private java.lang.String role_;
    /**
     * <pre>
     * 群聊成员角色
     * </pre>
     *
     * <code>string role = 5;</code>
     * @return The role.
     */
    @java.lang.Override
    public java.lang.String getRole() {
      return role_;
    }
    /**
     * <pre>
     * 群聊成员角色
     * </pre>
     *
     * <code>string role = 5;</code>
     * @return The bytes for role.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getRoleBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(role_);
    }
    /**
     * <pre>
     * 群聊成员角色
     * </pre>
     *
     * <code>string role = 5;</code>
     * @param value The role to set.
     */
    private void setRole(
        java.lang.String value) {
      value.getClass();

      role_ = value;
    }
    /**
     * <pre>
     * 群聊成员角色
     * </pre>
     *
     * <code>string role = 5;</code>
     */
    private void clearRole() {

      role_ = getDefaultInstance().getRole();
    }
    /**
     * <pre>
     * 群聊成员角色
     * </pre>
     *
     * <code>string role = 5;</code>
     * @param value The bytes for role to set.
     */
    private void setRoleBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      role_ = value.toStringUtf8();

    }

    public static ChatroomMessage parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ChatroomMessage parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ChatroomMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ChatroomMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ChatroomMessage parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ChatroomMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ChatroomMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ChatroomMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ChatroomMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ChatroomMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ChatroomMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ChatroomMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ChatroomMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code ChatroomMessage}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ChatroomMessage, Builder> implements
        ChatroomMessageOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 群Id
       * </pre>
       *
       * <code>int64 groupId = 1;</code>
       * @return The groupId.
       */
      @java.lang.Override
      public long getGroupId() {
        return instance.getGroupId();
      }
      /**
       * <pre>
       * 群Id
       * </pre>
       *
       * <code>int64 groupId = 1;</code>
       * @param value The groupId to set.
       * @return This builder for chaining.
       */
      public Builder setGroupId(long value) {
        copyOnWrite();
        instance.setGroupId(value);
        return this;
      }
      /**
       * <pre>
       * 群Id
       * </pre>
       *
       * <code>int64 groupId = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearGroupId() {
        copyOnWrite();
        instance.clearGroupId();
        return this;
      }

      /**
       * <code>MessageModel messageModel = 2;</code>
       */
      @java.lang.Override
      public boolean hasMessageModel() {
        return instance.hasMessageModel();
      }
      /**
       * <code>MessageModel messageModel = 2;</code>
       */
      @java.lang.Override
      public MessageModel getMessageModel() {
        return instance.getMessageModel();
      }
      /**
       * <code>MessageModel messageModel = 2;</code>
       */
      public Builder setMessageModel(MessageModel value) {
        copyOnWrite();
        instance.setMessageModel(value);
        return this;
        }
      /**
       * <code>MessageModel messageModel = 2;</code>
       */
      public Builder setMessageModel(
          MessageModel.Builder builderForValue) {
        copyOnWrite();
        instance.setMessageModel(builderForValue.build());
        return this;
      }
      /**
       * <code>MessageModel messageModel = 2;</code>
       */
      public Builder mergeMessageModel(MessageModel value) {
        copyOnWrite();
        instance.mergeMessageModel(value);
        return this;
      }
      /**
       * <code>MessageModel messageModel = 2;</code>
       */
      public Builder clearMessageModel() {  copyOnWrite();
        instance.clearMessageModel();
        return this;
      }

      /**
       * <pre>
       * 群成员昵称
       * </pre>
       *
       * <code>string userName = 3;</code>
       * @return The userName.
       */
      @java.lang.Override
      public java.lang.String getUserName() {
        return instance.getUserName();
      }
      /**
       * <pre>
       * 群成员昵称
       * </pre>
       *
       * <code>string userName = 3;</code>
       * @return The bytes for userName.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getUserNameBytes() {
        return instance.getUserNameBytes();
      }
      /**
       * <pre>
       * 群成员昵称
       * </pre>
       *
       * <code>string userName = 3;</code>
       * @param value The userName to set.
       * @return This builder for chaining.
       */
      public Builder setUserName(
          java.lang.String value) {
        copyOnWrite();
        instance.setUserName(value);
        return this;
      }
      /**
       * <pre>
       * 群成员昵称
       * </pre>
       *
       * <code>string userName = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearUserName() {
        copyOnWrite();
        instance.clearUserName();
        return this;
      }
      /**
       * <pre>
       * 群成员昵称
       * </pre>
       *
       * <code>string userName = 3;</code>
       * @param value The bytes for userName to set.
       * @return This builder for chaining.
       */
      public Builder setUserNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUserNameBytes(value);
        return this;
      }

      /**
       * <pre>
       * 群成员头像
       * </pre>
       *
       * <code>string userPortrait = 4;</code>
       * @return The userPortrait.
       */
      @java.lang.Override
      public java.lang.String getUserPortrait() {
        return instance.getUserPortrait();
      }
      /**
       * <pre>
       * 群成员头像
       * </pre>
       *
       * <code>string userPortrait = 4;</code>
       * @return The bytes for userPortrait.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getUserPortraitBytes() {
        return instance.getUserPortraitBytes();
      }
      /**
       * <pre>
       * 群成员头像
       * </pre>
       *
       * <code>string userPortrait = 4;</code>
       * @param value The userPortrait to set.
       * @return This builder for chaining.
       */
      public Builder setUserPortrait(
          java.lang.String value) {
        copyOnWrite();
        instance.setUserPortrait(value);
        return this;
      }
      /**
       * <pre>
       * 群成员头像
       * </pre>
       *
       * <code>string userPortrait = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearUserPortrait() {
        copyOnWrite();
        instance.clearUserPortrait();
        return this;
      }
      /**
       * <pre>
       * 群成员头像
       * </pre>
       *
       * <code>string userPortrait = 4;</code>
       * @param value The bytes for userPortrait to set.
       * @return This builder for chaining.
       */
      public Builder setUserPortraitBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUserPortraitBytes(value);
        return this;
      }

      /**
       * <pre>
       * 群聊成员角色
       * </pre>
       *
       * <code>string role = 5;</code>
       * @return The role.
       */
      @java.lang.Override
      public java.lang.String getRole() {
        return instance.getRole();
      }
      /**
       * <pre>
       * 群聊成员角色
       * </pre>
       *
       * <code>string role = 5;</code>
       * @return The bytes for role.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getRoleBytes() {
        return instance.getRoleBytes();
      }
      /**
       * <pre>
       * 群聊成员角色
       * </pre>
       *
       * <code>string role = 5;</code>
       * @param value The role to set.
       * @return This builder for chaining.
       */
      public Builder setRole(
          java.lang.String value) {
        copyOnWrite();
        instance.setRole(value);
        return this;
      }
      /**
       * <pre>
       * 群聊成员角色
       * </pre>
       *
       * <code>string role = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearRole() {
        copyOnWrite();
        instance.clearRole();
        return this;
      }
      /**
       * <pre>
       * 群聊成员角色
       * </pre>
       *
       * <code>string role = 5;</code>
       * @param value The bytes for role to set.
       * @return This builder for chaining.
       */
      public Builder setRoleBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRoleBytes(value);
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ChatroomMessage();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "groupId_",
              "messageModel_",
              "userName_",
              "userPortrait_",
              "role_",
            };
            java.lang.String info =
                "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0002\u0002" +
                "\t\u0003\u0208\u0004\u0208\u0005\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<ChatroomMessage> parser = PARSER;
          if (parser == null) {
            synchronized (ChatroomMessage.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<ChatroomMessage>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final ChatroomMessage DEFAULT_INSTANCE;
    static {
      ChatroomMessage defaultInstance = new ChatroomMessage();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        ChatroomMessage.class, defaultInstance);
    }

    public static ChatroomMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ChatroomMessage> PARSER;

    public static com.google.protobuf.Parser<ChatroomMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ChatroomMessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 群Id
     * </pre>
     *
     * <code>int64 groupId = 1;</code>
     * @return The groupId.
     */
    long getGroupId();

    /**
     * <code>MessageModel messageModel = 2;</code>
     */
    boolean hasMessageModel();
    /**
     * <code>MessageModel messageModel = 2;</code>
     */
    MessageModel getMessageModel();

    /**
     * <pre>
     * 群成员昵称
     * </pre>
     *
     * <code>string userName = 3;</code>
     * @return The userName.
     */
    java.lang.String getUserName();
    /**
     * <pre>
     * 群成员昵称
     * </pre>
     *
     * <code>string userName = 3;</code>
     * @return The bytes for userName.
     */
    com.google.protobuf.ByteString
        getUserNameBytes();

    /**
     * <pre>
     * 群成员头像
     * </pre>
     *
     * <code>string userPortrait = 4;</code>
     * @return The userPortrait.
     */
    java.lang.String getUserPortrait();
    /**
     * <pre>
     * 群成员头像
     * </pre>
     *
     * <code>string userPortrait = 4;</code>
     * @return The bytes for userPortrait.
     */
    com.google.protobuf.ByteString
        getUserPortraitBytes();

    /**
     * <pre>
     * 群聊成员角色
     * </pre>
     *
     * <code>string role = 5;</code>
     * @return The role.
     */
    java.lang.String getRole();
    /**
     * <pre>
     * 群聊成员角色
     * </pre>
     *
     * <code>string role = 5;</code>
     * @return The bytes for role.
     */
    com.google.protobuf.ByteString
        getRoleBytes();
  }
}
