/*
 * Holds one enum reason code, field number 1, as a protocol-buffer lite message. The Builder calls
 * copyOnWrite and then forwards each change to the private setters on its wrapped instance, while
 * the frozen DEFAULT_INSTANCE is the prototype for every parse and every new builder. writeTo
 * leaves the field out when it holds 0. Parsing runs through dynamicMethod, which stores field 1
 * as read and skips every other field.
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

public final class TeamQueueStop extends
        GeneratedMessageLite<TeamQueueStop, TeamQueueStop.Builder> implements
        TeamQueueStopOrBuilder {
    private TeamQueueStop() {
    }

    /**
     * getReason returns UNRECOGNIZED for any stored number other than 0 or 1, and getNumber on
     * UNRECOGNIZED yields -1.
     */
    public enum Reason implements Internal.EnumLite {
        Manually(0),
        Inactive(1),
        UNRECOGNIZED(-1),
        ;

        /**
         * Only the two known reasons get number constants; UNRECOGNIZED has none.
         */
        public static final int Manually_VALUE = 0;
        public static final int Inactive_VALUE = 1;


        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Reason valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Returns null, not UNRECOGNIZED, for an unknown number such as 2 or -1, so callers must
         * handle null; getReason does that mapping for the message.
         */
        public static Reason forNumber(int value) {
            switch (value) {
                case 0:
                    return Manually;
                case 1:
                    return Inactive;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Reason> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Resolves enum numbers for protobuf runtime code by delegating to forNumber, so unknown
         * numbers map to null here as well.
         */
        private static final Internal.EnumLiteMap<Reason> internalValueMap =
                new Internal.EnumLiteMap<Reason>() {
                    public Reason findValueByNumber(int number) {
                        return Reason.forNumber(number);
                    }
                };


        private final int value;

        private Reason(int value) {
            this.value = value;
        }
    }

    public static final int REASON_FIELD_NUMBER = 1;
    /**
     * Holds the raw wire number rather than the enum, so a number this enum does not know is kept
     * through parsing and written back out; 0, which is Manually, is the default.
     */
    private int reason_;

    /**
     * @return The enum numeric value on the wire for Reason.
     */
    @Override
    public int getReasonValue() {
        return reason_;
    }

    /**
     * @return The Reason, or {@code UNRECOGNIZED} for an unknown wire value.
     */
    @Override
    public Reason getReason() {
        // Example: reason_ = 1 yields Inactive, while reason_ = 7 makes forNumber return null and
        // this method returns UNRECOGNIZED.
        Reason result = Reason.forNumber(reason_);
        return result == null ? Reason.UNRECOGNIZED : result;
    }

    /**
     * @param value The enum numeric value on the wire for Reason to set.
     */
    private void setReasonValue(int value) {
        // Accepts any int without checking, so getReasonValue returns it unchanged even while
        // getReason reports UNRECOGNIZED.
        this.reason_ = value;
    }

    /**
     * @param value The Reason to set.
     */
    private void setReason(Reason value) {
        if (value == null) {
            throw new NullPointerException();
        }

        reason_ = value.getNumber();
    }

    /**
     * Clearing stores the same 0 as setting Manually, so the two cannot be told apart afterwards
     * or on the wire.
     */
    private void clearReason() {

        reason_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Field 1 is left out when it holds 0, so a message whose reason is Manually serializes to
        // zero bytes; this test must match the one in getSerializedSize.
        if (reason_ != Reason.Manually.getNumber()) {
            output.writeEnum(1, reason_);
        }
    }

    @Override
    public int getSerializedSize() {
        // The base class starts memoizedSerializedSize at -1, meaning not yet computed; caching
        // holds only because a built message is not mutated again.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (reason_ != Reason.Manually.getNumber()) {
            // Example: reason_ = 1 (Inactive) costs one tag byte plus one varint byte, so the size
            // is 2.
            size += CodedOutputStream.computeEnumSize(1, reason_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static TeamQueueStop parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parse overload hands DEFAULT_INSTANCE to the runtime as the prototype for the
        // message it fills.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TeamQueueStop parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TeamQueueStop parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TeamQueueStop parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TeamQueueStop parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static TeamQueueStop parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TeamQueueStop parseDelimitedFrom(InputStream input)
            throws IOException {
        // The delimited forms first read a varint length prefix, then parse exactly that many
        // bytes as one message.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TeamQueueStop parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TeamQueueStop parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static TeamQueueStop parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Each builder starts from the default, so a new builder reports Manually until a reason
        // is set.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(TeamQueueStop prototype) {
        // Merging uses the VISIT rule, so only a nonzero reason on the prototype changes the
        // builder; a Manually prototype leaves it at 0.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    TeamQueueStop, Builder> implements
            TeamQueueStopOrBuilder {
        // Construct using TeamQueueStop.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * @return The enum numeric value on the wire for Reason.
         */
        @Override
        public int getReasonValue() {
            return instance.getReasonValue();
        }

        /**
         * @param value The enum numeric value on the wire for Reason to set.
         * @return This builder for chaining.
         */
        public Builder setReasonValue(int value) {
            // copyOnWrite runs before each change so that a message already returned by build() is
            // not altered by later builder calls.
            copyOnWrite();
            instance.setReasonValue(value);
            return this;
        }

        /**
         * @return The Reason.
         */
        @Override
        public Reason getReason() {
            return instance.getReason();
        }

        /**
         * @param value The Reason to set.
         * @return This builder for chaining.
         */
        public Builder setReason(Reason value) {
            // A null reason throws NullPointerException from the instance setter, after
            // copyOnWrite has already run.
            copyOnWrite();
            instance.setReason(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearReason() {
            copyOnWrite();
            instance.clearReason();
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
                return new TeamQueueStop();
            }
            // Returning a non-null value reports the message as initialized; it has no required
            // fields to check.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, because the only field is a primitive int.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                TeamQueueStop other = (TeamQueueStop) arg1;
                // Merge rule: the other message's reason wins only when it is nonzero, so merging
                // Inactive (1) with Manually (0) keeps 1, and merging 0 with 1 gives 1.
                reason_ = visitor.visitInt(reason_ != 0, reason_,
                        other.reason_ != 0, other.reason_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 with the varint wire type, (1 << 3) | 0; the number
                            // is stored as read, even when Reason does not know it.
                            case 8: {
                                reason_ = input.readEnum();
                                break;
                            }
                            default: {
                                // Any other field is skipped; skipField returns false on an
                                // end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors leave as unchecked exceptions that carry the partly filled
                    // message as the unfinished message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain IOExceptions are first wrapped in InvalidProtocolBufferException, so
                    // callers see one exception type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // After a stream merge finishes, control falls through to here; the parsed data
                // lives in this instance, not in the returned value.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<TeamQueueStop> parser = PARSER;
                if (parser == null) {
                    // Double-checked locking on the volatile PARSER creates the parser at most
                    // once, even when several threads race here.
                    synchronized (TeamQueueStop.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<TeamQueueStop>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final TeamQueueStop DEFAULT_INSTANCE;

    static {
        // Created once at class load and frozen, so parses and builders can share it.
        DEFAULT_INSTANCE = new TeamQueueStop();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static TeamQueueStop getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TeamQueueStop> PARSER;

    public static Parser<TeamQueueStop> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
