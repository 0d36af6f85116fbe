/*
 * Holds one repeated list of Team messages as a protobuf-lite message, with a nested Builder for
 * changing it and static parseFrom overloads for reading it. Reads go straight to the teams_ list.
 * Every change goes through Builder, which calls copyOnWrite and then one of the message's private
 * mutators, and each of those mutators first turns a frozen list into a modifiable copy. writeTo
 * emits each team as field 1, the stream parser in dynamicMethod appends each field-1 entry it
 * reads, and DEFAULT_INSTANCE, built and frozen in the static block, seeds builders, parsers and
 * the empty value.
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
import java.util.Collections;
import java.util.List;

public final class UpdateLocalTeams extends
        GeneratedMessageLite<UpdateLocalTeams, UpdateLocalTeams.Builder> implements
        UpdateLocalTeamsOrBuilder {
    /**
     * Wire field number of teams. writeTo and getSerializedSize use the literal 1, and the parse
     * loop matches tag 10, which is (1 << 3) | 2 for a length-delimited field 1.
     */
    public static final int TEAMS_FIELD_NUMBER = 1;
    /**
     * Shared frozen empty message; every parseFrom and newBuilder starts from it, so the static
     * block must set it before any of them runs.
     */
    private static final UpdateLocalTeams DEFAULT_INSTANCE;
    /**
     * Created lazily under a lock in dynamicMethod GET_PARSER; volatile so that the unlocked first
     * read sees a fully built parser.
     */
    private static volatile Parser<UpdateLocalTeams> PARSER;
    /**
     * Starts as the library's shared empty list, which cannot be modified, so each mutator copies
     * it on the first write.
     */
    private Internal.ProtobufList<Team> teams_ = emptyProtobufList();

    private UpdateLocalTeams() {
    }

    public static UpdateLocalTeams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Goes through getParserForType, which ends in dynamicMethod GET_PARSER, so every caller gets
     * the same lazily created parser.
     */
    public static Parser<UpdateLocalTeams> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        UpdateLocalTeams updateLocalTeams = new UpdateLocalTeams();
        DEFAULT_INSTANCE = updateLocalTeams;
        // Freezing the default instance makes its teams_ list read-only, so no builder or caller
        // can alter the value that every empty message shares.
        updateLocalTeams.makeImmutable();
    }

    /**
     * Returns the backing list itself; on a built message MAKE_IMMUTABLE has frozen it, so writes
     * through it fail instead of changing the message.
     */
    @Override
    public List<Team> getTeamsList() {
        return this.teams_;
    }

    public List<? extends TeamOrBuilder> getTeamsOrBuilderList() {
        return this.teams_;
    }

    @Override
    public int getTeamsCount() {
        return this.teams_.size();
    }

    /**
     * Throws IndexOutOfBoundsException for any i outside 0 to getTeamsCount() - 1.
     */
    @Override
    public Team getTeams(int i) {
        return this.teams_.get(i);
    }

    public TeamOrBuilder getTeamsOrBuilder(int i) {
        return this.teams_.get(i);
    }

    /**
     * Replaces a frozen list, including the shared empty one, with a modifiable copy; without this
     * step the add, set and remove calls below would throw.
     */
    private void ensureTeamsIsMutable() {
        if (!this.teams_.isModifiable()) {
            this.teams_ = GeneratedMessageLite.mutableCopy(this.teams_);
        }
    }

    /**
     * A null team is rejected with NullPointerException before any copy is made, so a failed call
     * leaves teams_ untouched.
     */
    private void setTeams(int i, Team team) {
        if (team != null) {
            ensureTeamsIsMutable();
            this.teams_.set(i, team);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * The builder is built at call time, so later changes to it do not reach this list.
     */
    private void setTeams(int i, Team.Builder builder) {
        ensureTeamsIsMutable();
        this.teams_.set(i, builder.build());
    }

    private void addTeams(Team team) {
        if (team != null) {
            ensureTeamsIsMutable();
            this.teams_.add(team);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Inserts at i and shifts later teams up; i may equal the current size to append, and anything
     * beyond that throws.
     */
    private void addTeams(int i, Team team) {
        if (team != null) {
            ensureTeamsIsMutable();
            this.teams_.add(i, team);
            return;
        }
        throw new NullPointerException();
    }

    private void addTeams(Team.Builder builder) {
        ensureTeamsIsMutable();
        this.teams_.add(builder.build());
    }

    private void addTeams(int i, Team.Builder builder) {
        ensureTeamsIsMutable();
        this.teams_.add(i, builder.build());
    }

    /**
     * Makes the list modifiable, then appends every element of iterable to the end of teams_ in
     * iteration order.
     */
    private void addAllTeams(Iterable<? extends Team> iterable) {
        ensureTeamsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(iterable, this.teams_);
    }

    /**
     * Drops the whole list by pointing back at the shared empty list rather than clearing in
     * place, so the next add makes a fresh copy.
     */
    private void clearTeams() {
        this.teams_ = emptyProtobufList();
    }

    private void removeTeams(int i) {
        ensureTeamsIsMutable();
        this.teams_.remove(i);
    }

    /**
     * Writes one length-delimited field-1 entry per team, in list order; an empty list writes
     * nothing, so an empty message serializes to zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        for (int i = 0; i < this.teams_.size(); i++) {
            codedOutputStream.writeMessage(1, this.teams_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 marks a size not yet computed; once the size is cached, later calls skip
        // the walk over the list.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        for (int i = 0; i < this.teams_.size(); i++) {
            // Each entry costs one tag byte, a length varint and the team's own size; for example,
            // a 5-byte team adds 1 + 1 + 5 = 7 bytes.
            size += CodedOutputStream.computeMessageSize(1, this.teams_.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static UpdateLocalTeams parseFrom(ByteString byteString) throws
            InvalidProtocolBufferException {
        return (UpdateLocalTeams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static UpdateLocalTeams parseFrom(ByteString byteString,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (UpdateLocalTeams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString,
                extensionRegistry);
    }

    public static UpdateLocalTeams parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (UpdateLocalTeams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static UpdateLocalTeams parseFrom(byte[] bytes,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (UpdateLocalTeams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes,
                extensionRegistry);
    }

    public static UpdateLocalTeams parseFrom(InputStream inputStream) throws IOException {
        return (UpdateLocalTeams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static UpdateLocalTeams parseFrom(InputStream inputStream,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return (UpdateLocalTeams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream,
                extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from a single stream.
     */
    public static UpdateLocalTeams parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (UpdateLocalTeams) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static UpdateLocalTeams parseDelimitedFrom(InputStream inputStream,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return (UpdateLocalTeams) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream,
                extensionRegistry);
    }

    public static UpdateLocalTeams parseFrom(CodedInputStream input) throws IOException {
        return (UpdateLocalTeams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateLocalTeams parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return (UpdateLocalTeams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input,
                extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from the empty default and merges the given message in, so the new builder begins
     * with a copy of its teams.
     */
    public static Builder newBuilder(UpdateLocalTeams updateLocalTeams) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(updateLocalTeams);
    }

    /**
     * Single switch the protobuf-lite runtime calls for creating instances, freezing, merging,
     * stream parsing and looking up the parser.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke,
            Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new UpdateLocalTeams();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the list so a built message can be shared without copying.
                this.teams_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                // With the merge visitor, the other message's teams are appended after this
                // message's own teams.
                this.teams_ = visitor.visitList(this.teams_,
                        ((UpdateLocalTeams) arg1).teams_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops field by field until the end of input or a tag that skipField refuses;
                // unknown fields are skipped and not kept.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // readTag returns 0 at the end of the input.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Uses the same copy-on-first-write as ensureTeamsIsMutable, so
                            // parsing into a fresh instance still works while teams_ is the shared
                            // empty list.
                            if (!this.teams_.isModifiable()) {
                                this.teams_ = GeneratedMessageLite.mutableCopy(this.teams_);
                            }
                            this.teams_.add(input.readMessage(Team.parser(), extensionRegistry));
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse failures travel
                        // wrapped in RuntimeException, with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are first turned into InvalidProtocolBufferException,
                        // so callers see one failure type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(
                                        this));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                // after parsing, falls through to return the default instance
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unlocked read keeps the common path lock-free, and
                // the second check stops two threads from both creating a parser.
                if (PARSER == null) {
                    synchronized (UpdateLocalTeams.class) {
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

    /**
     * Mutable front for the message. Reads go straight to the wrapped instance, and each write
     * calls copyOnWrite first so that a message already returned by build stays unchanged.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<UpdateLocalTeams, Builder> implements
            UpdateLocalTeamsOrBuilder {
        private Builder() {
            super(UpdateLocalTeams.DEFAULT_INSTANCE);
        }

        @Override
        public List<Team> getTeamsList() {
            // Wrapped read-only so callers can change teams only through the builder methods,
            // which handle the copying.
            return Collections.unmodifiableList(
                    ((UpdateLocalTeams) this.instance).getTeamsList());
        }

        @Override
        public int getTeamsCount() {
            return ((UpdateLocalTeams) this.instance).getTeamsCount();
        }

        @Override
        public Team getTeams(int i) {
            return ((UpdateLocalTeams) this.instance).getTeams(i);
        }

        public Builder setTeams(int i, Team team) {
            copyOnWrite();
            ((UpdateLocalTeams) this.instance).setTeams(i, team);
            return this;
        }

        public Builder setTeams(int i, Team.Builder builder) {
            copyOnWrite();
            ((UpdateLocalTeams) this.instance).setTeams(i, builder);
            return this;
        }

        public Builder addTeams(Team team) {
            copyOnWrite();
            ((UpdateLocalTeams) this.instance).addTeams(team);
            return this;
        }

        public Builder addTeams(int i, Team team) {
            copyOnWrite();
            ((UpdateLocalTeams) this.instance).addTeams(i, team);
            return this;
        }

        public Builder addTeams(Team.Builder builder) {
            copyOnWrite();
            ((UpdateLocalTeams) this.instance).addTeams(builder);
            return this;
        }

        public Builder addTeams(int i, Team.Builder builder) {
            copyOnWrite();
            ((UpdateLocalTeams) this.instance).addTeams(i, builder);
            return this;
        }

        public Builder addAllTeams(Iterable<? extends Team> iterable) {
            copyOnWrite();
            ((UpdateLocalTeams) this.instance).addAllTeams(iterable);
            return this;
        }

        public Builder clearTeams() {
            copyOnWrite();
            ((UpdateLocalTeams) this.instance).clearTeams();
            return this;
        }

        public Builder removeTeams(int i) {
            copyOnWrite();
            ((UpdateLocalTeams) this.instance).removeTeams(i);
            return this;
        }
    }
}
