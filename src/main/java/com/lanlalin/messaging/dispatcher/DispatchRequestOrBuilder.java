/*
 * Read-only view of the route field, shared by message and builder.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DispatchRequestOrBuilder extends
        MessageLiteOrBuilder {

    boolean hasRoute();

    RouteInfo getRoute();
}
