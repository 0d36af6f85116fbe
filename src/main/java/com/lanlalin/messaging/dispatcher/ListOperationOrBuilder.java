/*
 * Lets callers read ListOperation's int value from either the message or its Builder.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by ListOperation and its Builder.
 */
public interface ListOperationOrBuilder extends
        MessageLiteOrBuilder {

    int getValue();
}
