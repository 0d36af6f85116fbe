/*
 * Holds a team queue reply whose single state is one of three sub-messages (going, done or
 * starting), kept in one slot alongside a number that says which kind it holds. The private
 * setters, mergers and clearers change that pair of fields together, and the nested Builder
 * reaches them only after copyOnWrite, so the instance it started from is left alone.
 * Serialization writes just the held case, while parsing, merging, default-instance and parser
 * lookups run through dynamicMethod, which the protobuf lite runtime calls with an operation code.
 * Every static parse entry point passes the shared immutable default instance to that runtime as
 * the prototype.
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

/**
 * Outside code gets instances only from parsing, the default instance or the Builder, because the
 * constructor and the field mutators are private.
 */
public final class TeamQueueResponse extends
        GeneratedMessageLite<TeamQueueResponse, TeamQueueResponse.Builder> implements
        TeamQueueResponseOrBuilder {
    private TeamQueueResponse() {
    }

    /**
     * Names which member of the oneof is held; each number matches its field number and 0 means
     * nothing is set, so stateCase_ converts straight to a constant.
     */
    public enum StateCase implements Internal.EnumLite {
        GOING(1),
        DONE(2),
        STARTING(3),
        STATE_NOT_SET(0);

        private final int value;

        private StateCase(int value) {
            this.value = value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static StateCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Maps a number back to its constant and returns null for anything outside 0 to 3, so
         * callers passing outside numbers must handle null.
         */
        public static StateCase forNumber(int value) {
            switch (value) {
                case 1: return GOING;
                case 2: return DONE;
                case 3: return STARTING;
                case 0: return STATE_NOT_SET;
                default: return null;
            }
        }

        @Override
        public int getNumber() {
            return this.value;
        }
    };

    /**
     * Case held: 0 none, 1 going, 2 done, 3 starting. It must change together with state_, since
     * each getter casts state_ on the strength of this value alone.
     */
    private int stateCase_ = 0;
    /**
     * Held sub-message, whose type is given by stateCase_; null after construction or clearState.
     */
    private Object state_;

    @Override
    public StateCase getStateCase() {
        return StateCase.forNumber(stateCase_);
    }

    /**
     * Drops whichever case is held, unlike clearGoing and its siblings, which act only when their
     * own case is the held one.
     */
    private void clearState() {
        stateCase_ = 0;
        state_ = null;
    }

    public static final int GOING_FIELD_NUMBER = 1;

    @Override
    public TeamQueueGoing getGoing() {
        // Asking for a case that is not held never throws and yields the empty default message
        // instead, so getStateCase is what tells an absent going from an empty one.
        if (stateCase_ == 1) {
            return ((TeamQueueGoing) state_);
        }
        return TeamQueueGoing.getDefaultInstance();
    }

    /**
     * Replaces whatever case was held, so setting going discards a held done or starting value.
     */
    private void setGoing(TeamQueueGoing value) {
        if (value == null) {
            throw new NullPointerException();
        }
        state_ = value;
        stateCase_ = 1;
    }

    /**
     * Takes the builder's current result via build(), so this message holds what the builder
     * contained at this call.
     */
    private void setGoing(
            TeamQueueGoing.Builder builderForValue) {
        state_ = builderForValue.build();
        stateCase_ = 1;
    }

    /**
     * Merges field by field only when going is already held and is not the shared default object;
     * otherwise value simply takes the slot. Example: with done held, mergeGoing(g) drops the done
     * value and stores g as is.
     */
    private void mergeGoing(TeamQueueGoing value) {
        if (stateCase_ == 1 &&
                state_ != TeamQueueGoing.getDefaultInstance()) {
            state_ = TeamQueueGoing.newBuilder((TeamQueueGoing) state_)
                    .mergeFrom(value).buildPartial();
        } else {
            state_ = value;
        }
        stateCase_ = 1;
    }

    /**
     * Leaves the message untouched when another case is held, so clearing going cannot erase a
     * held done value.
     */
    private void clearGoing() {
        if (stateCase_ == 1) {
            stateCase_ = 0;
            state_ = null;
        }
    }

    public static final int DONE_FIELD_NUMBER = 2;

    @Override
    public TeamQueueDone getDone() {
        if (stateCase_ == 2) {
            return ((TeamQueueDone) state_);
        }
        return TeamQueueDone.getDefaultInstance();
    }

    private void setDone(TeamQueueDone value) {
        if (value == null) {
            throw new NullPointerException();
        }
        state_ = value;
        stateCase_ = 2;
    }

    private void setDone(
            TeamQueueDone.Builder builderForValue) {
        state_ = builderForValue.build();
        stateCase_ = 2;
    }

    /**
     * Same choice as mergeGoing, keyed on case 2: a held going or starting value is replaced, not
     * merged.
     */
    private void mergeDone(TeamQueueDone value) {
        if (stateCase_ == 2 &&
                state_ != TeamQueueDone.getDefaultInstance()) {
            state_ = TeamQueueDone.newBuilder((TeamQueueDone) state_)
                    .mergeFrom(value).buildPartial();
        } else {
            state_ = value;
        }
        stateCase_ = 2;
    }

    private void clearDone() {
        if (stateCase_ == 2) {
            stateCase_ = 0;
            state_ = null;
        }
    }

    public static final int STARTING_FIELD_NUMBER = 3;

    @Override
    public TeamGameStarting getStarting() {
        if (stateCase_ == 3) {
            return ((TeamGameStarting) state_);
        }
        return TeamGameStarting.getDefaultInstance();
    }

    private void setStarting(TeamGameStarting value) {
        if (value == null) {
            throw new NullPointerException();
        }
        state_ = value;
        stateCase_ = 3;
    }

    private void setStarting(
            TeamGameStarting.Builder builderForValue) {
        state_ = builderForValue.build();
        stateCase_ = 3;
    }

    private void mergeStarting(TeamGameStarting value) {
        if (stateCase_ == 3 &&
                state_ != TeamGameStarting.getDefaultInstance()) {
            state_ = TeamGameStarting.newBuilder((TeamGameStarting) state_)
                    .mergeFrom(value).buildPartial();
        } else {
            state_ = value;
        }
        stateCase_ = 3;
    }

    /**
     * Only case 3 is cleared; with going held this call changes nothing.
     */
    private void clearStarting() {
        if (stateCase_ == 3) {
            stateCase_ = 0;
            state_ = null;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // At most one branch can match, so the output holds a single length-delimited field, or
        // nothing at all when no case is set.
        if (stateCase_ == 1) {
            output.writeMessage(1, (TeamQueueGoing) state_);
        }
        if (stateCase_ == 2) {
            output.writeMessage(2, (TeamQueueDone) state_);
        }
        if (stateCase_ == 3) {
            output.writeMessage(3, (TeamGameStarting) state_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize caches the result and -1 is read as not yet computed, so the sum
        // below runs once and later calls return the stored value.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Example: a held going whose body is 5 bytes costs 1 tag byte, 1 length byte and 5 body
        // bytes, so size is 7.
        if (stateCase_ == 1) {
            size += CodedOutputStream
                    .computeMessageSize(1, (TeamQueueGoing) state_);
        }
        if (stateCase_ == 2) {
            size += CodedOutputStream
                    .computeMessageSize(2, (TeamQueueDone) state_);
        }
        if (stateCase_ == 3) {
            size += CodedOutputStream
                    .computeMessageSize(3, (TeamGameStarting) state_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parse overload hands the default instance to the runtime as prototype; malformed bytes
     * surface as InvalidProtocolBufferException.
     */
    public static TeamQueueResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static TeamQueueResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TeamQueueResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static TeamQueueResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TeamQueueResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TeamQueueResponse parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix before the message, so several messages can follow one another
     * on one stream; the runtime returns null when the stream is already at its end.
     */
    public static TeamQueueResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TeamQueueResponse parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TeamQueueResponse parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static TeamQueueResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default message, so a new builder holds no case.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's held case into a fresh builder; the shared default instance is not
     * changed.
     */
    public static Builder newBuilder(TeamQueueResponse prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for {@link com.lanlalin.mgs.connector.TeamQueueResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<TeamQueueResponse, Builder>
            implements com.lanlalin.mgs.connector.TeamQueueResponseOrBuilder {
        // Construct using com.lanlalin.mgs.connector.TeamQueueResponse.newBuilder()
        private Builder() {
            // Seeds the builder with the shared default instance; copyOnWrite in each mutator
            // below copies it before the first change.
            super(DEFAULT_INSTANCE);
        }


        @Override
        public StateCase getStateCase() {
            // Reads go straight to the wrapped instance and need no copy.
            return instance.getStateCase();
        }

        public Builder clearState() {
            copyOnWrite();
            instance.clearState();
            return this;
        }


        @Override
        public TeamQueueGoing getGoing() {
            return instance.getGoing();
        }

        public Builder setGoing(TeamQueueGoing value) {
            // Must run before the change, or the change could land on the shared default or on a
            // message already returned by build().
            copyOnWrite();
            instance.setGoing(value);
            return this;
        }
        public Builder setGoing(
                TeamQueueGoing.Builder builderForValue) {
            copyOnWrite();
            instance.setGoing(builderForValue);
            return this;
        }

        public Builder mergeGoing(TeamQueueGoing value) {
            copyOnWrite();
            instance.mergeGoing(value);
            return this;
        }
        public Builder clearGoing() {
            copyOnWrite();
            instance.clearGoing();
            return this;
        }


        @Override
        public TeamQueueDone getDone() {
            return instance.getDone();
        }

        public Builder setDone(TeamQueueDone value) {
            copyOnWrite();
            instance.setDone(value);
            return this;
        }
        public Builder setDone(
                TeamQueueDone.Builder builderForValue) {
            copyOnWrite();
            instance.setDone(builderForValue);
            return this;
        }

        public Builder mergeDone(TeamQueueDone value) {
            copyOnWrite();
            instance.mergeDone(value);
            return this;
        }
        public Builder clearDone() {
            copyOnWrite();
            instance.clearDone();
            return this;
        }


        @Override
        public TeamGameStarting getStarting() {
            return instance.getStarting();
        }

        public Builder setStarting(TeamGameStarting value) {
            copyOnWrite();
            instance.setStarting(value);
            return this;
        }
        public Builder setStarting(
                TeamGameStarting.Builder builderForValue) {
            copyOnWrite();
            instance.setStarting(builderForValue);
            return this;
        }

        public Builder mergeStarting(TeamGameStarting value) {
            copyOnWrite();
            instance.mergeStarting(value);
            return this;
        }
        public Builder clearStarting() {
            copyOnWrite();
            instance.clearStarting();
            return this;
        }
    }
    /**
     * The lite runtime calls this with an operation code; each case answers one operation or
     * creates the object it asks for.
     */
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Fresh mutable message used as the target for parsing and for new builders.
                return new TeamQueueResponse();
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
                // Walks the case held by other; each call tells the visitor whether this message
                // already holds that same case, and the visitor returns the value to keep.
                Visitor visitor = (Visitor) arg0;
                TeamQueueResponse other = (TeamQueueResponse) arg1;
                switch (other.getStateCase()) {
                    case GOING: {
                        state_ = visitor.visitOneofMessage(
                                stateCase_ == 1,
                                state_, other.state_);
                        break;
                    }
                    case DONE: {
                        state_ = visitor.visitOneofMessage(
                                stateCase_ == 2,
                                state_, other.state_);
                        break;
                    }
                    case STARTING: {
                        state_ = visitor.visitOneofMessage(
                                stateCase_ == 3,
                                state_, other.state_);
                        break;
                    }
                    case STATE_NOT_SET: {
                        // The visitor is told only whether this side holds a case; state_ is not
                        // touched here.
                        visitor.visitOneofNotSet(
                                stateCase_ != 0);
                        break;
                    }
                }
                // The visitor supplies only the value, so after a merge the case number is copied
                // here; an unset other leaves this message's case as it was.
                if (visitor == MergeFromVisitor.INSTANCE &&
                        other.stateCase_ != 0) {
                    this.stateCase_ = other.stateCase_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                // Loops over tags until tag 0 marks end of input or skipField reports an end-group
                // tag.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2, (1 << 3) | 2, the
                            // length-delimited going message; 18 and 26 below are fields 2 and 3
                            // built the same way.
                            case 10: {
                                TeamQueueGoing.Builder subBuilder = null;
                                // When going is already held, the newly read bytes are merged into
                                // it rather than replacing it, so a second going on the wire
                                // extends the first.
                                if (stateCase_ == 1) {
                                    subBuilder = ((TeamQueueGoing) state_).toBuilder();
                                }
                                state_ =
                                        input.readMessage(
                                                TeamQueueGoing.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((TeamQueueGoing) state_);
                                    state_ = subBuilder.buildPartial();
                                }
                                // Set only after a successful read; if readMessage throws, state_
                                // and stateCase_ keep their previous values.
                                stateCase_ = 1;
                                break;
                            }
                            case 18: {
                                TeamQueueDone.Builder subBuilder = null;
                                // A going or starting value held before this done tag is simply
                                // replaced, since subBuilder stays null.
                                if (stateCase_ == 2) {
                                    subBuilder = ((TeamQueueDone) state_).toBuilder();
                                }
                                state_ =
                                        input.readMessage(
                                                TeamQueueDone.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((TeamQueueDone) state_);
                                    state_ = subBuilder.buildPartial();
                                }
                                stateCase_ = 2;
                                break;
                            }
                            case 26: {
                                TeamGameStarting.Builder subBuilder = null;
                                if (stateCase_ == 3) {
                                    subBuilder = ((TeamGameStarting) state_).toBuilder();
                                }
                                state_ =
                                        input.readMessage(
                                                TeamGameStarting.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((TeamGameStarting) state_);
                                    state_ = subBuilder.buildPartial();
                                }
                                stateCase_ = 3;
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // This method declares no checked exceptions, so a parse error travels
                        // wrapped in RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Plain I/O failures are first turned into the protobuf exception type,
                        // keeping only the message text.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // falls through: merging returns the default instance
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is volatile, so a thread that sees it non-null
                // also sees the built parser, and the lock lets only one be created.
                if (PARSER == null) {
                    synchronized (TeamQueueResponse.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached only for an operation code that no case above handles.
        throw new UnsupportedOperationException();
    }


    /**
     * Shared empty message, used as prototype for parsing and for every new Builder.
     */
    private static final TeamQueueResponse DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new TeamQueueResponse();
        // Made immutable at class load, so builders seeded from it copy it before any change
        // instead of altering the shared instance.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static TeamQueueResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TeamQueueResponse> PARSER;

    public static Parser<TeamQueueResponse> parser() {
        // Goes through the GET_PARSER case, so every caller gets the same lazily created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
