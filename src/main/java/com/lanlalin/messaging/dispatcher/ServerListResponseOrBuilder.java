/*
 * Getters shared by a server-list response and its builder: the state case and the list, update,
 * result or close value.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by ServerListResponse and its Builder.
 */
public interface ServerListResponseOrBuilder extends
        MessageLiteOrBuilder {

    ServerListResponse.StateCase getStateCase();

    ServerList getList();

    DispatchRequest getUpdate();

    DispatchInfo getResult();

    DispatchStatus getClose();
}
