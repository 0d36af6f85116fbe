/*
 * Carries three values as a protobuf-lite message: a gametype string (field 1), a captainid
 * written as an unsigned 64-bit varint (field 2) and an optional TeamMember user (field 3).
 * Readers use the getters, while changes go through the nested Builder, which copies the instance
 * before calling the private setters. writeTo and getSerializedSize both leave out fields that
 * hold their default of empty text, zero or null. The stream parser in dynamicMethod fills fields
 * by tag and merges a repeated user into the one already read, and DEFAULT_INSTANCE, frozen in the
 * static block, seeds builders and parsers.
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

public final class UpdateRequest extends
        GeneratedMessageLite<UpdateRequest, UpdateRequest.Builder> implements UpdateRequestOrBuilder {
    public static final int CAPTAINID_FIELD_NUMBER = 2;
    public static final int GAMETYPE_FIELD_NUMBER = 1;
    private static final UpdateRequest DEFAULT_INSTANCE;
    private static volatile Parser<UpdateRequest> PARSER;
    public static final int USER_FIELD_NUMBER = 3;
    /**
     * Zero means unset: it is neither written nor counted in the size.
     */
    private long captainid_;
    /**
     * Never null, because the setters reject null; empty text is treated as unset when
     * serializing.
     */
    private String gametype_ = "";
    /**
     * Null means no user. hasUser tests exactly this, while getUser substitutes TeamMember's
     * default instance.
     */
    private TeamMember user_;

    private UpdateRequest() {
    }

    public static UpdateRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<UpdateRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        UpdateRequest updateRequest = new UpdateRequest();
        DEFAULT_INSTANCE = updateRequest;
        // Freezing the shared default stops builders and parsers that start from it from altering
        // it.
        updateRequest.makeImmutable();
    }

    @Override
    public String getGametype() {
        return this.gametype_;
    }

    @Override
    public ByteString getGametypeBytes() {
        // Encodes a fresh UTF-8 copy on every call; nothing is cached.
        return ByteString.copyFromUtf8(this.gametype_);
    }

    private void setGametype(String gametype) {
        if (gametype != null) {
            this.gametype_ = gametype;
            return;
        }
        throw new NullPointerException();
    }

    private void clearGametype() {
        // Resets to the default instance's value, which is the field initializer's value and which
        // serialization treats as absent.
        this.gametype_ = getDefaultInstance().getGametype();
    }

    private void setGametypeBytes(ByteString byteString) {
        if (byteString != null) {
            // Rejects bytes that are not valid UTF-8 before they become the stored string,
            // matching the UTF-8 check the parser applies to field 1.
            checkByteStringIsUtf8(byteString);
            this.gametype_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public long getCaptainid() {
        return this.captainid_;
    }

    private void setCaptainid(long captainid) {
        // Any long is accepted; negative values are written as unsigned and take the full ten
        // varint bytes.
        this.captainid_ = captainid;
    }

    private void clearCaptainid() {
        this.captainid_ = 0;
    }

    @Override
    public boolean hasUser() {
        return this.user_ != null;
    }

    @Override
    public TeamMember getUser() {
        TeamMember teamMember = this.user_;
        if (teamMember == null) {
            // Never returns null, so callers cannot tell an absent user from an empty one without
            // calling hasUser.
            return TeamMember.getDefaultInstance();
        }
        return teamMember;
    }

    private void setUser(TeamMember teamMember) {
        if (teamMember != null) {
            this.user_ = teamMember;
            return;
        }
        throw new NullPointerException();
    }

    private void setUser(TeamMember.Builder builder) {
        // Snapshots the builder at call time; there is no null check here, so a null builder
        // throws NullPointerException from the call to build.
        this.user_ = builder.build();
    }

    /**
     * Adopts teamMember outright when no user or only the default user is held; otherwise it
     * merges teamMember's set fields over the current user, and buildPartial skips the
     * initialization check.
     */
    private void mergeUser(TeamMember teamMember) {
        TeamMember current = this.user_;
        if (current == null || current == TeamMember.getDefaultInstance()) {
            this.user_ = teamMember;
        } else {
            this.user_ = TeamMember.newBuilder(this.user_).mergeFrom(teamMember).buildPartial();
        }
    }

    private void clearUser() {
        // Setting the field back to null makes hasUser false and drops the user from the output.
        this.user_ = null;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields at their default are skipped: an empty gametype, a zero captainid and a null user
        // are not written, so a default request encodes to zero bytes.
        if (!this.gametype_.isEmpty()) {
            codedOutputStream.writeString(1, getGametype());
        }
        long captainid = this.captainid_;
        if (captainid != 0) {
            // For example, captainid 300 writes tag byte 16 followed by a two-byte varint.
            codedOutputStream.writeUInt64(2, captainid);
        }
        if (this.user_ != null) {
            codedOutputStream.writeMessage(3, getUser());
        }
    }

    @Override
    public int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        // A value of -1 means the size is not yet computed; the first call caches the total.
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if (!this.gametype_.isEmpty()) {
            // The string entry costs a tag byte, a length varint and the UTF-8 bytes; a
            // 4-character ASCII gametype takes 1 + 1 + 4 = 6 bytes.
            size = 0 + CodedOutputStream.computeStringSize(1, getGametype());
        }
        long captainid = this.captainid_;
        if (captainid != 0) {
            // For captainid 300, this is 1 tag byte plus a 2-byte varint, adding 3.
            size += CodedOutputStream.computeUInt64Size(2, captainid);
        }
        if (this.user_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getUser());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static UpdateRequest parseFrom(ByteString byteString) throws
            InvalidProtocolBufferException {
        return (UpdateRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static UpdateRequest parseFrom(ByteString byteString,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (UpdateRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString,
                extensionRegistry);
    }

    public static UpdateRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (UpdateRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static UpdateRequest parseFrom(byte[] bytes,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (UpdateRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes,
                extensionRegistry);
    }

    public static UpdateRequest parseFrom(InputStream inputStream) throws IOException {
        return (UpdateRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static UpdateRequest parseFrom(InputStream inputStream,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return (UpdateRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream,
                extensionRegistry);
    }

    public static UpdateRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (UpdateRequest) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static UpdateRequest parseDelimitedFrom(InputStream inputStream,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return (UpdateRequest) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream,
                extensionRegistry);
    }

    public static UpdateRequest parseFrom(CodedInputStream input) throws IOException {
        return (UpdateRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateRequest parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return (UpdateRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input,
                extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(UpdateRequest updateRequest) {
        // Starts from the empty default and merges the given request, so its set fields are copied
        // into the new builder.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(updateRequest);
    }

    /**
     * Entry point the protobuf-lite runtime uses to create, freeze, merge and parse this message
     * and to find its parser.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke,
            Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new UpdateRequest();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // There is nothing to freeze: the fields are a String, a long and a message
                // reference, with no mutable list.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UpdateRequest updateRequest = (UpdateRequest) arg1;
                // Non-default means present: an empty string or a zero long counts as unset. With
                // the merge visitor, only the other request's non-empty gametype and non-zero
                // captainid replace this request's values.
                boolean hasGametype = !this.gametype_.isEmpty();
                String gametype = this.gametype_;
                boolean otherHasGametype = !updateRequest.gametype_.isEmpty();
                this.gametype_ = visitor.visitString(hasGametype, gametype, otherHasGametype,
                        updateRequest.gametype_);
                long captainid = this.captainid_;
                boolean hasCaptainid = captainid != 0;
                long ownCaptainid = this.captainid_;
                boolean otherHasCaptainid = updateRequest.captainid_ != 0;
                this.captainid_ = visitor.visitLong(hasCaptainid, ownCaptainid, otherHasCaptainid,
                        updateRequest.captainid_);
                // Merges the other request's user into this one's, or takes it outright when this
                // request has none.
                this.user_ = visitor.visitMessage(this.user_, updateRequest.user_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag by tag until the end of input or a tag that skipField refuses; unknown
                // fields are dropped.
                while (!done) {
                    try {
                        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), tag 16 is field 2 as a
                        // varint (2 << 3 | 0), and tag 26 is field 3, length-delimited (3 << 3 |
                        // 2); 0 marks the end.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Later occurrences of field 1 overwrite earlier ones, and text that
                            // is not valid UTF-8 fails the parse.
                            this.gametype_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            // The value is read as unsigned but stored in a signed long, so values
                            // above Long.MAX_VALUE come out negative.
                            this.captainid_ = input.readUInt64();
                        } else if (tag == 26) {
                            // If a user was already read, the new one is merged into it instead of
                            // replacing it, so a user split across two field-3 entries is
                            // combined.
                            TeamMember.Builder builder = this.user_ != null ? this.user_.toBuilder() : null;
                            this.user_ = input.readMessage(TeamMember.parser(), extensionRegistry);
                            if (builder != null) {
                                builder.mergeFrom(this.user_);
                                this.user_ = builder.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Failures are wrapped in RuntimeException because dynamicMethod declares
                        // no checked exceptions, and they carry the partly parsed request.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(
                                        this));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                // after parsing, falls through to return the default instance
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked creation of the shared parser; the volatile field makes the
                // unlocked first read see a complete object.
                if (PARSER == null) {
                    synchronized (UpdateRequest.class) {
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

    /**
     * Builder reads delegate to the wrapped instance, and every write calls copyOnWrite first so
     * that requests already built are not changed.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<UpdateRequest, Builder> implements
            UpdateRequestOrBuilder {
        private Builder() {
            super(UpdateRequest.DEFAULT_INSTANCE);
        }

        @Override
        public String getGametype() {
            return ((UpdateRequest) this.instance).getGametype();
        }

        @Override
        public ByteString getGametypeBytes() {
            return ((UpdateRequest) this.instance).getGametypeBytes();
        }

        public Builder setGametype(String gametype) {
            copyOnWrite();
            ((UpdateRequest) this.instance).setGametype(gametype);
            return this;
        }

        public Builder clearGametype() {
            copyOnWrite();
            ((UpdateRequest) this.instance).clearGametype();
            return this;
        }

        public Builder setGametypeBytes(ByteString byteString) {
            copyOnWrite();
            ((UpdateRequest) this.instance).setGametypeBytes(byteString);
            return this;
        }

        @Override
        public long getCaptainid() {
            return ((UpdateRequest) this.instance).getCaptainid();
        }

        public Builder setCaptainid(long captainid) {
            copyOnWrite();
            ((UpdateRequest) this.instance).setCaptainid(captainid);
            return this;
        }

        public Builder clearCaptainid() {
            copyOnWrite();
            ((UpdateRequest) this.instance).clearCaptainid();
            return this;
        }

        @Override
        public boolean hasUser() {
            return ((UpdateRequest) this.instance).hasUser();
        }

        @Override
        public TeamMember getUser() {
            return ((UpdateRequest) this.instance).getUser();
        }

        public Builder setUser(TeamMember teamMember) {
            copyOnWrite();
            ((UpdateRequest) this.instance).setUser(teamMember);
            return this;
        }

        public Builder setUser(TeamMember.Builder builder) {
            copyOnWrite();
            ((UpdateRequest) this.instance).setUser(builder);
            return this;
        }

        /**
         * Merges into the current user rather than replacing it; the message's mergeUser decides
         * when it simply adopts the argument.
         */
        public Builder mergeUser(TeamMember teamMember) {
            copyOnWrite();
            ((UpdateRequest) this.instance).mergeUser(teamMember);
            return this;
        }

        public Builder clearUser() {
            copyOnWrite();
            ((UpdateRequest) this.instance).clearUser();
            return this;
        }
    }
}
