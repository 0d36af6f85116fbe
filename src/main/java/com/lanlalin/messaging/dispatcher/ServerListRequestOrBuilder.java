/*
 * Getters shared by a server-list request and its builder: which operation case is set, and the
 * value of each operation.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by ServerListRequest and its Builder.
 */
public interface ServerListRequestOrBuilder extends
        MessageLiteOrBuilder {

    ServerListRequest.OperateCase getOperateCase();

    ListOperation getList();

    EnterOperation getEnter();

    ServerStatus getClose();
}
