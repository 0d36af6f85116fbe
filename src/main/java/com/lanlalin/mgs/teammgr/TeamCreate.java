/*
 * Carries a team-creation request (a game mode string, the captain as a nested TeamMember message
 * and a region id) as an immutable protobuf-lite message with a copy-on-write Builder. The captain
 * field is nullable: hasCaptain tells unset apart from set-to-empty, while getCaptain substitutes
 * TeamMember's default. Serialization writes non-default scalars and any non-null captain in field
 * order. Parsing runs through dynamicMethod's MERGE_FROM_STREAM, which merges repeated captain
 * occurrences. A shared immutable DEFAULT_INSTANCE seeds builders and parsers.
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

public  final class TeamCreate extends
        GeneratedMessageLite<TeamCreate, TeamCreate.Builder> implements
        TeamCreateOrBuilder {
    private TeamCreate() {
        // Only the string needs an initial value; captain_ starts null, meaning absent, and
        // regionid_ starts at 0.
        gametype_ = "";
    }
    public static final int GAMETYPE_FIELD_NUMBER = 1;
    private String gametype_;
    /**
     * <pre>
     *游戏模式
     * </pre>
     */
    public String getGametype() {
        return gametype_;
    }
    /**
     * <pre>
     *游戏模式
     * </pre>
     */
    public ByteString
    getGametypeBytes() {
        return ByteString.copyFromUtf8(gametype_);
    }
    /**
     * <pre>
     *游戏模式
     * </pre>
     */
    private void setGametype(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        gametype_ = value;
    }
    /**
     * <pre>
     *游戏模式
     * </pre>
     */
    private void clearGametype() {

        // Resets to the default's "", so writeTo leaves field 1 out.
        gametype_ = getDefaultInstance().getGametype();
    }
    /**
     * <pre>
     *游戏模式
     * </pre>
     */
    private void setGametypeBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws for invalid UTF-8, matching readStringRequireUtf8 used when field 1 is parsed.
        checkByteStringIsUtf8(value);

        gametype_ = value.toStringUtf8();
    }

    public static final int CAPTAIN_FIELD_NUMBER = 2;
    /**
     * Null means absent; writeTo and getSerializedSize test this reference, not the captain's
     * contents.
     */
    private TeamMember captain_;
    /**
     * <pre>
     *创建队伍的用户
     * </pre>
     */
    public boolean hasCaptain() {
        // True even when the captain was set to an empty TeamMember, since only null counts as
        // absent.
        return captain_ != null;
    }
    /**
     * <pre>
     *创建队伍的用户
     * </pre>
     */
    public TeamMember getCaptain() {
        // Never returns null, so callers can read the captain's fields without calling hasCaptain
        // first.
        return captain_ == null ? TeamMember.getDefaultInstance() : captain_;
    }
    /**
     * <pre>
     *创建队伍的用户
     * </pre>
     */
    private void setCaptain(TeamMember value) {
        if (value == null) {
            throw new NullPointerException();
        }
        captain_ = value;

    }
    /**
     * <pre>
     *创建队伍的用户
     * </pre>
     */
    private void setCaptain(
            TeamMember.Builder builderForValue) {
        // Builds the builder's current state at call time; later changes to that builder do not
        // reach this field.
        captain_ = builderForValue.build();

    }
    /**
     * <pre>
     *创建队伍的用户
     * </pre>
     */
    private void mergeCaptain(TeamMember value) {
        // With an existing non-default captain, value's non-default fields are merged over it
        // through a TeamMember builder, and buildPartial skips the initialization check. Otherwise
        // value replaces the field outright.
        if (captain_ != null &&
                captain_ != TeamMember.getDefaultInstance()) {
            captain_ =
                    TeamMember.newBuilder(captain_).mergeFrom(value).buildPartial();
        } else {
            captain_ = value;
        }

    }
    /**
     * <pre>
     *创建队伍的用户
     * </pre>
     */
    private void clearCaptain() {
        // Back to absent: hasCaptain turns false and field 2 is no longer written.
        captain_ = null;

    }

    public static final int REGIONID_FIELD_NUMBER = 3;
    /**
     * Written as signed int64, so a negative region id costs a 10-byte varint.
     */
    private long regionid_;
    public long getRegionid() {
        return regionid_;
    }
    private void setRegionid(long value) {

        regionid_ = value;
    }
    private void clearRegionid() {

        regionid_ = 0L;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Scalars are skipped at their defaults, but a captain set to an empty TeamMember is still
        // written, as tag 18 plus a zero length byte, because the test is on null.
        if (!gametype_.isEmpty()) {
            output.writeString(1, getGametype());
        }
        if (captain_ != null) {
            output.writeMessage(2, getCaptain());
        }
        if (regionid_ != 0L) {
            output.writeInt64(3, regionid_);
        }
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means not yet computed; the cached size relies on the message not changing
        // afterwards, which Builder's copyOnWrite provides.
        if (size != -1) return size;

        size = 0;
        if (!gametype_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getGametype());
        }
        if (captain_ != null) {
            // computeMessageSize counts the tag, the length prefix and the nested bytes, so an
            // empty captain adds 2 bytes.
            size += CodedOutputStream
                    .computeMessageSize(2, getCaptain());
        }
        if (regionid_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(3, regionid_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static TeamCreate parseFrom(
            ByteString data) throws InvalidProtocolBufferException {
        // Each overload hands DEFAULT_INSTANCE to the library, which parses into a new instance
        // through dynamicMethod.
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TeamCreate parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TeamCreate parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TeamCreate parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TeamCreate parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TeamCreate parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TeamCreate parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TeamCreate parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TeamCreate parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TeamCreate parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(TeamCreate prototype) {
        // Merges only the prototype's non-default scalars and its non-null captain into a fresh
        // builder, following the VISIT rules.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    TeamCreate, Builder> implements
            TeamCreateOrBuilder {
        private Builder() {
            // Seeded from DEFAULT_INSTANCE; getters read straight from the wrapped instance.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *游戏模式
         * </pre>
         */
        public String getGametype() {
            return instance.getGametype();
        }
        /**
         * <pre>
         *游戏模式
         * </pre>
         */
        public ByteString
        getGametypeBytes() {
            return instance.getGametypeBytes();
        }
        /**
         * <pre>
         *游戏模式
         * </pre>
         */
        public Builder setGametype(
                String value) {
            // copyOnWrite precedes every mutation so messages already built from this builder keep
            // their values.
            copyOnWrite();
            instance.setGametype(value);
            return this;
        }
        /**
         * <pre>
         *游戏模式
         * </pre>
         */
        public Builder clearGametype() {
            copyOnWrite();
            instance.clearGametype();
            return this;
        }
        /**
         * <pre>
         *游戏模式
         * </pre>
         */
        public Builder setGametypeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setGametypeBytes(value);
            return this;
        }

        /**
         * <pre>
         *创建队伍的用户
         * </pre>
         */
        public boolean hasCaptain() {
            return instance.hasCaptain();
        }
        /**
         * <pre>
         *创建队伍的用户
         * </pre>
         */
        public TeamMember getCaptain() {
            return instance.getCaptain();
        }
        /**
         * <pre>
         *创建队伍的用户
         * </pre>
         */
        public Builder setCaptain(TeamMember value) {
            copyOnWrite();
            instance.setCaptain(value);
            return this;
        }
        /**
         * <pre>
         *创建队伍的用户
         * </pre>
         */
        public Builder setCaptain(
                TeamMember.Builder builderForValue) {
            // builderForValue is built at this moment, after copyOnWrite on this builder.
            copyOnWrite();
            instance.setCaptain(builderForValue);
            return this;
        }
        /**
         * <pre>
         *创建队伍的用户
         * </pre>
         */
        public Builder mergeCaptain(TeamMember value) {
            copyOnWrite();
            // Merges rather than replaces when a non-default captain is already held; see the
            // private mergeCaptain.
            instance.mergeCaptain(value);
            return this;
        }
        /**
         * <pre>
         *创建队伍的用户
         * </pre>
         */
        public Builder clearCaptain() {
            copyOnWrite();
            instance.clearCaptain();
            return this;
        }

        public long getRegionid() {
            return instance.getRegionid();
        }
        public Builder setRegionid(long value) {
            copyOnWrite();
            instance.setRegionid(value);
            return this;
        }
        public Builder clearRegionid() {
            copyOnWrite();
            instance.clearRegionid();
            return this;
        }

    }
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // New mutable instances start with an empty game type, no captain and region 0.
                return new TeamCreate();
            }
            case IS_INITIALIZED: {
                // No field is required, so the result never depends on this instance's contents.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is no list or map field, so there is nothing extra to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                TeamCreate other = (TeamCreate) arg1;
                // Scalars follow the non-default-wins rule: under a merge, other's non-empty game
                // type or non-zero region replaces this one's.
                gametype_ = visitor.visitString(!gametype_.isEmpty(), gametype_,
                        !other.gametype_.isEmpty(), other.gametype_);
                // visitMessage takes no presence flags: under a merge, a null on either side takes
                // the other side's captain, and when both are present they are merged.
                captain_ = visitor.visitMessage(captain_, other.captain_);
                regionid_ = visitor.visitLong(regionid_ != 0L, regionid_,
                        other.regionid_ != 0L, other.regionid_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and dropped; an end-group tag also
                                // ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2 (1 × 8 + 2), the length-prefixed
                            // game type string.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                gametype_ = s;
                                break;
                            }
                            case 18: {
                                // Tag 18 is field 2, the captain. If a captain was already read,
                                // its builder is taken first so a second occurrence of field 2
                                // merges into the first instead of replacing it. Example: a first
                                // captain setting two fields, followed by one setting only one of
                                // them, ends with the second's value for that field and the
                                // first's for the other.
                                TeamMember.Builder subBuilder = null;
                                if (captain_ != null) {
                                    subBuilder = captain_.toBuilder();
                                }
                                // Reads the length prefix and parses exactly that many bytes with
                                // TeamMember's parser.
                                captain_ = input.readMessage(TeamMember.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(captain_);
                                    captain_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 24: {

                                // Tag 24 is field 3 as a varint; readInt64 matches writeInt64 in
                                // writeTo.
                                regionid_ = input.readInt64();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaching this exposes the fields decoded before the failure; the
                        // unchecked wrapper is needed because dynamicMethod declares no checked
                        // exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // After its loop, MERGE_FROM_STREAM continues into this case and returns
            // DEFAULT_INSTANCE; the parsed values remain in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking, so that only one parser is created even when threads
                // race on first use.
                if (PARSER == null) {
                    synchronized (TeamCreate.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached for any MethodToInvoke value that no case above returns for.
        throw new UnsupportedOperationException();
    }


    private static final TeamCreate DEFAULT_INSTANCE;
    static {
        // Made immutable before any builder or parser can use it as a template.
        DEFAULT_INSTANCE = new TeamCreate();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static TeamCreate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile so that threads skipping the lock in GET_PARSER see a fully constructed parser.
     */
    private static volatile Parser<TeamCreate> PARSER;

    public static Parser<TeamCreate> parser() {
        // Goes through GET_PARSER, returning the shared lazily created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
