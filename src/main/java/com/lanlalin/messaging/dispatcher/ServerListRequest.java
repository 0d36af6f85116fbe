/*
 * Protobuf-lite message for a server-list request that carries exactly one of three operations in
 * the oneof "operate": a list operation (field 1), an enter operation (field 2) or a close status
 * (field 3). The message keeps the chosen case number in operateCase_ and the sub-message in
 * operate_, and every setter, merge and clear updates both together. The Builder changes a private
 * copy of a message through the private mutators, and GeneratedMessageLite drives parsing,
 * merging, visiting and parser creation through dynamicMethod. Writing and size computation look
 * only at the field that matches the current case.
 */
package com.lanlalin.messaging.dispatcher;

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
 * 服务器列表
 * </p>
 */
public  final class ServerListRequest extends
        GeneratedMessageLite<ServerListRequest, ServerListRequest.Builder> implements
        ServerListRequestOrBuilder {
    /**
     * Private because new instances are made only inside the class: as the default instance, or
     * through NEW_MUTABLE_INSTANCE when the runtime needs a mutable message.
     */
    private ServerListRequest() {
    }

    /**
     * Which of the operate fields is set.
     */
    public enum OperateCase
            implements Internal.EnumLite {
        /**
         * Each case number equals its protobuf field number, so operateCase_ can be compared
         * straight against LIST_FIELD_NUMBER and the others.
         */
        LIST(1),
        ENTER(2),
        CLOSE(3),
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
         * Numbers outside 0 to 3 give null, so forNumber(4) returns null rather than throwing.
         */
        public static OperateCase forNumber(int value) {
            switch (value) {
                case 1:
                    return LIST;
                case 2:
                    return ENTER;
                case 3:
                    return CLOSE;
                case 0:
                    return OPERATE_NOT_SET;
                default:
                    return null;
            }
        }

        @Override
        public int getNumber() {
            return this.value;
        }
    }

    /**
     * The invariant is that operateCase_ names which field operate_ holds: 1 means a
     * ListOperation, 2 an EnterOperation, 3 a ServerStatus, and 0 means nothing is set and
     * operate_ is null.
     */
    private int operateCase_ = 0;
    private Object operate_;
    @Override
    public OperateCase getOperateCase() {
        return OperateCase.forNumber(
                operateCase_);
    }

    private void clearOperate() {
        operateCase_ = 0;
        operate_ = null;
    }

    public static final int LIST_FIELD_NUMBER = 1;
    /**
     * <pre>
     * 服务器列表
     * </pre>
     */
    @Override
    public ListOperation getList() {
        // Never returns null: when another case or no case is set, the ListOperation default
        // instance comes back, so callers must use getOperateCase to tell "unset" from "set to
        // default".
        if (operateCase_ == 1) {
            return (ListOperation) operate_;
        }
        return ListOperation.getDefaultInstance();
    }
    /**
     * <pre>
     * 服务器列表
     * </pre>
     */
    private void setList(ListOperation value) {
        // The null check happens before any field changes, so a rejected null leaves the previous
        // case intact.
        if (value == null) {
            throw new NullPointerException();
        }
        operate_ = value;
        operateCase_ = 1;
    }
    /**
     * <pre>
     * 服务器列表
     * </pre>
     */
    private void setList(
            ListOperation.Builder builderForValue) {
        // The builder is built at call time, so later changes to builderForValue do not reach this
        // message.
        operate_ = builderForValue.build();
        operateCase_ = 1;
    }
    /**
     * <pre>
     * 服务器列表
     * </pre>
     */
    private void mergeList(ListOperation value) {
        // Only an existing, non-default list is merged field by field with the incoming value; if
        // no case or another case is set, the value replaces it, so merging a list over an enter
        // operation drops the enter operation.
        if (operateCase_ == 1 &&
                operate_ != ListOperation.getDefaultInstance()) {
            operate_ = ListOperation.newBuilder((ListOperation) operate_)
                    .mergeFrom(value).buildPartial();
        } else {
            operate_ = value;
        }
        operateCase_ = 1;
    }
    /**
     * <pre>
     * 服务器列表
     * </pre>
     */
    private void clearList() {
        // Clearing applies only when list is the active case; calling clearList while enter is set
        // leaves the oneof untouched.
        if (operateCase_ == 1) {
            operateCase_ = 0;
            operate_ = null;
        }
    }

    public static final int ENTER_FIELD_NUMBER = 2;
    /**
     * <pre>
     * 进入
     * </pre>
     */
    @Override
    public com.lanlalin.messaging.dispatcher.EnterOperation getEnter() {
        // Same contract as getList: the EnterOperation default instance is returned whenever case
        // 2 is not active.
        if (operateCase_ == 2) {
            return (com.lanlalin.messaging.dispatcher.EnterOperation) operate_;
        }
        return com.lanlalin.messaging.dispatcher.EnterOperation.getDefaultInstance();
    }
    /**
     * <pre>
     * 进入
     * </pre>
     */
    private void setEnter(com.lanlalin.messaging.dispatcher.EnterOperation value) {
        if (value == null) {
            throw new NullPointerException();
        }
        operate_ = value;
        operateCase_ = 2;
    }
    /**
     * <pre>
     * 进入
     * </pre>
     */
    private void setEnter(
            com.lanlalin.messaging.dispatcher.EnterOperation.Builder builderForValue) {
        operate_ = builderForValue.build();
        operateCase_ = 2;
    }
    /**
     * <pre>
     * 进入
     * </pre>
     */
    private void mergeEnter(com.lanlalin.messaging.dispatcher.EnterOperation value) {
        // Merges into an existing non-default enter operation and otherwise replaces whatever case
        // was set, as mergeList does for field 1.
        if (operateCase_ == 2 &&
                operate_ != com.lanlalin.messaging.dispatcher.EnterOperation.getDefaultInstance()) {
            operate_ = com.lanlalin.messaging.dispatcher.EnterOperation.newBuilder((com.lanlalin.messaging.dispatcher.EnterOperation) operate_)
                    .mergeFrom(value).buildPartial();
        } else {
            operate_ = value;
        }
        operateCase_ = 2;
    }
    /**
     * <pre>
     * 进入
     * </pre>
     */
    private void clearEnter() {
        if (operateCase_ == 2) {
            operateCase_ = 0;
            operate_ = null;
        }
    }

    public static final int CLOSE_FIELD_NUMBER = 3;
    /**
     * <pre>
     * 关闭状态
     * </pre>
     */
    @Override
    public com.lanlalin.messaging.dispatcher.ServerStatus getClose() {
        // Returns the ServerStatus default instance unless case 3 is active, so a close status
        // that is set but empty looks the same here as one that is unset.
        if (operateCase_ == 3) {
            return (com.lanlalin.messaging.dispatcher.ServerStatus) operate_;
        }
        return com.lanlalin.messaging.dispatcher.ServerStatus.getDefaultInstance();
    }
    /**
     * <pre>
     * 关闭状态
     * </pre>
     */
    private void setClose(com.lanlalin.messaging.dispatcher.ServerStatus value) {
        if (value == null) {
            throw new NullPointerException();
        }
        operate_ = value;
        operateCase_ = 3;
    }
    /**
     * <pre>
     * 关闭状态
     * </pre>
     */
    private void setClose(
            com.lanlalin.messaging.dispatcher.ServerStatus.Builder builderForValue) {
        operate_ = builderForValue.build();
        operateCase_ = 3;
    }
    /**
     * <pre>
     * 关闭状态
     * </pre>
     */
    private void mergeClose(com.lanlalin.messaging.dispatcher.ServerStatus value) {
        // Field-by-field merge only when a non-default close status is already held; otherwise the
        // value takes over the oneof.
        if (operateCase_ == 3 &&
                operate_ != com.lanlalin.messaging.dispatcher.ServerStatus.getDefaultInstance()) {
            operate_ = com.lanlalin.messaging.dispatcher.ServerStatus.newBuilder((com.lanlalin.messaging.dispatcher.ServerStatus) operate_)
                    .mergeFrom(value).buildPartial();
        } else {
            operate_ = value;
        }
        operateCase_ = 3;
    }
    /**
     * <pre>
     * 关闭状态
     * </pre>
     */
    private void clearClose() {
        if (operateCase_ == 3) {
            operateCase_ = 0;
            operate_ = null;
        }
    }

    @Override
    public void writeTo(CodedOutputStream stream)
            throws IOException {
        // Because operateCase_ holds a single value, at most one of these three writes happens,
        // and an unset oneof writes nothing, giving an empty encoding.
        if (operateCase_ == 1) {
            stream.writeMessage(LIST_FIELD_NUMBER, (ListOperation) operate_);
        }
        if (operateCase_ == 2) {
            stream.writeMessage(ENTER_FIELD_NUMBER, (com.lanlalin.messaging.dispatcher.EnterOperation) operate_);
        }
        if (operateCase_ == 3) {
            stream.writeMessage(CLOSE_FIELD_NUMBER, (com.lanlalin.messaging.dispatcher.ServerStatus) operate_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first computation; any other value is returned
        // straight away without walking the field again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // computeMessageSize counts the tag, the length prefix and the sub-message bytes, so a set
        // but empty list costs two bytes and an unset oneof gives size 0.
        if (operateCase_ == 1) {
            size += CodedOutputStream
                    .computeMessageSize(1, (ListOperation) operate_);
        }
        if (operateCase_ == 2) {
            size += CodedOutputStream
                    .computeMessageSize(2, (com.lanlalin.messaging.dispatcher.EnterOperation) operate_);
        }
        if (operateCase_ == 3) {
            size += CodedOutputStream
                    .computeMessageSize(3, (com.lanlalin.messaging.dispatcher.ServerStatus) operate_);
        }
        // The cached size is kept for later calls.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE to the GeneratedMessageLite helper, which
     * builds a new instance and fills it through MERGE_FROM_STREAM.
     */
    public static ServerListRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ServerListRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ServerListRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ServerListRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ServerListRequest parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ServerListRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }


    /**
     * The delimited form first reads a varint byte length and then parses only that many bytes, so
     * several messages can be read one after another from one stream.
     */
    public static ServerListRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ServerListRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ServerListRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ServerListRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Builders start from the shared default instance; toBuilder goes through NEW_BUILDER in
        // dynamicMethod.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ServerListRequest prototype) {
        // The prototype is merged onto an empty builder, so the new builder starts with the
        // prototype's oneof case and sub-message.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * 服务器列表
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ServerListRequest, Builder> implements
            ServerListRequestOrBuilder {
        /**
         * The builder wraps a copy of the message in "instance"; each mutator first calls
         * copyOnWrite, so messages already returned by build are never changed by later builder
         * calls.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
        @Override
        public OperateCase getOperateCase() {
            return instance.getOperateCase();
        }

        public Builder clearOperate() {
            // Without copyOnWrite, clearing here could change a message that was already handed
            // out by build.
            copyOnWrite();
            instance.clearOperate();
            return this;
        }


        /**
         * <pre>
         * 服务器列表
         * </pre>
         */
        @Override
        public ListOperation getList() {
            return instance.getList();
        }
        /**
         * <pre>
         * 服务器列表
         * </pre>
         */
        public Builder setList(ListOperation value) {
            copyOnWrite();
            instance.setList(value);
            return this;
        }
        /**
         * <pre>
         * 服务器列表
         * </pre>
         */
        public Builder setList(
                ListOperation.Builder builderForValue) {
            copyOnWrite();
            instance.setList(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 服务器列表
         * </pre>
         */
        public Builder mergeList(ListOperation value) {
            copyOnWrite();
            instance.mergeList(value);
            return this;
        }
        /**
         * <pre>
         * 服务器列表
         * </pre>
         */
        public Builder clearList() {
            copyOnWrite();
            instance.clearList();
            return this;
        }

        /**
         * <pre>
         * 进入
         * </pre>
         */
        @Override
        public com.lanlalin.messaging.dispatcher.EnterOperation getEnter() {
            return instance.getEnter();
        }
        /**
         * <pre>
         * 进入
         * </pre>
         */
        public Builder setEnter(com.lanlalin.messaging.dispatcher.EnterOperation value) {
            copyOnWrite();
            instance.setEnter(value);
            return this;
        }
        /**
         * <pre>
         * 进入
         * </pre>
         */
        public Builder setEnter(
                com.lanlalin.messaging.dispatcher.EnterOperation.Builder builderForValue) {
            copyOnWrite();
            instance.setEnter(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 进入
         * </pre>
         */
        public Builder mergeEnter(com.lanlalin.messaging.dispatcher.EnterOperation value) {
            copyOnWrite();
            instance.mergeEnter(value);
            return this;
        }
        /**
         * <pre>
         * 进入
         * </pre>
         */
        public Builder clearEnter() {
            copyOnWrite();
            instance.clearEnter();
            return this;
        }

        /**
         * <pre>
         * 关闭状态
         * </pre>
         */
        @Override
        public com.lanlalin.messaging.dispatcher.ServerStatus getClose() {
            return instance.getClose();
        }
        /**
         * <pre>
         * 关闭状态
         * </pre>
         */
        public Builder setClose(com.lanlalin.messaging.dispatcher.ServerStatus value) {
            copyOnWrite();
            instance.setClose(value);
            return this;
        }
        /**
         * <pre>
         * 关闭状态
         * </pre>
         */
        public Builder setClose(
                com.lanlalin.messaging.dispatcher.ServerStatus.Builder builderForValue) {
            copyOnWrite();
            instance.setClose(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 关闭状态
         * </pre>
         */
        public Builder mergeClose(com.lanlalin.messaging.dispatcher.ServerStatus value) {
            copyOnWrite();
            instance.mergeClose(value);
            return this;
        }
        /**
         * <pre>
         * 关闭状态
         * </pre>
         */
        public Builder clearClose() {
            copyOnWrite();
            instance.clearClose();
            return this;
        }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // GeneratedMessageLite calls this single hook for instance creation, initialization
        // checks, freezing, builders, visiting, stream parsing, the default instance and the
        // parser.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ServerListRequest();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; the message has no
                // required fields to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There are no repeated or map fields, so freezing has nothing to do beyond what
                // the base class does.
                return null;
            }
            case NEW_BUILDER: {
                return new ServerListRequest.Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ServerListRequest other = (ServerListRequest) arg1;
                // The switch follows the other message's case, and visitOneofMessage is told
                // whether this message already holds that same case, which lets a merge visitor
                // combine two list operations but simply take the other's value when the cases
                // differ.
                switch (other.getOperateCase()) {
                    case LIST:
                        operate_ = visitor.visitOneofMessage(
                                operateCase_ == 1,
                                operate_,
                                other.operate_);
                        break;
                    case ENTER:
                        operate_ = visitor.visitOneofMessage(
                                operateCase_ == 2,
                                operate_,
                                other.operate_);
                        break;
                    case CLOSE:
                        operate_ = visitor.visitOneofMessage(
                                operateCase_ == 3,
                                operate_,
                                other.operate_);
                        break;
                    case OPERATE_NOT_SET:
                        // When the other message has no case set, the visitor only learns whether
                        // this one has a case; operate_ is left alone.
                        visitor.visitOneofNotSet(
                                operateCase_ != 0);
                        break;
                }
                // Only the merge visitor copies the case number, and only when the other message
                // has a case, so merging an unset message keeps this one's operation.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    if (other.operateCase_ != 0) {
                        operateCase_ = other.operateCase_;
                    }
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop.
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
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), that is a
                            // length-delimited ListOperation; tags 18 and 26 are fields 2 and 3 in
                            // the same way.
                            case 10: {
                                ListOperation.Builder subBuilder = null;
                                // If field 1 appears twice in the input, the second copy is merged
                                // into the first through this builder rather than replacing it; if
                                // another case was set before, it is simply replaced.
                                if (operateCase_ == 1) {
                                    subBuilder = ((ListOperation) operate_).toBuilder();
                                }
                                operate_ =
                                        input.readMessage(ListOperation.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ListOperation) operate_);
                                    operate_ = subBuilder.buildPartial();
                                }
                                operateCase_ = 1;
                                break;
                            }
                            case 18: {
                                com.lanlalin.messaging.dispatcher.EnterOperation.Builder subBuilder = null;
                                // The same merge-on-repeat rule as for field 1 applies to repeated
                                // EnterOperation occurrences.
                                if (operateCase_ == 2) {
                                    subBuilder = ((com.lanlalin.messaging.dispatcher.EnterOperation) operate_).toBuilder();
                                }
                                operate_ =
                                        input.readMessage(com.lanlalin.messaging.dispatcher.EnterOperation.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((com.lanlalin.messaging.dispatcher.EnterOperation) operate_);
                                    operate_ = subBuilder.buildPartial();
                                }
                                operateCase_ = 2;
                                break;
                            }
                            case 26: {
                                com.lanlalin.messaging.dispatcher.ServerStatus.Builder subBuilder = null;
                                // The same merge-on-repeat rule applies to repeated ServerStatus
                                // occurrences.
                                if (operateCase_ == 3) {
                                    subBuilder = ((com.lanlalin.messaging.dispatcher.ServerStatus) operate_).toBuilder();
                                }
                                operate_ =
                                        input.readMessage(com.lanlalin.messaging.dispatcher.ServerStatus.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((com.lanlalin.messaging.dispatcher.ServerStatus) operate_);
                                    operate_ = subBuilder.buildPartial();
                                }
                                operateCase_ = 3;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message is attached to the exception and wrapped in a
                    // RuntimeException, which is how the base parser gets errors out of
                    // dynamicMethod.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O failures are turned into InvalidProtocolBufferException so that
                    // callers see a single parse exception type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // MERGE_FROM_STREAM also ends up here by fall-through once its loop finishes; the
            // parsed data is in this instance, not in the returned value.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER field creates the parser at most
                // once, even when several threads ask for it at the same time.
                if (PARSER == null) {
                    synchronized (ServerListRequest.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any MethodToInvoke value not handled above ends here.
        throw new UnsupportedOperationException();
    }


    private static final ServerListRequest DEFAULT_INSTANCE;
    static {
        // The default instance is built once when the class loads and then frozen, so every
        // default getter and builder can share it.
        DEFAULT_INSTANCE = new ServerListRequest();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ServerListRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ServerListRequest> PARSER;

    public static Parser<ServerListRequest> parser() {
        // getParserForType reaches the GET_PARSER case, so this returns the single shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
