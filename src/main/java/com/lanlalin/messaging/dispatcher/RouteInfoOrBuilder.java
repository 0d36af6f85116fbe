/*
 * Getters shared by a route message and its builder: id and name as strings or bytes, plus current
 * and maximum counts.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by RouteInfo and its Builder.
 */
public interface RouteInfoOrBuilder extends
        MessageLiteOrBuilder {

    String getId();

    ByteString getIdBytes();

    String getName();

    ByteString getNameBytes();

    int getCurrentCount();

    int getMaxCount();
}
