/*
 * Implemented by both the message and its builder, so code can read either through one type.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by QueueDone and its Builder.
 */
public interface QueueDoneOrBuilder extends
        MessageLiteOrBuilder {

    String getGameaddr();

    ByteString getGameaddrBytes();

    String getUsername();

    ByteString getUsernameBytes();

    String getUsertoken();

    ByteString getUsertokenBytes();
}
