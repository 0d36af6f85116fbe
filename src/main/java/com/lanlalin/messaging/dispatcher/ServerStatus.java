/*
 * Carries one int32 value in field 1 as a protocol-buffers lite message, where zero counts as
 * unset: it is neither written nor counted in the size, and during a visit a zero on either side
 * is passed as absent. Outside code changes the value only through the nested Builder, which calls
 * the private setter after copyOnWrite. parseFrom and parser() both fill instances through the tag
 * loop in dynamicMethod, and DEFAULT_INSTANCE, holding 0, is the prototype for builders and
 * parsing.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public  final class ServerStatus extends
        GeneratedMessageLite<
                ServerStatus, ServerStatus.Builder> implements
        ServerStatusOrBuilder {
    private ServerStatus() {
    }
    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * Starts at 0; an explicit 0 looks the same as one never set, because no presence flag is
     * kept.
     */
    private int value_;
    @Override
    public  int getValue() {
        return value_;
    }
    /**
     * Accepts any int, including negatives; setting 0 removes the field from the encoding.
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
        // A message holding 0 encodes as zero bytes and parses back as 0.
        if (value_ != 0) {
            output.writeInt32(1, value_);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (value_ != 0) {
            // Counts the tag byte plus the varint: 5 takes 1 + 1 = 2 bytes, 300 takes 1 + 2 = 3,
            // and a negative value is sign-extended to 10 varint bytes, giving 11.
            size += CodedOutputStream
                    .computeInt32Size(1, value_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every overload passes DEFAULT_INSTANCE to the inherited helper of the same name; they differ
     * only in input type and the optional extension registry.
     */
    public static ServerStatus parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ServerStatus parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ServerStatus parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ServerStatus parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ServerStatus parseFrom(java.io.InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ServerStatus parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ServerStatus parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ServerStatus parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ServerStatus parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ServerStatus parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ServerStatus prototype) {
        // A prototype holding 0 adds nothing, so the builder ends up the same as one from
        // newBuilder().
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * setValue and clearValue call copyOnWrite before changing instance, so a message already
     * returned by build() keeps its value.
     */
    public  static final class Builder extends
            GeneratedMessageLite.Builder<
                    ServerStatus, Builder> implements
            ServerStatusOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public  int getValue() {
            return instance.getValue();
        }
        public Builder setValue(int value) {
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
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ServerStatus();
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
                ServerStatus other = (ServerStatus) arg1;
                // Presence on each side is passed as value != 0, so zero is treated as unset by
                // whichever visitor runs.
                value_ = visitor.visitInt(
                        value_ != 0, value_,
                        other.value_ != 0, other.value_);
                if (visitor == MergeFromVisitor.INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;

                boolean done = false;
                while (!done) {
                    try {
                        // Loops until readTag returns 0 at end of input; tag 8 is (1 << 3) | 0,
                        // field 1 encoded as a varint.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped; an end-group tag makes skipField
                                // return false and stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                // Each occurrence overwrites the previous one, so if field 1
                                // arrives as 3 and then 7, the value is 7.
                                value_ = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so parse failures are
                        // wrapped in RuntimeException with the partly read message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // After parsing, falls through to return the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class: only the first caller that finds PARSER
                // null creates it, and the volatile field makes the result visible to other
                // threads.
                if (PARSER == null) {    synchronized (ServerStatus.class) {
                    if (PARSER == null) {
                        PARSER =
                                new DefaultInstanceBasedParser<ServerStatus>(
                                        DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final ServerStatus DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ServerStatus();
        // Freezes the shared zero-valued prototype before getDefaultInstance or any builder can
        // reach it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ServerStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ServerStatus> PARSER;

    public static Parser<ServerStatus> parser() {
        // getParserForType goes through GET_PARSER, so the first call here creates the parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
