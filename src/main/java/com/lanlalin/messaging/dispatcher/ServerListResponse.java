/*
 * Holds a protocol-buffers lite message whose one oneof slot carries a ServerList,
 * DispatchRequest, DispatchInfo or DispatchStatus, or nothing at all. The value lives in state and
 * its field number in stateCase_, and the accessors, mutators, serializers, visitor and stream
 * parser all keep that pair in step. Outside code cannot change an instance: the mutators are
 * private and only the nested Builder calls them, each time after copyOnWrite. The lite runtime
 * reaches instance creation, builders, merging, parsing and the parser singleton through
 * dynamicMethod, with DEFAULT_INSTANCE as the prototype for all of them.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Passes itself and its Builder as type parameters to the lite base class, so inherited helpers
 * such as toBuilder, the static parse helpers and copyOnWrite are typed to this message.
 */
public  final class ServerListResponse extends
        GeneratedMessageLite<
                ServerListResponse, ServerListResponse.Builder> implements
        ServerListResponseOrBuilder {
    /**
     * Private, so instances come only from the static block that creates DEFAULT_INSTANCE and from
     * NEW_MUTABLE_INSTANCE in dynamicMethod, which is the path builders and parsers use.
     */
    private ServerListResponse() {
    }
    // Number of the field currently held in state, 0 when none is set.
    private int stateCase_ = 0;
    /**
     * Typed by stateCase_: ServerList for 1, DispatchRequest for 2, DispatchInfo for 3,
     * DispatchStatus for 4, and null when stateCase_ is 0.
     */
    private Object state;
    /**
     * Names the oneof cases by field number; STATE_NOT_SET carries 0, so a message that was never
     * set or was cleared reports it.
     */
    public enum StateCase
            implements com.google.protobuf.Internal.EnumLite {
        LIST(1),
        UPDATE(2),
        RESULT(3),
        CLOSE(4),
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
         * Returns null for any number outside 0 to 4, so callers passing an unchecked number must
         * handle null. getStateCase never gets null, because stateCase_ is only ever assigned 0 to
         * 4.
         */
        public static StateCase forNumber(int value) {
            switch (value) {
                case 1: return LIST;
                case 2: return UPDATE;
                case 3: return RESULT;
                case 4: return CLOSE;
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
     * Decodes stateCase_ on each call instead of caching an enum, so the result always follows the
     * latest set, merge or clear.
     */
    @Override
    public StateCase
    getStateCase() {
        return StateCase.forNumber(
                stateCase_);
    }

    /**
     * Resets both halves of the oneof whatever case is active, unlike the per-field clears, which
     * act only on their own case.
     */
    private void clearState() {
        stateCase_ = 0;
        state = null;
    }

    /**
     * Matches stateCase_ value 1 and the wire tag 10 handled in the parser.
     */
    public static final int LIST_FIELD_NUMBER = 1;
    @Override
    public  ServerList getList() {
        // Gives the stored list only while field 1 is active; otherwise, including when nothing is
        // set, it returns the shared default instance. Callers therefore never get null and need
        // getStateCase to tell an unset field from an empty one.
        if (stateCase_ == 1) {
            return (ServerList) state;
        }
        return ServerList.getDefaultInstance();
    }
    /**
     * Replaces whichever oneof field was set before, because state and stateCase_ are simply
     * overwritten. A null value is rejected before either field changes.
     */
    private void setList(ServerList value) {
        if (value == null) {
            throw new NullPointerException();
        }
        state = value;
        stateCase_ = 1;
    }
    /**
     * Has no explicit null check: a null builder throws NullPointerException at build(), before
     * state is touched.
     */
    private void setList(
            ServerList.Builder builderForValue) {
        state = builderForValue.build();
        stateCase_ = 1;
    }
    /**
     * Merges field by field only when the list is already the active case and is not the default
     * instance; otherwise the value just replaces state. For example, with stateCase_ 3 holding a
     * DispatchInfo, mergeList(x) drops the DispatchInfo and leaves state x and stateCase_ 1.
     */
    private void mergeList(ServerList value) {
        if (stateCase_ == 1 &&
                state != ServerList.getDefaultInstance()) {
            state = ServerList.newBuilder((ServerList) state)
                    .mergeFrom(value).buildPartial();
        } else {
            state = value;
        }
        stateCase_ = 1;
    }
    /**
     * Acts only while the list is active, so calling it when another oneof field is set leaves
     * that field in place.
     */
    private void clearList() {
        if (stateCase_ == 1) {
            stateCase_ = 0;
            state = null;
        }
    }

    public static final int UPDATE_FIELD_NUMBER = 2;
    @Override
    public  DispatchRequest getUpdate() {
        // Same rule as getList for field 2: while another case is active, the default
        // DispatchRequest comes back instead of null.
        if (stateCase_ == 2) {
            return (DispatchRequest) state;
        }
        return DispatchRequest.getDefaultInstance();
    }
    private void setUpdate(DispatchRequest value) {
        if (value == null) {
            throw new NullPointerException();
        }
        state = value;
        stateCase_ = 2;
    }
    private void setUpdate(
            DispatchRequest.Builder builderForValue) {
        state = builderForValue.build();
        stateCase_ = 2;
    }
    /**
     * Same merge rule as mergeList: it merges only into an active, non-default DispatchRequest and
     * otherwise replaces whatever case was set.
     */
    private void mergeUpdate(DispatchRequest value) {
        if (stateCase_ == 2 &&
                state != DispatchRequest.getDefaultInstance()) {
            state = DispatchRequest.newBuilder((DispatchRequest) state)
                    .mergeFrom(value).buildPartial();
        } else {
            state = value;
        }
        stateCase_ = 2;
    }
    private void clearUpdate() {
        if (stateCase_ == 2) {
            stateCase_ = 0;
            state = null;
        }
    }

    public static final int RESULT_FIELD_NUMBER = 3;
    @Override
    public  DispatchInfo getResult() {
        // Returns the default DispatchInfo unless field 3 is the active case.
        if (stateCase_ == 3) {
            return (DispatchInfo) state;
        }
        return DispatchInfo.getDefaultInstance();
    }
    private void setResult(DispatchInfo value) {
        if (value == null) {
            throw new NullPointerException();
        }
        state = value;
        stateCase_ = 3;
    }
    private void setResult(
            DispatchInfo.Builder builderForValue) {
        state = builderForValue.build();
        stateCase_ = 3;
    }
    /**
     * If a DispatchStatus or another case is active, the incoming DispatchInfo replaces it;
     * merging happens only into an existing non-default DispatchInfo.
     */
    private void mergeResult(DispatchInfo value) {
        if (stateCase_ == 3 &&
                state != DispatchInfo.getDefaultInstance()) {
            state = DispatchInfo.newBuilder((DispatchInfo) state)
                    .mergeFrom(value).buildPartial();
        } else {
            state = value;
        }
        stateCase_ = 3;
    }
    private void clearResult() {
        if (stateCase_ == 3) {
            stateCase_ = 0;
            state = null;
        }
    }

    public static final int CLOSE_FIELD_NUMBER = 4;
    @Override
    public  DispatchStatus getClose() {
        // Returns the default DispatchStatus unless field 4 is active.
        if (stateCase_ == 4) {
            return (DispatchStatus) state;
        }
        return DispatchStatus.getDefaultInstance();
    }
    private void setClose(DispatchStatus value) {
        if (value == null) {
            throw new NullPointerException();
        }
        state = value;
        stateCase_ = 4;
    }
    private void setClose(
            DispatchStatus.Builder builderForValue) {
        state = builderForValue.build();
        stateCase_ = 4;
    }
    private void mergeClose(DispatchStatus value) {
        if (stateCase_ == 4 &&
                state != DispatchStatus.getDefaultInstance()) {
            state = DispatchStatus.newBuilder((DispatchStatus) state)
                    .mergeFrom(value).buildPartial();
        } else {
            state = value;
        }
        stateCase_ = 4;
    }
    private void clearClose() {
        if (stateCase_ == 4) {
            stateCase_ = 0;
            state = null;
        }
    }

    /**
     * Writes at most one field, because only the branch matching stateCase_ runs; with
     * STATE_NOT_SET nothing is written and the encoding is empty.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (stateCase_ == 1) {
            output.writeMessage(1, (ServerList) state);
        }
        if (stateCase_ == 2) {
            output.writeMessage(2, (DispatchRequest) state);
        }
        if (stateCase_ == 3) {
            output.writeMessage(3, (DispatchInfo) state);
        }
        if (stateCase_ == 4) {
            output.writeMessage(4, (DispatchStatus) state);
        }
    }

    @Override
    public int getSerializedSize() {
        // Any cached value other than -1 is returned as is, which skips the computation below.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (stateCase_ == 1) {
            // computeMessageSize counts the tag, the length prefix and the nested message. For
            // example, a 5-byte ServerList as field 1 costs 1 tag byte, 1 length byte and 5, so 7.
            size += CodedOutputStream
                    .computeMessageSize(1, (ServerList) state);
        }
        if (stateCase_ == 2) {
            size += CodedOutputStream
                    .computeMessageSize(2, (DispatchRequest) state);
        }
        if (stateCase_ == 3) {
            size += CodedOutputStream
                    .computeMessageSize(3, (DispatchInfo) state);
        }
        if (stateCase_ == 4) {
            size += CodedOutputStream
                    .computeMessageSize(4, (DispatchStatus) state);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the inherited static helper of the same
     * name, which fills a new mutable instance through MERGE_FROM_STREAM in dynamicMethod. The
     * overloads differ only in input type and in whether they take an extension registry.
     */
    public static ServerListResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ServerListResponse parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ServerListResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ServerListResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ServerListResponse parseFrom(java.io.InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ServerListResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then parses exactly that many bytes, so several
     * messages can be read in sequence from one stream.
     */
    public static ServerListResponse parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ServerListResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ServerListResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ServerListResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the empty default instance by way of NEW_BUILDER in dynamicMethod.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ServerListResponse prototype) {
        // Merges the prototype over the empty default; a prototype with STATE_NOT_SET yields a
        // builder with nothing set.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each mutator calls copyOnWrite, then delegates to the matching private method on instance
     * and returns this for chaining, so the oneof rules live only in the message class.
     */
    public  static final class Builder extends
            GeneratedMessageLite.Builder<
                    ServerListResponse, Builder> implements
            ServerListResponseOrBuilder {
        private Builder() {
            // The working instance is created from the default instance, so a new builder starts
            // at STATE_NOT_SET.
            super(DEFAULT_INSTANCE);
        }

        @Override
        public StateCase
        getStateCase() {
            return instance.getStateCase();
        }

        public Builder clearState() {
            // copyOnWrite must come before any change to instance: if instance was already handed
            // out by build(), the builder switches to a fresh copy so the built message stays as
            // it was.
            copyOnWrite();
            instance.clearState();
            return this;
        }


        @Override
        public  ServerList getList() {
            // Read-only, so it reads instance directly without copyOnWrite.
            return instance.getList();
        }
        /**
         * Setting a field through the builder replaces any other oneof field set earlier. For
         * example, setResult followed by setList leaves only the list, and getStateCase returns
         * LIST.
         */
        public Builder setList(ServerList value) {
            copyOnWrite();
            instance.setList(value);
            return this;
        }
        public Builder setList(
                ServerList.Builder builderForValue) {
            copyOnWrite();
            instance.setList(builderForValue);
            return this;
        }
        public Builder mergeList(ServerList value) {
            copyOnWrite();
            instance.mergeList(value);
            return this;
        }
        public Builder clearList() {
            copyOnWrite();
            instance.clearList();
            return this;
        }

        @Override
        public  DispatchRequest getUpdate() {
            return instance.getUpdate();
        }
        public Builder setUpdate(DispatchRequest value) {
            copyOnWrite();
            instance.setUpdate(value);
            return this;
        }
        public Builder setUpdate(
                DispatchRequest.Builder builderForValue) {
            copyOnWrite();
            instance.setUpdate(builderForValue);
            return this;
        }
        public Builder mergeUpdate(DispatchRequest value) {
            copyOnWrite();
            instance.mergeUpdate(value);
            return this;
        }
        public Builder clearUpdate() {
            copyOnWrite();
            instance.clearUpdate();
            return this;
        }

        @Override
        public  DispatchInfo getResult() {
            return instance.getResult();
        }
        public Builder setResult(DispatchInfo value) {
            copyOnWrite();
            instance.setResult(value);
            return this;
        }
        public Builder setResult(
                DispatchInfo.Builder builderForValue) {
            copyOnWrite();
            instance.setResult(builderForValue);
            return this;
        }
        public Builder mergeResult(DispatchInfo value) {
            copyOnWrite();
            instance.mergeResult(value);
            return this;
        }
        public Builder clearResult() {
            copyOnWrite();
            instance.clearResult();
            return this;
        }

        @Override
        public  DispatchStatus getClose() {
            return instance.getClose();
        }
        public Builder setClose(DispatchStatus value) {
            copyOnWrite();
            instance.setClose(value);
            return this;
        }
        public Builder setClose(
                DispatchStatus.Builder builderForValue) {
            copyOnWrite();
            instance.setClose(builderForValue);
            return this;
        }
        public Builder mergeClose(DispatchStatus value) {
            copyOnWrite();
            instance.mergeClose(value);
            return this;
        }
        public Builder clearClose() {
            copyOnWrite();
            instance.clearClose();
            return this;
        }
    }
    /**
     * Serves the runtime's requests for new instances, builders, visiting, stream parsing, the
     * default instance and the parser. arg0 and arg1 mean different things for each request, and
     * any request without a case ends in UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ServerListResponse();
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
                ServerListResponse other = (ServerListResponse) arg1;
                // The switch is on other's case. The boolean tells the visitor whether this
                // instance holds that same field, which decides between combining the two values
                // and taking other's.
                switch (other.getStateCase()) {
                    case LIST:
                        state = visitor.visitOneofMessage(
                                stateCase_ == 1, state,
                                other.state);
                        break;
                    case UPDATE:
                        state = visitor.visitOneofMessage(
                                stateCase_ == 2, state,
                                other.state);
                        break;
                    case RESULT:
                        state = visitor.visitOneofMessage(
                                stateCase_ == 3, state,
                                other.state);
                        break;
                    case CLOSE:
                        state = visitor.visitOneofMessage(
                                stateCase_ == 4, state,
                                other.state);
                        break;
                    case STATE_NOT_SET:
                        visitor.visitOneofNotSet(
                                stateCase_ != 0);
                        break;
                }
                // The visitor returns only the value, so under merge the case number has to be
                // copied separately. For example, with this at 1 and other at 4, state takes
                // other's DispatchStatus and stateCase_ becomes 4; an other with STATE_NOT_SET
                // leaves this case unchanged.
                if (visitor == MergeFromVisitor.INSTANCE &&
                        other.stateCase_ != 0) {
                    this.stateCase_ = other.stateCase_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;

                // Each tag is (field number << 3) | wire type, so 10, 18, 26 and 34 are fields 1
                // to 4 with wire type 2, length-delimited.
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
                                // Unknown fields are skipped rather than rejected; skipField
                                // returns false on an end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                ServerList.Builder subBuilder = null;
                                // If the same field was read earlier, the old value is kept in a
                                // builder and the new one is merged over it, so a field repeated
                                // on the wire combines. A different earlier field is simply
                                // replaced; for example, a DispatchInfo followed by a ServerList
                                // leaves only the ServerList with stateCase_ 1.
                                if (stateCase_ == 1) {
                                    subBuilder = ((ServerList) state).toBuilder();
                                }
                                state =
                                        input.readMessage(
                                                ServerList.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ServerList) state);
                                    state = subBuilder.buildPartial();
                                }
                                stateCase_ = 1;
                                break;
                            }
                            case 18: {
                                DispatchRequest.Builder subBuilder = null;
                                if (stateCase_ == 2) {
                                    subBuilder = ((DispatchRequest) state).toBuilder();
                                }
                                state =
                                        input.readMessage(
                                                DispatchRequest.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DispatchRequest) state);
                                    state = subBuilder.buildPartial();
                                }
                                stateCase_ = 2;
                                break;
                            }
                            case 26: {
                                DispatchInfo.Builder subBuilder = null;
                                if (stateCase_ == 3) {
                                    subBuilder = ((DispatchInfo) state).toBuilder();
                                }
                                state =
                                        input.readMessage(
                                                DispatchInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DispatchInfo) state);
                                    state = subBuilder.buildPartial();
                                }
                                stateCase_ = 3;
                                break;
                            }
                            case 34: {
                                DispatchStatus.Builder subBuilder = null;
                                if (stateCase_ == 4) {
                                    subBuilder = ((DispatchStatus) state).toBuilder();
                                }
                                state =
                                        input.readMessage(
                                                DispatchStatus.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DispatchStatus) state);
                                    state = subBuilder.buildPartial();
                                }
                                stateCase_ = 4;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors leave as
                        // RuntimeException; setUnfinishedMessage attaches this partly filled
                        // message to the cause.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first wrapped in InvalidProtocolBufferException,
                        // so the cause has the same type in both catch paths.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // After parsing, falls through to return the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the outer check avoids the lock once PARSER exists, and
                // the inner one stops two threads that both saw null from each creating a parser.
                if (PARSER == null) {    synchronized (ServerListResponse.class) {
                    if (PARSER == null) {
                        PARSER =
                                new DefaultInstanceBasedParser<ServerListResponse>(
                                        DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final ServerListResponse DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ServerListResponse();
        // Marks the shared default as read-only before any caller can reach it, since builders and
        // parsers use it as their prototype.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ServerListResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Volatile, so a parser assigned under the lock in GET_PARSER is visible to threads that read
     * it without the lock.
     */
    private static volatile Parser<ServerListResponse> PARSER;

    public static Parser<ServerListResponse> parser() {
        // getParserForType goes through GET_PARSER, so the first call creates the parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
