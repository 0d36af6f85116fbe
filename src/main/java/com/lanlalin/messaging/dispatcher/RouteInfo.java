/*
 * Carries one dispatch route as an immutable protobuf-lite message: two UTF-8 strings, id and
 * name, and two int32 counts, written as fields 1 to 4. Values change only through Builder
 * setters, which copy the frozen DEFAULT_INSTANCE or a built message before changing it, so
 * getSerializedSize can cache its result. writeTo, getSerializedSize and the VISIT merge all treat
 * an empty string or a zero count as absent, so such values are neither encoded nor merged over
 * existing ones. Parsing runs from the static parseFrom overloads into the MERGE_FROM_STREAM loop
 * in dynamicMethod, which rejects strings that are not valid UTF-8.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf-lite message for one dispatch route: id and name (fields 1, 2), current and
 * maximum player count (fields 3, 4).
 */
public final class RouteInfo extends
        GeneratedMessageLite<RouteInfo, RouteInfo.Builder> implements
        RouteInfoOrBuilder {
    /**
     * Both strings start non-null, so the isEmpty checks in writeTo, getSerializedSize and VISIT
     * never meet null. The counts start at 0.
     */
    private RouteInfo() {
        id_ = "";
        name_ = "";
    }

    public static final int ID_FIELD_NUMBER = 1;
    private String id_;

    @Override
    public String getId() {
        return id_;
    }

    @Override
    public ByteString getIdBytes() {
        // Encodes a fresh ByteString from id_ on every call; nothing is cached, so each call
        // repeats the UTF-8 encoding.
        return ByteString.copyFromUtf8(id_);
    }

    private void setId(String value) {
        // Null is rejected up front because a null id_ would break the isEmpty checks used when
        // writing and merging.
        if (value == null) {
            throw new NullPointerException();
        }

        id_ = value;
    }

    private void clearId() {

        // Restores the value the constructor assigns, which writeTo then omits.
        id_ = getDefaultInstance().getId();
    }

    private void setIdBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding, the same rule
        // readStringRequireUtf8 applies when parsing.
        checkByteStringIsUtf8(value);

        id_ = value.toStringUtf8();
    }

    public static final int NAME_FIELD_NUMBER = 2;
    private String name_;

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(name_);
    }

    private void setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        name_ = value;
    }

    private void clearName() {

        name_ = getDefaultInstance().getName();
    }

    /**
     * Applies the same null and UTF-8 checks as setIdBytes, here to field 2.
     */
    private void setNameBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        name_ = value.toStringUtf8();
    }

    public static final int CURRENTCOUNT_FIELD_NUMBER = 3;
    /**
     * No check ties this to maxCount_, so a current count above the maximum is stored and sent as
     * given.
     */
    private int currentCount_;

    @Override
    public int getCurrentCount() {
        return currentCount_;
    }

    /**
     * Accepts any int; a negative value costs a 10-byte varint on the wire.
     */
    private void setCurrentCount(int value) {

        currentCount_ = value;
    }

    private void clearCurrentCount() {

        currentCount_ = 0;
    }

    public static final int MAXCOUNT_FIELD_NUMBER = 4;
    private int maxCount_;

    @Override
    public int getMaxCount() {
        return maxCount_;
    }

    private void setMaxCount(int value) {

        maxCount_ = value;
    }

    private void clearMaxCount() {

        maxCount_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in number order 1 to 4, and each is skipped when it holds its
        // default. Example: a RouteInfo with only maxCount 50 encodes as tag 32 plus one varint
        // byte, 2 bytes in all.
        if (!id_.isEmpty()) {
            output.writeString(1, getId());
        }
        if (!name_.isEmpty()) {
            output.writeString(2, getName());
        }
        if (currentCount_ != 0) {
            output.writeInt32(3, currentCount_);
        }
        if (maxCount_ != 0) {
            output.writeInt32(4, maxCount_);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!id_.isEmpty()) {
            // Example: id "ab" takes 1 tag byte, 1 length byte and 2 bytes of UTF-8, which is 4.
            size += CodedOutputStream
                    .computeStringSize(1, getId());
        }
        if (!name_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getName());
        }
        if (currentCount_ != 0) {
            // Example: currentCount 300 takes 1 tag byte plus 2 varint bytes, which is 3, because
            // 300 needs more than 7 bits.
            size += CodedOutputStream
                    .computeInt32Size(3, currentCount_);
        }
        if (maxCount_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(4, maxCount_);
        }
        // The cache stays valid only because the fields are fixed once the message is built; every
        // setter runs behind copyOnWrite.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parse overload passes DEFAULT_INSTANCE to the library as the prototype; malformed
     * bytes or invalid UTF-8 end in InvalidProtocolBufferException.
     */
    public static RouteInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RouteInfo parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RouteInfo parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RouteInfo parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RouteInfo parseFrom(
            java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RouteInfo parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes, so several RouteInfo messages can
     * follow each other on one stream; returns null when the stream is already at its end.
     */
    public static RouteInfo parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RouteInfo parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RouteInfo parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RouteInfo parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(RouteInfo prototype) {
        // Only the non-default fields of prototype are copied, so an empty id or a zero count in
        // it leaves the builder's default in place.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    RouteInfo, Builder> implements
            RouteInfoOrBuilder {
        /**
         * The builder starts out sharing DEFAULT_INSTANCE, and the copyOnWrite in each setter
         * copies it before the first change.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getId() {
            return instance.getId();
        }

        @Override
        public ByteString getIdBytes() {
            return instance.getIdBytes();
        }

        public Builder setId(String value) {
            // Copies before mutating, so the shared default and messages already built are not
            // altered; the null check in setId runs after the copy.
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        public Builder setIdBytes(ByteString value) {
            copyOnWrite();
            instance.setIdBytes(value);
            return this;
        }

        @Override
        public String getName() {
            return instance.getName();
        }

        @Override
        public ByteString getNameBytes() {
            return instance.getNameBytes();
        }

        public Builder setName(String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }

        public Builder setNameBytes(ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        @Override
        public int getCurrentCount() {
            return instance.getCurrentCount();
        }

        public Builder setCurrentCount(int value) {
            copyOnWrite();
            instance.setCurrentCount(value);
            return this;
        }

        public Builder clearCurrentCount() {
            copyOnWrite();
            instance.clearCurrentCount();
            return this;
        }

        @Override
        public int getMaxCount() {
            return instance.getMaxCount();
        }

        public Builder setMaxCount(int value) {
            copyOnWrite();
            instance.setMaxCount(value);
            return this;
        }

        public Builder clearMaxCount() {
            copyOnWrite();
            instance.clearMaxCount();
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
                return new RouteInfo();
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
                RouteInfo other = (RouteInfo) arg1;
                // When merging, an empty string or a zero in other leaves this field alone;
                // otherwise other's value wins. Example: this {id "r1", currentCount 3} merged
                // with other {id "", currentCount 7} gives {id "r1", currentCount 7}.
                id_ = visitor.visitString(!id_.isEmpty(), id_,
                        !other.id_.isEmpty(), other.id_);
                name_ = visitor.visitString(!name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                currentCount_ = visitor.visitInt(currentCount_ != 0, currentCount_,
                        other.currentCount_ != 0, other.currentCount_);
                maxCount_ = visitor.visitInt(maxCount_ != 0, maxCount_,
                        other.maxCount_ != 0, other.maxCount_);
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
                            // A tag of 0 marks the end of input and stops the loop.
                            case 0:
                                done = true;
                                break;
                            // Any unlisted tag, such as an unknown field or a known field number
                            // with an unexpected wire type, is skipped. skipField returns false on
                            // an end-group tag, which also ends reading.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 shifted left by 3 with wire type 2
                            // (length-delimited); the string must be valid UTF-8 or parsing fails.
                            // A repeated field overwrites the earlier value.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                id_ = s;
                                break;
                            }
                            // Tag 18 is field 2 shifted left by 3 with wire type 2, for name.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            // Tag 24 is field 3 shifted left by 3 with wire type 0 (varint); tag
                            // 32 below is field 4, built the same way.
                            case 24: {

                                currentCount_ = input.readInt32();
                                break;
                            }
                            case 32: {

                                maxCount_ = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the error leaves
                        // wrapped in a RuntimeException with the partly parsed route attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are first turned into an
                        // InvalidProtocolBufferException, so the wrapped cause always has that
                        // type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // falls through
            case GET_DEFAULT_INSTANCE: {
                // Reached both directly and after a stream merge finishes; the parsed fields stay
                // in this instance, not in the returned object.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER means threads racing on first use
                // create at most one parser.
                if (PARSER == null) {
                    synchronized (RouteInfo.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<RouteInfo>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final RouteInfo DEFAULT_INSTANCE;

    static {
        // Built once at class load and frozen, so the shared default cannot be changed through a
        // builder.
        DEFAULT_INSTANCE = new RouteInfo();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static RouteInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<RouteInfo> PARSER;

    public static Parser<RouteInfo> parser() {
        // Goes through GET_PARSER in dynamicMethod, so all callers share one lazily created
        // parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
