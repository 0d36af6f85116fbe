/*
 * Defines a protocol-buffers lite message that holds three UTF-8 strings, gameaddr_, username_ and
 * usertoken_, under field numbers 1, 2 and 3. Code outside the class changes a message only
 * through the nested Builder, whose setters call copyOnWrite and then the private setters on the
 * builder's own instance. writeTo and getSerializedSize emit a field only when its string is
 * non-empty. The static parseFrom and parseDelimitedFrom methods pass input to the library, which
 * fills a fresh instance through the MERGE_FROM_STREAM branch of dynamicMethod, the hook the
 * library calls for creation, merging, parsing and parser lookup.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public  final class TeamQueueDone extends
        GeneratedMessageLite<TeamQueueDone, TeamQueueDone.Builder> implements
        TeamQueueDoneOrBuilder {
    /**
     * Every field starts as the empty string, so none is ever null; writeTo, getSerializedSize and
     * the VISIT merge rely on that when they call isEmpty.
     */
    private TeamQueueDone() {
        gameaddr_ = "";
        username_ = "";
        usertoken_ = "";
    }
    /**
     * Field number 1 on the wire; it also fixes the parse tag 10 in MERGE_FROM_STREAM, so changing
     * one means changing the other.
     */
    public static final int GAMEADDR_FIELD_NUMBER = 1;
    private String gameaddr_;
    public String getGameaddr() {
        return gameaddr_;
    }
    public ByteString
    getGameaddrBytes() {
        // Each call encodes the string to a new UTF-8 ByteString; nothing is cached.
        return ByteString.copyFromUtf8(gameaddr_);
    }
    /**
     * Private, so only the Builder can reach it, after copyOnWrite; null is rejected to keep
     * fields non-null, while an empty string is accepted and then simply not serialized.
     */
    private void setGameaddr(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        gameaddr_ = value;
    }
    private void clearGameaddr() {

        // Resets to the default instance's value, the empty string set by the constructor, so
        // writeTo then omits the field.
        gameaddr_ = getDefaultInstance().getGameaddr();
    }
    private void setGameaddrBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 raise an exception before the field is touched, the same
        // rule that parsing enforces.
        checkByteStringIsUtf8(value);

        gameaddr_ = value.toStringUtf8();
    }

    /**
     * Field number 2; MERGE_FROM_STREAM reads it under tag 18.
     */
    public static final int USERNAME_FIELD_NUMBER = 2;
    private String username_;
    public String getUsername() {
        return username_;
    }
    public ByteString
    getUsernameBytes() {
        return ByteString.copyFromUtf8(username_);
    }
    private void setUsername(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        username_ = value;
    }
    private void clearUsername() {

        username_ = getDefaultInstance().getUsername();
    }
    private void setUsernameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        username_ = value.toStringUtf8();
    }

    /**
     * Field number 3; MERGE_FROM_STREAM reads it under tag 26.
     */
    public static final int USERTOKEN_FIELD_NUMBER = 3;
    private String usertoken_;
    public String getUsertoken() {
        return usertoken_;
    }
    public ByteString
    getUsertokenBytes() {
        return ByteString.copyFromUtf8(usertoken_);
    }
    private void setUsertoken(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        usertoken_ = value;
    }
    private void clearUsertoken() {

        usertoken_ = getDefaultInstance().getUsertoken();
    }
    private void setUsertokenBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        usertoken_ = value.toStringUtf8();
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // An empty string is the default and is not written, so a receiver cannot tell an empty
        // value from an absent one; fields go out in ascending field-number order.
        if (!gameaddr_.isEmpty()) {
            output.writeString(1, getGameaddr());
        }
        if (!username_.isEmpty()) {
            output.writeString(2, getUsername());
        }
        if (!usertoken_.isEmpty()) {
            output.writeString(3, getUsertoken());
        }
    }

    public int getSerializedSize() {
        // -1 marks a size not yet computed; after the first call the value sits in
        // memoizedSerializedSize and is returned directly.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!gameaddr_.isEmpty()) {
            // Each string costs one tag byte plus a varint length plus its UTF-8 bytes; for
            // example gameaddr "abc" adds 1 + 1 + 3 = 5 bytes.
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
        // The conditions above must mirror writeTo exactly, or the reported size would not match
        // the bytes written.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload delegates to the library with DEFAULT_INSTANCE as the prototype;
     * malformed input surfaces as InvalidProtocolBufferException, or as IOException for the stream
     * variants.
     */
    public static TeamQueueDone parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static TeamQueueDone parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TeamQueueDone parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static TeamQueueDone parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TeamQueueDone parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TeamQueueDone parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes as one message, so several
     * messages can follow each other on one stream.
     */
    public static TeamQueueDone parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TeamQueueDone parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TeamQueueDone parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TeamQueueDone parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(TeamQueueDone prototype) {
        // Starts from an empty builder and merges the prototype into it, so any field that is
        // empty in the prototype stays at its default.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps a private mutable instance: each setter and clear method calls copyOnWrite before
     * changing it, so a message already built is not modified, and getters read straight from that
     * instance.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    TeamQueueDone, Builder> implements
            TeamQueueDoneOrBuilder {
        // Construct using com.lanlalin.mgs.connector.TeamQueueDone.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public String getGameaddr() {
            return instance.getGameaddr();
        }
        public ByteString
        getGameaddrBytes() {
            return instance.getGameaddrBytes();
        }
        public Builder setGameaddr(
                String value) {
            copyOnWrite();
            instance.setGameaddr(value);
            return this;
        }
        public Builder clearGameaddr() {
            copyOnWrite();
            instance.clearGameaddr();
            return this;
        }
        public Builder setGameaddrBytes(
                ByteString value) {
            copyOnWrite();
            instance.setGameaddrBytes(value);
            return this;
        }

        public String getUsername() {
            return instance.getUsername();
        }
        public ByteString
        getUsernameBytes() {
            return instance.getUsernameBytes();
        }
        public Builder setUsername(
                String value) {
            copyOnWrite();
            instance.setUsername(value);
            return this;
        }
        public Builder clearUsername() {
            copyOnWrite();
            instance.clearUsername();
            return this;
        }
        public Builder setUsernameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUsernameBytes(value);
            return this;
        }

        public String getUsertoken() {
            return instance.getUsertoken();
        }
        public ByteString
        getUsertokenBytes() {
            return instance.getUsertokenBytes();
        }
        public Builder setUsertoken(
                String value) {
            copyOnWrite();
            instance.setUsertoken(value);
            return this;
        }
        public Builder clearUsertoken() {
            copyOnWrite();
            instance.clearUsertoken();
            return this;
        }
        public Builder setUsertokenBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUsertokenBytes(value);
            return this;
        }

    }
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Each MethodToInvoke value selects one operation the base class needs; a value with no
        // case here reaches the UnsupportedOperationException at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TeamQueueDone();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; this message declares no
                // required fields, so nothing is checked.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // The fields are immutable Strings, so there is no inner state to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                TeamQueueDone other = (TeamQueueDone) arg1;
                // Under the merge visitor a non-empty string from other replaces this one and an
                // empty one leaves it: "a" merged with "" stays "a", merged with "b" becomes "b".
                gameaddr_ = visitor.visitString(
                        !gameaddr_.isEmpty(), gameaddr_,
                        !other.gameaddr_.isEmpty(), other.gameaddr_);
                username_ = visitor.visitString(
                        !username_.isEmpty(), username_,
                        !other.username_.isEmpty(), other.username_);
                usertoken_ = visitor.visitString(
                        !usertoken_.isEmpty(), usertoken_,
                        !other.usertoken_.isEmpty(), other.usertoken_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag packs field number and wire type as number * 8 + type; 0 means the
                        // input has ended.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped and their data dropped; skipField
                                // returns false on an end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2, length-delimited: 1 * 8 + 2.
                            case 10: {
                                // The bytes must be valid UTF-8 or parsing fails; if the field
                                // appears more than once, the last value read wins.
                                String s = input.readStringRequireUtf8();

                                gameaddr_ = s;
                                break;
                            }
                            // Tag 18 is field 2, length-delimited: 2 * 8 + 2.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                username_ = s;
                                break;
                            }
                            // Tag 26 is field 3, length-delimited: 3 * 8 + 2.
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                usertoken_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are wrapped in RuntimeException carrying the partly filled
                        // message; a plain IOException is first turned into
                        // InvalidProtocolBufferException the same way.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // falls through to return the default instance once the stream is read
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile read avoids the lock once PARSER is set,
                // and the second read inside the lock keeps two threads from each creating a
                // parser.
                com.google.protobuf.Parser<TeamQueueDone> parser = PARSER;
                if (parser == null) {

                    synchronized (TeamQueueDone.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new DefaultInstanceBasedParser<TeamQueueDone>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Shared prototype that supplies the defaults for the clear methods, the starting point for
     * builders and the template for parsing.
     */
    private final static TeamQueueDone DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new TeamQueueDone();
        // It is frozen before any use, so builders seeded from it must copy before they write.
        DEFAULT_INSTANCE.makeImmutable();
    }
    public static TeamQueueDone getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    private static volatile com.google.protobuf.Parser<TeamQueueDone> PARSER;

    public static com.google.protobuf.Parser<TeamQueueDone> parser() {
        // Goes through getParserForType, which reaches the GET_PARSER branch and its lazily
        // created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
