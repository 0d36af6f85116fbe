/*
 * Immutable protobuf-lite message with six scalar fields, built through Builder and read back with
 * parseFrom. The message's own setters are private, so values enter only through Builder or
 * through parsing. writeTo and getSerializedSize emit only non-default fields, in field-number
 * order. dynamicMethod is the hook the protobuf runtime calls to create instances, builders and
 * the parser, and to merge and parse. DEFAULT_INSTANCE is the shared empty prototype behind all of
 * these.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf-lite message asking to enter a route: class, tribe id, game type, region, user id
 * and user name (fields 1 to 6).
 */
public final class EnterOperation extends
        GeneratedMessageLite<EnterOperation, EnterOperation.Builder> implements
        EnterOperationOrBuilder {
    private EnterOperation() {
        // Both strings start out non-null, and the setters refuse null, so writeTo,
        // getSerializedSize and the VISIT merge can call isEmpty on them without a check.
        gameType_ = "";
        username_ = "";
    }

    /**
     * Field numbers identify fields on the wire; changing one breaks exchange with any peer still
     * using the old number.
     */
    public static final int CLAZZ_FIELD_NUMBER = 1;
    private int clazz_;

    @Override
    public int getClazz() {
        return clazz_;
    }

    /**
     * Private, so only Builder.setClazz reaches it, and only after copyOnWrite.
     */
    private void setClazz(int value) {

        clazz_ = value;
    }

    private void clearClazz() {

        clazz_ = 0;
    }

    public static final int TRIBEID_FIELD_NUMBER = 2;
    /**
     * 0 means unset and is not serialized, so a real tribe id of 0 cannot be told apart from a
     * missing one.
     */
    private long tribeId_;

    @Override
    public long getTribeId() {
        return tribeId_;
    }

    private void setTribeId(long value) {

        tribeId_ = value;
    }

    private void clearTribeId() {

        tribeId_ = 0L;
    }

    public static final int GAMETYPE_FIELD_NUMBER = 3;
    private String gameType_;

    @Override
    public String getGameType() {
        return gameType_;
    }

    @Override
    public ByteString getGameTypeBytes() {
        // Encodes the string into a new UTF-8 ByteString on every call; nothing is cached.
        return ByteString.copyFromUtf8(gameType_);
    }

    private void setGameType(String value) {
        // Null is rejected with NullPointerException; use clearGameType to return to the default
        // value.
        if (value == null) {
            throw new NullPointerException();
        }

        gameType_ = value;
    }

    private void clearGameType() {

        // Resets to the default instance's value, the same as in a newly constructed message.
        gameType_ = getDefaultInstance().getGameType();
    }

    private void setGameTypeBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected with an exception, matching what the parser
        // enforces through readStringRequireUtf8.
        checkByteStringIsUtf8(value);

        gameType_ = value.toStringUtf8();
    }

    public static final int REGIONID_FIELD_NUMBER = 4;
    /**
     * A negative int32 such as -1 is sign-extended to 64 bits and encoded as a 10-byte varint.
     */
    private int regionId_;

    @Override
    public int getRegionId() {
        return regionId_;
    }

    private void setRegionId(int value) {

        regionId_ = value;
    }

    private void clearRegionId() {

        regionId_ = 0;
    }

    public static final int USERID_FIELD_NUMBER = 5;
    /**
     * Same default-omission rule as tribeId.
     */
    private long userId_;

    @Override
    public long getUserId() {
        return userId_;
    }

    private void setUserId(long value) {

        userId_ = value;
    }

    private void clearUserId() {

        userId_ = 0L;
    }

    public static final int USERNAME_FIELD_NUMBER = 6;
    private String username_;

    @Override
    public String getUsername() {
        return username_;
    }

    @Override
    public ByteString getUsernameBytes() {
        // Same per-call encoding as getGameTypeBytes.
        return ByteString.copyFromUtf8(username_);
    }

    private void setUsername(String value) {
        if (value == null) {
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
        checkByteStringIsUtf8(value);

        username_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each field is written only when it differs from its default, in ascending field-number
        // order, so a message holding only defaults writes zero bytes.
        if (clazz_ != 0) {
            output.writeInt32(1, clazz_);
        }
        if (tribeId_ != 0L) {
            output.writeInt64(2, tribeId_);
        }
        if (!gameType_.isEmpty()) {
            output.writeString(3, getGameType());
        }
        if (regionId_ != 0) {
            output.writeInt32(4, regionId_);
        }
        if (userId_ != 0L) {
            output.writeInt64(5, userId_);
        }
        if (!username_.isEmpty()) {
            output.writeString(6, getUsername());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first call; the cached size stays valid because a
        // message's fields no longer change once it is handed out.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (clazz_ != 0) {
            // For example, clazz_ = 5 costs 2 bytes: one tag byte and one varint byte.
            size += CodedOutputStream
                    .computeInt32Size(1, clazz_);
        }
        if (tribeId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, tribeId_);
        }
        if (!gameType_.isEmpty()) {
            // A string costs a tag byte, a varint length and its UTF-8 bytes, so "ab" takes 1 + 1
            // + 2 = 4 bytes.
            size += CodedOutputStream
                    .computeStringSize(3, getGameType());
        }
        if (regionId_ != 0) {
            // regionId_ = -1 costs 11 bytes: one tag byte and ten for the sign-extended varint.
            size += CodedOutputStream
                    .computeInt32Size(4, regionId_);
        }
        if (userId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(5, userId_);
        }
        if (!username_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(6, getUsername());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static EnterOperation parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload uses DEFAULT_INSTANCE as the prototype and throws
        // InvalidProtocolBufferException for malformed bytes; fields absent from the input keep
        // their defaults.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EnterOperation parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The registry matters only for extensions, and this message extends plain
        // GeneratedMessageLite, so it declares none.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EnterOperation parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EnterOperation parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EnterOperation parseFrom(
            java.io.InputStream input)
            throws IOException {
        // Reads the stream to its end, so bytes that follow this message are taken as more fields;
        // use parseDelimitedFrom for messages written one after another.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EnterOperation parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EnterOperation parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Expects a varint length prefix and reads only that many bytes; returns null when the
        // stream is already at its end.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static EnterOperation parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EnterOperation parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EnterOperation parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from DEFAULT_INSTANCE, so every field begins at 0 or at the default string.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(EnterOperation prototype) {
        // mergeFrom copies the prototype's non-default fields onto a builder that starts at the
        // defaults, which yields an exact copy.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    EnterOperation, Builder> implements
            EnterOperationOrBuilder {
        private Builder() {
            // The builder works on its own mutable copy made from the default instance.
            super(DEFAULT_INSTANCE);
        }

        @Override
        public int getClazz() {
            return instance.getClazz();
        }

        public Builder setClazz(int value) {
            // copyOnWrite copies the message first if build() has already returned it, so setters
            // never change a message handed out earlier.
            copyOnWrite();
            instance.setClazz(value);
            return this;
        }

        public Builder clearClazz() {
            copyOnWrite();
            instance.clearClazz();
            return this;
        }

        @Override
        public long getTribeId() {
            return instance.getTribeId();
        }

        public Builder setTribeId(long value) {
            copyOnWrite();
            instance.setTribeId(value);
            return this;
        }

        public Builder clearTribeId() {
            copyOnWrite();
            instance.clearTribeId();
            return this;
        }

        @Override
        public String getGameType() {
            return instance.getGameType();
        }

        @Override
        public ByteString getGameTypeBytes() {
            return instance.getGameTypeBytes();
        }

        public Builder setGameType(String value) {
            copyOnWrite();
            // A null value throws NullPointerException from the message setter after copyOnWrite
            // has already run.
            instance.setGameType(value);
            return this;
        }

        public Builder clearGameType() {
            copyOnWrite();
            instance.clearGameType();
            return this;
        }

        public Builder setGameTypeBytes(ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 is rejected here the same way as in the message setter.
            instance.setGameTypeBytes(value);
            return this;
        }

        @Override
        public int getRegionId() {
            return instance.getRegionId();
        }

        public Builder setRegionId(int value) {
            copyOnWrite();
            instance.setRegionId(value);
            return this;
        }

        public Builder clearRegionId() {
            copyOnWrite();
            instance.clearRegionId();
            return this;
        }

        @Override
        public long getUserId() {
            return instance.getUserId();
        }

        public Builder setUserId(long value) {
            copyOnWrite();
            instance.setUserId(value);
            return this;
        }

        public Builder clearUserId() {
            copyOnWrite();
            instance.clearUserId();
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
    }

    /**
     * Single entry point the protobuf-lite runtime uses for its work on this type; each
     * MethodToInvoke value selects one branch.
     */
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EnterOperation();
            }
            case IS_INITIALIZED: {
                // Returning the default instance rather than null reports the message as
                // initialized in every state, since it has no required fields.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is nothing to freeze: every field is a scalar or an immutable String, with
                // no lists or maps.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // VISIT serves merging and equality checks: each visit call learns whether this
                // message and the other hold non-default values, and the merge visitor takes the
                // other's value when it is non-default.
                Visitor visitor = (Visitor) arg0;
                EnterOperation other = (EnterOperation) arg1;
                clazz_ = visitor.visitInt(clazz_ != 0, clazz_,
                        other.clazz_ != 0, other.clazz_);
                tribeId_ = visitor.visitLong(tribeId_ != 0L, tribeId_,
                        other.tribeId_ != 0L, other.tribeId_);
                gameType_ = visitor.visitString(!gameType_.isEmpty(), gameType_,
                        !other.gameType_.isEmpty(), other.gameType_);
                regionId_ = visitor.visitInt(regionId_ != 0, regionId_,
                        other.regionId_ != 0, other.regionId_);
                userId_ = visitor.visitLong(userId_ != 0L, userId_,
                        other.userId_ != 0L, other.userId_);
                username_ = visitor.visitString(!username_.isEmpty(), username_,
                        !other.username_.isEmpty(), other.username_);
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
                        // Each tag is the field number shifted left by 3, ORed with the wire type.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Java matches the case labels before default, so placing default
                            // ahead of the field cases does not change which branch runs.
                            default: {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 8 = field 1 << 3 | wire type 0 (varint).
                            case 8: {

                                // A field repeated in the input overwrites the earlier value, so
                                // the last occurrence wins.
                                clazz_ = input.readInt32();
                                break;
                            }
                            // 16 = field 2 << 3 | 0.
                            case 16: {

                                tribeId_ = input.readInt64();
                                break;
                            }
                            // 26 = field 3 << 3 | 2 (length-delimited); invalid UTF-8 makes the
                            // parse fail.
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                gameType_ = s;
                                break;
                            }
                            // 32 = field 4 << 3 | 0.
                            case 32: {

                                regionId_ = input.readInt32();
                                break;
                            }
                            // 40 = field 5 << 3 | 0.
                            case 40: {

                                userId_ = input.readInt64();
                                break;
                            }
                            // 50 = field 6 << 3 | 2.
                            case 50: {
                                String s = input.readStringRequireUtf8();

                                username_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as a RuntimeException wrapping an
                        // InvalidProtocolBufferException that carries this partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException is first turned into an
                        // InvalidProtocolBufferException with the same message.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // falls through
            case GET_DEFAULT_INSTANCE: {
                // After a stream merge, control falls through to this case, so the
                // DEFAULT_INSTANCE returned is not the merged message; the parsed values live in
                // this instance.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is volatile, so the parser is created once and
                // every thread then sees the finished object.
                if (PARSER == null) {
                    synchronized (EnterOperation.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<EnterOperation>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any MethodToInvoke value not handled above ends here.
        throw new UnsupportedOperationException();
    }

    private static final EnterOperation DEFAULT_INSTANCE;

    static {
        // Built once when the class loads and then frozen; it backs the builders, parsing, the
        // clear methods and getDefaultInstance.
        DEFAULT_INSTANCE = new EnterOperation();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static EnterOperation getDefaultInstance() {
        // Every call returns the same shared, immutable instance.
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily by the GET_PARSER branch.
     */
    private static volatile Parser<EnterOperation> PARSER;

    public static Parser<EnterOperation> parser() {
        // getParserForType reaches the GET_PARSER branch, so this returns the same single parser
        // each time.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
