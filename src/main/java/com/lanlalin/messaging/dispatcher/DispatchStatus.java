/*
 * Holds one int code and converts it to and from the protobuf binary format, on the same pattern
 * as DispatchInfo but with a single field. The setters are private and are reached only through
 * the nested Builder, which copies before writing. writeTo and getSerializedSize leave the code
 * out when it is 0. dynamicMethod answers the runtime's requests for instances, builders, merging,
 * stream parsing and the shared parser, all based on the frozen DEFAULT_INSTANCE.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

public final class DispatchStatus extends
        GeneratedMessageLite<DispatchStatus, DispatchStatus.Builder> implements
        DispatchStatusOrBuilder {
    /**
     * Nothing to set up, because code_ already starts at Java's default of 0, which is also the
     * protobuf default.
     */
    private DispatchStatus() {
    }

    public static final int CODE_FIELD_NUMBER = 1;
    /**
     * Field 1; the default of 0 is never written, so an absent code and a code of 0 read back the
     * same way.
     */
    private int code_;

    @Override
    public int getCode() {
        return code_;
    }

    /**
     * Private, so it is reachable only through Builder.setCode after copyOnWrite has run.
     */
    private void setCode(int value) {
        code_ = value;
    }

    private void clearCode() {

        code_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // An all-default status writes nothing. A code of 7 writes tag 0x08 followed by the single
        // varint byte 0x07.
        if (code_ != 0) {
            output.writeInt32(1, code_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks that no size has been cached yet; once set, the cached size is returned without
        // recounting, which relies on code_ not changing afterwards.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Tag plus varint: code 7 costs 1 + 1 = 2 bytes, code 300 needs a 2-byte varint for 3 in
        // all, and any negative code costs 1 + 10 = 11.
        if (code_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, code_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static com.lanlalin.messaging.dispatcher.DispatchStatus parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parse overload passes DEFAULT_INSTANCE as the template and reports malformed bytes
        // as InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchStatus parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchStatus parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchStatus parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchStatus parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchStatus parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchStatus parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length first, so several statuses can follow one another on one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchStatus parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchStatus parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchStatus parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchStatus.Builder newBuilder() {
        // A fresh builder starts from the default, so its code is 0 until set.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static com.lanlalin.messaging.dispatcher.DispatchStatus.Builder newBuilder(com.lanlalin.messaging.dispatcher.DispatchStatus prototype) {
        // A prototype with code 0 leaves the builder's default of 0, so the result matches the
        // prototype either way.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each setter copies the wrapped instance before writing, so statuses already returned from
     * build() keep their code.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    com.lanlalin.messaging.dispatcher.DispatchStatus, Builder> implements
            com.lanlalin.messaging.dispatcher.DispatchStatusOrBuilder {
        // Construct using com.lanlalin.messaging.dispatcher.DispatchStatus.newBuilder()
        private Builder() {
            // Starts on the shared default; the first setter copies it, so DEFAULT_INSTANCE is
            // never modified.
            super(DEFAULT_INSTANCE);
        }


        @Override

        public int getCode() {
            return instance.getCode();
        }

        public Builder setCode(int value) {
            // copyOnWrite has to come first, or the change would reach a status already built from
            // this builder.
            copyOnWrite();
            instance.setCode(value);
            return this;
        }

        public Builder clearCode() {
            copyOnWrite();
            instance.clearCode();
            return this;
        }
    }

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Dispatches the runtime's requests by method; unknown requests reach the default case and
        // throw UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new com.lanlalin.messaging.dispatcher.DispatchStatus();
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
                Visitor visitor =
                        (Visitor) arg0;
                com.lanlalin.messaging.dispatcher.DispatchStatus other = (com.lanlalin.messaging.dispatcher.DispatchStatus) arg1;
                // During a merge, a non-zero code in other replaces this one, while a zero in
                // other keeps the current code.
                code_ = visitor.visitInt(code_ != 0, code_,
                        other.code_ != 0, other.code_);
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
                // The loop ends on tag 0 at the end of the input, or when skipField meets an
                // end-group tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and discarded, so writing this status
                                // back out drops them.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 8 is field 1 shifted left 3 bits with wire type 0 (varint); if the
                            // field appears more than once, the last value read wins.
                            case 8: {

                                code_ = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in a RuntimeException because dynamicMethod
                        // can't throw checked exceptions, and they keep the partial message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Plain I/O failures become InvalidProtocolBufferException, so both paths
                        // wrap the same type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // falls through to return the default instance
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER creates exactly one parser even
                // under concurrent first calls.
                if (PARSER == null) {
                    synchronized (com.lanlalin.messaging.dispatcher.DispatchStatus.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<
                                            DispatchStatus>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    private static final com.lanlalin.messaging.dispatcher.DispatchStatus DEFAULT_INSTANCE;

    static {
        // Created and frozen once at class load; builders, parsers and the fall-through after
        // stream parsing all use it.
        DEFAULT_INSTANCE = new com.lanlalin.messaging.dispatcher.DispatchStatus();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.lanlalin.messaging.dispatcher.DispatchStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request creates it.
     */
    private static volatile Parser<com.lanlalin.messaging.dispatcher.DispatchStatus> PARSER;

    public static Parser<com.lanlalin.messaging.dispatcher.DispatchStatus> parser() {
        // Returns the same lazily created PARSER as the GET_PARSER case.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
