/*
 * Holds a protocol-buffer lite message with one slot, state_, that carries at most one of three
 * sub-messages: a LocalTeams, a RemoveLocalTeams or an UpdateLocalTeams. The int stateCase_
 * records which one is held (1, 2 or 3, or 0 for none). Readers use the public getters, which fall
 * back to each type's default instance when a different case is set. Writers use the Builder,
 * whose methods call copyOnWrite and then the private setter, merger or clearer of the same name
 * on the held instance. Serialization, size computation, visitor merging and stream parsing all
 * branch on stateCase_, and dynamicMethod is the single entry point the protobuf runtime calls for
 * these operations.
 */
package com.lanlalin.mgs.teammgr;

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

public final class LocalTeamsResponse extends GeneratedMessageLite<LocalTeamsResponse, LocalTeamsResponse.Builder> implements LocalTeamsResponseOrBuilder {
    /**
     * Wire field numbers of the three oneof members; each equals the stateCase_ value and
     * StateCase number used for that member.
     */
    public static final int RMVTEAMS_FIELD_NUMBER = 2;
    public static final int TEAMS_FIELD_NUMBER = 1;
    public static final int UPDATETEAMS_FIELD_NUMBER = 3;
    /**
     * Shared empty message returned by getDefaultInstance and used as the starting point for every
     * parse and every new builder.
     */
    private static final LocalTeamsResponse DEFAULT_INSTANCE = new LocalTeamsResponse();
    /**
     * Created lazily in the GET_PARSER branch of dynamicMethod; it is volatile so the
     * double-checked locking there publishes a fully built parser.
     */
    private static volatile Parser<LocalTeamsResponse> PARSER;
    /**
     * Holds the current oneof value, or null when stateCase_ is 0; its runtime type must match
     * stateCase_, because the getters, writeTo and getSerializedSize cast it unchecked.
     */
    private Object state_;
    /**
     * Oneof discriminator: 0 for none, 1 for teams, 2 for rmvteams and 3 for updateteams; every
     * setter, merger and clearer writes this together with state_.
     */
    private int stateCase_ = 0;

    static {
        // Freezes the default instance before anything uses it as a prototype.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public enum StateCase implements Internal.EnumLite {
        TEAMS(1),
        RMVTEAMS(2),
        UPDATETEAMS(3),
        STATE_NOT_SET(0);
        
        private final int value;

        private StateCase(int value2) {
            this.value = value2;
        }

        @Deprecated
        public static StateCase valueOf(int value2) {
            return forNumber(value2);
        }

        /**
         * Returns null for any number outside 0 to 3, for example forNumber(4); the code here only
         * ever stores 0 to 3 in stateCase_, so getStateCase does not get null back from it.
         */
        public static StateCase forNumber(int value2) {
            if (value2 == 0) {
                return STATE_NOT_SET;
            }
            if (value2 == 1) {
                return TEAMS;
            }
            if (value2 == 2) {
                return RMVTEAMS;
            }
            if (value2 != 3) {
                return null;
            }
            return UPDATETEAMS;
        }

        public int getNumber() {
            return this.value;
        }
    }

    private LocalTeamsResponse() {
    }

    /**
     * Turns the stored discriminator into its enum; with nothing set, the result is STATE_NOT_SET.
     */
    public StateCase getStateCase() {
        return StateCase.forNumber(this.stateCase_);
    }

    /**
     * Resets whichever case is active, unlike the per-field clear methods, which act only when
     * their own case is set.
     */
    private void clearState() {
        this.stateCase_ = 0;
        this.state_ = null;
    }

    /**
     * Never returns null: when another case or no case is set, for example stateCase_ 2, the
     * LocalTeams default instance is returned. Callers must check getStateCase to tell an unset
     * field from an empty one.
     */
    public LocalTeams getTeams() {
        if (this.stateCase_ == 1) {
            return (LocalTeams) this.state_;
        }
        return LocalTeams.getDefaultInstance();
    }

    /**
     * Replaces whatever case was held, so setting teams after rmvteams drops the rmvteams value. A
     * null value is rejected with NullPointerException.
     */
    private void setTeams(LocalTeams value) {
        if (value != null) {
            this.state_ = value;
            this.stateCase_ = 1;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Builds the sub-builder at once, so later changes to that builder do not reach this message.
     */
    private void setTeams(LocalTeams.Builder builderForValue) {
        this.state_ = builderForValue.build();
        this.stateCase_ = 1;
    }

    /**
     * Merges field by field only when teams is already the active case and is not the shared
     * default instance. Otherwise value simply replaces the current state, discarding any other
     * case. Either way the case becomes 1.
     */
    private void mergeTeams(LocalTeams value) {
        if (this.stateCase_ != 1 || this.state_ == LocalTeams.getDefaultInstance()) {
            this.state_ = value;
        } else {
            this.state_ = LocalTeams.newBuilder((LocalTeams) this.state_).mergeFrom(value).buildPartial();
        }
        this.stateCase_ = 1;
    }

    /**
     * Acts only when teams is the active case; a set rmvteams or updateteams value is left
     * untouched.
     */
    private void clearTeams() {
        if (this.stateCase_ == 1) {
            this.stateCase_ = 0;
            this.state_ = null;
        }
    }

    public RemoveLocalTeams getRmvteams() {
        if (this.stateCase_ == 2) {
            return (RemoveLocalTeams) this.state_;
        }
        return RemoveLocalTeams.getDefaultInstance();
    }

    private void setRmvteams(RemoveLocalTeams value) {
        if (value != null) {
            this.state_ = value;
            this.stateCase_ = 2;
            return;
        }
        throw new NullPointerException();
    }

    private void setRmvteams(RemoveLocalTeams.Builder builderForValue) {
        this.state_ = builderForValue.build();
        this.stateCase_ = 2;
    }

    /**
     * Same rule as mergeTeams, keyed on case 2: it merges into an existing rmvteams value and
     * otherwise replaces the current case outright.
     */
    private void mergeRmvteams(RemoveLocalTeams value) {
        if (this.stateCase_ != 2 || this.state_ == RemoveLocalTeams.getDefaultInstance()) {
            this.state_ = value;
        } else {
            this.state_ = RemoveLocalTeams.newBuilder((RemoveLocalTeams) this.state_).mergeFrom(value).buildPartial();
        }
        this.stateCase_ = 2;
    }

    private void clearRmvteams() {
        if (this.stateCase_ == 2) {
            this.stateCase_ = 0;
            this.state_ = null;
        }
    }

    public UpdateLocalTeams getUpdateteams() {
        if (this.stateCase_ == 3) {
            return (UpdateLocalTeams) this.state_;
        }
        return UpdateLocalTeams.getDefaultInstance();
    }

    private void setUpdateteams(UpdateLocalTeams value) {
        if (value != null) {
            this.state_ = value;
            this.stateCase_ = 3;
            return;
        }
        throw new NullPointerException();
    }

    private void setUpdateteams(UpdateLocalTeams.Builder builderForValue) {
        this.state_ = builderForValue.build();
        this.stateCase_ = 3;
    }

    /**
     * Same rule as mergeTeams, keyed on case 3.
     */
    private void mergeUpdateteams(UpdateLocalTeams value) {
        if (this.stateCase_ != 3 || this.state_ == UpdateLocalTeams.getDefaultInstance()) {
            this.state_ = value;
        } else {
            this.state_ = UpdateLocalTeams.newBuilder((UpdateLocalTeams) this.state_).mergeFrom(value).buildPartial();
        }
        this.stateCase_ = 3;
    }

    private void clearUpdateteams() {
        if (this.stateCase_ == 3) {
            this.stateCase_ = 0;
            this.state_ = null;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.stateCase_ == 1) {
            output.writeMessage(1, (LocalTeams) this.state_);
        }
        if (this.stateCase_ == 2) {
            output.writeMessage(2, (RemoveLocalTeams) this.state_);
        }
        if (this.stateCase_ == 3) {
            output.writeMessage(3, (UpdateLocalTeams) this.state_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until it is first computed; after that, the cached figure
        // is returned without recomputation.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Only one branch can match, so the additions never combine two fields; with no case set,
        // the size stays 0.
        int size2 = 0;
        if (this.stateCase_ == 1) {
            size2 = 0 + CodedOutputStream.computeMessageSize(1, (LocalTeams) this.state_);
        }
        if (this.stateCase_ == 2) {
            size2 += CodedOutputStream.computeMessageSize(2, (RemoveLocalTeams) this.state_);
        }
        if (this.stateCase_ == 3) {
            size2 += CodedOutputStream.computeMessageSize(3, (UpdateLocalTeams) this.state_);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * Each parseFrom overload passes its input to the library with DEFAULT_INSTANCE as the
     * prototype for the new message.
     */
    public static LocalTeamsResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (LocalTeamsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LocalTeamsResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LocalTeamsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LocalTeamsResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (LocalTeamsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LocalTeamsResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LocalTeamsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LocalTeamsResponse parseFrom(InputStream input) throws IOException {
        return (LocalTeamsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LocalTeamsResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LocalTeamsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix in front of the message bytes, as in the protobuf delimited
     * format.
     */
    public static LocalTeamsResponse parseDelimitedFrom(InputStream input) throws IOException {
        return (LocalTeamsResponse) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LocalTeamsResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LocalTeamsResponse) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LocalTeamsResponse parseFrom(CodedInputStream input) throws IOException {
        return (LocalTeamsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LocalTeamsResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LocalTeamsResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from an empty builder and merges prototype into it, so the builder begins with
     * prototype's set case and value.
     */
    public static Builder newBuilder(LocalTeamsResponse prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Tells the visitor whether this message already holds the case being visited.
        boolean z = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LocalTeamsResponse();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                LocalTeamsResponse other = (LocalTeamsResponse) arg1;
                // Branches on the other message's case. For a set case, z is true only when this
                // message holds the same case, so the visitor can combine the two values rather
                // than replace one. For STATE_NOT_SET, z reports whether this side is set.
                switch (other.getStateCase()) {
                    case TEAMS:
                        if (this.stateCase_ == 1) {
                            z = true;
                        }
                        this.state_ = visitor.visitOneofMessage(z, this.state_, other.state_);
                        break;
                    case RMVTEAMS:
                        if (this.stateCase_ == 2) {
                            z = true;
                        }
                        this.state_ = visitor.visitOneofMessage(z, this.state_, other.state_);
                        break;
                    case UPDATETEAMS:
                        if (this.stateCase_ == 3) {
                            z = true;
                        }
                        this.state_ = visitor.visitOneofMessage(z, this.state_, other.state_);
                        break;
                    case STATE_NOT_SET:
                        if (this.stateCase_ != 0) {
                            z = true;
                        }
                        visitor.visitOneofNotSet(z);
                        break;
                }
                // A merge never clears the case. When other is unset, this message keeps its own
                // case and value. When other is set, its case number is copied over after state_
                // was updated above.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE && other.stateCase_ != 0) {
                    this.stateCase_ = other.stateCase_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags combine field number and wire type as number times 8 plus 2 for
                        // length-delimited messages, so field 1 gives 10, field 2 gives 18 and
                        // field 3 gives 26. Tag 0 means the input has ended.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // If teams is already active, the newly read LocalTeams is merged
                                // into the existing one. Any other earlier case is simply
                                // overwritten, so the last oneof member in the stream wins.
                                LocalTeams.Builder subBuilder = null;
                                if (this.stateCase_ == 1) {
                                    subBuilder = ((LocalTeams) this.state_).toBuilder();
                                }
                                this.state_ = input.readMessage(LocalTeams.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((LocalTeams) this.state_);
                                    this.state_ = subBuilder.buildPartial();
                                }
                                this.stateCase_ = 1;
                                break;
                            case 18:
                                RemoveLocalTeams.Builder subBuilder2 = null;
                                if (this.stateCase_ == 2) {
                                    subBuilder2 = ((RemoveLocalTeams) this.state_).toBuilder();
                                }
                                this.state_ = input.readMessage(RemoveLocalTeams.parser(), extensionRegistry);
                                if (subBuilder2 != null) {
                                    subBuilder2.mergeFrom((RemoveLocalTeams) this.state_);
                                    this.state_ = subBuilder2.buildPartial();
                                }
                                this.stateCase_ = 2;
                                break;
                            case 26:
                                UpdateLocalTeams.Builder subBuilder3 = null;
                                if (this.stateCase_ == 3) {
                                    subBuilder3 = ((UpdateLocalTeams) this.state_).toBuilder();
                                }
                                this.state_ = input.readMessage(UpdateLocalTeams.parser(), extensionRegistry);
                                if (subBuilder3 != null) {
                                    subBuilder3.mergeFrom((UpdateLocalTeams) this.state_);
                                    this.state_ = subBuilder3.buildPartial();
                                }
                                this.stateCase_ = 3;
                                break;
                            default:
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which also ends this message.
                                if (input.skipField(tag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as RuntimeException carrying this partly filled
                        // message. A plain IOException is first wrapped as
                        // InvalidProtocolBufferException, so both paths have the same form.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through: after parsing, the default instance is returned
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized read skips the lock once PARSER is
                // set, and the second check inside the lock keeps two racing threads from each
                // creating a parser.
                if (PARSER == null) {
                    synchronized (LocalTeamsResponse.class) {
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

    public static LocalTeamsResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LocalTeamsResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Mutable front end. Each mutator first calls copyOnWrite and then forwards to the private
     * method of the same name on the held instance; each getter reads that instance directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<LocalTeamsResponse, Builder> implements LocalTeamsResponseOrBuilder {
        private Builder() {
            // Starts from the shared default instance; copyOnWrite in each mutator lets changes go
            // to a copy rather than to DEFAULT_INSTANCE itself.
            super(LocalTeamsResponse.DEFAULT_INSTANCE);
        }

        @Override // com.lanlalin.mgs.teammgr.LocalTeamsResponseOrBuilder
        public StateCase getStateCase() {
            return ((LocalTeamsResponse) this.instance).getStateCase();
        }

        /**
         * Clears any active case, whichever of the three it is.
         */
        public Builder clearState() {
            copyOnWrite();
            ((LocalTeamsResponse) this.instance).clearState();
            return this;
        }

        @Override // com.lanlalin.mgs.teammgr.LocalTeamsResponseOrBuilder
        public LocalTeams getTeams() {
            return ((LocalTeamsResponse) this.instance).getTeams();
        }

        /**
         * Passing null throws NullPointerException from the private setter, after copyOnWrite has
         * already run.
         */
        public Builder setTeams(LocalTeams value) {
            copyOnWrite();
            ((LocalTeamsResponse) this.instance).setTeams(value);
            return this;
        }

        public Builder setTeams(LocalTeams.Builder builderForValue) {
            copyOnWrite();
            ((LocalTeamsResponse) this.instance).setTeams(builderForValue);
            return this;
        }

        public Builder mergeTeams(LocalTeams value) {
            copyOnWrite();
            ((LocalTeamsResponse) this.instance).mergeTeams(value);
            return this;
        }

        /**
         * Clears only when teams is the active case; the other cases stay set.
         */
        public Builder clearTeams() {
            copyOnWrite();
            ((LocalTeamsResponse) this.instance).clearTeams();
            return this;
        }

        @Override // com.lanlalin.mgs.teammgr.LocalTeamsResponseOrBuilder
        public RemoveLocalTeams getRmvteams() {
            return ((LocalTeamsResponse) this.instance).getRmvteams();
        }

        public Builder setRmvteams(RemoveLocalTeams value) {
            copyOnWrite();
            ((LocalTeamsResponse) this.instance).setRmvteams(value);
            return this;
        }

        public Builder setRmvteams(RemoveLocalTeams.Builder builderForValue) {
            copyOnWrite();
            ((LocalTeamsResponse) this.instance).setRmvteams(builderForValue);
            return this;
        }

        /**
         * Merges only into an existing rmvteams value; any other set case is replaced.
         */
        public Builder mergeRmvteams(RemoveLocalTeams value) {
            copyOnWrite();
            ((LocalTeamsResponse) this.instance).mergeRmvteams(value);
            return this;
        }

        public Builder clearRmvteams() {
            copyOnWrite();
            ((LocalTeamsResponse) this.instance).clearRmvteams();
            return this;
        }

        @Override // com.lanlalin.mgs.teammgr.LocalTeamsResponseOrBuilder
        public UpdateLocalTeams getUpdateteams() {
            return ((LocalTeamsResponse) this.instance).getUpdateteams();
        }

        public Builder setUpdateteams(UpdateLocalTeams value) {
            copyOnWrite();
            ((LocalTeamsResponse) this.instance).setUpdateteams(value);
            return this;
        }

        public Builder setUpdateteams(UpdateLocalTeams.Builder builderForValue) {
            copyOnWrite();
            ((LocalTeamsResponse) this.instance).setUpdateteams(builderForValue);
            return this;
        }

        /**
         * Merges only into an existing updateteams value; any other set case is replaced.
         */
        public Builder mergeUpdateteams(UpdateLocalTeams value) {
            copyOnWrite();
            ((LocalTeamsResponse) this.instance).mergeUpdateteams(value);
            return this;
        }

        public Builder clearUpdateteams() {
            copyOnWrite();
            ((LocalTeamsResponse) this.instance).clearUpdateteams();
            return this;
        }
    }
}
