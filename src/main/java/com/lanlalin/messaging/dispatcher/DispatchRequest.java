/*
 * Holds one optional RouteInfo message as field 1 and converts it to and from the protobuf wire
 * format on the lite runtime. A built message does not change. Callers change values only through
 * the nested Builder, which copies its wrapped instance before each private setter runs. The
 * static parseFrom overloads hand DEFAULT_INSTANCE to the runtime, which calls dynamicMethod to
 * create a mutable instance, fill it in MERGE_FROM_STREAM and make it immutable. The default
 * instance and the lazily built parser are static and shared by every caller.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public  final class DispatchRequest extends
        GeneratedMessageLite<DispatchRequest, DispatchRequest.Builder> implements
        DispatchRequestOrBuilder {
    private DispatchRequest() {
    }

    /**
     * Field number 1 is joined with the wire type to form the tag; for the length-delimited type 2
     * the tag is (1 << 3) | 2 = 10, the value matched in MERGE_FROM_STREAM.
     */
    public static final int ROUTE_FIELD_NUMBER = 1;
    /**
     * Null means the field is unset; it is the only presence marker, checked by hasRoute, writeTo
     * and getSerializedSize.
     */
    private RouteInfo route_;

    public boolean hasRoute() {
        return route_ != null;
    }

    public RouteInfo getRoute() {
        // Never returns null: an unset field reads as the shared empty RouteInfo, so only hasRoute
        // tells unset from empty.
        return route_ == null ? RouteInfo.getDefaultInstance() : route_;
    }

    /**
     * Reachable only through Builder.setRoute, which calls copyOnWrite first so messages already
     * built are left unchanged.
     */
    private void setRoute(RouteInfo value) {
        if (value == null) {
            throw new NullPointerException();
        }
        route_ = value;

    }

    private void setRoute(
            RouteInfo.Builder builderForValue) {
        route_ = builderForValue.build();

    }

    private void mergeRoute(RouteInfo value) {
        // An existing route that is not the default is merged field by field with value; if
        // nothing is set yet, or the set value is the default instance, value replaces it
        // outright. buildPartial skips any required-field check on the merged result.
        if (route_ != null &&
                route_ != RouteInfo.getDefaultInstance()) {
            route_ =
                    RouteInfo.newBuilder(route_).mergeFrom(value).buildPartial();
        } else {
            route_ = value;
        }

    }

    /**
     * After clearing, hasRoute is false, getRoute falls back to the default instance and nothing
     * is written for the field.
     */
    private void clearRoute() {  route_ = null;

    }


    public void writeTo(CodedOutputStream output) throws IOException {
        // An unset route writes no bytes, so an empty message serializes to zero bytes.
        if (route_ != null) {
            output.writeMessage(1, getRoute());
        }
    }

    public int getSerializedSize() {
        // -1 marks the size as not yet computed; the first result is cached, which relies on the
        // message not changing once built.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (route_ != null) {
            // computeMessageSize counts the tag, the length prefix and the nested body: a 5-byte
            // RouteInfo adds 1 + 1 + 5 = 7 bytes.
            size += CodedOutputStream
                    .computeMessageSize(1, getRoute());
        }

        memoizedSerializedSize = size;
        return size;
    }

    public static DispatchRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload parses against DEFAULT_INSTANCE, which the runtime uses as the
        // template for a new mutable instance; malformed input raises
        // InvalidProtocolBufferException.
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static DispatchRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DispatchRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static DispatchRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DispatchRequest parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static DispatchRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then that many bytes, so several messages can follow
     * one another on one stream.
     */
    public static DispatchRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static DispatchRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DispatchRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static DispatchRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(DispatchRequest prototype) {
        // Merging rather than copying takes over the route of prototype when it is set and leaves
        // it unset otherwise.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    DispatchRequest, Builder> implements
            DispatchRequestOrBuilder {
        // Construct using com.lanlalin.messaging.dispatcher.DispatchRequest.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public boolean hasRoute() {
            return instance.hasRoute();
        }

        public RouteInfo getRoute() {
            return instance.getRoute();
        }

        public Builder setRoute(RouteInfo value) {
            // copyOnWrite swaps in a fresh copy when the wrapped instance was already handed out
            // by build, so earlier results keep their values.
            copyOnWrite();
            instance.setRoute(value);
            return this;
        }

        public Builder setRoute(
                RouteInfo.Builder builderForValue) {
            copyOnWrite();
            instance.setRoute(builderForValue);
            return this;
        }

        public Builder mergeRoute(RouteInfo value) {
            copyOnWrite();
            instance.mergeRoute(value);
            return this;
        }

        public Builder clearRoute() {
            copyOnWrite();
            instance.clearRoute();
            return this;
        }
    }

    // Entry point through which the lite runtime performs per-message operations.
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The runtime passes an operation code plus up to two untyped arguments; each case casts
        // them as that operation needs.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DispatchRequest();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                DispatchRequest other = (DispatchRequest) arg1;
                // The visitor decides how the two routes combine; for the merge visitor, other's
                // route is merged into this one when both are set, and otherwise whichever is set
                // is kept.
                route_ = (RouteInfo) visitor.visitMessage(route_, other.route_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with the length-delimited wire type: (1 << 3) | 2.
                            case 10: {
                                RouteInfo.Builder subBuilder = null;
                                // A route read earlier from the same stream is kept so that a
                                // repeated field 1 merges into it instead of replacing it.
                                if (route_ != null) {
                                    subBuilder = route_.toBuilder();
                                }
                                route_ = input.readMessage(RouteInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(route_);
                                    route_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are wrapped in RuntimeException because dynamicMethod declares no
                        // checked exceptions; setUnfinishedMessage attaches the partly filled
                        // instance.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // MERGE_FROM_STREAM has no return, so once its loop ends control falls into this case
            // and returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER lets later callers skip the lock
                // once set, and the second check inside the lock stops two threads from each
                // building a parser.
                if (PARSER == null) {    synchronized (DispatchRequest.class) {
                    if (PARSER == null) {
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Any operation not handled above is refused.
        throw new UnsupportedOperationException();
    }


    private static final DispatchRequest DEFAULT_INSTANCE;
    static {
        // Built once when the class loads and made immutable, so it serves every caller as the
        // empty message.
        DEFAULT_INSTANCE = new DispatchRequest();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static DispatchRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<DispatchRequest> PARSER;

    public static Parser<DispatchRequest> parser() {
        // getParserForType goes back through dynamicMethod with GET_PARSER, so the parser is built
        // on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
