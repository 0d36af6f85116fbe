/*
 * Holds an ordered list of RouteInfo messages under field 1 and converts it to and from the
 * protobuf wire format. An immutable DEFAULT_INSTANCE is the starting point for every parse and
 * every new Builder. The Builder edits its own copy through the private mutators, and calls
 * copyOnWrite before each one. Parsing runs through the MERGE_FROM_STREAM case of dynamicMethod,
 * which appends each field-1 entry to routes_. writeTo and getSerializedSize walk the same list in
 * the same order. The list starts as the shared empty list and is copied into a mutable one before
 * the first append.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

/**
 * Protobuf-lite message holding the repeated route list (field 1).
 */
public final class ServerList extends
        GeneratedMessageLite<ServerList, ServerList.Builder> implements
        ServerListOrBuilder {
    /**
     * Starts with the shared empty list, so a message with no routes never holds a list of its
     * own.
     */
    private ServerList() {
        routes_ = emptyProtobufList();
    }

    public static final int ROUTES_FIELD_NUMBER = 1;
    /**
     * Either an unmodifiable list (the shared empty one, or one frozen by MAKE_IMMUTABLE) or a
     * private mutable copy; isModifiable tells the two apart.
     */
    private com.google.protobuf.Internal.ProtobufList<RouteInfo> routes_;

    @Override
    public List<RouteInfo> getRoutes() {
        // Returns the backing list itself, not a copy; once the message is made immutable, that
        // list refuses changes.
        return routes_;
    }

    public int getRoutesCount() {
        return routes_.size();
    }

    /**
     * Copies only when the list is frozen, so every add after the first reuses the same mutable
     * list.
     */
    private void ensureRoutesIsMutable() {
        if (!routes_.isModifiable()) {
            routes_ =
                    GeneratedMessageLite.mutableCopy(routes_);
        }
    }

    private void addRoutes(RouteInfo value) {
        // A null route is refused before the list is touched, so a failed call leaves routes_
        // unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureRoutesIsMutable();
        routes_.add(value);
    }

    private void addAllRoutes(
            Iterable<? extends RouteInfo> values) {
        // The list is made mutable first; the new values are appended after any routes already
        // present.
        ensureRoutesIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, routes_);
    }

    private void clearRoutes() {
        // Swaps in the shared empty list instead of clearing in place, so a frozen list is never
        // modified.
        routes_ = emptyProtobufList();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each route is written as a length-delimited field 1 in list order, so order survives a
        // round trip; an empty list writes nothing.
        for (int i = 0; i < routes_.size(); i++) {
            output.writeMessage(1, routes_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks the size as not yet computed; any other value is the total cached by an earlier
        // call.
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < routes_.size(); i++) {
            // Each route costs one tag byte, a varint length and its own bytes; a 5-byte route
            // adds 1 + 1 + 5 = 7.
            size += CodedOutputStream
                    .computeMessageSize(1, routes_.get(i));
        }
        // The cached value stays correct only while routes_ does not change.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload fills a new instance based on DEFAULT_INSTANCE and throws if the
     * bytes are malformed.
     */
    public static ServerList parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ServerList parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ServerList parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ServerList parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ServerList parseFrom(
            java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ServerList parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another in one stream.
     */
    public static ServerList parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ServerList parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ServerList parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ServerList parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ServerList prototype) {
        // The prototype's routes are appended to the builder's empty list.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Edits the instance held by the base class only after copyOnWrite, so the default and any
     * message already built stay unchanged.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ServerList, Builder> implements
            ServerListOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public List<RouteInfo> getRoutes() {
            // The view blocks writes through the returned list; changes must go through addRoutes,
            // addAllRoutes or clearRoutes.
            return java.util.Collections.unmodifiableList(
                    instance.getRoutes());
        }

        public int getRoutesCount() {
            return instance.getRoutesCount();
        }

        public Builder addRoutes(RouteInfo value) {
            // Must run before every mutation so the change lands on this builder's own copy.
            copyOnWrite();
            instance.addRoutes(value);
            return this;
        }

        public Builder addAllRoutes(
                Iterable<? extends RouteInfo> values) {
            copyOnWrite();
            instance.addAllRoutes(values);
            return this;
        }

        public Builder clearRoutes() {
            copyOnWrite();
            instance.clearRoutes();
            return this;
        }
    }

    /**
     * The single hook the protobuf-lite base class calls to create, freeze, merge, parse and fetch
     * the parser.
     */
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ServerList();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; no field here is required.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list so that a built message cannot change afterwards.
                routes_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ServerList other = (ServerList) arg1;
                // During a merge, the visitor appends other's routes after the routes this message
                // already holds.
                routes_ = visitor.visitList(routes_, other.routes_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number times 8 plus the wire type; 0 means the input
                        // has ended.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not kept; if skipField returns
                                // false, the loop ends too.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 10 is field 1 with wire type 2 (1 * 8 + 2), the length-delimited
                            // form used for embedded messages.
                            case 10: {
                                // Same check as ensureRoutesIsMutable: a frozen list is copied
                                // before the first append.
                                if (!routes_.isModifiable()) {
                                    routes_ =
                                            GeneratedMessageLite.mutableCopy(routes_);
                                }
                                routes_.add(
                                        input.readMessage(RouteInfo.parser(), extensionRegistry));
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message travels inside the exception, which is wrapped
                        // because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O failure becomes the same exception type and keeps only the
                        // message text.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // falls through
            case GET_DEFAULT_INSTANCE: {
                // A finished stream merge also arrives here and returns DEFAULT_INSTANCE, while
                // the parsed data stays in this object.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER builds the parser at most once
                // across threads.
                if (PARSER == null) {
                    synchronized (ServerList.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<ServerList>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final ServerList DEFAULT_INSTANCE;

    static {
        // Built and frozen once when the class loads; every builder and every parse starts from
        // it.
        DEFAULT_INSTANCE = new ServerList();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ServerList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ServerList> PARSER;

    public static Parser<ServerList> parser() {
        // Goes through GET_PARSER, so the first call creates the shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
