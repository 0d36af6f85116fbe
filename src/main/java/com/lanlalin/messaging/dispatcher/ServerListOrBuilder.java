/*
 * Implemented by both the message and its builder; only the builder wraps the returned list as an
 * unmodifiable view.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read access shared by ServerList and its Builder.
 */
public interface ServerListOrBuilder extends
        MessageLiteOrBuilder {

    List<RouteInfo> getRoutes();
}
