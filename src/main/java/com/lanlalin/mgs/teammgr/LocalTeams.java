/*
 * Holds an ordered list of Team messages in repeated field 1 as a protocol-buffer lite message.
 * The list starts out as the shared empty immutable list, and the private mutators copy it into a
 * modifiable list before the first change. The Builder calls copyOnWrite and then those mutators.
 * writeTo emits each Team in list order as a length-prefixed field 1, and parsing in dynamicMethod
 * appends one Team for each occurrence of that field. The frozen DEFAULT_INSTANCE is the prototype
 * for every parse and every new builder.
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

public final class LocalTeams extends
        GeneratedMessageLite<LocalTeams, LocalTeams.Builder> implements
        LocalTeamsOrBuilder {
    private LocalTeams() {
    }

    public static final int TEAMS_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty list, which cannot be modified, so every mutator must call
     * ensureTeamsIsMutable first or its add, set or remove would fail.
     */
    private Internal.ProtobufList<Team> teams_ = emptyProtobufList();

    @Override
    public List<Team> getTeamsList() {
        // Returns the backing list itself, not a copy; the Builder wraps it in an unmodifiable
        // view before handing it out.
        return teams_;
    }

    public List<? extends TeamOrBuilder>
    getTeamsOrBuilderList() {
        return teams_;
    }

    @Override
    public int getTeamsCount() {
        return teams_.size();
    }

    @Override
    public Team getTeams(int index) {
        return teams_.get(index);
    }

    public TeamOrBuilder getTeamsOrBuilder(
            int index) {
        return teams_.get(index);
    }
    /**
     * Copies only on the first change; once teams_ is modifiable, later calls leave it as it is,
     * so a run of adds costs one copy.
     */
    private void ensureTeamsIsMutable() {
        if (!teams_.isModifiable()) {
            teams_ = GeneratedMessageLite.mutableCopy(teams_);
        }
    }

    private void setTeams(
            int index, Team value) {
        // Null teams are rejected up front so the list never holds null, which writeTo and
        // getSerializedSize would dereference.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTeamsIsMutable();
        // index must lie in 0..size-1, or List.set throws IndexOutOfBoundsException.
        teams_.set(index, value);
    }

    private void setTeams(
            int index, Team.Builder builderForValue) {
        ensureTeamsIsMutable();
        // The builder is built at this point, so later changes to builderForValue do not reach the
        // stored Team.
        teams_.set(index, builderForValue.build());
    }

    private void addTeams(Team value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTeamsIsMutable();
        teams_.add(value);
    }

    private void addTeams(
            int index, Team value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTeamsIsMutable();
        // Inserts at index and shifts later teams right; an index equal to size appends.
        teams_.add(index, value);
    }

    private void addTeams(
            Team.Builder builderForValue) {
        ensureTeamsIsMutable();
        teams_.add(builderForValue.build());
    }

    private void addTeams(
            int index, Team.Builder builderForValue) {
        ensureTeamsIsMutable();
        teams_.add(index, builderForValue.build());
    }

    private void addAllTeams(
            Iterable<? extends Team> values) {
        ensureTeamsIsMutable();
        // Appends the values in iteration order after the existing teams.
        AbstractMessageLite.addAll(
                values, teams_);
    }

    private void clearTeams() {
        // Replaces the list instead of clearing it in place, so no mutable copy is needed first.
        teams_ = emptyProtobufList();
    }

    private void removeTeams(int index) {
        ensureTeamsIsMutable();
        // Removes by position and shifts later teams left; an out-of-range index throws.
        teams_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Teams are written in list order, each as a length-delimited field 1, so parsing rebuilds
        // the same order.
        for (int i = 0; i < teams_.size(); i++) {
            output.writeMessage(1, teams_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // Cached after the first computation; -1 means not yet computed.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < teams_.size(); i++) {
            // Each entry costs a tag byte, a varint length and the team's own size; for example, a
            // 5-byte Team adds 1 + 1 + 5 = 7.
            size += CodedOutputStream
                    .computeMessageSize(1, teams_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static LocalTeams parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parse overload hands DEFAULT_INSTANCE to the runtime as the prototype for the
        // message it fills.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LocalTeams parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LocalTeams parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LocalTeams parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LocalTeams parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static LocalTeams parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LocalTeams parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LocalTeams parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LocalTeams parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static LocalTeams parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(LocalTeams prototype) {
        // Starts from an empty builder and appends the prototype's teams by the VISIT merge rule.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    LocalTeams, Builder> implements
            LocalTeamsOrBuilder {
        // Construct using LocalTeams.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public List<Team> getTeamsList() {
            // Wrapped so that callers cannot change the instance's list without going through
            // copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getTeamsList());
        }

        @Override
        public int getTeamsCount() {
            return instance.getTeamsCount();
        }

        @Override
        public Team getTeams(int index) {
            return instance.getTeams(index);
        }

        public Builder setTeams(
                int index, Team value) {
            // copyOnWrite runs before every mutation so that messages already returned by build()
            // do not change with later calls.
            copyOnWrite();
            instance.setTeams(index, value);
            return this;
        }

        public Builder setTeams(
                int index, Team.Builder builderForValue) {
            copyOnWrite();
            instance.setTeams(index, builderForValue);
            return this;
        }

        public Builder addTeams(Team value) {
            copyOnWrite();
            instance.addTeams(value);
            return this;
        }

        public Builder addTeams(
                int index, Team value) {
            copyOnWrite();
            instance.addTeams(index, value);
            return this;
        }

        public Builder addTeams(
                Team.Builder builderForValue) {
            copyOnWrite();
            instance.addTeams(builderForValue);
            return this;
        }

        public Builder addTeams(
                int index, Team.Builder builderForValue) {
            copyOnWrite();
            instance.addTeams(index, builderForValue);
            return this;
        }

        public Builder addAllTeams(
                Iterable<? extends Team> values) {
            copyOnWrite();
            instance.addAllTeams(values);
            return this;
        }

        public Builder clearTeams() {
            copyOnWrite();
            instance.clearTeams();
            return this;
        }

        public Builder removeTeams(int index) {
            copyOnWrite();
            instance.removeTeams(index);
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
                return new LocalTeams();
            }
            // Returning a non-null value reports the message as initialized; no required fields
            // are checked.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list so a built message's teams cannot change; builder mutations
                // copy it first.
                teams_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                LocalTeams other = (LocalTeams) arg1;
                // When merging, the other message's teams are appended after this message's teams.
                teams_ = visitor.visitList(teams_, other.teams_);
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
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2;
                            // each occurrence adds one Team, so repeated entries pile up in input
                            // order.
                            case 10: {
                                // teams_ may still be the shared empty list or a frozen one, so it
                                // is copied before the first add.
                                if (!teams_.isModifiable()) {
                                    teams_ = GeneratedMessageLite.mutableCopy(teams_);
                                }
                                // readMessage reads the length prefix and parses exactly that many
                                // bytes with Team's parser, passing the registry through.
                                teams_.add(input.readMessage(Team.parser(), extensionRegistry));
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
                    // message; plain IOExceptions are wrapped in InvalidProtocolBufferException
                    // first.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // After a stream merge finishes, control falls through to here; the parsed teams
                // live in this instance.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<LocalTeams> parser = PARSER;
                if (parser == null) {
                    // Double-checked locking on the volatile PARSER creates the parser at most
                    // once, even when threads race here.
                    synchronized (LocalTeams.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<LocalTeams>(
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


    private static final LocalTeams DEFAULT_INSTANCE;
    static {
        // Created once at class load and frozen, so every parse and builder can share it.
        DEFAULT_INSTANCE = new LocalTeams();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static LocalTeams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<LocalTeams> PARSER;

    public static Parser<LocalTeams> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
