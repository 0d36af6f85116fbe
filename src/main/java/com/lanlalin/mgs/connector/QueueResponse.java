/*
 * Holds a queue response as a protobuf lite message whose single state is one of three
 * sub-messages, tracked by the pair stateCase_ (0 for none, 1 to 3 for the field number) and
 * state_. The private setters, mergers and clearers change that pair together, and the Builder
 * wraps each of them in copyOnWrite so callers change state only through it. The library drives
 * parsing, merging, builder creation and parser lookup through dynamicMethod, while writeTo and
 * getSerializedSize emit whichever field is set. Every parse entry point starts from the immutable
 * DEFAULT_INSTANCE.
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
 * <p>
 * 入队返回
 * </p>
 */
final public class QueueResponse extends
    GeneratedMessageLite<QueueResponse, QueueResponse.Builder> implements
    // @@protoc_insertion_point(message_implements:com.lanlalin.mgs.connector.QueueResponse)
        QueueResponseOrBuilder {

    /**
     * Private, so instances come only from the static initializer, NEW_MUTABLE_INSTANCE in
     * dynamicMethod or parsing; a new instance has no state set.
     */
    private QueueResponse() {
    }

    /**
     * Field number of the sub-message now held in state_, or 0 when none is; every setter writes
     * state_ and this together, so the cast in each getter matches the stored object.
     */
    private int stateCase_ = 0;
    /**
     * Holds a QueueGoing, QueueDone or GameStarting according to stateCase_, and is null when
     * nothing is set.
     */
    private Object state_;

    /**
     * Mirrors stateCase_ as an enum; each constant's number equals the field number it stands for,
     * so getStateCase maps the stored int straight back.
     */
    public enum StateCase
    implements Internal.EnumLite {
        GOING(1),
        DONE(2),
        STARTING(3),
        STATE_NOT_SET(0);
        private final int value;

        private StateCase(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static StateCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Numbers outside 0 to 3 give null rather than an exception, so a caller converting an
         * outside number must check for null.
         */
        public static StateCase forNumber(int value) {
            switch (value) {
                case 0:
                    return STATE_NOT_SET;
                case 1:
                    return GOING;
                case 2:
                    return DONE;
                case 3:
                    return STARTING;
                default:
                    return null;
            }
        }

        public int getNumber() {
            return this.value;
        }
    }

    public StateCase
    getStateCase() {
        // The shown code only ever stores 0 to 3 in stateCase_, so this does not return null for
        // these instances.
        return StateCase.forNumber(
                stateCase_);
    }

    /**
     * Resets whichever sub-message is held, unlike clearGoing, clearDone and clearStarting, which
     * act only when their own case is current.
     */
    private void clearState() {
        stateCase_ = 0;
        state_ = null;
    }

    /**
     * Field number 1, also the stateCase_ value while a QueueGoing is held; with wire type 2
     * (length-delimited) it forms the tag (1 << 3) | 2 = 10 matched in MERGE_FROM_STREAM.
     */
    public static final int GOING_FIELD_NUMBER = 1;

    /**
     * 入队中
     */
    public QueueGoing getGoing() {
        // When another case or none is set, this returns the shared empty QueueGoing rather than
        // null, so only getStateCase tells an unset field from an empty one.
        if (stateCase_ == 1) {
            return (QueueGoing) state_;
        }
        return QueueGoing.getDefaultInstance();
    }


    /**
     * Setting this case replaces any other held case, since state_ holds only one object.
     */
    private void setGoing(QueueGoing value) {
        if (value == null) {
            throw new NullPointerException();
        }
        state_ = value;
        stateCase_ = 1;
    }


    /**
     * Stores the result of build(), not the builder itself.
     */
    private void setGoing(
            QueueGoing.Builder builderForValue) {
        state_ = builderForValue.build();
        stateCase_ = 1;
    }


    /**
     * If a non-default QueueGoing is already held, its fields go into a builder and value's fields
     * are merged over them, so fields value leaves unset survive; otherwise value replaces state_
     * outright, so merging while a QueueDone is held discards that QueueDone.
     */
    private void mergeGoing(QueueGoing value) {
        if (stateCase_ == 1 &&
                state_ != QueueGoing.getDefaultInstance()) {
            state_ = QueueGoing.newBuilder((QueueGoing) state_)
                    .mergeFrom(value).buildPartial();
        } else {
            state_ = value;
        }
        stateCase_ = 1;
    }


    /**
     * Clearing Going while Done or Starting is set leaves that other case untouched.
     */
    private void clearGoing() {
        if (stateCase_ == 1) {
            stateCase_ = 0;
            state_ = null;
        }
    }

    /**
     * Field number 2, the stateCase_ value while a QueueDone is held; on the wire it forms tag (2
     * << 3) | 2 = 18.
     */
    public static final int DONE_FIELD_NUMBER = 2;

    /**
     * 完成
     */
    public QueueDone getDone() {
        // Returns the shared empty QueueDone, never null, when case 2 is not current.
        if (stateCase_ == 2) {
            return (QueueDone) state_;
        }
        return QueueDone.getDefaultInstance();
    }


    private void setDone(QueueDone value) {
        if (value == null) {
            throw new NullPointerException();
        }
        state_ = value;
        stateCase_ = 2;
    }


    private void setDone(
            QueueDone.Builder builderForValue) {
        state_ = builderForValue.build();
        stateCase_ = 2;
    }


    /**
     * Same merge rule as mergeGoing, keyed on case 2.
     */
    private void mergeDone(QueueDone value) {
        if (stateCase_ == 2 &&
                state_ != QueueDone.getDefaultInstance()) {
            state_ = QueueDone.newBuilder((QueueDone) state_)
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

    /**
     * Field number 3, the stateCase_ value while a GameStarting is held; on the wire it forms tag
     * (3 << 3) | 2 = 26.
     */
    public static final int STARTING_FIELD_NUMBER = 3;

    /**
     * 开始
     */
    public GameStarting getStarting() {
        if (stateCase_ == 3) {
            return (GameStarting) state_;
        }
        return GameStarting.getDefaultInstance();
    }


    private void setStarting(GameStarting value) {
        if (value == null) {
            throw new NullPointerException();
        }
        state_ = value;
        stateCase_ = 3;
    }


    private void setStarting(
            GameStarting.Builder builderForValue) {
        state_ = builderForValue.build();
        stateCase_ = 3;
    }


    /**
     * Same merge rule as mergeGoing, keyed on case 3.
     */
    private void mergeStarting(GameStarting value) {
        if (stateCase_ == 3 &&
                state_ != GameStarting.getDefaultInstance()) {
            state_ = GameStarting.newBuilder((GameStarting) state_)
                    .mergeFrom(value).buildPartial();
        } else {
            state_ = value;
        }
        stateCase_ = 3;
    }


    private void clearStarting() {
        if (stateCase_ == 3) {
            stateCase_ = 0;
            state_ = null;
        }
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Because stateCase_ holds a single value, at most one of these branches writes, and an
        // unset state writes no bytes.
        if (stateCase_ == 1) {
            output.writeMessage(1, (QueueGoing) state_);
        }
        if (stateCase_ == 2) {
            output.writeMessage(2, (QueueDone) state_);
        }
        if (stateCase_ == 3) {
            output.writeMessage(3, (GameStarting) state_);
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until first computed and is then reused; the sum below
        // repeats the branches of writeTo so the computed size matches what is written.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (stateCase_ == 1) {
            size += CodedOutputStream
                    .computeMessageSize(1, (QueueGoing) state_);
        }
        if (stateCase_ == 2) {
            size += CodedOutputStream
                    .computeMessageSize(2, (QueueDone) state_);
        }
        if (stateCase_ == 3) {
            size += CodedOutputStream
                    .computeMessageSize(3, (GameStarting) state_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parse overload passes DEFAULT_INSTANCE as the prototype from which the library obtains
     * a fresh mutable instance and fills it through MERGE_FROM_STREAM.
     */
    public static QueueResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static QueueResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static QueueResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static QueueResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static QueueResponse parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static QueueResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix before the message bytes, so several messages can follow one
     * another in one stream.
     */
    public static QueueResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static QueueResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static QueueResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static QueueResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from DEFAULT_INSTANCE, so the builder begins with no state set.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's state into a fresh builder through the merge path, so the builder
     * takes over its case and sub-message.
     */
    public static Builder newBuilder(QueueResponse prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code com.lanlalin.mgs.connector.QueueResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    QueueResponse, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.lanlalin.mgs.connector.QueueResponse)
                    QueueResponseOrBuilder {
        // Construct using com.lanlalin.mgs.connector.QueueResponse.newBuilder()
        private Builder() {
            // The builder edits its own QueueResponse, starting from DEFAULT_INSTANCE, and reads
            // go straight to that instance.
            super(DEFAULT_INSTANCE);
        }


        public StateCase
        getStateCase() {
            return instance.getStateCase();
        }

        public Builder clearState() {
            // copyOnWrite must run before each change so that a message already returned by build
            // is not altered by later builder calls.
            copyOnWrite();
            instance.clearState();
            return this;
        }


        /**
         * 入队中
         */
        public QueueGoing getGoing() {
            return instance.getGoing();
        }

        /**
         * 入队中
         */
        public Builder setGoing(QueueGoing value) {
            // A null value makes the instance setter throw NullPointerException, after copyOnWrite
            // has already run.
            copyOnWrite();
            instance.setGoing(value);
            return this;
        }

        /**
         * 入队中
         */
        public Builder setGoing(
                QueueGoing.Builder builderForValue) {
            copyOnWrite();
            instance.setGoing(builderForValue);
            return this;
        }

        /**
         * 入队中
         */
        public Builder mergeGoing(QueueGoing value) {
            copyOnWrite();
            instance.mergeGoing(value);
            return this;
        }

        /**
         * 入队中
         */
        public Builder clearGoing() {
            copyOnWrite();
            instance.clearGoing();
            return this;
        }

        /**
         * 完成
         */
        public QueueDone getDone() {
            return instance.getDone();
        }

        /**
         * 完成
         */
        public Builder setDone(QueueDone value) {
            copyOnWrite();
            instance.setDone(value);
            return this;
        }

        /**
         * 完成
         */
        public Builder setDone(
                QueueDone.Builder builderForValue) {
            copyOnWrite();
            instance.setDone(builderForValue);
            return this;
        }

        /**
         * 完成
         */
        public Builder mergeDone(QueueDone value) {
            copyOnWrite();
            instance.mergeDone(value);
            return this;
        }

        /**
         * 完成
         */
        public Builder clearDone() {
            copyOnWrite();
            instance.clearDone();
            return this;
        }

        /**
         * 开始
         */
        public GameStarting getStarting() {
            return instance.getStarting();
        }

        /**
         * 开始
         */
        public Builder setStarting(GameStarting value) {
            copyOnWrite();
            instance.setStarting(value);
            return this;
        }

        /**
         * 开始
         */
        public Builder setStarting(
                GameStarting.Builder builderForValue) {
            copyOnWrite();
            instance.setStarting(builderForValue);
            return this;
        }

        /**
         * 开始
         */
        public Builder mergeStarting(GameStarting value) {
            copyOnWrite();
            instance.mergeStarting(value);
            return this;
        }

        /**
         * 开始
         */
        public Builder clearStarting() {
            copyOnWrite();
            instance.clearStarting();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.lanlalin.mgs.connector.QueueResponse)
    }

    /**
     * Single entry point through which the library asks for new instances, builders, visiting,
     * stream parsing, the default instance and the parser; any request not handled here ends in
     * UnsupportedOperationException.
     */
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new QueueResponse();
            }
            // Returning a non-null object reports the message as initialized; no field is checked.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Only the case that other holds is visited, with a flag saying whether this instance
            // already holds the same case; the visitor returns the new value for state_.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                QueueResponse other = (QueueResponse) arg1;
                switch (other.getStateCase()) {
                    case GOING:
                        state_ = visitor.visitOneofMessage(
                                stateCase_ == 1,
                                state_, other.state_);
                        break;
                    case DONE:
                        state_ = visitor.visitOneofMessage(
                                stateCase_ == 2,
                                state_, other.state_);
                        break;
                    case STARTING:
                        state_ = visitor.visitOneofMessage(
                                stateCase_ == 3,
                                state_, other.state_);
                        break;
                    case STATE_NOT_SET:
                        visitor.visitOneofNotSet(
                                stateCase_ != 0);
                        break;
                }
                // The visitor sets only state_, so for a merge the case number is copied
                // afterwards; when other has no state, this keeps its own, and other visitors
                // leave stateCase_ unchanged.
                if (visitor == MergeFromVisitor.INSTANCE &&
                        other.stateCase_ != 0) {
                    this.stateCase_ = other.stateCase_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // If a QueueGoing is already held, the newly read one is merged over a
                            // copy of it, so the same field appearing twice in the stream
                            // accumulates; if another case was held, it is simply replaced.
                            case 10: {
                                QueueGoing.Builder subBuilder =
                                        null;
                                if (stateCase_ == 1) {
                                    subBuilder = ((QueueGoing) state_)
                                            .toBuilder();
                                }
                                state_ =
                                        input.readMessage(
                                                QueueGoing.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((QueueGoing) state_);
                                    state_ = subBuilder.buildPartial();
                                }
                                stateCase_ = 1;
                                break;
                            }
                            // Same rule as tag 10, merging into a QueueDone that is already held.
                            case 18: {
                                QueueDone.Builder subBuilder =
                                        null;
                                if (stateCase_ == 2) {
                                    subBuilder = ((QueueDone) state_)
                                            .toBuilder();
                                }
                                state_ =
                                        input.readMessage(
                                                QueueDone.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((QueueDone) state_);
                                    state_ = subBuilder.buildPartial();
                                }
                                stateCase_ = 2;
                                break;
                            }
                            // Same rule as tag 10, merging into a GameStarting that is already
                            // held.
                            case 26: {
                                GameStarting.Builder subBuilder =
                                        null;
                                if (stateCase_ == 3) {
                                    subBuilder = ((GameStarting) state_)
                                            .toBuilder();
                                }
                                state_ =
                                        input.readMessage(
                                                GameStarting.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GameStarting) state_);
                                    state_ = subBuilder.buildPartial();
                                }
                                stateCase_ = 3;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message to the exception and rethrows it
                        // unchecked, since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are wrapped the same way, as an
                        // InvalidProtocolBufferException carrying the original message text.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // When the parse loop ends, control falls through into this case and returns
            // DEFAULT_INSTANCE; the parsed data stays in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER lets later calls skip the lock, and
                // the second check keeps two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (QueueResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:com.lanlalin.mgs.connector.QueueResponse)
    private static final QueueResponse DEFAULT_INSTANCE;
    static {
        // The shared empty message is returned by getters for absent cases and used as parse
        // prototype and builder start, and it is made immutable so that no caller can change it.
        DEFAULT_INSTANCE = new QueueResponse();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static QueueResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<QueueResponse> PARSER;

    public static Parser<QueueResponse> parser() {
        // Goes through GET_PARSER, so the parser is created on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
