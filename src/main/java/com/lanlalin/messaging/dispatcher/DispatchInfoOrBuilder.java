/*
 * Read-only view shared by DispatchInfo and its Builder, giving each string field both as text and
 * as UTF-8 bytes.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface DispatchInfoOrBuilder extends
        MessageLiteOrBuilder {

    int getType();

    String getName();

    ByteString
    getNameBytes();

    String getMessage();

    ByteString
    getMessageBytes();

    String getUrl();

    ByteString
    getUrlBytes();

    String getExtra();

    ByteString
    getExtraBytes();
}
