/*
 * A read-only view of the reply's code and message, shared by the message and its Builder.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface RemoveResponseOrBuilder extends MessageLiteOrBuilder {
    int getCode();

    String getMessage();

    ByteString getMessageBytes();
}
