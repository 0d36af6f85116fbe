/*
 * Read access to the int value shared by ServerStatus and its builder.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ServerStatusOrBuilder extends
        MessageLiteOrBuilder {

    int getValue();
}
