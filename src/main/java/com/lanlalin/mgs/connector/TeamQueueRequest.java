/*
 * Holds a protobuf-lite message whose single oneof slot carries either a TeamQueueStart or a
 * TeamQueueStop, tracked by an int case code paired with an Object payload. Private mutators on
 * the message change that pair, and the nested Builder calls copyOnWrite before delegating to
 * them. Serialization writes whichever branch is set under field 1 or 2. Parsing runs through the
 * stream-merge case of dynamicMethod, which reads tags and merges repeated occurrences of the same
 * branch. The static parse helpers and the lazily created parser all start from the shared
 * immutable default instance.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code TeamQueueRequest}
 */
public final class TeamQueueRequest extends
        GeneratedMessageLite<
                TeamQueueRequest, TeamQueueRequest.Builder> implements
        TeamQueueRequestOrBuilder {
    private TeamQueueRequest() {
        
    }
    /**
     * Case code: 0 means no branch, 1 means start and 2 means stop; it must always agree with the
     * type stored in operate_, because the getters and writeTo cast operate_ according to this
     * value.
     */
    private int operateCase_ = 0;
    /**
     * Holds a TeamQueueStart while the case is 1, a TeamQueueStop while it is 2, and null after
     * clearing.
     */
    private Object operate_;
    public enum OperateCase
            implements Internal.EnumLite {
        START(1),
        STOP(2),
        OPERATE_NOT_SET(0);
        private final int value;
        private OperateCase(int value) {
            this.value = value;
        }
        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static OperateCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Maps 1, 2 and 0 to their constants; any other number, such as 3, yields null.
         */
        public static OperateCase forNumber(int value) {
            switch (value) {
                case 1: return START;
                case 2: return STOP;
                case 0: return OPERATE_NOT_SET;
                default: return null;
            }
        }
        @Override
        public int getNumber() {
            return this.value;
        }
    };

    @Override
    public OperateCase
    getOperateCase() {
        // Translates the stored int code into the enum, so a message with nothing set reports
        // OPERATE_NOT_SET rather than null.
        return OperateCase.forNumber(
                operateCase_);
    }

    /**
     * Resets the code and the payload together, so that no getter later casts a stale payload.
     */
    private void clearOperate() {
        operateCase_ = 0;
        operate_ = null;
    }

    public static final int START_FIELD_NUMBER = 1;
    /**
     * <code>.TeamQueueStart start = 1;</code>
     */
    @Override
    public TeamQueueStart getStart() {
        // Reading the inactive branch gives the default instance instead of null; for example,
        // after setStop, getStart returns an empty TeamQueueStart.
        if (operateCase_ == 1) {
            return (TeamQueueStart) operate_;
        }
        return TeamQueueStart.getDefaultInstance();
    }
    /**
     * <code>.TeamQueueStart start = 1;</code>
     */
    private void setStart(TeamQueueStart value) {
        // Rejecting null here keeps case 1 from ever pairing with a null payload.
        if (value == null) {
            throw new NullPointerException();
        }
        // Start and stop share operate_, so setting start silently replaces any stop payload that
        // was there.
        operate_ = value;
        operateCase_ = 1;
    }
    /**
     * <code>.TeamQueueStart start = 1;</code>
     */
    private void setStart(
            TeamQueueStart.Builder builderForValue) {
        // Stores the message the builder produces at this call, so later edits to that builder do
        // not reach this field.
        operate_ = builderForValue.build();
        operateCase_ = 1;
    }
    /**
     * <code>.TeamQueueStart start = 1;</code>
     */
    @SuppressWarnings("deprecation")
    private void mergeStart(TeamQueueStart value) {
        // Merging happens only when start is already active and its payload is not the default
        // instance (compared by identity); otherwise value is stored as is, so mergeStart on a
        // message holding stop discards the stop.
        if (operateCase_ == 1 &&
                operate_ != TeamQueueStart.getDefaultInstance()) {
            // Copies the current payload into a builder, overlays the set fields of value, and
            // uses buildPartial, which skips the initialization check.
            operate_ = TeamQueueStart.newBuilder((TeamQueueStart) operate_)
                    .mergeFrom(value).buildPartial();
        } else {
            operate_ = value;
        }
        operateCase_ = 1;
    }
    /**
     * <code>.TeamQueueStart start = 1;</code>
     */
    private void clearStart() {
        // Clears only when start is the active branch; a message holding stop is left untouched.
        if (operateCase_ == 1) {
            operateCase_ = 0;
            operate_ = null;
        }
    }

    public static final int STOP_FIELD_NUMBER = 2;
    /**
     * <code>.TeamQueueStop stop = 2;</code>
     */
    @Override
    public TeamQueueStop getStop() {
        // Same rule as getStart: when the case is not 2, the empty default TeamQueueStop is
        // returned.
        if (operateCase_ == 2) {
            return (TeamQueueStop) operate_;
        }
        return TeamQueueStop.getDefaultInstance();
    }
    /**
     * <code>.TeamQueueStop stop = 2;</code>
     */
    private void setStop(TeamQueueStop value) {
        if (value == null) {
            throw new NullPointerException();
        }
        operate_ = value;
        operateCase_ = 2;
    }
    /**
     * <code>.TeamQueueStop stop = 2;</code>
     */
    private void setStop(
            TeamQueueStop.Builder builderForValue) {
        operate_ = builderForValue.build();
        operateCase_ = 2;
    }
    /**
     * <code>.TeamQueueStop stop = 2;</code>
     */
    @SuppressWarnings("deprecation")
    private void mergeStop(TeamQueueStop value) {
        // Mirrors mergeStart for case 2: fields are merged into an existing non-default stop, and
        // otherwise value replaces whatever branch was set.
        if (operateCase_ == 2 &&
                operate_ != TeamQueueStop.getDefaultInstance()) {
            operate_ = TeamQueueStop.newBuilder((TeamQueueStop) operate_)
                    .mergeFrom(value).buildPartial();
        } else {
            operate_ = value;
        }
        operateCase_ = 2;
    }
    /**
     * <code>.TeamQueueStop stop = 2;</code>
     */
    private void clearStop() {
        // Has no effect when start is active or nothing is set.
        if (operateCase_ == 2) {
            operateCase_ = 0;
            operate_ = null;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws java.io.IOException {
        // Writes only the active branch; with case 0 nothing is written, so an empty request
        // serializes to zero bytes.
        if (operateCase_ == 1) {
            output.writeMessage(1, (TeamQueueStart) operate_);
        }
        if (operateCase_ == 2) {
            output.writeMessage(2, (TeamQueueStop) operate_);
        }
    }

    @Override
    public int getSerializedSize() {
        // A cached size of -1 means the size has not been computed yet; afterwards the cached
        // value is returned unchanged, which relies on the message not changing once its size has
        // been taken.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (operateCase_ == 1) {
            // computeMessageSize counts the tag and the length prefix as well as the nested
            // message bytes.
            size += CodedOutputStream
                    .computeMessageSize(1, (TeamQueueStart) operate_);
        }
        if (operateCase_ == 2) {
            size += CodedOutputStream
                    .computeMessageSize(2, (TeamQueueStop) operate_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the inherited static helper as the
     * prototype, and that helper does the decoding through dynamicMethod.
     */
    public static TeamQueueRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TeamQueueRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TeamQueueRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TeamQueueRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TeamQueueRequest parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TeamQueueRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Delimited parsing first reads a varint length and then decodes only that many bytes, so
     * several messages can follow one another on a single stream.
     */
    public static TeamQueueRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TeamQueueRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TeamQueueRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TeamQueueRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }


    public static Builder newBuilder() {
        // Converting the default instance gives a builder with no branch set.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(TeamQueueRequest prototype) {
        // Merging the prototype into a fresh builder copies whichever branch the prototype has
        // set.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code TeamQueueRequest}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    TeamQueueRequest, Builder> implements
            TeamQueueRequestOrBuilder {
        // Construct using com.lanlalin.mgs.connector.TeamQueueRequest.newBuilder()
        private Builder() {
            // The builder starts by sharing the default instance; copyOnWrite replaces it with a
            // private copy before the first change.
            super(DEFAULT_INSTANCE);
        }

        @Override
        public OperateCase
        getOperateCase() {
            return instance.getOperateCase();
        }

        public Builder clearOperate() {
            // copyOnWrite must run before each mutation, so that an instance this builder already
            // handed out through build is copied rather than altered.
            copyOnWrite();
            instance.clearOperate();
            return this;
        }


        /**
         * <code>.TeamQueueStart start = 1;</code>
         */
        @Override
        public TeamQueueStart getStart() {
            return instance.getStart();
        }
        /**
         * <code>.TeamQueueStart start = 1;</code>
         */
        public Builder setStart(TeamQueueStart value) {
            copyOnWrite();
            instance.setStart(value);
            return this;
        }
        /**
         * <code>.TeamQueueStart start = 1;</code>
         */
        public Builder setStart(
                TeamQueueStart.Builder builderForValue) {
            copyOnWrite();
            instance.setStart(builderForValue);
            return this;
        }
        /**
         * <code>.TeamQueueStart start = 1;</code>
         */
        public Builder mergeStart(TeamQueueStart value) {
            copyOnWrite();
            // Follows the message-level merge rule: the value merges into an existing non-default
            // start, and otherwise it replaces the current branch.
            instance.mergeStart(value);
            return this;
        }
        /**
         * <code>.TeamQueueStart start = 1;</code>
         */
        public Builder clearStart() {
            copyOnWrite();
            instance.clearStart();
            return this;
        }

        /**
         * <code>.TeamQueueStop stop = 2;</code>
         */
        @Override
        public TeamQueueStop getStop() {
            return instance.getStop();
        }
        /**
         * <code>.TeamQueueStop stop = 2;</code>
         */
        public Builder setStop(TeamQueueStop value) {
            copyOnWrite();
            instance.setStop(value);
            return this;
        }
        /**
         * <code>.TeamQueueStop stop = 2;</code>
         */
        public Builder setStop(
                TeamQueueStop.Builder builderForValue) {
            copyOnWrite();
            instance.setStop(builderForValue);
            return this;
        }
        /**
         * <code>.TeamQueueStop stop = 2;</code>
         */
        public Builder mergeStop(TeamQueueStop value) {
            copyOnWrite();
            instance.mergeStop(value);
            return this;
        }
        /**
         * <code>.TeamQueueStop stop = 2;</code>
         */
        public Builder clearStop() {
            copyOnWrite();
            instance.clearStop();
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Dispatches the operations that the protobuf-lite runtime requests by enum value; any
        // operation not listed throws UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TeamQueueRequest();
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
                TeamQueueRequest other = (TeamQueueRequest) arg1;
                // Switches on the branch of other; the boolean passed to the visitor says whether
                // this message already holds that same branch.
                switch (other.getOperateCase()) {
                    case START:
                        operate_ = visitor.visitOneofMessage(
                                operateCase_ == 1,
                                operate_, other.operate_);
                        break;
                    case STOP:
                        operate_ = visitor.visitOneofMessage(
                                operateCase_ == 2,
                                operate_, other.operate_);
                        break;
                    case OPERATE_NOT_SET:
                        visitor.visitOneofNotSet(operateCase_ != 0);
                        break;
                }
                // The case code is copied only under the merge visitor and only when other has a
                // branch, so merging an empty request keeps this message's current branch.
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    if (other.operateCase_ != 0) {
                        operateCase_ = other.operateCase_;
                    }

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of the input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which also stops reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), that is, a
                            // length-delimited start message.
                            case 10: {
                                TeamQueueStart.Builder subBuilder = null;
                                // When start is already present, a repeated field 1 merges into it
                                // instead of replacing it, so two start records on the wire
                                // combine into one.
                                if (operateCase_ == 1) {
                                    subBuilder = ((TeamQueueStart) operate_).toBuilder();
                                }
                                operate_ = input.readMessage(TeamQueueStart.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((TeamQueueStart) operate_);
                                    operate_ = subBuilder.buildPartial();
                                }
                                operateCase_ = 1;
                                break;
                            }
                            // Tag 18 is field 2 with wire type 2 (2 << 3 | 2 = 18), that is, a
                            // length-delimited stop message.
                            case 18: {
                                TeamQueueStop.Builder subBuilder = null;
                                if (operateCase_ == 2) {
                                    subBuilder = ((TeamQueueStop) operate_).toBuilder();
                                }
                                operate_ = input.readMessage(TeamQueueStop.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((TeamQueueStop) operate_);
                                    operate_ = subBuilder.buildPartial();
                                }
                                operateCase_ = 2;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse failures are rethrown unchecked, with this partly filled message
                        // attached through setUnfinishedMessage.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are first wrapped as InvalidProtocolBufferException so
                        // that they carry the unfinished message in the same way.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // The stream-merge case falls through to here and returns the default instance;
                // the parsed data stays in this instance.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER means concurrent first calls
                // create only one parser.
                if (PARSER == null) {    synchronized (TeamQueueRequest.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }


    private static final TeamQueueRequest DEFAULT_INSTANCE;
    static {
        // Built once during class initialization and made immutable, so it can act as the shared
        // prototype for parsing and building.
        DEFAULT_INSTANCE = new TeamQueueRequest();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static TeamQueueRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TeamQueueRequest> PARSER;

    public static Parser<TeamQueueRequest> parser() {
        // getParserForType reaches dynamicMethod with GET_PARSER, which creates the parser on
        // first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
