/*
 * Carries one 32-bit game status as a protocol-buffers lite message and converts it to and from
 * the wire format as field 1. Builders start from the immutable DEFAULT_INSTANCE and copy it
 * before each change. Parsing and merging go through dynamicMethod, using the MethodToInvoke
 * selector the library passes in. A status of 0 is never written, so a default message encodes to
 * zero bytes and reads back as 0.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class TeamGameStarting extends GeneratedMessageLite<TeamGameStarting, TeamGameStarting.Builder> implements TeamGameStartingOrBuilder {
    /**
     * Shared empty message used as the prototype for builders and parsers; the static block at the
     * end freezes it.
     */
    private static final TeamGameStarting DEFAULT_INSTANCE = new TeamGameStarting();
    public static final int GAMESTATUS_FIELD_NUMBER = 1;
    /**
     * Built lazily with double-checked locking in dynamicMethod; volatile publishes it to other
     * threads.
     */
    private static volatile Parser<TeamGameStarting> PARSER;
    /**
     * 0 is both the default and the value that is left off the wire.
     */
    private int gamestatus_;

    public static final class Builder extends GeneratedMessageLite.Builder<TeamGameStarting, Builder> implements TeamGameStartingOrBuilder {
        public int getGamestatus() {
            return this.instance.getGamestatus();
        }

        private Builder() {
            super(TeamGameStarting.DEFAULT_INSTANCE);
        }

        public Builder setGamestatus(int value) {
            // Copies the shared instance before writing, so DEFAULT_INSTANCE and messages already
            // built stay unchanged.
            copyOnWrite();
            ((TeamGameStarting) this.instance).setGamestatus(value);
            return this;
        }

        public Builder clearGamestatus() {
            copyOnWrite();
            ((TeamGameStarting) this.instance).clearGamestatus();
            return this;
        }
    }

    private TeamGameStarting() {
    }

    public int getGamestatus() {
        return this.gamestatus_;
    }

    private void setGamestatus(int value) {
        this.gamestatus_ = value;
    }

    private void clearGamestatus() {
        this.gamestatus_ = 0;
    }

    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        int i = this.gamestatus_;
        // Skipping 0 follows proto3 defaults: a reader that finds no field 1 gets 0 anyway.
        if (i != 0) {
            codedOutputStream.writeInt32(1, i);
        }
    }

    public int getSerializedSize() {
        int i;
        // -1 means not yet computed; the stored size is reused, which assumes the message no
        // longer changes.
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        if (this.gamestatus_ != 0) {
            // The size is one tag byte plus the varint of the value: gamestatus_ = 300 gives 1 + 2
            // = 3 bytes, and any negative value takes a 10-byte varint, 11 in total.
            i = CodedOutputStream.computeInt32Size(1, this.gamestatus_) + 0;
        } else {
            i = 0;
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    public static TeamGameStarting parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static TeamGameStarting parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static TeamGameStarting parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TeamGameStarting parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TeamGameStarting parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TeamGameStarting parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    /**
     * Expects a varint length before the message bytes and parses only that many.
     */
    public static TeamGameStarting parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TeamGameStarting parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static TeamGameStarting parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TeamGameStarting parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(TeamGameStarting teamGameStarting) {
        // Copies gamestatus from teamGameStarting only when it is nonzero, so a 0 there never
        // clears the builder's value.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(teamGameStarting);
    }

    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        boolean otherHasValue = true;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new TeamGameStarting();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                TeamGameStarting teamGameStarting = (TeamGameStarting) arg1;
                // A field counts as set only when it is nonzero; under the merge visitor, visitInt
                // returns the other value if it is set and this one otherwise, e.g. this 7 and
                // other 0 keeps 7.
                boolean thisHasValue = this.gamestatus_ != 0;
                int i = this.gamestatus_;
                if (teamGameStarting.gamestatus_ == 0) {
                    otherHasValue = false;
                }
                this.gamestatus_ = visitor.visitInt(thisHasValue, i, otherHasValue, teamGameStarting.gamestatus_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    // nothing further to merge for this message
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 8 encodes field 1 with varint wire type; tag 0 signals end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag != 8) {
                            // Fields other than 1 are skipped; skipField returns false on an
                            // end-group tag, which also ends parsing.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            // A repeated field 1 overwrites earlier values, so the last one wins.
                            this.gamestatus_ = input.readInt32();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors become unchecked exceptions that carry the partly parsed message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // parsing done: fall through and return the default instance
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (TeamGameStarting.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static TeamGameStarting getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TeamGameStarting> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Runs after the DEFAULT_INSTANCE initializer above because static initialization follows
        // textual order.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
