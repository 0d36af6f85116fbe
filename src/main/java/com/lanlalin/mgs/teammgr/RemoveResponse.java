/*
 * Holds a reply with an int code and a message string, and converts it to and from protobuf wire
 * bytes. Callers cannot change a built reply, because its setters are private and are reached only
 * through the nested Builder, which calls copyOnWrite before each change. Writing and size
 * counting both skip a zero code and an empty message, and the size is cached after the first
 * computation. Parsing goes through the static parseFrom overloads, which pass DEFAULT_INSTANCE to
 * the library, and the library then calls dynamicMethod to build and fill a new instance.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class RemoveResponse extends GeneratedMessageLite<RemoveResponse, RemoveResponse.Builder> implements RemoveResponseOrBuilder {
    /**
     * These field numbers give the tags matched when parsing: code is 1<<3|0 = 8 and message is
     * 2<<3|2 = 18.
     */
    public static final int CODE_FIELD_NUMBER = 1;
    /**
     * This all-default instance is frozen in the static block and shared as the starting point for
     * builders, parsing and the parser.
     */
    private static final RemoveResponse DEFAULT_INSTANCE = new RemoveResponse();
    public static final int MESSAGE_FIELD_NUMBER = 2;
    /**
     * Built on first request in GET_PARSER; volatile lets other threads see the finished object
     * after the lock.
     */
    private static volatile Parser<RemoveResponse> PARSER = null;
    private int code_;
    private String message_ = "";

    /**
     * Every setter calls copyOnWrite before changing anything, so a reply already returned by
     * build() stays as it was.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RemoveResponse, Builder> implements RemoveResponseOrBuilder {
        private Builder() {
            super(RemoveResponse.DEFAULT_INSTANCE);
        }

        @Override
        public int getCode() {
            return instance.getCode();
        }

        public Builder setCode(int code) {
            copyOnWrite();
            instance.setCode(code);
            return this;
        }

        public Builder clearCode() {
            copyOnWrite();
            instance.clearCode();
            return this;
        }

        @Override
        public String getMessage() {
            return instance.getMessage();
        }

        @Override
        public ByteString getMessageBytes() {
            return instance.getMessageBytes();
        }

        /**
         * A null message makes the instance setter throw NullPointerException; clearMessage is the
         * way to empty the field.
         */
        public Builder setMessage(String message) {
            copyOnWrite();
            instance.setMessage(message);
            return this;
        }

        public Builder clearMessage() {
            copyOnWrite();
            instance.clearMessage();
            return this;
        }

        /**
         * Rejects bytes that are not valid UTF-8, leaving the earlier message in place.
         */
        public Builder setMessageBytes(ByteString byteString) {
            copyOnWrite();
            instance.setMessageBytes(byteString);
            return this;
        }
    }

    static {
        // Freezing the default keeps it from being changed by builders or parsers that copy it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private RemoveResponse() {
    }

    @Override
    public int getCode() {
        return this.code_;
    }

    private void setCode(int code) {
        this.code_ = code;
    }

    private void clearCode() {
        this.code_ = 0;
    }

    @Override
    public String getMessage() {
        return this.message_;
    }

    @Override
    public ByteString getMessageBytes() {
        // Encodes the string again on every call; for example, "ok" gives a 2-byte ByteString.
        return ByteString.copyFromUtf8(this.message_);
    }

    private void setMessage(String str) {
        // Refusing null keeps message_ non-null, which the isEmpty checks in writeTo and VISIT
        // rely on.
        if (str != null) {
            this.message_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void clearMessage() {
        // Sets the field back to the default instance's value, the same empty string it starts
        // with.
        this.message_ = getDefaultInstance().getMessage();
    }

    private void setMessageBytes(ByteString byteString) {
        if (byteString != null) {
            // Throws before the assignment, so invalid UTF-8 leaves message_ unchanged.
            checkByteStringIsUtf8(byteString);
            this.message_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // A code of 0 and an empty message are both left out, so a default reply writes no bytes.
        // The skips must match getSerializedSize.
        int code = this.code_;
        if (code != 0) {
            // writeInt32 sign-extends negative values: -1 is written as ten varint bytes after the
            // tag byte, and 5 needs only one.
            codedOutputStream.writeInt32(1, code);
        }
        if (!this.message_.isEmpty()) {
            codedOutputStream.writeString(2, getMessage());
        }
    }

    @Override
    public int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        // -1 means not yet computed; after the first computation, the stored value is returned
        // without reading the fields again.
        if (memoized != -1) {
            return memoized;
        }
        int code = this.code_;
        // Worked case: code 5 costs 1 tag + 1 varint = 2 bytes, and message "ok" costs 1 tag + 1
        // length + 2 = 4, for a total of 6. A code of -1 alone costs 1 + 10 = 11.
        int size = code != 0 ? 0 + CodedOutputStream.computeInt32Size(1, code) : 0;
        if (!this.message_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getMessage());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * The library creates a mutable instance and fills it through the MERGE_FROM_STREAM branch;
     * malformed bytes raise InvalidProtocolBufferException.
     */
    public static RemoveResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static RemoveResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static RemoveResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static RemoveResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static RemoveResponse parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static RemoveResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    /**
     * Expects a varint length before the message bytes, and gives null if the stream has already
     * ended.
     */
    public static RemoveResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static RemoveResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static RemoveResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RemoveResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(RemoveResponse removeResponse) {
        // The merge copies each non-zero or non-empty field of the argument into a default
        // builder, so the builder starts with the same values.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(removeResponse);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object first, Object second) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new RemoveResponse();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) first;
                RemoveResponse other = (RemoveResponse) second;
                // Each field carries a has-value flag (non-zero or non-empty). A merge takes the
                // other reply's value only when its flag is set, so a zero code in the other reply
                // does not wipe a set code.
                this.code_ = visitor.visitInt(this.code_ != 0, this.code_, other.code_ != 0, other.code_);
                this.message_ = visitor.visitString(!this.message_.isEmpty(), this.message_, !other.message_.isEmpty(), other.message_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) first;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) second;
                // The loop ends when readTag returns 0 at end of input, or when skipField returns
                // false on an end-group tag.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited. Any
                        // other tag is skipped, and a repeated field keeps its last value.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.code_ = input.readInt32();
                        } else if (tag != 18) {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            // Invalid UTF-8 here throws InvalidProtocolBufferException.
                            this.message_ = input.readStringRequireUtf8();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The exception is wrapped because dynamicMethod declares no checked
                        // exceptions. The partly filled reply is attached so the fields read so
                        // far stay available.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain I/O error is converted to InvalidProtocolBufferException so that
                        // callers see a single error type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // after parsing, falls through to return the default instance
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The check under the lock makes sure only one parser is ever created, even with
                // concurrent first calls.
                if (PARSER == null) {
                    synchronized (RemoveResponse.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static RemoveResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RemoveResponse> parser() {
        // Resolves through GET_PARSER, so each call returns the same parser instance.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
