/*
 * Holds a single int32 value as field 1 in an immutable protobuf-lite message that changes only
 * through its Builder. A Builder starts from the frozen DEFAULT_INSTANCE and copies it before its
 * first change, so a message already returned by build() is not touched by later setter calls. The
 * static parseFrom overloads hand the bytes to the library, which calls dynamicMethod with
 * MERGE_FROM_STREAM to read tags into an instance made by NEW_MUTABLE_INSTANCE. writeTo and
 * getSerializedSize both leave out a zero value, so a default message encodes as zero bytes.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf-lite message asking for the route list; value (field 1) is read by the server.
 */
public final class ListOperation extends
        GeneratedMessageLite<ListOperation, ListOperation.Builder> implements
        ListOperationOrBuilder {
    /**
     * Private, so instances come only from the static DEFAULT_INSTANCE setup, NEW_MUTABLE_INSTANCE
     * or a Builder.
     */
    private ListOperation() {
    }

    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * Zero doubles as the unset state, so a zero is never written to the wire.
     */
    private int value_;

    @Override
    public int getValue() {
        return value_;
    }

    /**
     * Within this class it is reached only through Builder.setValue, which runs copyOnWrite first;
     * parsing and merging assign value_ directly instead.
     */
    private void setValue(int value) {

        value_ = value;
    }

    private void clearValue() {

        value_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Zero is skipped here and in getSerializedSize, so the two agree. Field 1 as int32 is
        // written as tag byte 8 followed by the varint.
        if (value_ != 0) {
            output.writeInt32(1, value_);
        }
    }

    @Override
    public int getSerializedSize() {
        // The value -1 means the size has not been computed yet. The cached size stays correct
        // only because the field does not change once the message is built.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (value_ != 0) {
            // Example: value 5 costs 1 tag byte plus 1 varint byte, which is 2. A negative value
            // such as -1 is sign-extended to a 10-byte varint, which gives 11.
            size += CodedOutputStream
                    .computeInt32Size(1, value_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parse overload passes DEFAULT_INSTANCE to the library as the prototype; malformed
     * input surfaces as InvalidProtocolBufferException.
     */
    public static ListOperation parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListOperation parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ListOperation parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ListOperation parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ListOperation parseFrom(
            java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ListOperation parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes as one message, so several
     * messages can share one stream.
     */
    public static ListOperation parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ListOperation parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ListOperation parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ListOperation parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder first shares the frozen DEFAULT_INSTANCE and copies it on the first setter call.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ListOperation prototype) {
        // mergeFrom copies only a non-zero value, so a prototype with value 0 yields a builder
        // equal to the default.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ListOperation, Builder> implements
            ListOperationOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public int getValue() {
            return instance.getValue();
        }

        public Builder setValue(int value) {
            // Copies the shared instance before mutating it, so DEFAULT_INSTANCE and messages
            // already built stay unchanged.
            copyOnWrite();
            instance.setValue(value);
            return this;
        }

        public Builder clearValue() {
            copyOnWrite();
            instance.clearValue();
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // The protobuf-lite runtime uses this single entry point for construction, merging,
        // parsing and parser lookup; any operation not listed throws.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ListOperation();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ListOperation other = (ListOperation) arg1;
                // The visitor picks the result. When merging, a non-zero other.value_ replaces
                // this one and an other value of 0 keeps the current value; the same call also
                // serves the equality and hashing visitors.
                value_ = visitor.visitInt(value_ != 0, value_,
                        other.value_ != 0, other.value_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            // Any tag not listed, such as an unknown field, is skipped. skipField
                            // returns false on an end-group tag, which also stops reading. Case
                            // order in a Java switch does not matter, so this default still
                            // catches only unmatched tags.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is field 1 shifted left by 3 with wire type 0 (varint). If
                            // field 1 appears more than once, each occurrence overwrites the last,
                            // so the final one wins.
                            case 8: {

                                value_ = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so a parse error leaves
                        // wrapped in a RuntimeException with the partly read message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are turned into an InvalidProtocolBufferException
                        // first, so the wrapped cause has one type and carries the partial
                        // message.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // falls through
            case GET_DEFAULT_INSTANCE: {
                // Reached both directly and after a stream merge finishes; the parsed value stays
                // in this instance, not in the returned object.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on a volatile field means threads racing on first use
                // create at most one parser.
                if (PARSER == null) {
                    synchronized (ListOperation.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<ListOperation>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final ListOperation DEFAULT_INSTANCE;

    static {
        // Built once at class load and frozen. newBuilder, the Builder constructor and every parse
        // call rely on it.
        DEFAULT_INSTANCE = new ListOperation();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ListOperation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ListOperation> PARSER;

    public static Parser<ListOperation> parser() {
        // Goes through GET_PARSER in dynamicMethod, so all callers share the lazily created
        // PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
