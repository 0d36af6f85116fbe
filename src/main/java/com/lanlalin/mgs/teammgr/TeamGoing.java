/*
 * Defines a protocol-buffer-lite message that holds one repeated field of TeamMember entries,
 * along with its Builder and static parse entry points. Every mutator on the message is private
 * and is reached only through the Builder, which calls copyOnWrite before forwarding each change
 * to the instance. Parsing runs through the MERGE_FROM_STREAM case of dynamicMethod, which appends
 * each decoded member to the list. Serialization walks the same list in order, in both writeTo and
 * getSerializedSize. The shared, frozen DEFAULT_INSTANCE backs the parse methods, the builders and
 * the lazily created PARSER.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.Collections;
import java.util.List;

/**
 * Implementing TeamGoingOrBuilder lets callers read the member list the same way whether they hold
 * a built message or a Builder.
 */
public final class TeamGoing extends
        GeneratedMessageLite<TeamGoing, TeamGoing.Builder> implements
        TeamGoingOrBuilder {
    /**
     * Starts from the library's shared empty list; writes go through ensureTeammembersIsMutable,
     * so that shared list is replaced rather than changed.
     */
    private TeamGoing() {
        teammembers_ = emptyProtobufList();
    }

    public static final int TEAMMEMBERS_FIELD_NUMBER = 1;
    /**
     * Holds members in insertion order and may be frozen by MAKE_IMMUTABLE, so any write must
     * first check isModifiable.
     */
    private Internal.ProtobufList<TeamMember> teammembers_;

    public List<TeamMember> getTeammembersList() {
        return teammembers_;
    }

    /**
     * Returns the same backing list under a wildcard type, so callers can read members as
     * TeamMemberOrBuilder without a copy.
     */
    public List<? extends TeamMemberOrBuilder>
    getTeammembersOrBuilderList() {
        return teammembers_;
    }

    public int getTeammembersCount() {
        return teammembers_.size();
    }

    public TeamMember getTeammembers(int index) {
        return teammembers_.get(index);
    }

    public TeamMemberOrBuilder getTeammembersOrBuilder(
            int index) {
        return teammembers_.get(index);
    }

    /**
     * Swaps a frozen or shared list for a modifiable copy before any write; without this step,
     * set, add and remove would hit a list that rejects changes, such as the one from
     * emptyProtobufList or the one frozen in the default instance.
     */
    private void ensureTeammembersIsMutable() {
        if (!teammembers_.isModifiable()) {
            teammembers_ =
                    GeneratedMessageLite.mutableCopy(teammembers_);
        }
    }
    /**
     * Replaces the entry at an existing index; a null value throws before the list is copied, and
     * an index outside 0..size-1 fails inside the list's set.
     */
    private void setTeammembers(
            int index, TeamMember value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTeammembersIsMutable();
        teammembers_.set(index, value);
    }
    private void setTeammembers(
            int index, TeamMember.Builder builderForValue) {
        ensureTeammembersIsMutable();
        teammembers_.set(index, builderForValue.build());
    }
    /**
     * Appends to the end of the list; a null value throws NullPointerException before any copy is
     * made.
     */
    private void addTeammembers(TeamMember value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTeammembersIsMutable();
        teammembers_.add(value);
    }
    /**
     * Inserts at index and shifts later members right; an index equal to the size appends.
     */
    private void addTeammembers(
            int index, TeamMember value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTeammembersIsMutable();
        teammembers_.add(index, value);
    }
    /**
     * Calls build on the given builder at call time and stores the resulting message, not the
     * builder.
     */
    private void addTeammembers(
            TeamMember.Builder builderForValue) {
        ensureTeammembersIsMutable();
        teammembers_.add(builderForValue.build());
    }
    private void addTeammembers(
            int index, TeamMember.Builder builderForValue) {
        ensureTeammembersIsMutable();
        teammembers_.add(index, builderForValue.build());
    }
    /**
     * Makes the list modifiable, then copies every value onto its end in iteration order.
     */
    private void addAllTeammembers(
            Iterable<? extends TeamMember> values) {
        ensureTeammembersIsMutable();
        AbstractMessageLite.addAll(
                values, teammembers_);
    }
    /**
     * Drops the reference instead of clearing in place, so a list shared with another message is
     * left untouched.
     */
    private void clearTeammembers() {
        teammembers_ = emptyProtobufList();
    }
    /**
     * Removes the member at index and shifts later ones left; an out-of-range index fails inside
     * the list.
     */
    private void removeTeammembers(int index) {
        ensureTeammembersIsMutable();
        teammembers_.remove(index);
    }

    /**
     * Writes each member as field 1, length-delimited, in list order; an empty list writes no
     * bytes.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        for (int i = 0; i < teammembers_.size(); i++) {
            output.writeMessage(1, teammembers_.get(i));
        }
    }

    /**
     * Sums each member's encoded size and caches the total in memoizedSerializedSize, where -1
     * marks the value as not computed yet.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < teammembers_.size(); i++) {
            // Each member costs one tag byte for field 1, a varint length and its own bytes, so a
            // 5-byte member adds 1 + 1 + 5 = 7.
            size += CodedOutputStream
                    .computeMessageSize(1, teammembers_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static TeamGoing parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static TeamGoing parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TeamGoing parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static TeamGoing parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TeamGoing parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TeamGoing parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another in one stream.
     */
    public static TeamGoing parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TeamGoing parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TeamGoing parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TeamGoing parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts a builder from the empty default instance.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges the prototype into a fresh builder, so the builder begins with the prototype's
     * members.
     */
    public static Builder newBuilder(TeamGoing prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each mutator calls copyOnWrite first, so a message already returned by build is not altered.
     * It then forwards to the private mutator on the instance and returns this for chaining.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    TeamGoing, Builder> implements
            TeamGoingOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Wraps the list as unmodifiable so callers cannot change members without going through
         * copyOnWrite.
         */
        public List<TeamMember> getTeammembersList() {
            return Collections.unmodifiableList(
                    instance.getTeammembersList());
        }
        public int getTeammembersCount() {
            return instance.getTeammembersCount();
        }
        public TeamMember getTeammembers(int index) {
            return instance.getTeammembers(index);
        }
        public Builder setTeammembers(
                int index, TeamMember value) {
            copyOnWrite();
            instance.setTeammembers(index, value);
            return this;
        }
        public Builder setTeammembers(
                int index, TeamMember.Builder builderForValue) {
            copyOnWrite();
            instance.setTeammembers(index, builderForValue);
            return this;
        }
        public Builder addTeammembers(TeamMember value) {
            copyOnWrite();
            instance.addTeammembers(value);
            return this;
        }
        public Builder addTeammembers(
                int index, TeamMember value) {
            copyOnWrite();
            instance.addTeammembers(index, value);
            return this;
        }
        public Builder addTeammembers(
                TeamMember.Builder builderForValue) {
            copyOnWrite();
            instance.addTeammembers(builderForValue);
            return this;
        }
        public Builder addTeammembers(
                int index, TeamMember.Builder builderForValue) {
            copyOnWrite();
            instance.addTeammembers(index, builderForValue);
            return this;
        }
        public Builder addAllTeammembers(
                Iterable<? extends TeamMember> values) {
            copyOnWrite();
            instance.addAllTeammembers(values);
            return this;
        }
        public Builder clearTeammembers() {
            copyOnWrite();
            instance.clearTeammembers();
            return this;
        }
        public Builder removeTeammembers(int index) {
            copyOnWrite();
            instance.removeTeammembers(index);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            // The library uses this case to get fresh instances for builders and parsing.
            case NEW_MUTABLE_INSTANCE: {
                return new TeamGoing();
            }
            // Returns the default instance without checking any field, because the message has no
            // required fields to verify.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list so direct writes to it throw; the private mutators avoid this
                // by copying first.
                teammembers_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                TeamGoing other = (TeamGoing) arg1;
                // Combines this list with the other message's list as the visitor decides; during
                // a merge, the members from other follow the current ones.
                teammembers_ = visitor.visitList(
                        teammembers_, other.teammembers_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                // Reads tag by tag until the end of input (tag 0) or until skipField returns false
                // on an end-group tag.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped rather than kept, so they do not
                                // appear when the message is serialized again.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), a
                            // length-delimited TeamMember; repeated occurrences are appended in
                            // stream order.
                            case 10: {
                                if (!teammembers_.isModifiable()) {
                                    teammembers_ =
                                            GeneratedMessageLite.mutableCopy(teammembers_);
                                }
                                teammembers_.add(
                                        input.readMessage(TeamMember.parser(), extensionRegistry));
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Decoding errors are rethrown unchecked with this partly filled message
                        // attached, so the caller can see what was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are first turned into InvalidProtocolBufferException,
                        // so every failure leaves this loop in the same form.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // When the parse loop above ends, control falls through from MERGE_FROM_STREAM into
            // this case, which the fallthrough suppression on the method allows.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Uses double-checked locking: the volatile PARSER lets later calls skip the lock,
                // and the second check stops two threads from each creating a parser.
                if (PARSER == null) {    synchronized (TeamGoing.class) {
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

    public static TeamGoing getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final TeamGoing DEFAULT_INSTANCE;
    static {
        // The default instance is created and frozen in the static initializer, so it exists
        // before any parseFrom or newBuilder call uses it.
        DEFAULT_INSTANCE = new TeamGoing();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<TeamGoing> PARSER;

    /**
     * Delegates to the default instance, which reaches GET_PARSER, so all callers share one
     * parser.
     */
    public static Parser<TeamGoing> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
