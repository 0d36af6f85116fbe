/*
 * Read access shared by TeamQueueDone and its Builder, giving each string both as a String and as
 * its UTF-8 bytes.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.ByteString;

public interface TeamQueueDoneOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    String getGameaddr();
    ByteString
    getGameaddrBytes();

    String getUsername();
    ByteString
    getUsernameBytes();

    String getUsertoken();
    ByteString
    getUsertokenBytes();
}
