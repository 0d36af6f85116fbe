/*
 * Holds one team member's record as a protobuf-lite message with six scalar fields: userid,
 * username, lv, clazz, isCaptain and picurl. Callers can only read an instance; changes go through
 * Builder, whose setters call copyOnWrite and then the private setters here. writeTo and
 * getSerializedSize encode only fields that differ from their default value. The parse methods
 * hand DEFAULT_INSTANCE to the library's helpers, which decode through the MERGE_FROM_STREAM
 * branch of dynamicMethod. That one shared, immutable DEFAULT_INSTANCE also serves as the
 * prototype for builders and as the source of the empty string used to clear the string fields.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.GeneratedMessageLite;

public final class TeamMember extends
        GeneratedMessageLite<TeamMember, TeamMember.Builder> implements
        TeamMemberOrBuilder {
    /**
     * Starts both strings as empty rather than null, so the isEmpty checks in writeTo,
     * getSerializedSize and VISIT never meet null. The numeric and boolean fields rely on Java's
     * zero and false defaults.
     */
    private TeamMember() {
        username_ = "";
        picurl_ = "";
    }

    /**
     * Each field number pairs with a wire tag used below: tag = number << 3 | wire type. For
     * picurl, 6 with length-delimited type 2 gives tag 50.
     */
    public static final int PICURL_FIELD_NUMBER = 6;
    private java.lang.String picurl_;

    @Override
    public java.lang.String getPicurl() {
        return picurl_;
    }

    @Override
    public com.google.protobuf.ByteString getPicurlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(picurl_);
    }

    private void setPicurl(java.lang.String value) {
        // Null is refused so that picurl_ stays non-null for the isEmpty checks in encoding and
        // merging.
        if (value == null) {
            throw new java.lang.NullPointerException();
        }

        picurl_ = value;
    }

    private void clearPicurl() {

        // Resets to the default instance's value, the empty string from the constructor; an empty
        // picurl is left out of the encoding.
        picurl_ = getDefaultInstance().getPicurl();
    }

    private void setPicurlBytes(com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new java.lang.NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before anything is stored, so a failed call
        // leaves picurl_ as it was.
        checkByteStringIsUtf8(value);

        picurl_ = value.toStringUtf8();
    }

    public static final int CLAZZ_FIELD_NUMBER = 4;
    private int clazz_;

    @Override
    public int getClazz() {
        return clazz_;
    }

    private void setClazz(int value) {

        clazz_ = value;
    }

    private void clearClazz() {

        clazz_ = 0;
    }

    public static final int ISCAPTAIN_FIELD_NUMBER = 5;
    /**
     * False is the default and is never written, so this field appears in the encoding only when
     * true.
     */
    private boolean isCaptain_;

    @Override
    public boolean getIsCaptain() {
        return isCaptain_;
    }

    private void setIsCaptain(boolean value) {

        isCaptain_ = value;
    }

    private void clearIsCaptain() {

        isCaptain_ = false;
    }

    public static final int LV_FIELD_NUMBER = 3;
    private int lv_;

    @Override
    public int getLv() {
        return lv_;
    }

    private void setLv(int value) {

        lv_ = value;
    }

    private void clearLv() {

        lv_ = 0;
    }

    public static final int USERID_FIELD_NUMBER = 1;
    /**
     * Written as uint64, so a negative long goes out as its unsigned 64-bit pattern and readUInt64
     * brings back the same long.
     */
    private long userid_;

    @Override
    public long getUserid() {
        return userid_;
    }

    private void setUserid(long value) {

        userid_ = value;
    }

    private void clearUserid() {

        userid_ = 0L;
    }

    public static final int USERNAME_FIELD_NUMBER = 2;
    private java.lang.String username_;

    @Override
    public java.lang.String getUsername() {
        return username_;
    }

    @Override
    public com.google.protobuf.ByteString getUsernameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(username_);
    }

    private void setUsername(java.lang.String value) {
        if (value == null) {
            throw new java.lang.NullPointerException();
        }

        username_ = value;
    }

    private void clearUsername() {

        // Same reset as clearPicurl: an empty username is omitted by writeTo.
        username_ = getDefaultInstance().getUsername();
    }

    private void setUsernameBytes(com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new java.lang.NullPointerException();
        }
        checkByteStringIsUtf8(value);

        username_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Writes fields in ascending field-number order and skips any that hold their default (0,
        // empty or false), so a message with only defaults encodes to zero bytes.
        if (userid_ != 0L) {
            output.writeUInt64(1, userid_);
        }
        if (!username_.isEmpty()) {
            output.writeString(2, getUsername());
        }
        if (lv_ != 0) {
            // int32 is sign-extended to 64 bits on the wire, so a negative lv costs one tag byte
            // plus ten varint bytes; the same holds for clazz below.
            output.writeInt32(3, lv_);
        }
        if (clazz_ != 0) {
            output.writeInt32(4, clazz_);
        }
        if (isCaptain_ != false) {
            output.writeBool(5, isCaptain_);
        }
        if (!picurl_.isEmpty()) {
            output.writeString(6, getPicurl());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed. Once stored, the size is reused, so it is right only
        // while the fields keep the values they had on the first call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Example: userid 1 and username "ab", everything else default. Userid takes 1 tag byte +
        // 1 varint byte = 2, username takes 1 tag + 1 length + 2 bytes = 4, so the method returns
        // 6.
        if (userid_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeUInt64Size(1, userid_);
        }
        if (!username_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, getUsername());
        }
        if (lv_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(3, lv_);
        }
        if (clazz_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(4, clazz_);
        }
        if (isCaptain_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(5, isCaptain_);
        }
        if (!picurl_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(6, getPicurl());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static TeamMember parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Every parseFrom overload passes DEFAULT_INSTANCE as the prototype. Malformed input
        // reaches the caller as InvalidProtocolBufferException, unwrapped from the
        // RuntimeException that MERGE_FROM_STREAM throws.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TeamMember parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // The registry arrives in MERGE_FROM_STREAM as arg1, but that branch never reads it.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TeamMember parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TeamMember parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TeamMember parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static TeamMember parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TeamMember parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length prefix, then exactly that many bytes as one message; at end of
        // stream it returns null instead of throwing.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TeamMember parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TeamMember parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        // Decoding stops only at tag 0, which the stream reports at end of input, so the rest of
        // the stream is consumed as one message.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static TeamMember parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The cast holds because toBuilder asks dynamicMethod for NEW_BUILDER, which returns this
        // class's Builder.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(TeamMember prototype) {
        // Merging copies only the prototype's non-default fields onto an empty builder. The result
        // is still an exact copy, since the skipped fields are already default there.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single entry point the lite runtime calls for per-message operations; each case answers
        // one MethodToInvoke request.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TeamMember();
            }
            case IS_INITIALIZED: {
                // Any non-null result means initialized; with no required fields there is nothing
                // to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, since every field is a primitive or an immutable String.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor and arg1 the other message. Each visit call takes a has-flag
                // per side, here whether the value is non-default, so under a merge visitor the
                // other value wins only when it is non-default. Example: this.lv_ 3 with other.lv_
                // 0 keeps 3; other.lv_ 7 gives 7.
                Visitor visitor = (Visitor) arg0;
                TeamMember other = (TeamMember) arg1;
                userid_ = visitor.visitLong(userid_ != 0L, userid_,
                        other.userid_ != 0L, other.userid_);
                username_ = visitor.visitString(!username_.isEmpty(), username_,
                        !other.username_.isEmpty(), other.username_);
                lv_ = visitor.visitInt(lv_ != 0, lv_, other.lv_ != 0, other.lv_);
                clazz_ = visitor.visitInt(clazz_ != 0, clazz_, other.clazz_ != 0, other.clazz_);
                // The boolean acts as its own has-flag, so false counts as unset and a merge can
                // never turn true back into false.
                isCaptain_ = visitor.visitBoolean(
                        isCaptain_, isCaptain_,
                        other.isCaptain_, other.isCaptain_);
                picurl_ = visitor.visitString(!picurl_.isEmpty(), picurl_,
                        !other.picurl_.isEmpty(), other.picurl_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Reads tags until the input ends and stores each known field into this instance.
                // A repeated occurrence of the same field overwrites the earlier value.
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags 8, 24, 32 and 40 are fields 1, 3, 4 and 5 as varints; 18 and 50 are
                        // fields 2 and 6 as length-delimited.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown numbers, and known numbers with an unexpected wire type,
                                // are skipped and not kept. skipField returns false on an
                                // end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                userid_ = input.readUInt64();
                                break;
                            }
                            case 18: {
                                // Invalid UTF-8 fails the parse here.
                                java.lang.String s = input.readStringRequireUtf8();

                                username_ = s;
                                break;
                            }
                            case 24: {

                                lv_ = input.readInt32();
                                break;
                            }
                            case 32: {

                                clazz_ = input.readInt32();
                                break;
                            }
                            case 40: {

                                // Any nonzero varint reads as true.
                                isCaptain_ = input.readBool();
                                break;
                            }
                            case 50: {
                                java.lang.String s = input.readStringRequireUtf8();

                                picurl_ = s;
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // A parse error escapes as an unchecked exception that carries this partly
                        // filled message; the library's parse helpers rethrow the wrapped
                        // InvalidProtocolBufferException.
                        throw new java.lang.RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Other I/O failures become InvalidProtocolBufferException with the same
                        // message, so callers see one exception type.
                        throw new java.lang.RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Falls through to return the default instance.
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is volatile, so every thread sees the single
                // parser built under the class lock fully formed.
                if (PARSER == null) {
                    synchronized (TeamMember.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    private static final TeamMember DEFAULT_INSTANCE;

    static {
        // Built once at class load and frozen by makeImmutable. clearPicurl, clearUsername,
        // newBuilder and the parsers all depend on it never changing.
        DEFAULT_INSTANCE = new TeamMember();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static TeamMember getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<TeamMember> PARSER;

    public static com.google.protobuf.Parser<TeamMember> parser() {
        // Goes through GET_PARSER, so the parser is created on first call and shared after that.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Mutable front for TeamMember. It wraps one instance, and each setter and clearer calls
     * copyOnWrite first, so an instance already returned by build is copied rather than changed.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    TeamMember, Builder>
            implements
            TeamMemberOrBuilder {

        private Builder() {
            // Starts on the shared default instance; copyOnWrite swaps in a private copy before
            // the first change touches it.
            super(DEFAULT_INSTANCE);
        }

        @Override
        public long getUserid() {
            // Reads straight from the wrapped instance, so the getters reflect every change made
            // so far.
            return instance.getUserid();
        }

        public Builder setUserid(long value) {
            copyOnWrite();
            instance.setUserid(value);
            return this;
        }

        public Builder clearUserid() {
            copyOnWrite();
            instance.clearUserid();
            return this;
        }

        @Override
        public java.lang.String getUsername() {
            return instance.getUsername();
        }

        @Override
        public com.google.protobuf.ByteString
        getUsernameBytes() {
            return instance.getUsernameBytes();
        }

        public Builder setUsername(
                java.lang.String value) {
            copyOnWrite();
            // Null throws NullPointerException after copyOnWrite has run, leaving the builder's
            // field values unchanged.
            instance.setUsername(value);
            return this;
        }

        public Builder clearUsername() {
            copyOnWrite();
            instance.clearUsername();
            return this;
        }

        public Builder setUsernameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 makes this throw IllegalArgumentException, with the username left as
            // it was.
            instance.setUsernameBytes(value);
            return this;
        }

        @Override
        public int getLv() {
            return instance.getLv();
        }

        public Builder setLv(int value) {
            copyOnWrite();
            // No range check: lv and clazz accept any int.
            instance.setLv(value);
            return this;
        }

        public Builder clearLv() {
            copyOnWrite();
            instance.clearLv();
            return this;
        }

        @Override
        public int getClazz() {
            return instance.getClazz();
        }

        public Builder setClazz(int value) {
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
        public boolean getIsCaptain() {
            return instance.getIsCaptain();
        }

        public Builder setIsCaptain(boolean value) {
            copyOnWrite();
            // Setting false gives the same encoding as clearIsCaptain, because false is never
            // written.
            instance.setIsCaptain(value);
            return this;
        }

        public Builder clearIsCaptain() {
            copyOnWrite();
            instance.clearIsCaptain();
            return this;
        }

        @Override
        public java.lang.String getPicurl() {
            return instance.getPicurl();
        }

        @Override
        public com.google.protobuf.ByteString
        getPicurlBytes() {
            return instance.getPicurlBytes();
        }

        public Builder setPicurl(
                java.lang.String value) {
            copyOnWrite();
            instance.setPicurl(value);
            return this;
        }

        public Builder clearPicurl() {
            copyOnWrite();
            // Restores the empty string, which drops picurl from the encoding.
            instance.clearPicurl();
            return this;
        }

        public Builder setPicurlBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPicurlBytes(value);
            return this;
        }
    }
}
