/*
 * Carries one string, the game type, as field 1 and converts it to and from the protobuf wire
 * format. Reads go straight to the field. Changes go only through the Builder, which copies the
 * shared instance with copyOnWrite before calling a private setter. An empty game type means
 * unset: it writes no bytes, adds nothing to the size, and does not override a value during a
 * merge. dynamicMethod's MERGE_FROM_STREAM case parses input and keeps the last field-1 string it
 * reads.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf-lite message asking for the local teams of one game type (field 1).
 */
public final class LocalTeamsRequest extends
        GeneratedMessageLite<LocalTeamsRequest, LocalTeamsRequest.Builder> implements
        LocalTeamsRequestOrBuilder {
    /**
     * Starts empty, so the default message encodes to zero bytes.
     */
    private LocalTeamsRequest() {
        gametype_ = "";
    }

    public static final int GAMETYPE_FIELD_NUMBER = 1;
    /**
     * Never null: it starts empty and both setters refuse null.
     */
    private String gametype_;

    @Override
    public String getGametype() {
        return gametype_;
    }

    @Override
    public ByteString getGametypeBytes() {
        // Builds a new UTF-8 ByteString on each call.
        return ByteString.copyFromUtf8(gametype_);
    }

    private void setGametype(String value) {
        // The null check runs before assignment, so a failed call keeps the old value.
        if (value == null) {
            throw new NullPointerException();
        }

        gametype_ = value;
    }

    private void clearGametype() {

        // Resets to the default instance's value, which is empty.
        gametype_ = getDefaultInstance().getGametype();
    }

    private void setGametypeBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding them.
        checkByteStringIsUtf8(value);

        gametype_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // An empty game type is left out, and a reader restores it as empty.
        if (!gametype_.isEmpty()) {
            output.writeString(1, getGametype());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means not computed; any other value was cached earlier.
        if (size != -1) return size;

        size = 0;
        if (!gametype_.isEmpty()) {
            // Tag byte plus varint length plus UTF-8 bytes; a 4-character ASCII type gives 1 + 1 +
            // 4 = 6.
            size += CodedOutputStream
                    .computeStringSize(1, getGametype());
        }
        // Correct only while gametype_ stays unchanged.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload builds a new message from DEFAULT_INSTANCE and throws on malformed
     * or non-UTF-8 input.
     */
    public static LocalTeamsRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LocalTeamsRequest parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LocalTeamsRequest parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LocalTeamsRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LocalTeamsRequest parseFrom(
            java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LocalTeamsRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix and reads no further than that length.
     */
    public static LocalTeamsRequest parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LocalTeamsRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LocalTeamsRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LocalTeamsRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Shares the default until the first change, when copyOnWrite makes a private copy.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(LocalTeamsRequest prototype) {
        // A prototype with an empty game type leaves the builder's value empty.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Every mutator runs copyOnWrite before it delegates, so messages already built never change.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    LocalTeamsRequest, Builder> implements
            LocalTeamsRequestOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getGametype() {
            return instance.getGametype();
        }

        @Override
        public ByteString getGametypeBytes() {
            return instance.getGametypeBytes();
        }

        public Builder setGametype(String value) {
            copyOnWrite();
            instance.setGametype(value);
            return this;
        }

        public Builder clearGametype() {
            copyOnWrite();
            instance.clearGametype();
            return this;
        }

        public Builder setGametypeBytes(ByteString value) {
            copyOnWrite();
            instance.setGametypeBytes(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new LocalTeamsRequest();
            }
            case IS_INITIALIZED: {
                // A non-null result means initialized; no field is required.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // The only field is an immutable String, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                LocalTeamsRequest other = (LocalTeamsRequest) arg1;
                // A merge takes other's game type only when it is non-empty.
                gametype_ = visitor.visitString(!gametype_.isEmpty(), gametype_,
                        !other.gametype_.isEmpty(), other.gametype_);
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
                        // Tag = field number * 8 + wire type; 0 ends the input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and dropped.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 10 is field 1 (1 * 8 + 2), length-delimited; a later occurrence
                            // overwrites an earlier one.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                gametype_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partial message is attached and then rethrown unchecked.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors become InvalidProtocolBufferException, keeping only
                        // their message text.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // falls through
            case GET_DEFAULT_INSTANCE: {
                // A finished stream merge also returns this, while the parsed value stays in this
                // object.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking over the volatile PARSER creates the parser at most once.
                if (PARSER == null) {
                    synchronized (LocalTeamsRequest.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<LocalTeamsRequest>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final LocalTeamsRequest DEFAULT_INSTANCE;

    static {
        // Created empty and frozen once, when the class loads.
        DEFAULT_INSTANCE = new LocalTeamsRequest();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static LocalTeamsRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<LocalTeamsRequest> PARSER;

    public static Parser<LocalTeamsRequest> parser() {
        // The first call creates the parser through GET_PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
