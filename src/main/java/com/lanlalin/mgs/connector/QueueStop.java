/*
 * Holds a single stop reason as a protocol-buffers lite message and converts it to and from the
 * wire format as field 1. The reason is kept as a raw int in reason_, so numbers outside the
 * Reason enum survive parsing and re-serialization, and only getReason maps them to UNRECOGNIZED.
 * Builders start from the immutable DEFAULT_INSTANCE and copy it before each change. Parsing and
 * merging run through dynamicMethod, which the library calls with a MethodToInvoke selector. A
 * reason of 0 (Manually) is left off the wire, so such a message encodes to zero bytes.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class QueueStop extends GeneratedMessageLite<QueueStop, QueueStop.Builder> implements QueueStopOrBuilder {
    /**
     * Shared empty message returned by getDefaultInstance and used as the prototype for builders
     * and parsers; the static block at the bottom makes it immutable.
     */
    private static final QueueStop DEFAULT_INSTANCE = new QueueStop();
    public static final int REASON_FIELD_NUMBER = 1;
    /**
     * Created lazily in dynamicMethod under double-checked locking; volatile makes the published
     * parser visible to other threads.
     */
    private static volatile Parser<QueueStop> PARSER;
    /**
     * Raw enum number; 0 is the default and means Manually.
     */
    private int reason_;

    public static final class Builder extends GeneratedMessageLite.Builder<QueueStop, Builder> implements QueueStopOrBuilder {
        private Builder() {
            super(QueueStop.DEFAULT_INSTANCE);
        }

        public int getReasonValue() {
            return this.instance.getReasonValue();
        }

        public Builder setReasonValue(int value) {
            // Copies the shared instance first, so setting a value never changes DEFAULT_INSTANCE
            // or a message already built from this builder.
            copyOnWrite();
            ((QueueStop) this.instance).setReasonValue(value);
            return this;
        }

        public Reason getReason() {
            return this.instance.getReason();
        }

        public Builder setReason(Reason reason) {
            copyOnWrite();
            ((QueueStop) this.instance).setReason(reason);
            return this;
        }

        public Builder clearReason() {
            copyOnWrite();
            ((QueueStop) this.instance).clearReason();
            return this;
        }
    }

    /**
     * Numbers 0 and 1 are the known reasons; UNRECOGNIZED stands for any other number read from
     * the wire and is never returned by forNumber.
     */
    public enum Reason implements Internal.EnumLite {
        Manually(0),
        Inactive(1),
        UNRECOGNIZED(-1);
        
        public static final int Inactive_VALUE = 1;
        public static final int Manually_VALUE = 0;
        private static final Internal.EnumLiteMap<Reason> internalValueMap = new Internal.EnumLiteMap<Reason>() {
            @Override
            public Reason findValueByNumber(int number) {
                return Reason.forNumber(number);
            }
        };
        private final int value;

        public final int getNumber() {
            return this.value;
        }

        @Deprecated
        public static Reason valueOf(int number) {
            return forNumber(number);
        }

        /**
         * Maps 0 to Manually and 1 to Inactive; any other number, -1 included, gives null, which
         * getReason turns into UNRECOGNIZED.
         */
        public static Reason forNumber(int number) {
            if (number == 0) {
                return Manually;
            }
            if (number != 1) {
                return null;
            }
            return Inactive;
        }

        public static Internal.EnumLiteMap<Reason> internalGetValueMap() {
            return internalValueMap;
        }

        Reason(int value) {
            this.value = value;
        }
    }

    private QueueStop() {
    }

    public int getReasonValue() {
        return this.reason_;
    }

    public Reason getReason() {
        // For example, a parsed reason_ of 5 yields UNRECOGNIZED here, while getReasonValue still
        // returns 5.
        Reason forNumber = Reason.forNumber(this.reason_);
        return forNumber == null ? Reason.UNRECOGNIZED : forNumber;
    }

    private void setReasonValue(int value) {
        this.reason_ = value;
    }

    /**
     * Stores the enum's number; a null reason raises NullPointerException and leaves reason_
     * unchanged.
     */
    private void setReason(Reason reason) {
        if (reason != null) {
            this.reason_ = reason.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void clearReason() {
        this.reason_ = 0;
    }

    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Manually (0) is never written, so a reader sees the field as absent and falls back to 0,
        // which decodes to the same reason.
        if (this.reason_ != Reason.Manually.getNumber()) {
            codedOutputStream.writeEnum(1, this.reason_);
        }
    }

    public int getSerializedSize() {
        int i;
        // -1 marks a size not yet computed; later calls reuse the cached value, which relies on
        // the message not changing after it is built.
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        if (this.reason_ != Reason.Manually.getNumber()) {
            // The size is one tag byte plus the varint of the value, e.g. reason_ = 1 gives 1 + 1
            // = 2 bytes; a negative number is sign-extended to a 10-byte varint, giving 11.
            i = CodedOutputStream.computeEnumSize(1, this.reason_) + 0;
        } else {
            i = 0;
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    public static QueueStop parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static QueueStop parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static QueueStop parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static QueueStop parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static QueueStop parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static QueueStop parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then parses exactly that many bytes as one message.
     */
    public static QueueStop parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static QueueStop parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static QueueStop parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static QueueStop parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(QueueStop queueStop) {
        // Merging copies a field only when its value in queueStop is nonzero, so a Manually reason
        // in queueStop leaves the builder's value as it is.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(queueStop);
    }

    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        boolean otherHasValue = true;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new QueueStop();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // With the merge visitor, visitInt returns the other value when otherHasValue is true
            // and keeps this one otherwise; e.g. this 1 and other 0 stays 1.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                QueueStop queueStop = (QueueStop) arg1;
                boolean thisHasValue = this.reason_ != 0;
                int i = this.reason_;
                if (queueStop.reason_ == 0) {
                    otherHasValue = false;
                }
                this.reason_ = visitor.visitInt(thisHasValue, i, otherHasValue, queueStop.reason_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    // nothing further to merge for this message
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 8 is field 1 with varint wire type ((1 << 3) | 0); a tag of 0 means
                        // the input is exhausted.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag != 8) {
                            // Unknown fields are skipped rather than rejected; skipField returns
                            // false on an end-group tag, which also ends this message.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            // When the field appears more than once, the last value read wins.
                            this.reason_ = input.readEnum();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The exception is rethrown unchecked and carries the partly filled
                        // message through setUnfinishedMessage.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // parsing done: fall through and return the default instance
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (QueueStop.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static QueueStop getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<QueueStop> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Freezes the shared default after the DEFAULT_INSTANCE field initializer has run, since
        // static initialization follows textual order.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
