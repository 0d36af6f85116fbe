/*
 * Declares the read-only view shared by QueueStart and its Builder: the 64-bit priority, plus each
 * of the five strings both as a String and as its UTF-8 ByteString encoding.
 */
package com.lanlalin.mgs.connector;

public interface QueueStartOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    long getPriority();

    java.lang.String getAttributes();

    com.google.protobuf.ByteString
    getAttributesBytes();

    java.lang.String getGametype();

    com.google.protobuf.ByteString
    getGametypeBytes();

    java.lang.String getMapid();

    com.google.protobuf.ByteString
    getMapidBytes();

    java.lang.String getCampid();

    com.google.protobuf.ByteString
    getCampidBytes();

    java.lang.String getGamexopt();

    com.google.protobuf.ByteString
    getGamexoptBytes();
}
