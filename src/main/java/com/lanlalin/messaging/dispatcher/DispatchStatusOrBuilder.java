/*
 * Read-only access to the code, shared by DispatchStatus and its Builder.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DispatchStatusOrBuilder extends
        MessageLiteOrBuilder {

    int getCode();
}
