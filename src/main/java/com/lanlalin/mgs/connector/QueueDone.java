/*
 * Carries three strings under fields 1, 2 and 3 and converts them to and from the protobuf wire
 * format. Public getters do the reading. Writes happen only through the Builder, which calls
 * copyOnWrite and then one of the private setters on its own copy. An empty string counts as
 * unset: writeTo and getSerializedSize skip it, and during a merge it does not replace a value.
 * MERGE_FROM_STREAM in dynamicMethod does the parsing and checks each string as UTF-8. When a
 * field appears more than once in the input, the later value replaces the earlier one.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf-lite message sent when a solo queue ends: game address, user name and user token
 * (fields 1 to 3), like TeamQueueDone.
 */
public final class QueueDone extends
        GeneratedMessageLite<QueueDone, QueueDone.Builder> implements
        QueueDoneOrBuilder {
    /**
     * All three fields start empty, so a new or default message encodes to zero bytes.
     */
    private QueueDone() {
        gameaddr_ = "";
        username_ = "";
        usertoken_ = "";
    }

    public static final int GAMEADDR_FIELD_NUMBER = 1;
    /**
     * Never null: the constructor sets it to empty and both setters refuse null.
     */
    private String gameaddr_;

    @Override
    public String getGameaddr() {
        return gameaddr_;
    }

    @Override
    public ByteString getGameaddrBytes() {
        // Encodes to UTF-8 on every call, with no cache; "ab" gives a 2-byte result.
        return ByteString.copyFromUtf8(gameaddr_);
    }

    /**
     * Private, so the field changes only through the Builder, after copyOnWrite.
     */
    private void setGameaddr(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        gameaddr_ = value;
    }

    private void clearGameaddr() {

        // Resets to the default instance's value, which the constructor leaves empty.
        gameaddr_ = getDefaultInstance().getGameaddr();
    }

    private void setGameaddrBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 is rejected before decoding, so the field never holds text decoded from
        // malformed bytes.
        checkByteStringIsUtf8(value);

        gameaddr_ = value.toStringUtf8();
    }

    public static final int USERNAME_FIELD_NUMBER = 2;
    /**
     * Follows the same rules as gameaddr_: never null, and empty until set.
     */
    private String username_;

    @Override
    public String getUsername() {
        return username_;
    }

    @Override
    public ByteString getUsernameBytes() {
        // Encodes a new UTF-8 ByteString on every call.
        return ByteString.copyFromUtf8(username_);
    }

    private void setUsername(String value) {
        if (value == null) {
            // The null check comes before assignment, so a failed call leaves the old value in
            // place.
            throw new NullPointerException();
        }

        username_ = value;
    }

    private void clearUsername() {

        username_ = getDefaultInstance().getUsername();
    }

    private void setUsernameBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes must be valid UTF-8, exactly as in setGameaddrBytes.
        checkByteStringIsUtf8(value);

        username_ = value.toStringUtf8();
    }

    public static final int USERTOKEN_FIELD_NUMBER = 3;
    /**
     * Follows the same rules as the other two strings: never null, and empty by default.
     */
    private String usertoken_;

    @Override
    public String getUsertoken() {
        return usertoken_;
    }

    @Override
    public ByteString getUsertokenBytes() {
        return ByteString.copyFromUtf8(usertoken_);
    }

    private void setUsertoken(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        usertoken_ = value;
    }

    private void clearUsertoken() {

        usertoken_ = getDefaultInstance().getUsertoken();
    }

    private void setUsertokenBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected before the field is replaced.
        checkByteStringIsUtf8(value);

        usertoken_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Empty strings are left out entirely; a reader that finds no field 1 gets the empty
        // default back.
        if (!gameaddr_.isEmpty()) {
            output.writeString(1, getGameaddr());
        }
        // Fields are written in number order: 1, then 2, then 3.
        if (!username_.isEmpty()) {
            output.writeString(2, getUsername());
        }
        if (!usertoken_.isEmpty()) {
            output.writeString(3, getUsertoken());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means the size has not been computed yet; otherwise the earlier result is returned at
        // once.
        if (size != -1) return size;

        size = 0;
        if (!gameaddr_.isEmpty()) {
            // A non-empty string costs one tag byte, a varint length and its UTF-8 bytes; gameaddr
            // "ab" adds 1 + 1 + 2 = 4.
            size += CodedOutputStream
                    .computeStringSize(1, getGameaddr());
        }
        if (!username_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getUsername());
        }
        if (!usertoken_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getUsertoken());
        }
        // The cache stays correct only while no field changes.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload fills a new message based on DEFAULT_INSTANCE and throws on
     * malformed or non-UTF-8 input.
     */
    public static QueueDone parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static QueueDone parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static QueueDone parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static QueueDone parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static QueueDone parseFrom(
            java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static QueueDone parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length first and then only that many bytes, so messages can follow one
     * another on one stream.
     */
    public static QueueDone parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static QueueDone parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static QueueDone parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static QueueDone parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the empty default; copyOnWrite gives the builder its own copy at the first
        // change.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(QueueDone prototype) {
        // Copies only the prototype's non-empty strings, because the merge treats empty as unset.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Every setter and clear method calls copyOnWrite first and then delegates to the private
     * method of the same name.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    QueueDone, Builder> implements
            QueueDoneOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getGameaddr() {
            return instance.getGameaddr();
        }

        @Override
        public ByteString getGameaddrBytes() {
            return instance.getGameaddrBytes();
        }

        public Builder setGameaddr(String value) {
            // Without this step, the edit would land on an instance that may be shared with the
            // default or with a message already built.
            copyOnWrite();
            instance.setGameaddr(value);
            return this;
        }

        public Builder clearGameaddr() {
            copyOnWrite();
            instance.clearGameaddr();
            return this;
        }

        public Builder setGameaddrBytes(ByteString value) {
            copyOnWrite();
            instance.setGameaddrBytes(value);
            return this;
        }

        @Override
        public String getUsername() {
            return instance.getUsername();
        }

        @Override
        public ByteString getUsernameBytes() {
            return instance.getUsernameBytes();
        }

        public Builder setUsername(String value) {
            copyOnWrite();
            instance.setUsername(value);
            return this;
        }

        public Builder clearUsername() {
            copyOnWrite();
            instance.clearUsername();
            return this;
        }

        public Builder setUsernameBytes(ByteString value) {
            copyOnWrite();
            instance.setUsernameBytes(value);
            return this;
        }

        @Override
        public String getUsertoken() {
            return instance.getUsertoken();
        }

        @Override
        public ByteString getUsertokenBytes() {
            return instance.getUsertokenBytes();
        }

        public Builder setUsertoken(String value) {
            copyOnWrite();
            instance.setUsertoken(value);
            return this;
        }

        public Builder clearUsertoken() {
            copyOnWrite();
            instance.clearUsertoken();
            return this;
        }

        public Builder setUsertokenBytes(ByteString value) {
            copyOnWrite();
            instance.setUsertokenBytes(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new QueueDone();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; no field here is required.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze, because the three fields are immutable Strings.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                QueueDone other = (QueueDone) arg1;
                // Presence is passed as "non-empty", so during a merge a non-empty value in other
                // wins and an empty one leaves this field as it is.
                gameaddr_ = visitor.visitString(!gameaddr_.isEmpty(), gameaddr_,
                        !other.gameaddr_.isEmpty(), other.gameaddr_);
                username_ = visitor.visitString(!username_.isEmpty(), username_,
                        !other.username_.isEmpty(), other.username_);
                usertoken_ = visitor.visitString(!usertoken_.isEmpty(), usertoken_,
                        !other.usertoken_.isEmpty(), other.usertoken_);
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
                        // A tag is the field number times 8 plus the wire type; 0 marks the end of
                        // input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not kept; skipField returning
                                // false also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 10 is field 1 with wire type 2 (1 * 8 + 2), which means
                            // length-delimited.
                            case 10: {
                                // Fails with InvalidProtocolBufferException on bad UTF-8; the
                                // catch below wraps it.
                                String s = input.readStringRequireUtf8();

                                // A repeated occurrence overwrites, so the last value read for a
                                // field wins.
                                gameaddr_ = s;
                                break;
                            }
                            // 18 is field 2 with wire type 2: 2 * 8 + 2.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                username_ = s;
                                break;
                            }
                            // 26 is field 3 with wire type 2: 3 * 8 + 2.
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                usertoken_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly read message and rethrows it unchecked, because
                        // dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are turned into the protobuf exception type and keep
                        // only their message text.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // falls through
            case GET_DEFAULT_INSTANCE: {
                // A finished stream merge also returns here, while the parsed strings stay in this
                // object.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The volatile field plus a second check inside the lock creates the parser only
                // once, even when threads race.
                if (PARSER == null) {
                    synchronized (QueueDone.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<QueueDone>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final QueueDone DEFAULT_INSTANCE;

    static {
        // Created empty and frozen when the class loads, before any builder or parser can use it.
        DEFAULT_INSTANCE = new QueueDone();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static QueueDone getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<QueueDone> PARSER;

    public static Parser<QueueDone> parser() {
        // Goes through GET_PARSER, so the first call creates the shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
