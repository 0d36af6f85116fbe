/*
 * Defines a protocol-buffer-lite message with a single UTF-8 string field, cntoraddr, along with
 * its Builder and static parse entry points. The field is never null: it starts empty, the setters
 * reject null, and clearing restores the default instance's value. An empty string counts as
 * unset, so writeTo and getSerializedSize omit it and VISIT treats it as absent. Parsing runs
 * through the MERGE_FROM_STREAM case of dynamicMethod, where a later field 1 overwrites an earlier
 * one. The Builder calls copyOnWrite before forwarding each change to the private setters.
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

public final class TeamInQueue extends
        GeneratedMessageLite<TeamInQueue, TeamInQueue.Builder> implements
        TeamInQueueOrBuilder {
    private TeamInQueue() {
        cntoraddr_ = "";
    }

    public static final int CNTORADDR_FIELD_NUMBER = 1;
    /**
     * Never null: it starts empty, and every assignment either passes a null check or comes from
     * decoding.
     */
    private String cntoraddr_;
    public String getCntoraddr() {
        return cntoraddr_;
    }
    /**
     * Encodes a fresh UTF-8 ByteString on every call; nothing is cached, so repeated calls repeat
     * the encoding.
     */
    public ByteString
    getCntoraddrBytes() {
        return ByteString.copyFromUtf8(cntoraddr_);
    }
    /**
     * Only the Builder calls this; a null value throws before the field changes.
     */
    private void setCntoraddr(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        cntoraddr_ = value;
    }
    /**
     * Restores the default instance's value rather than assigning a literal, so a cleared field
     * and an unset field read the same.
     */
    private void clearCntoraddr() {

        cntoraddr_ = getDefaultInstance().getCntoraddr();
    }
    /**
     * Rejects bytes that are not valid UTF-8 before decoding them, which matches the check applied
     * when parsing.
     */
    private void setCntoraddrBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        cntoraddr_ = value.toStringUtf8();
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // An empty string is not written, so an empty field and an absent field produce the same
        // bytes.
        if (!cntoraddr_.isEmpty()) {
            output.writeString(1, getCntoraddr());
        }
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!cntoraddr_.isEmpty()) {
            // Costs one tag byte, a varint length and the UTF-8 bytes, so "ab" adds 1 + 1 + 2 = 4
            // and an empty field adds 0.
            size += CodedOutputStream
                    .computeStringSize(1, getCntoraddr());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static TeamInQueue parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static TeamInQueue parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TeamInQueue parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static TeamInQueue parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TeamInQueue parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TeamInQueue parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length first, then exactly that many bytes of message.
     */
    public static TeamInQueue parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TeamInQueue parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TeamInQueue parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TeamInQueue parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges the prototype into a fresh builder, so the builder starts with the prototype's
     * string.
     */
    public static Builder newBuilder(TeamInQueue prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each setter calls copyOnWrite so that messages already built stay unchanged, then forwards
     * to the private setter and returns this.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    TeamInQueue, Builder> implements
            TeamInQueueOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public String getCntoraddr() {
            return instance.getCntoraddr();
        }
        public ByteString
        getCntoraddrBytes() {
            return instance.getCntoraddrBytes();
        }
        public Builder setCntoraddr(
                String value) {
            copyOnWrite();
            instance.setCntoraddr(value);
            return this;
        }
        public Builder clearCntoraddr() {
            copyOnWrite();
            instance.clearCntoraddr();
            return this;
        }
        public Builder setCntoraddrBytes(
                ByteString value) {
            copyOnWrite();
            instance.setCntoraddrBytes(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TeamInQueue();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Has nothing to freeze, because the only field is a String and Strings are
                // already immutable.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                TeamInQueue other = (TeamInQueue) arg1;
                // The flags say whether each side is non-empty; during a merge, a non-empty value
                // in other replaces this one, and an empty one keeps the current value.
                cntoraddr_ = visitor.visitString(
                        !cntoraddr_.isEmpty(), cntoraddr_,
                        !other.cntoraddr_.isEmpty(), other.cntoraddr_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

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
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped; an end-group tag makes skipField
                                // return false, which stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); each repeat of
                            // field 1 overwrites the value, so the last one in the stream wins.
                            case 10: {
                                // Fails with InvalidProtocolBufferException on invalid UTF-8,
                                // which the catch below rethrows with the partial message
                                // attached.
                                String s = input.readStringRequireUtf8();

                                cntoraddr_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // Reached by fall-through once the parse loop above finishes.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Uses double-checked locking on the volatile PARSER, so a single parser is
                // created and shared across threads.
                if (PARSER == null) {    synchronized (TeamInQueue.class) {
                if (PARSER == null) {
                    PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
            }
                }
                return PARSER;
            }
        default:
            throw new UnsupportedOperationException();
        }
    }

    public static TeamInQueue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Built and frozen in the static initializer, before any parseFrom or newBuilder call can use
     * it.
     */
    private static final TeamInQueue DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new TeamInQueue();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<TeamInQueue> PARSER;

    public static Parser<TeamInQueue> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
