/*
 * Holds one team request as a protobuf-lite message whose single oneof slot carries a TeamCreate,
 * TeamJoin, TeamInQueue or RemoveMember payload. Two fields, operateCase_ and operate_, hold the
 * shared state: the case number says which payload type operate_ holds. Every setter, merge and
 * clear updates both fields together. The message-level mutators are private and are reached only
 * through the Builder, which calls copyOnWrite first. Bytes go out through writeTo and
 * getSerializedSize and come in through the static parseFrom methods, which the library routes
 * into dynamicMethod, and all of these start from DEFAULT_INSTANCE.
 */
package com.lanlalin.mgs.teammgr;

/**
 * Instances come only from the private constructor, called by dynamicMethod and the static
 * initializer. The getters never return null; they fall back to the payload type's default
 * instance.
 */
public final class TeamRequest extends
        com.google.protobuf.GeneratedMessageLite<
                TeamRequest, TeamRequest.Builder> implements
        TeamRequestOrBuilder {
    /**
     * Leaves operateCase_ at 0 and operate_ null, the empty state that getOperateCase reports as
     * OPERATE_NOT_SET.
     */
    private TeamRequest() {
    }

    /**
     * Field number of the payload now stored in operate_, or 0 when none. Getters check it before
     * casting, and the code shown only ever stores 0 to 4 here.
     */
    private int operateCase_ = 0;
    /**
     * The one active payload, whose type is given by operateCase_; after any clear it is null
     * alongside a case of 0.
     */
    private java.lang.Object operate_;
    /**
     * Maps the oneof's field numbers to names; the numbers match the *_FIELD_NUMBER constants and
     * the cases tested in writeTo and the parser.
     */
    public enum OperateCase
            implements com.google.protobuf.Internal.EnumLite {
        CREATE(1),
        JOIN(2),
        QUEUE(3),
        REMOVE(4),
        /**
         * 0 marks an empty slot and is never written as a field number.
         */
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
         * Returns null for any number outside 0 to 4, for example forNumber(5) is null, so
         * getOperateCase gives a non-null result only because operateCase_ stays within that
         * range.
         */
        public static OperateCase forNumber(int value) {
            switch (value) {
                case 1: return CREATE;
                case 2: return JOIN;
                case 3: return QUEUE;
                case 4: return REMOVE;
                case 0: return OPERATE_NOT_SET;
                default: return null;
            }
        }
        public int getNumber() {
            return this.value;
        }
    };

    /**
     * Turns the stored number into the enum so callers can switch on which operation the request
     * carries.
     */
    public OperateCase
    getOperateCase() {
        return OperateCase.forNumber(
                operateCase_);
    }

    /**
     * Resets both fields together so the case never points at a stale payload; reached from
     * Builder.clearOperate.
     */
    private void clearOperate() {
        operateCase_ = 0;
        operate_ = null;
    }

    /**
     * The parser matches this field as tag 1 << 3 | 2 = 10, wire type 2 being a length-delimited
     * message.
     */
    public static final int CREATE_FIELD_NUMBER = 1;
    /**
     * <pre>
     * 创建队伍
     * </pre>
     */
    @java.lang.Override
    public TeamCreate getCreate() {
        // The cast is valid only when case 1 is active; otherwise, even when JOIN or another case
        // is set, the immutable default TeamCreate is returned instead of null.
        if (operateCase_ == 1) {
            return (TeamCreate) operate_;
        }
        return TeamCreate.getDefaultInstance();
    }
    /**
     * <pre>
     * 创建队伍
     * </pre>
     */
    private void setCreate(TeamCreate value) {
        // Rejecting null keeps operate_ non-null whenever the case is nonzero, which the casts in
        // writeTo and getSerializedSize rely on.
        if (value == null) {
            throw new NullPointerException();
        }
        // Storing here discards any payload of another case, because the slot holds one message.
        operate_ = value;
        operateCase_ = 1;
    }
    /**
     * <pre>
     * 创建队伍
     * </pre>
     */
    private void setCreate(
            TeamCreate.Builder builderForValue) {
        // Only the message built at call time is stored, not the builder itself.
        operate_ = builderForValue.build();
        operateCase_ = 1;
    }
    /**
     * <pre>
     * 创建队伍
     * </pre>
     */
    private void mergeCreate(TeamCreate value) {
        // Merges field by field only when a TeamCreate is already held and it is not the shared
        // default instance, compared by reference; otherwise value replaces the slot. With JOIN
        // set, mergeCreate(x) drops the join and stores x; with CREATE holding a, the result is a
        // copy of a with x's set fields merged over it.
        if (operateCase_ == 1 &&
                operate_ != TeamCreate.getDefaultInstance()) {
            // Copies the held message into a builder so the stored message is not changed in
            // place; buildPartial skips the initialization check.
            operate_ = TeamCreate.newBuilder((TeamCreate) operate_)
                    .mergeFrom(value).buildPartial();
        } else {
            operate_ = value;
        }
        operateCase_ = 1;
    }
    /**
     * <pre>
     * 创建队伍
     * </pre>
     */
    private void clearCreate() {
        // Acts only when CREATE is active, so calling clearCreate while JOIN is set leaves the
        // join in place.
        if (operateCase_ == 1) {
            operateCase_ = 0;
            operate_ = null;
        }
    }

    /**
     * Matched in the parser as tag 2 << 3 | 2 = 18.
     */
    public static final int JOIN_FIELD_NUMBER = 2;
    /**
     * <pre>
     * 加入队伍
     * </pre>
     */
    @java.lang.Override
    public TeamJoin getJoin() {
        if (operateCase_ == 2) {
            return (TeamJoin) operate_;
        }
        return TeamJoin.getDefaultInstance();
    }
    /**
     * <pre>
     * 加入队伍
     * </pre>
     */
    private void setJoin(TeamJoin value) {
        if (value == null) {
            throw new NullPointerException();
        }
        operate_ = value;
        operateCase_ = 2;
    }
    /**
     * <pre>
     * 加入队伍
     * </pre>
     */
    private void setJoin(
            TeamJoin.Builder builderForValue) {
        operate_ = builderForValue.build();
        operateCase_ = 2;
    }
    /**
     * <pre>
     * 加入队伍
     * </pre>
     */
    private void mergeJoin(TeamJoin value) {
        // Same rule as mergeCreate keyed on case 2: a non-default TeamJoin already present is
        // merged into, anything else is replaced.
        if (operateCase_ == 2 &&
                operate_ != TeamJoin.getDefaultInstance()) {
            operate_ = TeamJoin.newBuilder((TeamJoin) operate_)
                    .mergeFrom(value).buildPartial();
        } else {
            operate_ = value;
        }
        operateCase_ = 2;
    }
    /**
     * <pre>
     * 加入队伍
     * </pre>
     */
    private void clearJoin() {
        // A different active case is left untouched.
        if (operateCase_ == 2) {
            operateCase_ = 0;
            operate_ = null;
        }
    }

    /**
     * Matched in the parser as tag 3 << 3 | 2 = 26.
     */
    public static final int QUEUE_FIELD_NUMBER = 3;
    /**
     * <pre>
     * 队伍进入对局队列
     * </pre>
     */
    @java.lang.Override
    public TeamInQueue getQueue() {
        if (operateCase_ == 3) {
            return (TeamInQueue) operate_;
        }
        return TeamInQueue.getDefaultInstance();
    }
    /**
     * <pre>
     * 队伍进入对局队列
     * </pre>
     */
    private void setQueue(TeamInQueue value) {
        if (value == null) {
            throw new NullPointerException();
        }
        operate_ = value;
        operateCase_ = 3;
    }
    /**
     * <pre>
     * 队伍进入对局队列
     * </pre>
     */
    private void setQueue(
            TeamInQueue.Builder builderForValue) {
        operate_ = builderForValue.build();
        operateCase_ = 3;
    }
    /**
     * <pre>
     * 队伍进入对局队列
     * </pre>
     */
    private void mergeQueue(TeamInQueue value) {
        // Merge into an existing non-default TeamInQueue, otherwise replace the slot with value.
        if (operateCase_ == 3 &&
                operate_ != TeamInQueue.getDefaultInstance()) {
            operate_ = TeamInQueue.newBuilder((TeamInQueue) operate_)
                    .mergeFrom(value).buildPartial();
        } else {
            operate_ = value;
        }
        operateCase_ = 3;
    }
    /**
     * <pre>
     * 队伍进入对局队列
     * </pre>
     */
    private void clearQueue() {
        if (operateCase_ == 3) {
            operateCase_ = 0;
            operate_ = null;
        }
    }

    /**
     * Matched in the parser as tag 4 << 3 | 2 = 34.
     */
    public static final int REMOVE_FIELD_NUMBER = 4;
    /**
     * <pre>
     * 移除队员
     * </pre>
     */
    @java.lang.Override
    public RemoveMember getRemove() {
        if (operateCase_ == 4) {
            return (RemoveMember) operate_;
        }
        return RemoveMember.getDefaultInstance();
    }
    /**
     * <pre>
     * 移除队员
     * </pre>
     */
    private void setRemove(RemoveMember value) {
        if (value == null) {
            throw new NullPointerException();
        }
        operate_ = value;
        operateCase_ = 4;
    }
    /**
     * <pre>
     * 移除队员
     * </pre>
     */
    private void setRemove(
            RemoveMember.Builder builderForValue) {
        operate_ = builderForValue.build();
        operateCase_ = 4;
    }
    /**
     * <pre>
     * 移除队员
     * </pre>
     */
    private void mergeRemove(RemoveMember value) {
        // Merge into an existing non-default RemoveMember, otherwise replace the slot with value.
        if (operateCase_ == 4 &&
                operate_ != RemoveMember.getDefaultInstance()) {
            operate_ = RemoveMember.newBuilder((RemoveMember) operate_)
                    .mergeFrom(value).buildPartial();
        } else {
            operate_ = value;
        }
        operateCase_ = 4;
    }
    /**
     * <pre>
     * 移除队员
     * </pre>
     */
    private void clearRemove() {
        if (operateCase_ == 4) {
            operateCase_ = 0;
            operate_ = null;
        }
    }

    /**
     * Writes at most one field, the active case, as an embedded message; an empty request writes
     * no bytes at all.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        if (operateCase_ == 1) {
            output.writeMessage(1, (TeamCreate) operate_);
        }
        if (operateCase_ == 2) {
            output.writeMessage(2, (TeamJoin) operate_);
        }
        if (operateCase_ == 3) {
            output.writeMessage(3, (TeamInQueue) operate_);
        }
        if (operateCase_ == 4) {
            output.writeMessage(4, (RemoveMember) operate_);
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; once stored, later calls return the cached value
        // without walking the payload again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (operateCase_ == 1) {
            // computeMessageSize counts the tag, the length prefix and the payload bytes together.
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, (TeamCreate) operate_);
        }
        if (operateCase_ == 2) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, (TeamJoin) operate_);
        }
        if (operateCase_ == 3) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, (TeamInQueue) operate_);
        }
        if (operateCase_ == 4) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(4, (RemoveMember) operate_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE to the library, which gets a fresh instance
     * through NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM in dynamicMethod.
     */
    public static TeamRequest parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static TeamRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TeamRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static TeamRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TeamRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TeamRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix before the message, so several requests can be read one after
     * another from a single stream.
     */
    public static TeamRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TeamRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TeamRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TeamRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default, so a new builder reports OPERATE_NOT_SET until a setter runs.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(TeamRequest prototype) {
        // mergeFrom copies prototype's active payload into the fresh builder through the VISIT
        // branch of dynamicMethod with the merge visitor.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each mutator calls copyOnWrite before touching instance and then delegates to the message's
     * private method of the same name; getters read instance directly without copying.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    TeamRequest, Builder> implements
            TeamRequestOrBuilder {
        // Construct using com.lanlalin.mgs.teammgr.TeamRequest.newBuilder()
        private Builder() {
            // Passing DEFAULT_INSTANCE lets the library derive the builder's working instance from
            // it.
            super(DEFAULT_INSTANCE);
        }

        @java.lang.Override
        public OperateCase
        getOperateCase() {
            return instance.getOperateCase();
        }

        /**
         * Empties the slot whichever case is set, unlike the per-case clear methods, which act
         * only on their own case.
         */
        public Builder clearOperate() {
            copyOnWrite();
            instance.clearOperate();
            return this;
        }


        /**
         * <pre>
         * 请求创建队伍
         * </pre>
         */
        @java.lang.Override
        public TeamCreate getCreate() {
            return instance.getCreate();
        }
        /**
         * <pre>
         * 请求创建队伍
         * </pre>
         */
        public Builder setCreate(TeamCreate value) {
            // copyOnWrite must come before the mutation so a message already returned by build()
            // is not changed by this call.
            copyOnWrite();
            instance.setCreate(value);
            return this;
        }
        /**
         * <pre>
         * 请求创建队伍
         * </pre>
         */
        public Builder setCreate(
                TeamCreate.Builder builderForValue) {
            copyOnWrite();
            instance.setCreate(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 请求创建队伍
         * </pre>
         */
        public Builder mergeCreate(TeamCreate value) {
            // Follows the private mergeCreate rule: merge into a non-default TeamCreate already
            // held, otherwise replace.
            copyOnWrite();
            instance.mergeCreate(value);
            return this;
        }
        /**
         * <pre>
         * 请求创建队伍
         * </pre>
         */
        public Builder clearCreate() {
            copyOnWrite();
            instance.clearCreate();
            return this;
        }

        /**
         * <pre>
         * 请求加入队伍
         * </pre>
         */
        @java.lang.Override
        public TeamJoin getJoin() {
            return instance.getJoin();
        }
        /**
         * <pre>
         * 请求加入队伍
         * </pre>
         */
        public Builder setJoin(TeamJoin value) {
            // Replaces any other active payload, since setting JOIN switches the case to 2.
            copyOnWrite();
            instance.setJoin(value);
            return this;
        }
        /**
         * <pre>
         * 请求加入队伍
         * </pre>
         */
        public Builder setJoin(
                TeamJoin.Builder builderForValue) {
            copyOnWrite();
            instance.setJoin(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 请求加入队伍
         * </pre>
         */
        public Builder mergeJoin(TeamJoin value) {
            copyOnWrite();
            instance.mergeJoin(value);
            return this;
        }
        /**
         * <pre>
         * 请求加入队伍
         * </pre>
         */
        public Builder clearJoin() {
            copyOnWrite();
            instance.clearJoin();
            return this;
        }

        /**
         * <pre>
         * 队伍进入对局队列
         * </pre>
         */
        @java.lang.Override
        public TeamInQueue getQueue() {
            return instance.getQueue();
        }
        /**
         * <pre>
         * 队伍进入对局队列
         * </pre>
         */
        public Builder setQueue(TeamInQueue value) {
            // Replaces any other active payload, since setting QUEUE switches the case to 3.
            copyOnWrite();
            instance.setQueue(value);
            return this;
        }
        /**
         * <pre>
         * 队伍进入对局队列
         * </pre>
         */
        public Builder setQueue(
                TeamInQueue.Builder builderForValue) {
            copyOnWrite();
            instance.setQueue(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 队伍进入对局队列
         * </pre>
         */
        public Builder mergeQueue(TeamInQueue value) {
            copyOnWrite();
            instance.mergeQueue(value);
            return this;
        }
        /**
         * <pre>
         * 队伍进入对局队列
         * </pre>
         */
        public Builder clearQueue() {
            copyOnWrite();
            instance.clearQueue();
            return this;
        }

        /**
         * <pre>
         * 移除队员
         * </pre>
         */
        @java.lang.Override
        public RemoveMember getRemove() {
            return instance.getRemove();
        }
        /**
         * <pre>
         * 移除队员
         * </pre>
         */
        public Builder setRemove(RemoveMember value) {
            // Replaces any other active payload, since setting REMOVE switches the case to 4.
            copyOnWrite();
            instance.setRemove(value);
            return this;
        }
        /**
         * <pre>
         * 移除队员
         * </pre>
         */
        public Builder setRemove(
                RemoveMember.Builder builderForValue) {
            copyOnWrite();
            instance.setRemove(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 移除队员
         * </pre>
         */
        public Builder mergeRemove(RemoveMember value) {
            copyOnWrite();
            instance.mergeRemove(value);
            return this;
        }
        /**
         * <pre>
         * 移除队员
         * </pre>
         */
        public Builder clearRemove() {
            // Does nothing to a request whose active case is not REMOVE.
            copyOnWrite();
            instance.clearRemove();
            return this;
        }
    }
    /**
     * Single entry point the library calls for creating instances, merging, parsing and parser
     * lookup; any method value not handled below ends in UnsupportedOperationException.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TeamRequest();
            }
            case IS_INITIALIZED: {
                // Returns a non-null value without looking at the payload, so no per-field check
                // is made here.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Returns null as there are no list or map fields to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Shared by the merge and comparison visitors: only the branch for other's active case
            // runs, told whether this instance holds the same case.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                TeamRequest other = (TeamRequest) arg1;
                switch (other.getOperateCase()) {
                    case CREATE:
                        operate_ = visitor.visitOneofMessage(
                                operateCase_ == 1,
                                operate_, other.operate_);
                        break;
                    case JOIN:
                        operate_ = visitor.visitOneofMessage(
                                operateCase_ == 2,
                                operate_, other.operate_);
                        break;
                    case QUEUE:
                        operate_ = visitor.visitOneofMessage(
                                operateCase_ == 3,
                                operate_, other.operate_);
                        break;
                    case REMOVE:
                        operate_ = visitor.visitOneofMessage(
                                operateCase_ == 4,
                                operate_, other.operate_);
                        break;
                    case OPERATE_NOT_SET:
                        // When other is empty the visitor learns only whether this side holds a
                        // payload.
                        visitor.visitOneofNotSet(operateCase_ != 0);
                        break;
                }
                // The visitor call sets operate_ but not operateCase_, so a merge copies other's
                // case afterwards. A non-empty other wins: this=CREATE merged with other=JOIN ends
                // as JOIN. An empty other keeps this instance's case.
                if (visitor ==
                        com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                                .INSTANCE) {
                    if (other.operateCase_ != 0) {
                        operateCase_ = other.operateCase_;
                    }
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag after tag until readTag returns 0 at the end of input.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // If CREATE is already active, the newly read bytes are merged into
                            // the existing message; if another case is active, it is overwritten.
                            case 10: {
                                TeamCreate.Builder subBuilder = null;
                                if (operateCase_ == 1) {
                                    subBuilder = ((TeamCreate) operate_).toBuilder();
                                }
                                operate_ =
                                        input.readMessage(
                                                TeamCreate.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(
                                            (TeamCreate) operate_);
                                    operate_ = subBuilder.buildPartial();
                                }
                                // The case is updated only after readMessage returns, so an
                                // exception leaves both fields describing the previous payload.
                                operateCase_ = 1;
                                break;
                            }
                            case 18: {
                                TeamJoin.Builder subBuilder = null;
                                if (operateCase_ == 2) {
                                    subBuilder = ((TeamJoin) operate_).toBuilder();
                                }
                                operate_ =
                                        input.readMessage(
                                                TeamJoin.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(
                                            (TeamJoin) operate_);
                                    operate_ = subBuilder.buildPartial();
                                }
                                operateCase_ = 2;
                                break;
                            }
                            case 26: {
                                TeamInQueue.Builder subBuilder = null;
                                if (operateCase_ == 3) {
                                    subBuilder = ((TeamInQueue) operate_).toBuilder();
                                }
                                operate_ =
                                        input.readMessage(
                                                TeamInQueue.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(
                                            (TeamInQueue) operate_);
                                    operate_ = subBuilder.buildPartial();
                                }
                                operateCase_ = 3;
                                break;
                            }
                            case 34: {
                                RemoveMember.Builder subBuilder = null;
                                if (operateCase_ == 4) {
                                    subBuilder = ((RemoveMember) operate_).toBuilder();
                                }
                                operate_ =
                                        input.readMessage(
                                                RemoveMember.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(
                                            (RemoveMember) operate_);
                                    operate_ = subBuilder.buildPartial();
                                }
                                operateCase_ = 4;
                                break;
                            }
                            default: {
                                // Unrecognized tags are skipped and their bytes are not stored by
                                // this code; skipField returns false on an end-group tag, which
                                // also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Rethrown unchecked with the partly filled message attached, so whoever
                        // catches it can see what was read before the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Other I/O errors become InvalidProtocolBufferException carrying the
                        // original message text.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // Also reached by fall-through once parsing ends, so MERGE_FROM_STREAM returns
            // DEFAULT_INSTANCE rather than this.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER lets the unlocked first read see a
                // fully built parser, and the lock makes sure only one is created.
                if (PARSER == null) {  synchronized (TeamRequest.class) {
                    if (PARSER == null) {
                        PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Reached for any method value without its own case.
        throw new UnsupportedOperationException();
    }


    /**
     * Must exist before any parse or builder call, since parseFrom, newBuilder and the parser all
     * start from it.
     */
    private static final TeamRequest DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new TeamRequest();
        // Marks the shared default as built and read-only, so getters can hand it out freely.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the same object on every call, which is what the reference comparisons in the merge
     * methods depend on.
     */
    public static TeamRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created on first demand in the GET_PARSER branch and then reused.
     */
    private static volatile com.google.protobuf.Parser<TeamRequest> PARSER;

    public static com.google.protobuf.Parser<TeamRequest> parser() {
        // getParserForType reaches the GET_PARSER branch of dynamicMethod, which creates the
        // parser once.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
