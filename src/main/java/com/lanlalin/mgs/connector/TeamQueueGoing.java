/*
 * Defines a protocol-buffers lite message that holds two int32 values, rank_ as field 1 and
 * length_ as field 2, both defaulting to 0. Code outside the class changes a message only through
 * the nested Builder, whose setters call copyOnWrite and then the private setters. writeTo and
 * getSerializedSize skip any field equal to 0. The static parse methods pass input to the library,
 * which fills a fresh instance through the MERGE_FROM_STREAM branch of dynamicMethod.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public  final class TeamQueueGoing extends
        GeneratedMessageLite<TeamQueueGoing, TeamQueueGoing.Builder> implements
        TeamQueueGoingOrBuilder {
    /**
     * No field needs setting here, because a Java int already starts at 0, the protobuf default.
     */
    private TeamQueueGoing() {
    }
    public static final int RANK_FIELD_NUMBER = 1;
    private int rank_;
    public int getRank() {
        return rank_;
    }
    /**
     * Any int is accepted, negatives included; setting 0 has the same wire effect as clearing.
     */
    private void setRank(int value) {

        rank_ = value;
    }
    private void clearRank() {

        rank_ = 0;
    }

    public static final int LENGTH_FIELD_NUMBER = 2;
    private int length_;
    public int getLength() {
        return length_;
    }
    private void setLength(int value) {

        length_ = value;
    }
    private void clearLength() {

        length_ = 0;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Zero is the default and is not written, so a receiver sees 0 and absent alike.
        if (rank_ != 0) {
            output.writeInt32(1, rank_);
        }
        if (length_ != 0) {
            output.writeInt32(2, length_);
        }
    }

    public int getSerializedSize() {
        // -1 means not yet computed; once computed, the size is cached in memoizedSerializedSize.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (rank_ != 0) {
            // Each value costs one tag byte plus its varint: rank 5 adds 1 + 1 = 2 bytes, rank 300
            // adds 1 + 2 = 3, and a negative value is sign-extended to 64 bits and takes 1 + 10 =
            // 11.
            size += CodedOutputStream
                    .computeInt32Size(1, rank_);
        }
        if (length_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, length_);
        }
        // The conditions above must match writeTo, or the reported size would differ from the
        // bytes written.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload delegates to the library with DEFAULT_INSTANCE as the prototype and
     * reports malformed input as InvalidProtocolBufferException or IOException.
     */
    public static TeamQueueGoing parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static TeamQueueGoing parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TeamQueueGoing parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static TeamQueueGoing parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TeamQueueGoing parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TeamQueueGoing parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then that many bytes as one message.
     */
    public static TeamQueueGoing parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TeamQueueGoing parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TeamQueueGoing parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TeamQueueGoing parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(TeamQueueGoing prototype) {
        // Merges the prototype into an empty builder, so fields that are 0 in the prototype stay
        // 0.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Setters and clear methods call copyOnWrite first so a message already built is not changed;
     * getters read the builder's current instance.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    TeamQueueGoing, Builder> implements
            TeamQueueGoingOrBuilder {
        // Construct using com.lanlalin.mgs.connector.TeamQueueGoing.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public int getRank() {
            return instance.getRank();
        }
        public Builder setRank(int value) {
            copyOnWrite();
            instance.setRank(value);
            return this;
        }
        public Builder clearRank() {
            copyOnWrite();
            instance.clearRank();
            return this;
        }

        public int getLength() {
            return instance.getLength();
        }
        public Builder setLength(int value) {
            copyOnWrite();
            instance.setLength(value);
            return this;
        }
        public Builder clearLength() {
            copyOnWrite();
            instance.clearLength();
            return this;
        }

    }
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Each MethodToInvoke value picks one operation the base class needs; unhandled values
        // reach the exception at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TeamQueueGoing();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; there are no required
                // fields to check.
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
                TeamQueueGoing other = (TeamQueueGoing) arg1;
                // Under the merge visitor a non-zero value from other replaces this one and zero
                // leaves it: rank 3 merged with 0 stays 3, merged with 7 becomes 7.
                rank_ = visitor.visitInt(rank_ != 0, rank_, other.rank_ != 0, other.rank_);
                length_ = visitor.visitInt(length_ != 0, length_, other.length_ != 0, other.length_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is field number * 8 + wire type; 0 means the input has ended.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped and their data dropped; an end-group
                                // tag makes skipField return false and stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is field 1 as a varint: 1 * 8 + 0.
                            case 8: {
                                // If the field occurs more than once, the last value read wins.
                                rank_ = input.readInt32();
                                break;
                            }
                            // Tag 16 is field 2 as a varint: 2 * 8 + 0.
                            case 16: {
                                length_ = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are wrapped in RuntimeException with the partly filled message; a
                        // plain IOException is first turned into InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // falls through to return the default instance once the stream is read
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER, so at most one parser is created
                // even under concurrent calls.
                com.google.protobuf.Parser<TeamQueueGoing> parser = PARSER;
                if (parser == null) {

                    synchronized (TeamQueueGoing.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new DefaultInstanceBasedParser<TeamQueueGoing>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Frozen prototype used for builders, parsing and as the source of defaults.
     */
    private final static TeamQueueGoing DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new TeamQueueGoing();
        DEFAULT_INSTANCE.makeImmutable();
    }
    public static TeamQueueGoing getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    private static volatile com.google.protobuf.Parser<TeamQueueGoing> PARSER;

    public static com.google.protobuf.Parser<TeamQueueGoing> parser() {
        // Reaches the GET_PARSER branch through getParserForType.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
