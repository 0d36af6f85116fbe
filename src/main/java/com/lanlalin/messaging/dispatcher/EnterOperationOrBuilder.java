/*
 * Read-only accessors shared by a message and its builder, so callers can read either one; each
 * text value is offered both as a String and as a ByteString.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by EnterOperation and its Builder.
 */
public interface EnterOperationOrBuilder extends
        MessageLiteOrBuilder {

    int getClazz();

    long getTribeId();

    String getGameType();

    ByteString getGameTypeBytes();

    int getRegionId();

    long getUserId();

    String getUsername();

    ByteString getUsernameBytes();
}
